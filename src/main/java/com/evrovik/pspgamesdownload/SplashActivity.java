/*
 * Shows the splash layout, animates it, then opens MainActivity. onCreate animates the content
 * layout's named property from 0 to 1 over 500 ms and schedules a timer task for 2200 ms. That
 * task posts to the UI thread, which starts the content and logo exit animations and schedules a
 * second task 1200 ms later. The second task launches MainActivity and finishes this screen, about
 * 3400 ms after creation. onDestroy cancels the single Timer, dropping any pending task.
 */
package com.evrovik.pspgamesdownload;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Both scheduled tasks share this timer. Its tasks run on the timer's background thread, not
	 * on the UI thread.
	 */
	private Timer timer = new Timer();
	private TimerTask navigateTask;
	private ImageView logoView;
	private LinearLayout contentLayout;

	/**
	 * The animators are created once and reconfigured before each start. contentAnimator serves
	 * both the entry run and the exit run in AnimationRunnable.
	 */
	private ObjectAnimator contentAnimator = new ObjectAnimator();
	private ObjectAnimator contentExitAnimator = new ObjectAnimator();
	private ObjectAnimator logoFirstAnimator = new ObjectAnimator();
	private ObjectAnimator logoSecondAnimator = new ObjectAnimator();
	private Intent mainIntent = new Intent();

	// UI
	private void bindViews(Bundle s){
		LinearLayout base = findViewById(R.id.linear1);
        contentLayout = findViewById(R.id.linear3);
        logoView = findViewById(R.id.imageview1);
	}

	private void startAnimations(){
        // animate the content layout in
		contentAnimator.setTarget(contentLayout);
		contentAnimator.setPropertyName(StringDecoder.decode(new byte[]{}, new byte[]{}));
		contentAnimator.setFloatValues(0, 1);
		contentAnimator.setDuration(500);
		contentAnimator.start();

        // schedule the exit animation after 2200ms
		navigateTask = new SplashTimerTask();
		// The task runs on the timer thread, so SplashTimerTask only forwards the work to the UI
		// thread.
		timer.schedule(navigateTask, 2200);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.splash);

		bindViews(bundle);
        startAnimations();
	}

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		super.onActivityResult(i, j, intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling drops pending tasks so MainActivity is not opened after the splash has been
		// destroyed.
		timer.cancel();
	}

	public void animateContentExit(){
        contentExitAnimator.setTarget(contentLayout);
        contentExitAnimator.setPropertyName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Drives the named property from 1 to 30 over 1200 ms, the same delay used before
        // navigation.
        contentExitAnimator.setFloatValues(1, 30);
        contentExitAnimator.setDuration(1200);
        contentExitAnimator.start();
    }

    public void animateLogoOut(){
        logoFirstAnimator.setTarget(logoView);
        logoFirstAnimator.setPropertyName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logoFirstAnimator.setFloatValues(1, 0);
        logoFirstAnimator.setDuration(300);
        logoFirstAnimator.start();

        // Both logo animators use the same 300 ms change from 1 to 0 on their named properties.
        logoSecondAnimator.setTarget(logoView);
        logoSecondAnimator.setPropertyName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logoSecondAnimator.setFloatValues(1, 0);
        logoSecondAnimator.setDuration(300);
        logoSecondAnimator.start();
    }

    public class SplashTimerTask extends java.util.TimerTask {
        SplashTimerTask() {
        }

        @Override
        public void run() {
            // Views may only be touched on the UI thread, so the work is posted there.
            SplashActivity.this.runOnUiThread(new AnimationRunnable());
        }

        class AnimationRunnable implements Runnable {
            @Override
            public void run() {
                // posted before the splash was closed: its timer is cancelled, so nothing more is scheduled
                if (isDestroyed()) return;
                // animate the content layout
                contentAnimator.setTarget(contentLayout);
                contentAnimator.setPropertyName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                contentAnimator.setFloatValues(1, 30);
                contentAnimator.setDuration(1200);
                contentAnimator.start();

                // animate the logo out
                animateLogoOut();

                // animate the content, then open MainActivity after 1200ms
                animateContentExit();
                navigateTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
							public void run() {
								mainIntent.setClass(getApplicationContext(), MainActivity.class);
								// FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the
								// task and clears the activities above it. finish then removes the
								// splash from the back stack.
								mainIntent.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								);
								startActivity(mainIntent);
								finish();
							}
						});
                    }
                };
                timer.schedule(navigateTask, 1200);
            }
        }
    }

}
