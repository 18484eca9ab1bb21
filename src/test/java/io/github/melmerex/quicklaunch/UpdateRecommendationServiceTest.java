/*
 * Runs the service the launcher starts after its scan, on a recorded usage table, and checks what
 * it publishes. Before each test the launcher is created and its scan awaited, and the service
 * intent it started is kept; writeUsage then replaces the rows of the UsageCount table, run
 * executes a fresh service on that intent, and rows reads a content uri back as value sets. At the
 * default SDK the apps go into a preview channel in the TV provider the test registers; with
 * SDK_INT forced to 25 they go out as recommendation notifications.
 */
package io.github.melmerex.quicklaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import host.tv.TvProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateRecommendationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent start;

    @Before
    public void startFromTheLauncher() {
        // Creating MainActivity and waiting for its scan must start UpdateRecommendationService;
        // its intent is kept so run can replay it.
        Robolectric.buildActivity(MainActivity.class).create();
        Device.waitForScan();
        start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateRecommendationService.class.getName(), start.getComponent().getClassName());
    }

    private void writeUsage(String... packagesAndCounts) {
        // Empties UsageCount, then inserts one row per package and count pair with an empty
        // last-opened value and the text 'null' as label; the table must already exist, and an odd
        // number of arguments throws on the missing count.
        SQLiteDatabase db = app.openOrCreateDatabase("UptimeDB.db", 0, null);
        db.execSQL("DELETE FROM UsageCount");
        for (int i = 0; i < packagesAndCounts.length; i += 2) {
            db.execSQL("INSERT INTO UsageCount(nameofapp, nooftopened, lastopened, labelofapp) VALUES (?, ?, '', 'null')",
                    new Object[] {packagesAndCounts[i], packagesAndCounts[i + 1]});
        }
    }

    private void run() {
        // A new service instance on each call; handleIntent does the work on the test thread, so
        // the results are in place when run returns.
        Robolectric.buildIntentService(UpdateRecommendationService.class, start).create().handleIntent();
    }

    private List<ContentValues> rows(Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        // With a null projection TvProvider returns every column of the table, so each row is
        // copied whole.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void publishesTheMostUsedAppsAsAPreviewChannel() throws Exception {
        // Registers the in-memory TV provider under the TV contract's authority, so the service's
        // channel and program calls reach it.
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        ContentValues old = new ContentValues();
        old.put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Old channel");
        // A channel without the app's provider id exists beforehand; after the run only one
        // channel remains, so this one is not kept.
        app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, old);
        // With no usage rows the channel is still made, with its logo, but holds no programs.
        writeUsage();
        run();
        List<ContentValues> channels = rows(TvContract.Channels.CONTENT_URI);
        assertEquals(1, channels.size());
        ContentValues channel = channels.get(0);
        assertEquals("Most Used Apps", channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE));
        assertEquals("1", channel.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID));
        assertEquals(0, rows(TvContract.PreviewPrograms.CONTENT_URI).size());
        // TvProvider writes logos to channel-N-logo.png in the files folder, so a non-empty file
        // shows a logo was stored for this channel.
        assertTrue(new File(app.getFilesDir(), "channel-" + channel.getAsLong("_id") + "-logo.png").length() > 0);

        List<String> usage = new ArrayList<>();
        // Eight installed apps with 3 to 10 opens, app8 the most, plus an uninstalled package with
        // 11; seven programs come out, the first for app8.
        for (int i = 1; i <= 8; i++) {
            Device.install("com.example.app" + i, "App " + i, Color.GREEN, Intent.CATEGORY_LAUNCHER);
            usage.add("com.example.app" + i);
            usage.add("" + (i + 2));
        }
        usage.add("com.example.gone");
        usage.add("11");
        writeUsage(usage.toArray(new String[0]));
        run();
        List<ContentValues> programs = rows(TvContract.PreviewPrograms.CONTENT_URI);
        assertEquals(7, programs.size());
        ContentValues first = programs.get(0);
        assertEquals(channel.getAsLong("_id"), first.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID));
        // The poster points at the default app icon inside app8's package, and the program's
        // intent opens app8.
        assertEquals("android.resource://com.example.app8/" + android.R.drawable.sym_def_app_icon,
                first.getAsString(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI));
        Intent open = Intent.parseUri(first.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
        assertEquals("com.example.app8", open.getComponent().getPackageName());

        // The next run finds the channel, clears its programs and publishes seven anew. Publishing
        // opens nothing, so no open is counted.
        run();
        // The second run keeps the channel it finds exactly as it was, same id and columns.
        assertEquals(channels, rows(TvContract.Channels.CONTENT_URI));
        programs = rows(TvContract.PreviewPrograms.CONTENT_URI);
        assertEquals(7, programs.size());
        // TvProvider never reuses ids: the first run's programs were 1 to 7, so a fresh set
        // starting at 8 shows the old ones were deleted.
        assertEquals(8, (long) programs.get(0).getAsLong("_id"));
        // app8 still has the 10 opens written above.
        assertEquals("10", Device.usage(app, "com.example.app8")[0]);
    }

    @Test
    public void belowApi26PostsRecommendationNotifications() {
        // The label Tom's (Camera) comes out as the title Toms Camera, with the apostrophe and
        // parentheses dropped.
        Device.install("com.example.camera", "Tom's (Camera)", Color.RED, Intent.CATEGORY_LAUNCHER);
        Device.install("com.example.notes", "Notes", Color.YELLOW, Intent.CATEGORY_LAUNCHER);
        // Counts in descending order: camera 10, an uninstalled package 4, notes 3, then six apps
        // with 1 each.
        List<String> usage = new ArrayList<>(Arrays.asList("com.example.camera", "10", "com.example.gone", "4", "com.example.notes", "3"));
        for (int i = 1; i <= 6; i++) {
            Device.install("com.example.app" + i, "App " + i, Color.GREEN, Intent.CATEGORY_LAUNCHER);
            usage.addAll(Arrays.asList("com.example.app" + i, "1"));
        }
        writeUsage(usage.toArray(new String[0]));
        int sdk = Build.VERSION.SDK_INT;
        // Forces the SDK level the service sees to 25 and restores it in finally, so a failing run
        // cannot leave later tests on the wrong level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        // Notification ids follow the usage order: camera 0, the uninstalled package 1 with
        // nothing posted, notes 2.
        Notification camera = shadowOf(notifications).getNotification(0);
        assertEquals("Toms Camera", shadowOf(camera).getContentTitle().toString());
        assertEquals("com.example.camera", shadowOf(camera).getContentText().toString());
        // The notification carries the app's icon as large image, and its content intent opens the
        // camera package.
        assertNotNull(camera.getLargeIcon());
        assertEquals("com.example.camera", shadowOf(camera.contentIntent).getSavedIntent().getComponent().getPackageName());
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals("Notes", shadowOf(shadowOf(notifications).getNotification(2)).getContentTitle().toString());
        // Seven rows are looked at, the missing package's among them: ids 0 to 6.
        assertEquals(6, shadowOf(notifications).size());
        assertNotNull(shadowOf(notifications).getNotification(6));
    }
}
