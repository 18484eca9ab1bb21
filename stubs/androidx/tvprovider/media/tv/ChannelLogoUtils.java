/*
 * Stand-in for androidx.tvprovider's ChannelLogoUtils (not served here): writes the logo as a PNG
 * through the channel's logo uri of android.media.tv.TvContract.
 */
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("ChannelLogoUtils", "cannot store the logo of channel " + channelId, e);
            return false;
        }
    }
}
