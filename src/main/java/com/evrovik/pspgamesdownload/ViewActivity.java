/*
 * Plays one YouTube video whose id arrives in the launching intent. onCreate inflates the layout,
 * binds the player view, initializes Firebase and sets a fade transition. onStart cleans the id
 * and initializes the player only once. When the player is ready, it loads the video and ties the
 * player view to this activity's lifecycle.
 */
package com.evrovik.pspgamesdownload;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ViewActivity extends AppCompatActivity {

	private String videoId = "";

	private YouTubePlayerView playerView;
	private boolean playerInitialized = false;

	// UI helper
	private void bindViews(Bundle s){
		LinearLayout base = findViewById(R.id.linear1);
        playerView = findViewById(R.id.youtube1);
	}

	private void applyFadeTransition(){
		// Called in onCreate, this applies the fade to the transition into this screen.
		overridePendingTransition(
				android.R.anim.fade_in,
				android.R.anim.fade_out
		);
	}

	@Override
	public void onCreate(Bundle instanceState) {
		super.onCreate(instanceState);
		setContentView(R.layout.view);

        bindViews(instanceState);
        FirebaseApp.initializeApp(this);
		applyFadeTransition();
	}

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		super.onActivityResult(i, j, intent);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Retrieve video id
		videoId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Each of the four replace calls removes every occurrence of a fixed substring, in this
        // order.
        videoId = videoId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        videoId = videoId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        videoId = videoId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        videoId = videoId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

		// the player may be initialized once only; onStart runs again each time the screen returns
		if (playerInitialized) return;
		playerInitialized = true;
		playerView.initialize(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer initializedYouTubePlayer) {
                // The field is read when the player becomes ready, so the id cleaned by the latest
                // onStart is used. Playback starts at 0 seconds.
                initializedYouTubePlayer.loadVideo(videoId, 0f);
                // Registering the view as a lifecycle observer lets it follow this activity's
                // lifecycle events.
                getLifecycle().addObserver(playerView);
            }
        });
	}

}
