package io.github.melmerex.quicklaunch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void scanListsInstalledLauncherAndTvApps() {
        Device.install("com.example.notes", "Notes", Intent.CATEGORY_LAUNCHER, Color.YELLOW);
        Device.install("com.example.camera", "Camera", Intent.CATEGORY_LAUNCHER, Color.RED);
        Device.install("com.example.tvguide", "TV Guide", Intent.CATEGORY_LEANBACK_LAUNCHER, Color.BLUE);
        MainActivity activity = Device.launch().get();

        assertEquals("4 apps found.", Device.count(activity));
        List<String> labels = Device.labels(activity);
        Collections.sort(labels);
        assertEquals(Arrays.asList("Camera", "Notes", "Quick Launch", "TV Guide"), labels);
        assertEquals(onboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
