/*
 * Robolectric checks of the onboard activity: the intro player's size, its page loading only after
 * a connectivity broadcast, the seek bar and time labels following what the player reports, and
 * play, pause and seek going out as javascript calls; the wider player and larger text on a TV;
 * the text-size slider; and agreeing, which clears the first-time flag so a later scan starts no
 * onboarding. The private helpers reach the activity the way the launcher's first scan opens it,
 * find the player's WebView, and drain the main looper so posted work has run before each
 * assertion.
 */
package io.github.melmerex.quicklaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.utils.TimeUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OnboardTest {

    /** The onboarding screen as the first scan of the launcher opens it. */
    private static onboard openFromFirstScan() {
        // Device.launch is expected to open the launcher and let its first scan start onboard;
        // building the activity from that very intent, rather than a bare one, gives it what the
        // launcher passed.
        Intent intent = shadowOf(Device.launch().get()).getNextStartedActivity();
        assertEquals(onboard.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(onboard.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first WebView in the tree, the view itself included, or
     * null when there is none; the loop condition rechecks the ViewGroup test, so a plain view
     * never enters the loop.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs every task waiting on the main looper; clicks, broadcasts and bridge calls in these
     * tests may post their effects there, so each assertion follows an idle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Converts sp to pixels with the application's display metrics, because TextView.getTextSize
     * reports pixels; the 0.01 tolerance in the asserts covers float rounding.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void introVideoLoadsAndFollowsThePlayer() {
        onboard activity = openFromFirstScan();
        LinearLayout container = activity.findViewById(R.id.yvpi);
        View player = container.getChildAt(0);
        // Off TV the player is toPx(400) tall and as wide as its parent; the TV test expects the
        // opposite shape.
        assertEquals(activity.toPx(400), player.getLayoutParams().height);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(View.GONE, container.getVisibility());
        ShadowWebView page = shadowOf(webView(player));
        activity.findViewById(R.id.ppv).performClick();
        idle();
        // Play pressed before any connectivity broadcast loads nothing into the page, so the last
        // loaded url is still null.
        assertNull(page.getLastLoadedUrl());

        // The page loads once the network is known; it then reports through the library's bridge.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The library registers its bridge on the WebView under this name; calling its send
        // methods plays the part of the page's script reporting API ready and then player ready.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) page.getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ycb).getVisibility());
        // Once ready, the container and the ycb view show and the player is told to load the video
        // from 5.0 seconds.
        assertEquals("javascript:loadVideo('ed8hjvzx9To', 5.0)", page.getLastLoadedUrl());

        SeekBar bar = activity.findViewById(R.id.sbyt);
        bridge.sendVideoDuration("95.7");
        bridge.sendVideoCurrentTime("12.4");
        idle();
        // The bar takes whole seconds: duration 95.7 gives max 95 and time 12.4 gives progress 12,
        // while the labels use the library's formatting of the unrounded values.
        assertEquals(95, bar.getMax());
        assertEquals(TimeUtilities.formatTime(95.7f), ((TextView) activity.findViewById(R.id.tt)).getText().toString());
        assertEquals(12, bar.getProgress());
        assertEquals(TimeUtilities.formatTime(12.4f), ((TextView) activity.findViewById(R.id.ct)).getText().toString());
        // Following the player does not seek it.
        assertEquals("javascript:loadVideo('ed8hjvzx9To', 5.0)", page.getLastLoadedUrl());

        // The user moves the bar one step (5 s), here with the D-pad.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        // From progress 12 one step of 5 gives 17, sent as seekTo(17.0); only this user move
        // seeks, unlike the progress set from the player's reports above.
        assertEquals("javascript:seekTo(17.0)", page.getLastLoadedUrl());
        activity.findViewById(R.id.ppv).performClick();
        idle();
        assertEquals("javascript:pauseVideo()", page.getLastLoadedUrl());
        // The play button follows the state the player reports, so PAUSED is sent before the next
        // click is expected to send playVideo.
        bridge.sendStateChange("PAUSED");
        idle();
        activity.findViewById(R.id.ppv).performClick();
        idle();
        assertEquals("javascript:playVideo()", page.getLastLoadedUrl());
    }

    @Test
    public void onTvThePlayerIsWideAndTheTextLarger() {
        // The television feature must be set before building, since the asserts right after setup
        // already see the TV sizes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.type.television", true);
        onboard activity = Robolectric.buildActivity(onboard.class).setup().get();
        View player = ((LinearLayout) activity.findViewById(R.id.yvpi)).getChildAt(0);
        // On TV the player is toPx(700) wide and its height wraps its content.
        assertEquals(activity.toPx(700), player.getLayoutParams().width);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, player.getLayoutParams().height);
        TextView text = activity.findViewById(R.id.whatsnewtxt);
        // On TV the text starts at 20 sp and the slider adds its progress: 20 + 5 = 25 sp.
        assertEquals(sp(20), text.getTextSize(), 0.01);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(5);
        assertEquals(sp(25), text.getTextSize(), 0.01);
    }

    @Test
    public void textSizeSliderAddsToFifteenSp() {
        onboard activity = openFromFirstScan();
        TextView text = activity.findViewById(R.id.whatsnewtxt);
        // Off TV the text starts at 15 sp; progress 7 gives 15 + 7 = 22 sp.
        assertEquals(sp(15), text.getTextSize(), 0.01);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(7);
        assertEquals(sp(22), text.getTextSize(), 0.01);
    }

    @Test
    public void agreeingFromTheIntroButtonEndsOnboarding() {
        MainActivity launcher = Device.launch().get();
        // Drops the onboard start made by the first scan, so the next started activity read is the
        // one the intro button opens.
        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(R.id.intro).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        onboard activity = Robolectric.buildActivity(onboard.class, intent).setup().get();

        activity.findViewById(R.id.agreed).performClick();
        assertTrue(activity.isFinishing());
        // Agreeing finishes the activity and stores false under fvalue in the WFirstTime
        // preferences; the default true is what an unset value would read as.
        assertFalse(activity.getSharedPreferences("WFirstTime", 0).getBoolean("fvalue", true));
        launcher.findViewById(R.id.refresh).performClick();
        Device.waitForScan();
        // The scan after refresh starts no activity, so with the flag cleared onboarding does not
        // open again.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
