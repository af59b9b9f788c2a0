// Stand-in for the YouTube player view (player of a remote server's video, not rebuilt here): shows the id of the video it was asked to load;
// it can be initialized once only.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final TextView videoText;
    private boolean initialized;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void loadVideo(String videoId, float startSeconds) {
            // Only shows the id as text, where the library plays the video.
            videoText.setText(videoId);
        }
    };

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoText = new TextView(context);
        addView(videoText);
    }

    // Hands the listener a player at once; a second call is refused.
    public void initialize(AbstractYouTubePlayerListener listener) {
        if (initialized) {
            throw new IllegalStateException("already initialized");
        }
        initialized = true;
        // The library, by contrast, calls onReady later, once its web player has loaded.
        listener.onReady(player);
    }
}
