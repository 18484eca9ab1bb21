/*
 * Fills the device, launches MainActivity, runs five seconds of the main looper's clock in 100 ms
 * steps, then draws the laid-out decor view into a bitmap, saves it as PNG and prints the count
 * and labels that Device reads from the activity.
 */
package io.github.melmerex.quicklaunch;


import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: a device with a few installed apps, the launcher opening MainActivity. Prints what
 * the screen shows and writes its picture to target/screenshot.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.install("com.example.calculator", "Calculator", Color.rgb(0, 150, 136), Intent.CATEGORY_LAUNCHER);
        Device.install("com.example.camera", "Camera", Color.rgb(229, 57, 53), Intent.CATEGORY_LAUNCHER);
        Device.install("com.example.notes", "Notes", Color.rgb(253, 216, 53), Intent.CATEGORY_LAUNCHER);
        // This app is registered only under the leanback launcher category, so the picture and
        // list show how the launcher treats a TV-only app.
        Device.install("com.example.tvguide", "TV Guide", Color.rgb(57, 73, 171), Intent.CATEGORY_LEANBACK_LAUNCHER);
        MainActivity activity = Device.launch().get();
        for (int i = 0; i < 50; i++) {
            // Picasso's dispatcher hands icons over as the clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor only moves the looper's clock; the real 20 ms sleep gives background threads
            // wall time to finish and post their results to the main looper.
            SystemClock.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view as laid out for the configured 360 by 640 dp xhdpi
        // screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // Quality 100 is ignored for lossless PNG; the target folder must exist or the stream
            // throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(Device.count(activity));
        for (String label : Device.labels(activity)) {
            System.out.println("  " + label);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
