/*
 * Robolectric tests of the boot path. A BOOT_COMPLETED broadcast should start Onboot, which
 * finishes at once, and then an intent that opens the app, unless the open-on-startup box was
 * unchecked. The boot helper sends the broadcast and puts the recorded starts in order. It checks
 * that the first is Onboot and returns the next one, or null when nothing followed.
 */
package io.github.melmerex.quicklaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system's boot broadcast; returns what was started after Onboot, or null. */
    private Intent boot() {
        // Clears starts left over from earlier launches, so only this broadcast's starts are read.
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so the looper is idled before the starts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Started activities come back newest first.
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        // Throws if nothing was started at all, so every boot must at least start Onboot.
        Intent onboot = started.get(0);
        assertEquals(Onboot.class.getName(), onboot.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(Onboot.class, onboot).setup().get().isFinishing());
        return started.size() > 1 ? started.get(1) : null;
    }

    @Test
    public void bootOpensOnbootThenLaunchesTheAppWhileOpenOnStartupIsOn() {
        // By default the launch targets MainActivity with the phone launcher category.
        Intent launch = boot();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Device.waitForScan();

        // With the Fire TV feature on, the launch carries the TV launcher category. The feature is
        // switched off again so that later boots run as on a phone.
        shadowOf(app.getPackageManager()).setSystemFeature("amazon.hardware.fire_tv", true);
        assertTrue(boot().hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER));
        shadowOf(app.getPackageManager()).setSystemFeature("amazon.hardware.fire_tv", false);

        // Without a launch intent of its own, the companion package is launched.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, MainActivity.class));
        Device.install("com.example.backgroundprocesslist", "Background Apps", Color.GRAY, Intent.CATEGORY_LAUNCHER);
        // Device.install names the activity after the package, and the boot launch targets that
        // companion package.
        assertEquals("com.example.backgroundprocesslist", boot().getComponent().getPackageName());

        // Another action does nothing.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // onReceive is called directly, so there is no looper to idle before checking.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nothingIsLaunchedOnceOpenOnStartupIsUnchecked() {
        // The box starts checked, so one click turns it off. boot still asserts that Onboot ran
        // and only returns null for the missing launch.
        Device.launch().get().findViewById(R.id.openapponstartup).performClick();
        assertNull(boot());
    }
}
