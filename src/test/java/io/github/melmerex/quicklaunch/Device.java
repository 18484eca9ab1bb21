package io.github.melmerex.quicklaunch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The host's part for runs and tests: stand-in installed apps, and the launcher starting MainActivity. */
final class Device {
    private Device() {
    }

    /** Installs an app whose activity answers MAIN with the categories given (LAUNCHER, LEANBACK_LAUNCHER, HOME). */
    static PackageInfo install(String packageName, String label, int color, String... categories) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        for (String category : categories) {
            filter.addCategory(category);
        }
        pm.addIntentFilterForActivity(activity, filter);
        pm.setApplicationIcon(packageName, new ColorDrawable(color));
        return info;
    }

    static void uninstall(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.removeActivity(new ComponentName(packageName, packageName + ".Main"));
        pm.removePackage(packageName);
    }

    /** Starts MainActivity as the launcher does and lets the scan finish. */
    static ActivityController<MainActivity> launch() {
        // The device's own icon for this app, which Robolectric's package manager does not give.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(
                RuntimeEnvironment.getApplication().getPackageName(),
                RuntimeEnvironment.getApplication().getDrawable(R.mipmap.ic_launcher));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        waitForScan();
        return controller;
    }

    /** Waits for the scans started so far (AsyncTask's serial executor), then runs what they hand to the main thread. */
    static void waitForScan() {
        CountDownLatch scansDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(scansDone::countDown);
        try {
            scansDone.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The labels that the grid shows, in order. */
    static List<String> labels(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvApps);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_app_label)).getText().toString());
        }
        return labels;
    }

    /** The grid item that shows this label. */
    static View item(MainActivity activity, String label) {
        RecyclerView grid = activity.findViewById(R.id.rvApps);
        int index = labels(activity).indexOf(label);
        return grid.getChildAt(index);
    }

    /** nooftopened and lastopened of the package's UsageCount row, or null without a row. */
    static String[] usage(Context context, String packageName) {
        try (Cursor row = context.openOrCreateDatabase("UptimeDB.db", 0, null).rawQuery(
                "SELECT nooftopened, lastopened FROM UsageCount WHERE nameofapp = ?", new String[] {packageName})) {
            return row.moveToFirst() ? new String[] {row.getString(0), row.getString(1)} : null;
        }
    }

    static String count(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.appcnt)).getText().toString();
    }
}
