package io.github.melmerex.quicklaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test. Two apps answer the phone launcher and one answers only the TV
     * launcher, so the counts below include TV-only apps.
     */
    @Before
    public void installApps() {
        Device.install("com.example.notes", "Notes", Color.YELLOW, Intent.CATEGORY_LAUNCHER);
        Device.install("com.example.camera", "Camera", Color.RED, Intent.CATEGORY_LAUNCHER);
        Device.install("com.example.tvguide", "TV Guide", Color.BLUE, Intent.CATEGORY_LEANBACK_LAUNCHER);
    }

    /**
     * Sorts in place and hands back the same list, for checks where the grid's order is not the
     * point.
     */
    private static List<String> sorted(List<String> labels) {
        Collections.sort(labels);
        return labels;
    }

    /** The item's icon once Picasso, through the "pname:" handler, hands it over as the clock moves. */
    private static Drawable icon(View item) {
        ImageView icon = item.findViewById(R.id.item_app_icon);
        // Picasso loads off the main thread, so each of up to 100 rounds advances the main looper
        // by 100 ms and also sleeps 10 ms of real time. If nothing arrives, the result stays null
        // and the caller's assertion fails.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(10);
        }
        return icon.getDrawable();
    }

    @Test
    public void scanListsInstalledLauncherAndTvApps() {
        MainActivity activity = Device.launch().get();

        // Three installed apps plus Quick Launch itself make four.
        assertEquals("4 apps found.", Device.count(activity));
        assertEquals(Arrays.asList("Camera", "Notes", "Quick Launch", "TV Guide"), sorted(Device.labels(activity)));
        assertNotNull(icon(Device.item(activity, "Camera")));
        // A first start also opens the onboard screen.
        assertEquals(onboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onTvTheGridHasTvDefaultsAndShowsBanners() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The television feature is set before launching, so the fresh screen starts with TV
        // defaults.
        pm.setSystemFeature("android.hardware.type.television", true);
        Device.install("com.example.tvnews", "TV News", Color.CYAN, Intent.CATEGORY_LEANBACK_LAUNCHER);
        // Device.install sets no banner, so one is put on the package manager's own copy of the
        // package info.
        pm.getInternalMutablePackageInfo("com.example.tvnews").applicationInfo.banner = android.R.drawable.ic_menu_camera;
        MainActivity activity = Device.launch().get();
        RecyclerView grid = activity.findViewById(R.id.rvApps);
        // TV defaults are five columns, a 120 px icon height and 15 sp labels.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View item = Device.item(activity, "TV News");
        assertEquals(120, item.findViewById(R.id.app_icon).getLayoutParams().height);
        float labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, activity.getResources().getDisplayMetrics());
        assertEquals(labelSize, ((TextView) item.findViewById(R.id.item_app_label)).getTextSize(), 0.01);
        // The banner, not the one-pixel colour icon, is loaded.
        assertTrue(((BitmapDrawable) icon(item)).getBitmap().getWidth() > 1);
    }

    @Test
    public void openingAnAppStartsItOrItsDetailsAndCountsTheOpen() {
        MainActivity activity = Device.launch().get();
        // Drops the onboard start from the launch, so the next read is the click's start.
        shadowOf(activity).clearNextStartedActivities();

        Device.item(activity, "Camera").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.camera", started.getComponent().getPackageName());
        // The click adds one to the count and stamps the time in the same form as
        // currentTimestamp.
        assertEquals("1", Device.usage(activity, "com.example.camera")[0]);
        assertEquals(activity.currentTimestamp(), Device.usage(activity, "com.example.camera")[1]);
        // An app never opened still has a row, with a count of 0.
        assertEquals("0", Device.usage(activity, "com.example.notes")[0]);

        // A TV app without a launcher activity starts through its TV launch intent.
        Device.item(activity, "TV Guide").performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER));

        // Turning switch1 off saves oaon as false and makes later clicks open the app's details
        // page instead.
        activity.findViewById(R.id.switch1).performClick();
        Device.item(activity, "Notes").performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.notes", started.getDataString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("oaon", true));
        // The next start reads the switch: apps open their details.
        MainActivity next = Device.launch().get();
        assertFalse(((ToggleButton) next.findViewById(R.id.switch1)).isChecked());
        Device.item(next, "Camera").performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(next).getNextStartedActivity().getAction());
    }

    @Test
    public void anAppThatCannotBeStartedLosesItsRow() {
        MainActivity activity = Device.launch().get();
        activity.findViewById(R.id.switch1).performClick();
        // No details page can be started on this device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // With checkActivities on, starting the unresolved details intent fails. The app's
        // UsageCount row is then deleted and its entry leaves the grid.
        Device.item(activity, "Notes").performClick();
        assertNull(Device.usage(activity, "com.example.notes"));
        // Name order is picked so the remaining labels can be compared as a fixed list.
        activity.findViewById(R.id.nameasc).performClick();
        assertEquals(Arrays.asList("Camera", "Quick Launch", "TV Guide"), Device.labels(activity));
    }

    @Test
    public void searchKeepsFuzzyMatchesBestFirst() {
        MainActivity activity = Device.launch().get();
        View searchBar = activity.findViewById(R.id.srchlyt);
        // The search button toggles the search bar; a second press hides it again.
        activity.findViewById(R.id.srch).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());

        EditText input = activity.findViewById(R.id.inputSearch);
        // A misspelled query still finds Camera and ranks it first. The count text follows however
        // many items the filter kept.
        input.setText("camra");
        List<String> labels = Device.labels(activity);
        assertEquals("Camera", labels.get(0));
        assertEquals(labels.size() + " apps found.", Device.count(activity));
        // A query that matches nothing empties the list, and clearing the text brings back all
        // four.
        input.setText("zzzzzz");
        assertEquals("0 apps found.", Device.count(activity));
        input.setText("");
        assertEquals("4 apps found.", Device.count(activity));

        activity.findViewById(R.id.srch).performClick();
        assertEquals(View.GONE, searchBar.getVisibility());
    }

    /** Sets the device's zone so that its clock reads the given hour of today. */
    private static void clockAt(int hour) {
        // Works out the offset from the current UTC hour. With UTC at 9, asking for 13 sets GMT+4,
        // and asking for 5 sets GMT-4.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", hour - utcHour)));
    }

    @Test
    public void sortOrdersAreAppliedAndKept() {
        // The device's clock reads eleven for the launch and for the two Notes opens that follow.
        clockAt(11);
        MainActivity activity = Device.launch().get();
        activity.findViewById(R.id.nameasc).performClick();
        assertEquals(Arrays.asList("Camera", "Notes", "Quick Launch", "TV Guide"), Device.labels(activity));
        activity.findViewById(R.id.namedesc).performClick();
        assertEquals(Arrays.asList("TV Guide", "Quick Launch", "Notes", "Camera"), Device.labels(activity));

        // Counts and times of day that sort differently as text: 10 above 9, 1 PM after 11 AM.
        activity.openOrCreateDatabase("UptimeDB.db", 0, null).execSQL("UPDATE UsageCount SET nooftopened = '8'");
        Device.item(activity, "Notes").performClick();
        Device.item(activity, "Notes").performClick();
        clockAt(13);
        // TV Guide's open is stamped two hours after the Notes opens.
        Device.item(activity, "TV Guide").performClick();
        // Puts the JVM's default zone back, so the clock change does not reach the rest of the
        // test or other tests.
        TimeZone.setDefault(null);
        activity.findViewById(R.id.mostused).performClick();
        // Only the top two are checked, because Camera and Quick Launch both sit at 8.
        assertEquals(Arrays.asList("Notes", "TV Guide"), Device.labels(activity).subList(0, 2));
        activity.findViewById(R.id.mro).performClick();
        // Most recent puts the 13:00 open first.
        assertEquals("TV Guide", Device.labels(activity).get(0));

        // The order chosen last is used on the next start.
        activity.findViewById(R.id.namedesc).performClick();
        assertEquals(Arrays.asList("TV Guide", "Quick Launch", "Notes", "Camera"), Device.labels(Device.launch().get()));
    }

    @Test
    public void showAllListsDisabledAppsToo() {
        MainActivity activity = Device.launch().get();
        // Notes is disabled after the first scan, so the change only shows once the refresh button
        // rescans.
        RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting(
                "com.example.notes", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        activity.findViewById(R.id.refresh).performClick();
        Device.waitForScan();
        // Notes is left out while it is disabled.
        assertEquals("3 apps found.", Device.count(activity));
        // Show all adds disabled apps to the list.
        activity.findViewById(R.id.showall).performClick();
        assertEquals("4 apps found.", Device.count(activity));
        assertTrue(Device.labels(activity).contains("Notes"));
        // A disabled app has no launch intent, so it cannot be started and loses its row.
        Device.item(activity, "Notes").performClick();
        assertNull(Device.usage(activity, "com.example.notes"));
        // A second press hides the disabled app again.
        activity.findViewById(R.id.showall).performClick();
        assertEquals("3 apps found.", Device.count(activity));
    }

    private static List<String> pills(MainActivity activity) {
        // Reads the label buttons row by row: pillapplist holds one LinearLayout per row, and each
        // row holds Buttons.
        List<String> labels = new ArrayList<>();
        LinearLayout rows = activity.findViewById(R.id.pillapplist);
        for (int row = 0; row < rows.getChildCount(); row++) {
            LinearLayout buttons = (LinearLayout) rows.getChildAt(row);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                labels.add(((Button) buttons.getChildAt(i)).getText().toString());
            }
        }
        return labels;
    }

    /**
     * Native graphics mode gives real text measurement, which the rows of label buttons use for
     * their widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layoutsShowIconsNamesOrLabelButtonsAndAreRestored() {
        // Wider than a 320 px row of label buttons (40 columns of measured text) even alone.
        String longLabel = "Regional Transit Authority Live Bus Tram and Ferry Departure Boards";
        // Its label alone overflows a row, yet it must still get a button.
        Device.install("com.example.transit", longLabel, Color.GREEN, Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Device.launch().get();
        // Icon only hides the labels, and the choice survives a fresh launch.
        activity.findViewById(R.id.icononly).performClick();
        assertEquals(View.GONE, Device.item(activity, "Camera").findViewById(R.id.item_app_label).getVisibility());
        assertEquals(View.GONE, Device.item(Device.launch().get(), "Camera").findViewById(R.id.item_app_label).getVisibility());
        activity.findViewById(R.id.iconwithname).performClick();
        assertEquals(View.VISIBLE, Device.item(activity, "Camera").findViewById(R.id.item_app_label).getVisibility());

        // Car mode widens icons by the screen's densityDpi over the default 150 px, so 160 dpi
        // would give 310 px. A second press goes back to 150.
        activity.findViewById(R.id.carmode).performClick();
        View icon = Device.item(activity, "Camera").findViewById(R.id.app_icon);
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi + 150, icon.getLayoutParams().width);
        activity.findViewById(R.id.carmode).performClick();
        assertEquals(150, Device.item(activity, "Camera").findViewById(R.id.app_icon).getLayoutParams().width);

        // Name only hides the grid and lays out every label as a button in rows.
        activity.findViewById(R.id.nameonly).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rvApps).getVisibility());
        List<String> all = Arrays.asList("Camera", "Notes", "Quick Launch", longLabel, "TV Guide");
        assertEquals(all, sorted(pills(activity)));
        // A fresh start keeps the buttons view visible and rebuilds the same labels.
        MainActivity next = Device.launch().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.svpills).getVisibility());
        assertEquals(all, sorted(pills(next)));
        LinearLayout firstRow = (LinearLayout) ((LinearLayout) next.findViewById(R.id.pillapplist)).getChildAt(0);
        // Clicks the Camera button only if it sits in the first row; the asserts after it show
        // that it does.
        for (int i = 0; i < firstRow.getChildCount(); i++) {
            if (((Button) firstRow.getChildAt(i)).getText().toString().equals("Camera")) {
                firstRow.getChildAt(i).performClick();
            }
        }
        // Pressing a label button opens and counts the app just as a grid item does.
        assertEquals("com.example.camera", shadowOf(next).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("1", Device.usage(next, "com.example.camera")[0]);

        // Drawn before its measuring buttons are laid out, the rows take the default label width.
        MainActivity unmeasured = Robolectric.buildActivity(MainActivity.class).create().get();
        Device.waitForScan();
        assertEquals(all, sorted(pills(unmeasured)));
    }

    @Test
    public void slidersAndPresetsSizeTheGrid() {
        MainActivity activity = Device.launch().get();
        // Width and height are kept in WFirstTime, while columns and label size are kept in the
        // default preferences.
        SharedPreferences sizes = activity.getSharedPreferences("WFirstTime", 0);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(220);
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(130);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(4);
        ((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(6);

        // seekBar sets the icon width, seekBar1 its height and seekBar2 the column count. seekBar3
        // adds to a 12 sp label size, so 6 gives 18 sp.
        View item = Device.item(activity, "Camera");
        assertEquals(220, item.findViewById(R.id.app_icon).getLayoutParams().width);
        assertEquals(130, item.findViewById(R.id.app_icon).getLayoutParams().height);
        RecyclerView grid = activity.findViewById(R.id.rvApps);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        float labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 + 6, activity.getResources().getDisplayMetrics());
        assertEquals(labelSize, ((TextView) item.findViewById(R.id.item_app_label)).getTextSize(), 0.01);
        assertEquals(220, sizes.getInt("winc", 0));
        assertEquals(130, sizes.getInt("hinc", 0));
        assertEquals(4, settings.getInt("noi", 0));
        assertEquals(6, settings.getInt("sinc", 0));

        // The preset buttons set the width directly but leave the saved slider width at 220.
        activity.findViewById(R.id.dp400).performClick();
        assertEquals(400, Device.item(activity, "Camera").findViewById(R.id.app_icon).getLayoutParams().width);
        activity.findViewById(R.id.dp0).performClick();
        assertEquals(0, Device.item(activity, "Camera").findViewById(R.id.app_icon).getLayoutParams().width);
        activity.findViewById(R.id.dp200).performClick();
        assertEquals(200, Device.item(activity, "Camera").findViewById(R.id.app_icon).getLayoutParams().width);
        assertEquals(220, sizes.getInt("winc", 0));
    }

    @Test
    public void clockAndNetworkIconRefreshEachSecondUnlessHidden() {
        ActivityController<MainActivity> controller = Device.launch();
        MainActivity activity = controller.get();
        TextView clock = activity.findViewById(R.id.timetv);
        ImageView network = activity.findViewById(R.id.wifirange);
        // After one simulated second the ticker has written the time: a space, H:MM:SS, a space
        // and a suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clock.getText().toString().matches(" \\d{1,2}:\\d{2}:\\d{2} .+"));
        // Robolectric's default active network gives the full-signal icon. With no network, the
        // off icon shows on the next tick.
        assertEquals(R.drawable.ic_signal_wifi_4_bar_black_24dp, shadowOf(network.getDrawable()).getCreatedFromResId());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_signal_wifi_off_black_24dp, shadowOf(network.getDrawable()).getCreatedFromResId());

        Button showTime = activity.findViewById(R.id.stime);
        // The button names its action, so it reads Hide Time while the clock shows.
        assertEquals("Hide Time", showTime.getText().toString());
        showTime.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showtime", true));
        MainActivity next = Device.launch().get();
        assertEquals("Show Time", ((Button) next.findViewById(R.id.stime)).getText().toString());
        // Two ticks pass on the new screen without any time being written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", ((TextView) next.findViewById(R.id.timetv)).getText().toString());

        // A destroyed screen's clock stops.
        controller.destroy();
        // Blanking the old screen's clock shows whether anything still writes to it.
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clock.getText().toString());
    }

    @Test
    public void expandAndMenuKeyTogglePanels() {
        MainActivity activity = Device.launch().get();
        View sortList = activity.findViewById(R.id.sortlist);
        // Expand shows the sort list and the companion-app text together; a second press hides the
        // list.
        activity.findViewById(R.id.expand).performClick();
        assertEquals(View.VISIBLE, sortList.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adtv).getVisibility());
        activity.findViewById(R.id.expand).performClick();
        assertEquals(View.GONE, sortList.getVisibility());

        View buttons = activity.findViewById(R.id.btns);
        // The menu key hides the button row and shows the sort list; pressing it again brings the
        // buttons back.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.GONE, buttons.getVisibility());
        assertEquals(View.VISIBLE, sortList.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void rescansFindNewAppsAndDropRemovedOnes() {
        ActivityController<MainActivity> controller = Device.launch();
        MainActivity activity = controller.get();
        Device.install("com.example.maps", "Maps", Color.GREEN, Intent.CATEGORY_LAUNCHER);
        // The refresh button rescans in the background, hence the wait.
        activity.findViewById(R.id.refresh).performClick();
        Device.waitForScan();
        assertTrue(Device.labels(activity).contains("Maps"));

        Device.install("com.example.clock", "Clock", Color.GRAY, Intent.CATEGORY_LAUNCHER);
        // A package-added broadcast reaches the screen's receiver. Idling delivers it, and then
        // the scan it starts is waited for.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
        shadowOf(Looper.getMainLooper()).idle();
        Device.waitForScan();
        assertTrue(Device.labels(activity).contains("Clock"));

        // After onboarding, coming back from an app that was removed meanwhile rescans.
        activity.getSharedPreferences("WFirstTime", 0).edit().putBoolean("fvalue", false).commit();
        // With no app opened yet, there is nothing to look for.
        controller.pause();
        controller.resume();
        // The progress dialog stays hidden on this resume.
        assertFalse(activity.progressDialog.isShowing());
        // Opening Maps and then removing it while the screen is paused makes the next resume
        // rescan.
        Device.item(activity, "Maps").performClick();
        controller.pause();
        Device.uninstall("com.example.maps");
        controller.resume();
        Device.waitForScan();
        assertFalse(Device.labels(activity).contains("Maps"));
        assertEquals("5 apps found.", Device.count(activity));
    }

    @Test
    public void companionAppsAreNamedUntilInstalled() {
        // adtv names each companion app that is not installed.
        String text = ((TextView) Device.launch().get().findViewById(R.id.adtv)).getText().toString();
        assertTrue(text.contains("Background Apps and Process List") && text.contains("Wireless File Manager"));
        Device.install("io.github.exampledev.bapl", "BAPL", Color.BLACK, Intent.CATEGORY_LAUNCHER);
        text = ((TextView) Device.launch().get().findViewById(R.id.adtv)).getText().toString();
        assertTrue(!text.contains("Background Apps and Process List") && text.contains("Wireless File Manager"));
        // The second companion counts as installed even though it answers only the TV launcher.
        Device.install("io.github.exampledev.wirelessexplorer", "Explorer", Color.BLACK, Intent.CATEGORY_LEANBACK_LAUNCHER);
        assertEquals("", ((TextView) Device.launch().get().findViewById(R.id.adtv)).getText().toString());
    }

    @Test
    public void backClearsTheSearchAsDefaultHomeElseLeaves() {
        MainActivity activity = Device.launch().get();
        EditText input = activity.findViewById(R.id.inputSearch);
        // With no other home app installed, back first clears the search and the screen stays
        // open.
        input.setText("cam");
        activity.onBackPressed();
        assertEquals("", input.getText().toString());
        assertFalse(activity.isFinishing());

        // Another default home app makes back finish the screen.
        Device.install("com.example.otherhome", "Other Home", Color.BLACK, Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT);
        MainActivity notHome = Device.launch().get();
        notHome.onBackPressed();
        assertTrue(notHome.isFinishing());
    }

    @Test
    public void openOnStartupIsSavedAndShownAgain() {
        MainActivity activity = Device.launch().get();
        CheckBox openOnStartup = activity.findViewById(R.id.openapponstartup);
        // Open on startup starts checked. Unchecking it saves startupvalue as false in OpenSUP,
        // and the next start shows the box unchecked.
        assertTrue(openOnStartup.isChecked());
        openOnStartup.performClick();
        assertFalse(activity.getSharedPreferences("OpenSUP", 0).getBoolean("startupvalue", true));
        assertFalse(((CheckBox) Device.launch().get().findViewById(R.id.openapponstartup)).isChecked());
    }
}
