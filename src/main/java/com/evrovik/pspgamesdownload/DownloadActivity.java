/*
 * Shows one download page whose image, title and three link buttons are filled from the starting
 * Intent's extras, and opens a link only after a Unity ad has been shown to completion. onCreate
 * calls initViews, which wires the toolbar and the three click listeners, and then
 * initAdsAndWindow, which starts the ads SDK, requests an ad and styles the buttons. A tap records
 * which link was chosen in selectedLink and shows an ad if adLoaded is set; adShowListener later
 * reads selectedLink to decide which URL to open in a Custom Tab. dispatchTouchEvent adds a
 * rightward swipe that drags the whole layout and finishes the activity once it passes a fifth of
 * the width.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.UnityBanners;

import java.lang.reflect.Method;

public class DownloadActivity extends AppCompatActivity {
	/**
	 * Index of the last tapped link (0, 1 or 2), written by the click listeners and read in
	 * onUnityAdsShowComplete after the ad ends, so it must be set before UnityAds.show is called.
	 */
	private int selectedLink = 0;

	private Toolbar _toolbar;

	private ImageView image;
	private TextView link1;
	private TextView link2;
	private TextView link3;

	/**
	 * Static, so the flag is shared by every instance of this activity and outlives any one of
	 * them; load callbacks set it, and a show completion or failure clears it.
	 */
	static Boolean adLoaded = false;


@Override
public void onCreate(Bundle _savedInstanceState) {
	super.onCreate(_savedInstanceState);
	setContentView(R.layout.download);
	// Views must be found before initAdsAndWindow runs, because styleButtons there dereferences
	// link1 to link3 and image.
	initViews(_savedInstanceState);
	initAdsAndWindow();
}

private void initViews(Bundle _savedInstanceState) {
	final AppBarLayout _app_bar =  findViewById(R.id._app_bar);
	final CoordinatorLayout _coordinator =  findViewById(R.id._coordinator);
	_toolbar =  findViewById(R.id._toolbar);
	setSupportActionBar(_toolbar);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	// The back arrow does the same as the system back key.
	_toolbar.setNavigationOnClickListener(new View.OnClickListener() {			@Override				public void onClick(View v) {					onBackPressed();
				}			});	LinearLayout linear1 = findViewById(R.id.linear1);
	LinearLayout linear2 = findViewById(R.id.linear2);
	link1 = findViewById(R.id.link1);
	link2 = findViewById(R.id.link2);
	LinearLayout banner = findViewById(R.id.banner);
	link3 = findViewById(R.id.link3);
	CardView cardview1 = findViewById(R.id.cardview1);
	image = findViewById(R.id.imageview1);

	link1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If no ad is loaded the tap only shows a toast and no URL is opened, because links
			// are launched solely from the ad completion callback.
			selectedLink = 0;
			if (adLoaded) {
				// adShowListener is set in a field initializer, so it exists before onCreate and
				// is never null here.
				UnityAds.show(DownloadActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), new UnityAdsShowOptions(), adShowListener);
			}
			ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));


		}
	});

	link2.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same flow as link1, with index 1 for the completion callback.
			selectedLink = 1;
			if (adLoaded) {
				UnityAds.show(DownloadActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), new UnityAdsShowOptions(), adShowListener);
			}
			ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));


		}
	});

	link3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same flow as link1, with index 2 for the completion callback.
			selectedLink = 2;
			if (adLoaded) {
				UnityAds.show(DownloadActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), new UnityAdsShowOptions(), adShowListener);
			}
			ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));


		}
	});

}
private void initAdsAndWindow() {
	// Replaces the default open animation with a fade.
	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

	UnityAds.initialize(this, AdsHelper.UNITY_GAME_ID, false); // false for production
	// Requested right after initialize, so adLoaded stays false until the load callback fires and
	// taps made before then only toast.
	loadAd();
	styleButtons();


	// Transparent floating window background
	getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

	// Swipe init
	touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
	// The first child of the content frame is the root of R.layout.download; swiping moves this
	// view rather than the window.
	contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
}

@Override
public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
	// No request codes are handled; the call only passes the result to the superclass.
	super.onActivityResult(_requestCode, _resultCode, _data);

	
}

@Override
public void onDestroy() {
	super.onDestroy();
	// Tears down Unity banner state when the activity is destroyed.
	UnityBanners.destroy();
}

public void loadAd() {
	// Each call requests one ad; the result is only recorded in adLoaded, and a later show
	// consumes it.
	UnityAds.load(StringDecoder.decode(new byte[]{}, new byte[]{}), new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String placementId) {
			adLoaded = true;


		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			// A failed load is not retried here; a retry happens only after a show ends or fails.
			adLoaded = false;

		}
	});
}

// Listening for ad show  events
private IUnityAdsShowListener adShowListener = new IUnityAdsShowListener() {

	// Start and click events change no state; only failure and completion touch adLoaded and
	// reload.
	@Override
	public void onUnityAdsShowStart(String placementId) {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
	}

	@Override
	public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
		// Clearing the flag before reloading keeps further taps from trying to show the failed ad
		// while the new load is pending.
		adLoaded = false;
		loadAd();
		ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public void onUnityAdsShowClick(String placementId) {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
	}

	@Override
	public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
		// a shown ad is used up: load the next one for the next tap
		adLoaded = false;
		loadAd();
		// Only a fully watched ad opens a link; a skipped ad shows a toast and any other state
		// does nothing beyond the reload above.
		if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {

			if (selectedLink == 0) {

				// The link extra is checked for an empty value first; styleButtons disables the
				// matching button in that case, so this branch mostly guards against a stale tap.
				if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals("")) {

					ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));



				} else {
					final String _url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
					final CustomTabsIntent.Builder builder_intentBuilder = new CustomTabsIntent.Builder();
					// Opaque ARGB color for the Custom Tab toolbar; the page title is hidden.
					builder_intentBuilder.setToolbarColor(0xFF161324);
					builder_intentBuilder.setShowTitle(false);
					CustomTabsIntent _customTabsIntent = builder_intentBuilder.build();
					// getPackageInfo throws when a package is not installed, so each catch falls
					// through to the next candidate browser package; if all three fail the intent
					// keeps no package and launchUrl lets the system choose a handler.
					try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception e) {
						
						try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception j) {
							try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception k) { }
							
						}}

					// The URL is taken from the intent extra read just above, not from the button
					// text.
					_customTabsIntent.launchUrl(DownloadActivity.this, Uri.parse(_url));

				}


			}
			// Identical to the link1 branch, reading the extra for the second link.
			if (selectedLink == 1) {

				if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals("")) {

					ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));



				} else {
					final String _url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
					final CustomTabsIntent.Builder builder_intentBuilder = new CustomTabsIntent.Builder();
					builder_intentBuilder.setToolbarColor(0xFF161324);
					builder_intentBuilder.setShowTitle(false);
					CustomTabsIntent _customTabsIntent = builder_intentBuilder.build();
					try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception e) {
						
						try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName);
						} catch(Exception j) {
							try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception k) { }
							
						}}

					_customTabsIntent.launchUrl(DownloadActivity.this, Uri.parse(_url));

				}



			}

			// Identical to the link1 branch, reading the extra for the third link.
			if (selectedLink == 2) {

				if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals("")) {

					ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));



				} else {
					final String _url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
					final CustomTabsIntent.Builder builder_intentBuilder = new CustomTabsIntent.Builder();
					builder_intentBuilder.setToolbarColor(0xFF161324);
					builder_intentBuilder.setShowTitle(false);
					CustomTabsIntent _customTabsIntent = builder_intentBuilder.build();
					try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception e) {
						
						try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName);
						} catch(Exception j) {
							try { _customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName); } catch(Exception k) { }
							
						}}

					_customTabsIntent.launchUrl(DownloadActivity.this, Uri.parse(_url));

				}


			}


		} else if (state == UnityAds.UnityAdsShowCompletionState.SKIPPED) {

			// The user left the ad early, so the link is withheld and only a toast is shown.
			ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));


		}

	}
};
	/**
	 * Sets elevation and clickability on each button, loads the header image and title from
	 * extras, then enables or disables each button by whether its link extra is empty.
	 */
	public void styleButtons() {
		GradientDrawable gd = new GradientDrawable();
		// Density is truncated to an int, so on a 2.75 density screen dp is 2 and the elevation of
		// 5*dp is 10 px rather than 13.75.
		int dp = (int) getApplicationContext().getResources().getDisplayMetrics().density;

		gd.setColor(0xFFFF1744);
		gd.setCornerRadius(15*dp);
		link1.setElevation(5* dp);
		link1.setClickable(true);

		GradientDrawable gd2 = new GradientDrawable();
		int dp2 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

		gd2.setColor(0xFFFF1744);
		gd2.setCornerRadius(15*dp2);
		link2.setElevation(5* dp2);
		link2.setClickable(true);

		GradientDrawable gd3 = new GradientDrawable();
		int dp3 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

		gd3.setColor(0xFFFF1744);
		gd3.setCornerRadius(15*dp3);
		link3.setElevation(5* dp3);
		link3.setClickable(true);

		// Glide loads the image asynchronously from the URI in an extra and binds it to the header
		// ImageView.
		Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})))).into(image);
		setTitle(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
		// An empty link extra disables link1 and gives it the round_btnun background; a disabled
		// view does not deliver clicks, so its listener cannot start an ad.
		if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals("")) {
			link1.setEnabled(false);
			GradientDrawable gd4 = new GradientDrawable();
			int dp4 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

			gd4.setColor(0xFF263238);
			gd4.setCornerRadius(15*dp4);
			link1.setElevation(5* dp4);
			link1.setBackground(ContextCompat.getDrawable(DownloadActivity.this, R.drawable.round_btnun));
			link1.setClickable(true);
		} else {
			// A non-empty extra re-enables the button and keeps the background it already has from
			// the layout.
			link1.setEnabled(true);
			GradientDrawable gd4 = new GradientDrawable();
			int dp4 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

			gd4.setColor(0xFFFF1744);
			gd4.setCornerRadius(15*dp4);
			link1.setElevation(5* dp4);
			link1.setClickable(true);
		}
		// Same enable rule for link2, using that button's link extra.
		if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals("")) {
			link2.setEnabled(false);
			GradientDrawable gd5 = new GradientDrawable();
			int dp5 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

			gd5.setColor(0xFF263238);
			gd5.setCornerRadius(15*dp5);
			link2.setElevation(5* dp5);
			link2.setBackground(ContextCompat.getDrawable(DownloadActivity.this, R.drawable.round_btnun));
			link2.setClickable(true);
		} else {
			link2.setEnabled(true);
			GradientDrawable gd5 = new GradientDrawable();
			int dp5 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

			gd5.setColor(0xFFFF1744);
			gd5.setCornerRadius(15*dp5);
			link2.setElevation(5* dp5);
			link2.setClickable(true);
		}
		// Same enable rule for link3, using that button's link extra.
		if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals("")) {
			link3.setEnabled(false);
			GradientDrawable gd6 = new GradientDrawable();
			int dp6 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

			gd6.setColor(0xFF263238);
			gd6.setCornerRadius(15*dp6);
			link3.setElevation(5* dp6);
			link3.setBackground(ContextCompat.getDrawable(DownloadActivity.this, R.drawable.round_btnun));
			link3.setClickable(true);
		} else {
			link3.setEnabled(true);
			GradientDrawable gd6 = new GradientDrawable();
			int dp6 = (int) getApplicationContext().getResources().getDisplayMetrics().density;

			gd6.setColor(0xFFFF1744);
			gd6.setCornerRadius(15*dp6);
			link3.setElevation(5* dp6);
			link3.setClickable(true);
		}

	}

//---------------------- Swipe Implemntation ---------

float startX;
float startY;
/**
 * Scaled touch slop in pixels, set in initAdsAndWindow; movement smaller than this is not treated
 * as a drag.
 */
float touchSlop;
/**
 * True once a rightward drag has been recognized for the current gesture.
 */
boolean swiping;
/**
 * True once vertical movement wins, which disables swiping until the next ACTION_DOWN.
 */
boolean scrollLocked;
ViewGroup contentView;

@Override
public boolean dispatchTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so the origin does not move while contentView is
			// translated.
			startX = ev.getRawX();
			startY = ev.getRawY();
			swiping = false;
			scrollLocked = false;
			// Reflectively invoke hidden Activity methods
			try {
				// At the start of every gesture, a hidden Activity method named by a decoded
				// string is invoked reflectively and its result is passed, with null, to a second
				// hidden method whose first parameter type is a nested Activity class found by
				// name; any failure is swallowed and the touch is still dispatched.
				Method method = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
				method.setAccessible(true);
				Object o = method.invoke(this);
				Class cls = Activity.class;
				Class ftmCls = null;
				for (Class innerCls : cls.getDeclaredClasses()) {
					if (innerCls.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
						ftmCls = innerCls;
					}
				}
				Method method2 = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ftmCls, ActivityOptions.class);
				method2.setAccessible(true);
				method2.invoke(this, null, o);
			} catch (Throwable t) {
			}
			break;
		// Cancel and other actions, including pointer actions whose getAction value carries an
		// index, reset both flags.
		default:
			scrollLocked = false;
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrollLocked) {
				if (swiping) {
					// Example with touchSlop 24 and startX 100: a move to 130 sets swiping, and a
					// later move to 200 gives 200-100-24 = 76 px of translation.
					float currentX = ev.getRawX() - startX - touchSlop;
					// Leftward drags and drags past the full width both reset the translation to 0
					// instead of clamping to the edge.
					if (currentX >= contentView.getWidth() || currentX <= 0) {
						currentX = 0;
					}
					contentView.setTranslationX(currentX);
				} else {
					// Vertical movement is tested before horizontal, so a diagonal move past the
					// slop on both axes locks scrolling instead of swiping.
					if (Math.abs(ev.getRawY() - startY) >= touchSlop) {
						scrollLocked = true;
						swiping = false;
					} else {
						if (ev.getRawX() - startX >= touchSlop) {
							swiping = true;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Integer division sets the threshold; with a 1080 px wide layout, a release beyond
			// 216 px slides the view off and finishes the activity.
			if (contentView.getTranslationX() > contentView.getWidth() / 5) {
				contentView.animate().translationX(contentView.getWidth()).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						finish();
						// Suppresses the exit animation, since the layout has already slid off
						// screen.
						overridePendingTransition(0, 0);
					}
				});
			} else {
				contentView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
					@SuppressWarnings("all")
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						try {
							// When the view snaps back, another hidden Activity method named by a
							// decoded string is invoked reflectively, and failures are ignored.
							Method method = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
							method.setAccessible(true);
							method.invoke(DownloadActivity.this);
						} catch (Throwable t) {
						}
					}
				});
				swiping = false;
				scrollLocked = false;
			}
			break;
	}
	if (swiping) {
		// the swipe takes the event: the views below get a cancel
		ev.setAction(MotionEvent.ACTION_CANCEL);
	}
	// The event is always passed on, so child views still get every touch except those turned into
	// a cancel during a swipe.
	return super.dispatchTouchEvent(ev);
}

// -----------------------------------------------


}
