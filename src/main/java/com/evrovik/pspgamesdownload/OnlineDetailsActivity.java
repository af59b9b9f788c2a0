/*
 * Shows a game's details from Intent extras, watches connectivity, and lets the user close the
 * screen by dragging the content to the right. onCreate binds views and listeners in initialize,
 * then setupWindow starts a Timer that reruns a RequestParams check about once a second. That
 * check's callback switches between the details ScrollView and an offline layout.
 * dispatchTouchEvent tracks each gesture in the swipe fields and cancels child touches while a
 * horizontal drag is under way. A Unity banner and a second ad container are filled at startup.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineDetailsActivity extends AppCompatActivity {
	
	/**
	 * Created with the activity and cancelled in onDestroy; its background thread runs the
	 * periodic connectivity task.
	 */
	private Timer timer = new Timer();
	
	private ScrollView scrollView;
	private LinearLayout offlineLayout;
	LinearLayout adsContainer;
	private RelativeLayout bannerContainer;
	
	private TextView nameText;
	private TextView tagText;
	private TextView detailsText;
	private ImageView coverImage;
	private TextView subtitleText;
	private TextView retryText;
	
	private LinearLayout downloadButton;
	private LinearLayout viewButton;
	
	private RequestParams connectionChecker;
	private RequestParams.Callback connectionListener;
	private BannerView bannerView;
	p32929.myhouseads2lib.b houseAds ;
	
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	private Intent downloadIntent = new Intent();
	private Intent viewIntent = new Intent();
	/**
	 * Gesture state for dispatchTouchEvent: reset on ACTION_DOWN, and at most one of the two flags
	 * is set per gesture.
	 */
	boolean isHorizontalSwipe = false;
	boolean isVerticalScroll = false;
	float downX;
	float downY;
	float touchSlop;
	ViewGroup contentView;

	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.online_detailsnew);
		// initialize must run before setupWindow: the timer task and bindIntentData use the views,
		// checker and listener that initialize assigns.
		initialize(_savedInstanceState);
		setupWindow();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		
		scrollView = (ScrollView) findViewById(R.id.vscroll1);
		offlineLayout= (LinearLayout) findViewById(R.id.linear15);
		adsContainer = (LinearLayout) findViewById(R.id.adsLl);
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
		nameText = (TextView) findViewById(R.id.name);
		tagText = (TextView) findViewById(R.id.tag);
		bannerContainer = (RelativeLayout)findViewById(R.id.banner);
		detailsText = (TextView) findViewById(R.id.details);
		TextView textview17 = (TextView) findViewById(R.id.textview17);
		LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
		LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
		CardView coverCard = (CardView) findViewById(R.id.cardview1);
		coverImage = (ImageView) findViewById(R.id.imageview1);
		LinearLayout linear8 = (LinearLayout) findViewById(R.id.linear8);
		LinearLayout linear7 = (LinearLayout) findViewById(R.id.linear7);
		viewButton = (LinearLayout) findViewById(R.id.linear14);
		downloadButton = (LinearLayout) findViewById(R.id.linear12);
		ImageView imageview7 = (ImageView) findViewById(R.id.imageview7);
		ImageView imageview5 = (ImageView) findViewById(R.id.imageview5);
		subtitleText = (TextView) findViewById(R.id.textview4);
		LinearLayout connection = (LinearLayout) findViewById(R.id.connection);
		TextView textview11 = (TextView) findViewById(R.id.textview11);
		retryText = (TextView) findViewById(R.id.textview12);
		connectionChecker = new RequestParams(OnlineDetailsActivity.this);
		SharedPreferences sp = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.MODE_PRIVATE);
		// A 320x50 banner using the placement id from AdsHelper; bannerListener is a field
		// initializer, so it is already set when onCreate reaches here.
		bannerView = new BannerView(OnlineDetailsActivity.this, AdsHelper.rewardPlacement, new UnityBannerSize(320, 50));
		bannerView.setListener(bannerListener);
		bannerView.load();
		bannerContainer.addView(bannerView);

		houseAds = new p32929.myhouseads2lib.b(OnlineDetailsActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), adsContainer);
		houseAds.j(30);
		SharedPreferences sp1 = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.MODE_PRIVATE);
		
		viewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// viewIntent is a field reused on every click, and putExtra replaces any earlier
				// value under the same key.
				viewIntent.setClass(getApplicationContext(), ViewActivity.class);
				viewIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
				startActivity(viewIntent);
			}
		});
		
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Copies five string extras from the incoming Intent to DownloadActivity; a
				// missing extra is forwarded as null.
				downloadIntent.setClass(getApplicationContext(), DownloadActivity.class);
				downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
				downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
				downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
				downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
				downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
				startActivity(downloadIntent);
				
			}
		});
		
		retryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Runs one check at once on top of the timer's periodic checks, then shows a
				// toast.
				connectionChecker.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), connectionListener);
				ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		});
		
		
		// Assigned after the click listeners, but before any click or timer run can use it.
		// Response text and headers are ignored; only success or error picks which layout is
		// visible.
		connectionListener = new RequestParams.Callback() {
			@Override
			public void onSuccess(String tag, String response, HashMap<String, Object> headers) {
				offlineLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onError(String tag, String message) {
				scrollView.setVisibility(View.GONE);
				offlineLayout.setVisibility(View.VISIBLE);
			}
		};
	}
	
	private void setupWindow() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// The task hops to the UI thread via runOnUiThread before calling execute on the checker.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connectionChecker.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), connectionListener);
					}
				});
			}
		};
		// First check after 100 ms, then one every 1000 ms until onDestroy cancels the timer.
		timer.scheduleAtFixedRate(timerTask, 100, 1000);
		// Hidden at start, so the details stay visible until a check reports an error.
		offlineLayout.setVisibility(View.GONE);
		bindIntentData();
		// Clears the window background so no color fills the area uncovered as the content slides
		// right.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop(); 
		// The root of the inflated layout; its translationX is what the swipe moves.
		contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}
	
	// Swiping the content to the right drags it along and closes the activity once released far enough
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		// getAction() keeps pointer-index bits, so secondary-pointer events land in the default
		// case and reset the gesture.
		int action = ev.getAction();
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			isHorizontalSwipe = false;
			isVerticalScroll = false;
			try {

				// Reflective calls on Activity run on each touch-down; any Throwable is caught so
				// touch dispatch goes on.
				Method optionsGetter = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
				optionsGetter.setAccessible(true);
				Object options = optionsGetter.invoke(this);

				Class<?>[] classes = Activity.class.getDeclaredClasses();
				Class<?> matchedClass = null;
				for (Class<?> clazz : classes) {
					if (clazz.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
						matchedClass = clazz;
					}
				}
				Method optionsMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), matchedClass, ActivityOptions.class);
				optionsMethod.setAccessible(true);

				optionsMethod.invoke(this, null, options);
			} catch (Throwable t) {
			}
			break;
			
			case MotionEvent.ACTION_UP:
			// Integer division sets the close threshold: width 1080 gives 216, so a release at
			// translation 300 closes and one at 150 springs back.
			if (contentView.getTranslationX() > contentView.getWidth() / 5) {
				contentView.animate().translationX(contentView.getWidth()).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						finish();
						// With (0, 0), finishing plays no extra window animation after the
						// slide-out.
						overridePendingTransition(0, 0);
					}
				});
				} else {
				// Springs back, then calls a no-argument Activity method found by reflection,
				// ignoring any failure.
				contentView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						try {
							Method reflectedMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
							reflectedMethod.setAccessible(true);
							reflectedMethod.invoke(OnlineDetailsActivity.this);
						} catch (Throwable t) {
						}
					}
				});
				// Reset only on spring-back; on a close the flags stay set, so this UP is turned
				// into a cancel below.
				isHorizontalSwipe = false;
				isVerticalScroll = false;
			}
			
			break;
			
			case MotionEvent.ACTION_MOVE:
			// Once a gesture is judged vertical, the rest of it is left to the children.
			if(isVerticalScroll) {
				break;
			}
			if (isHorizontalSwipe) {
				
				// The slop is subtracted so dragging starts at zero: downX 100, slop 24, rawX 400
				// gives translation 276.
				float dx = ev.getRawX() - downX - touchSlop; 
				// Dragging left of the start point, or past the full width, snaps the content back
				// to 0.
				if (dx >= contentView.getWidth() || dx <= 0) {  
					contentView.setTranslationX(0); 
					} else {
					contentView.setTranslationX(dx);
				}
			}
			
			else {
				float dx = ev.getRawX(); 
				float dy = ev.getRawY(); 
				// Vertical movement of at least the slop wins and locks the gesture as a scroll.
				if (Math.abs(dy - downY) >= touchSlop) { 
					isHorizontalSwipe = false;
					isVerticalScroll = true;
					} else {
					// Only rightward motion of at least the slop starts a swipe; leftward drags
					// never do.
					isHorizontalSwipe = ev.getRawX() - downX >= touchSlop; 
				}
			}
			break;
			default:
			// Covers ACTION_CANCEL and other actions, ending any swipe in progress.
			isHorizontalSwipe = false;
			isVerticalScroll = false;
			break;
		}
		if (isHorizontalSwipe) {
			// The ScrollView and buttons get a cancel instead, so they stop tracking this gesture
			// and it does not register as a click or scroll.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the periodic checks; a checker call already posted to the UI thread may still run.
		timer.cancel();
	}
	
	/**
	 * Every callback is empty, so load failures and clicks have no effect on this screen.
	 */
	private BannerView.IListener bannerListener = new BannerView.IListener() {
		@Override
		public void onBannerLoaded(BannerView bannerView) {
		}
		
		@Override
		public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
		}
		
		@Override
		public void onBannerClick(BannerView bannerView) {
		}
		
		@Override
		public void onBannerLeftApplication(BannerView bannerView) {
		}
	};

	/**
	 * Fills the text fields and loads the cover image with Glide from the Intent's string extras.
	 */
	public void bindIntentData(){

		nameText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
		com.bumptech.glide.Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})))).into(coverImage);
		tagText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
		detailsText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
		subtitleText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));


		try{
			// If this extra is missing, equals throws NullPointerException, which is caught and
			// leaves the button's enabled state unchanged.
			if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
				// The view button is disabled when the extra equals the decoded value, and enabled
				// when it differs.
				viewButton.setEnabled(false);
			}
			else{
				viewButton.setEnabled(true);
			}
		}catch (Exception e){
		}


		scrollView.setVerticalScrollBarEnabled(false);
	}
}
