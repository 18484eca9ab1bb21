/*
 * Serves Picasso requests for "pname:" URIs by loading the named app's drawable from the
 * PackageManager. canHandleRequest accepts only that scheme, and load takes the text after the
 * colon as the package name and passes it to loadAppIcon. loadAppIcon prefers the app banner on TV
 * devices when MainActivity.enabled is set, and otherwise falls back to the regular icon. The
 * drawable is converted by BitmapUtils and reported to Picasso as loaded from disk.
 */
package io.github.melmerex.quicklaunch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class AppIconRequestHandler extends RequestHandler {

    private final PackageManager packageManager;
    /**
     * Starts false and is set true the first time either TV feature is found; nothing in this
     * handler sets it back.
     */
    boolean isTelevision = false;

    public AppIconRequestHandler(Context context) {
        this.packageManager = context.getPackageManager();
    }
    private Bitmap loadAppIcon(String packageName) throws PackageManager.NameNotFoundException {
        Drawable icon=null;
        if (packageManager.hasSystemFeature("amazon.hardware.fire_tv") || packageManager.hasSystemFeature("android.hardware.type.television")) {
        isTelevision=true;
        }
        // The banner is tried only when both conditions hold; a missing package is logged and
        // leaves icon null, so the regular icon lookup below still runs.
        if (MainActivity.enabled && isTelevision) {
            try {
                icon = packageManager.getApplicationBanner(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        //if any icon hasnt been retrieved earlier, which is probable if device isnt a television
        if (icon == null) {
            try {
                icon = packageManager.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return BitmapUtils.drawableToBitmap(icon);
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) {
        try {
            // Example: "pname:com.example.app" splits into "pname" and "com.example.app", and
            // index 1 is the package name.
            String pname = request.uri.toString().split(":")[1];
            // DISK is the source Picasso records for this result.
            return new RequestHandler.Result(loadAppIcon(pname), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean canHandleRequest(Request data) {
        final Uri uri = data.uri;
        return (uri != null && TextUtils.equals(uri.getScheme(), "pname"));
    }
}
