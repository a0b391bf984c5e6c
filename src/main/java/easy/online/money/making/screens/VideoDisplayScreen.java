/*
 * Plays one listed video full screen in the YouTube player and credits 25 coins once the viewer
 * has either stayed in the foreground for a minute or reached the end. The list position arrives
 * in the "Video Pos" intent extra and indexes the shared MainActivity.videoPojos list, whose
 * played flag blocks both a replay and the timer. onResume schedules the one-minute runnable and
 * onPause cancels it. onVideoEnded and the runnable share the isEarned flag to decide which path
 * shows the reward dialog and which only credits and closes.
 */
package easy.online.money.making.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.handlers.DialogClickListners;
import easy.online.money.making.utils.Utility;

public class VideoDisplayScreen extends YouTubeBaseActivity implements YouTubePlayer.PlayerStateChangeListener {
    Handler handler;
    /**
     * Index into MainActivity.videoPojos, read once in onCreate.
     */
    int videoPos;
    YouTubePlayerView youTubePlayerView;
    YouTubePlayer youTubePlayer;
    /**
     * Set true once a reward dialog has been shown, by the minute timer or at the video's end; it
     * stops onResume from scheduling the timer again and sends a later onVideoEnded straight to
     * crediting and closing.
     */
    boolean isEarned;

    /**
     * Request code handed to the player library's recovery error dialog.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.video_display_screen);
        handler = new Handler();
        youTubePlayerView = findViewById(R.id.vds_yt_player);
        // A missing extra falls back to 0, the first video.
        videoPos = getIntent().getIntExtra("Video Pos",0);
        // An empty shared list leaves the screen without a player, since every later step indexes
        // that list.
        if (MainActivity.videoPojos.size() == 0)
            return;
        // A video already marked played only gets a notice whose OK button closes the screen;
        // returning here means no player is ever created.
        if (MainActivity.videoPojos.get(videoPos).isPlayed()){
            Utility.displayDialog(this, "Already Seen", " Already you had seen this video", "Ok", true, new DialogClickListners() {
                @Override
                public void success() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        // The player exists only from this callback on; until then youTubePlayer stays null, which
        // closeClick checks before touching it.
        youTubePlayerView.initialize(getString(R.string.api_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                VideoDisplayScreen.this.youTubePlayer = youTubePlayer;
                youTubePlayer.loadVideo(MainActivity.videoPojos.get(videoPos).getYt_id());
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                // Registering this activity is what routes onVideoEnded and the other state
                // callbacks below to this class.
                youTubePlayer.setPlayerStateChangeListener(VideoDisplayScreen.this);

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Recoverable failures get the library's own dialog; any other failure shows the
                // result text through the error_player format string.
                if (youTubeInitializationResult.isUserRecoverableError()) {
                    youTubeInitializationResult.getErrorDialog(VideoDisplayScreen.this, RECOVERY_DIALOG_REQUEST).show();
                } else {
                    String error = String.format(getString(R.string.error_player), youTubeInitializationResult.toString());
                    Toast.makeText(VideoDisplayScreen.this, error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Pauses playback while the confirm dialog is open. Declining resumes only if the player is
     * not already playing, and confirming closes the screen without any reward.
     */
    public void closeClick(View view) {
        if (youTubePlayer != null) {
            if (youTubePlayer.isPlaying())
                youTubePlayer.pause();
        }
        Utility.displayDialog(VideoDisplayScreen.this, "Are You Sure ?", "Would you like to close video?", "YES", new DialogClickListners() {
            @Override
            public void success() {
                finish();
            }

            @Override
            public void cancel() {
                if (youTubePlayer != null && !youTubePlayer.isPlaying())
                    youTubePlayer.play();
            }
        });
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        handler.removeCallbacks(runnable);
        if (isEarned) {
            handler.removeCallbacks(runnable);
            // The reward dialog may still be unanswered: its coins are credited before it closes.
            if (!MainActivity.videoPojos.get(videoPos).isPlayed())
                updateInfo();
            finish();
            return;
        }
        // Watched to the end: a resume no longer times the minute's reward.
        isEarned = true;
        // OK credits and marks the entry played just as updateInfo does, then closes; the dialog's
        // cancel does nothing.
        Utility.displayDialog(this, "Congratulation!!", "You will earned 25 coins.", "Ok", true, new DialogClickListners() {
            @Override
            public void success() {
                Utility.updateCoins(VideoDisplayScreen.this, 25);
                MainActivity.videoPojos.get(videoPos).setPlayed(true);
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    /**
     * Runs 60000 ms after the latest onResume unless cancelled, so pausing at 50 seconds and
     * resuming restarts the full minute. It records the video id as seen at once, but coins are
     * credited only when a dialog button calls updateInfo; Continue keeps watching, Close also
     * finishes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isEarned = true;
            Utility.updateSeenVideos(VideoDisplayScreen.this, MainActivity.videoPojos.get(videoPos).getYt_id());
            Utility.displayDialog(VideoDisplayScreen.this, "Congratulation!!", "You will earned 25 coins.", "Continue", "Close", new DialogClickListners() {
                @Override
                public void success() {
                    updateInfo();
                }

                @Override
                public void cancel() {
                    updateInfo();
                    finish();
                }
            });

        }
    };

    /**
     * Credits 25 coins, marks the shared entry played so both the already-seen check and onResume
     * skip it from now on, and cancels any timer still pending.
     */
    void updateInfo() {
        Utility.updateCoins(VideoDisplayScreen.this, 25);
        MainActivity.videoPojos.get(videoPos).setPlayed(true);
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onPause() {
        // Cancelling here makes the minute count only uninterrupted foreground time.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.vds_banner));
        AdsManager.getInstance(this).showInterStitialAd(this);
        // Only a listed video not yet seen or rewarded is timed.
        if (!isEarned && MainActivity.videoPojos.size() > 0 && !MainActivity.videoPojos.get(videoPos).isPlayed())
            handler.postDelayed(runnable, 60000);
    }
}
