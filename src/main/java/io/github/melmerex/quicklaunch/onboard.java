/*
 * Shows a first-run introduction screen with an embedded YouTube video, custom playback controls
 * and a text block whose size can be adjusted. onCreate sizes the player area for TV or other
 * devices and builds the player view for manual initialization. It wires player callbacks to a
 * time seek bar, time labels and a play/pause button, then initializes the player with its own
 * controls hidden. The player and playerState fields are filled in by those callbacks and read by
 * the controls. Pressing the agree button finishes the activity, and finish writes "fvalue" as
 * false to the "WFirstTime" preferences.
 */
package io.github.melmerex.quicklaunch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.utils.TimeUtilities;

public class onboard extends Activity {
    LinearLayout playerContainer ;
    int seekProgress=0;
    String prefsName = "WFirstTime";
    float textSize;

    SharedPreferences prefs;
    /**
     * Rounds dp times screen density to the nearest pixel; e.g. at density 2.0, toPx(400) returns
     * 800.
     */
    public int toPx(int dp) {
        return Math.round(dp * (getApplicationContext().getResources().getDisplayMetrics().density));
    }
    void trackEvent(String name) {
        Analytics.trackEvent(name);
    }
    /**
     * Null until either onReady callback sets it; every control checks it before use.
     */
    private YouTubePlayer player;
    /**
     * Holds the last state from onStateChange, or PLAYING set directly when the video is
     * auto-loaded; it is null before either happens.
     */
    private PlayerConstants.PlayerState playerState;
    private YouTubePlayerView playerView;
@Override
    public void finish(){
        super.finish();
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fvalue" , false);
        editor.apply();

    }
    @Override
    protected void onDestroy() {
        // The player view is initialized by hand, so it is released by hand.
        if (playerView != null) {
            playerView.release();
        }
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboard);
        // Analytics is started here, before trackEvent is called below.
        AppCenter.start(this.getApplication(), "YOUR_APP_SECRET",Analytics.class, Crashes.class);
        playerContainer = (LinearLayout) findViewById(R.id.yvpi);
        LinearLayout.LayoutParams playerParamas;
        // On TV devices the container is 700dp wide and wraps its height; on other devices it
        // fills the width and is 400dp tall.
        if(getPackageManager().
                hasSystemFeature("amazon.hardware.fire_tv") || getPackageManager().
                hasSystemFeature("android.hardware.type.television")) {
        playerParamas = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
        playerParamas.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        playerParamas.width = toPx(700);
        }
        else{
            playerParamas = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            playerParamas.height = toPx(400);
            playerParamas.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        playerContainer.setLayoutParams(playerParamas);
try{
        playerView=new YouTubePlayerView(this);
        // With automatic initialization off, the player starts only through the explicit
        // initialize call below, which passes the custom options.
        playerView.setEnableAutomaticInitialization(false);
            // This is the container's own LayoutParams object, so the player view is given the
            // same instance after it is resized again.
            playerParamas = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();

        if (getPackageManager().
                hasSystemFeature("amazon.hardware.fire_tv") || getPackageManager().
                hasSystemFeature("android.hardware.type.television")) {

            playerParamas.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            playerParamas.width = toPx(700);

        }
        else{
            playerParamas.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerParamas.height = toPx(400);}
            playerView.setLayoutParams(playerParamas);

        playerContainer.addView(playerView);
        trackEvent("introvidloaded");
        final SeekBar videoSeekBar= (SeekBar) findViewById(R.id.sbyt);
        // Times are truncated to whole seconds for the seek bar; e.g. a 93.7 s duration gives a
        // maximum of 93.
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                super.onCurrentSecond(youTubePlayer, second);
                videoSeekBar.setProgress((int) second);
                ((TextView)findViewById(R.id.ct)).setText(TimeUtilities.formatTime(second));

            }
            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
                super.onVideoDuration(youTubePlayer, duration);
                videoSeekBar.setMax((int) duration);
                ((TextView)findViewById(R.id.tt)).setText(TimeUtilities.formatTime(duration));
            }
            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                playerState=state;
                Log.d("bapl_set", "---->" + playerState);

            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Both this listener and the one passed to initialize store the player, whichever
                // onReady runs.
                player = youTubePlayer;
            }
        });
        IFramePlayerOptions.Builder optionsBuilder = new IFramePlayerOptions.Builder();
        // The built-in controls are hidden, so the seek bar and button here are the only playback
        // controls.
        optionsBuilder.controls(0);
        optionsBuilder.rel(0);
        optionsBuilder.ivLoadPolicy(1);
        optionsBuilder.ccLoadPolicy(1);
        IFramePlayerOptions options = optionsBuilder.build();
        playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                player = youTubePlayer;
                if(player!=null) {
                    playerContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.ycb).setVisibility(View.VISIBLE);
                    // From API 23 the video autoplays from 5 s only when the app cannot draw
                    // overlays; otherwise, and on older versions, it is only cued at 5 s and waits
                    // for play.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getApplicationContext())) {
                            player.loadVideo("ed8hjvzx9To", 5);
                            // Set by hand so that a first press of the play/pause button pauses,
                            // even before onStateChange has reported.
                            playerState=PlayerConstants.PlayerState.PLAYING;
                        }
                        else{
                            player.cueVideo("ed8hjvzx9To", 5);
                        }
                    }
                    else{
                        player.cueVideo("ed8hjvzx9To", 5);
                    }
                }
                else{
                    ((TextView)findViewById(R.id.whatsnewtxt)).append("\nCannot load intro video. Please ensure you have a working internet connection to view the video.\nYou can alternatively browse the video @ https://videos.example/intro");

                }

            }

        }, true, options);

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the user's changes seek; progress set by the time callback above follows
                // the player.
                if(b && player!=null && videoSeekBar!=null) {
                    player.seekTo(videoSeekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks again on release whether or not the user moved the bar, using the current
                // progress in seconds.
                if(player!=null && videoSeekBar!=null) {
                    player.seekTo(videoSeekBar.getProgress());
                }
            }
        });
        Button playPauseButton = findViewById(R.id.ppv);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(player!=null) {
                    Log.d("------",""+playerState);

                    // Any state other than PAUSED, including null, leads to pause; only PAUSED
                    // leads to play. Example: before any state callback, a press calls pause.
                    if(playerState!=PlayerConstants.PlayerState.PAUSED )
                    {
                        player.pause();
                    }
                    else {
                        player.play();
                    }
                }
            }
        });

}
catch (Exception e){
    // The try covers everything from creating the player view through wiring the button, so a
    // failure partway leaves the later listeners unset.
    trackEvent("introvidissue");
    ((TextView)findViewById(R.id.whatsnewtxt)).append("\n\nYou can find an intro video for the app @ https://videos.example/intro");
}
        // The base size is 15sp, or 20sp on TV devices, and the seek bar adds its progress; e.g.
        // on TV with progress 4 the text is 24sp.
        textSize=15;
        if (getPackageManager().
                hasSystemFeature("amazon.hardware.fire_tv") || getPackageManager().
                hasSystemFeature("android.hardware.type.television")) {
            textSize=20;
        }
        ((TextView)findViewById(R.id.whatsnewtxt)).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        SeekBar seekBar = (SeekBar)findViewById(R.id.seekBar);
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue,
                                          boolean fromUser) {
                // This runs for both user and programmatic changes; onStopTrackingTouch below
                // repeats the same update.
                seekProgress=seekBar.getProgress();
                ((TextView)findViewById(R.id.whatsnewtxt)).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize+seekProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekProgress=seekBar.getProgress();
                ((TextView)findViewById(R.id.whatsnewtxt)).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize+seekProgress);
            }

        });
        // Uses the same focus tint as the list rows in AppListAdapter.
        seekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if(b){
                 v.setBackgroundColor(Color.parseColor("#006064"));
            }
                else{
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        // This goes through the overridden finish above, which clears the first-run flag.
        findViewById(R.id.agreed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
