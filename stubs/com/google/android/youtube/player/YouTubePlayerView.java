// Stand-in for the YouTube Android Player API's YouTubePlayerView: a dark View that hands
// a fake player (keeps the video id and playing state, plays nothing) to its listener.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private static class Player implements YouTubePlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private PlayerStateChangeListener stateListener;
        private String videoId;
        private boolean playing;

        @Override
        public void loadVideo(String id) {
            videoId = id;
            playing = true;
            // Posted, not called now: the listener may be set only after loadVideo returns.
            main.post(() -> {
                PlayerStateChangeListener l = stateListener;
                if (l == null) {
                    return;
                }
                l.onLoading();
                l.onLoaded(id);
                l.onVideoStarted();
            });
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void play() {
            if (videoId != null) {
                playing = true;
            }
        }
    }
}
