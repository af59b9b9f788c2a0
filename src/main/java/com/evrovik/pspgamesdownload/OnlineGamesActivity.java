/*
 * Shows a list of game entries parsed from a bundled JSON asset, or a cached list from shared
 * preferences when one is stored, behind a shimmer placeholder until a repeating request succeeds.
 * onCreate runs initialize, which binds views, loads a Unity banner, builds the asset list and
 * defines the request callback, and then initializeLogic, which hides the list, styles the
 * placeholders, applies the cache and starts a timer that fires the request on the UI thread. Each
 * success shows the list and hides the loader, and each error does the reverse. dispatchTouchEvent
 * turns a rightward drag into sliding the content off screen and finishing, while GameAdapter
 * binds rows and opens OnlineDetailsActivity.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineGamesActivity extends AppCompatActivity {
	
	
	/**
	 * Drives the repeating request scheduled in initializeLogic; onDestroy cancels it so no
	 * further runs are posted after the activity is gone.
	 */
	private Timer refreshTimer = new Timer();
	private Toolbar toolbar;
	private BannerView bannerView;
	p32929.myhouseads2lib.b houseAds;
	/**
	 * Switches between the Unity banner and the fallback area adsLayout, depending on whether the
	 * banner loads.
	 */
	private BannerView.IListener bannerListener = new BannerView.IListener() {
		@Override
		public void onBannerLoaded(BannerView bannerView) { adsLayout.setVisibility(View.GONE); }
		@Override
		public void onBannerClick(BannerView bannerView) {}
		@Override
		public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) { 
			// On failure the fallback area is shown and handed to a newly built houseAds object,
			// which replaces any earlier one held in the field.
			adsLayout.setVisibility(View.VISIBLE);
			houseAds = new p32929.myhouseads2lib.b(OnlineGamesActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}),
			                            StringDecoder.decode(new byte[]{}, new byte[]{}), 
			                            adsLayout);
			houseAds.j(30); }
		@Override
		public void onBannerLeftApplication(BannerView bannerView) {}
	};
	private RelativeLayout bannerContainer;
	private LinearLayout loadingLayout;
	/**
	 * Package-private so the anonymous bannerListener can toggle it.
	 */
	LinearLayout adsLayout;
	private ListView gameList;
	private RequestParams connectionChecker;
	private RequestParams.Callback connectionListener;
	
	private SharedPreferences prefs;
	/**
	 * Filled in initializeLogic from the cached preference value and reversed there; it stays
	 * empty when nothing is cached.
	 */
	private ArrayList<HashMap<String, Object>> cachedGames = new ArrayList<>();
	
	/**
	 * Replaced in initialize by the list Gson parses from gamesJson.
	 */
	private ArrayList<HashMap<String, Object>> games = new ArrayList<>();
	
	/**
	 * One intent is reused for every row click, so an extra set on an earlier click stays on it
	 * unless a later click writes the same key.
	 */
	private Intent detailIntent = new Intent();
	
	ViewGroup contentRoot;
	/**
	 * downX and downY hold the raw screen position of the last ACTION_DOWN, and dispatchTouchEvent
	 * measures every move from that point.
	 */
	float downX, downY;
	float touchSlop;
	/**
	 * Set once a drag passes touchSlop to the right; while set, child views receive the event as a
	 * cancel.
	 */
	boolean isSwiping = false;
	/**
	 * Set when vertical movement passes touchSlop before a swipe starts, so the rest of the
	 * gesture is left to the children until the next down.
	 */
	boolean swipeLocked = false;
	/**
	 * Twenty placeholder views are bound in initialize and each gets a rounded grey background in
	 * styleShimmerPlaceholders.
	 */
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder1;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder2;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder3;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder4;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder5;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder6;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder7;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder8;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder9;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder10;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder11;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder12;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder13;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder14;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder15;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder16;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder17;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder18;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder19;
	private com.facebook.shimmer.ShimmerFrameLayout shimmerPlaceholder20;
	
	/**
	 * Raw text of the bundled asset; it stays empty if opening or reading the asset throws.
	 */
	private String gamesJson = "";
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because every findViewById there reads
		// it, and initialize must run before initializeLogic, which uses prefs, gameList and
		// connectionListener set there.
		setContentView(R.layout.online_games);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.city_list, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_share) {
			// The share item opens SearchActivitynew; every item, this one included, is still
			// passed on to the superclass.
			Intent searchIntent = new Intent();
			searchIntent.setClass(getApplicationContext(), SearchActivitynew.class);
			startActivity(searchIntent);
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshTimer.cancel();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		AppBarLayout appBar = (AppBarLayout) findViewById(R.id._app_bar);
		CoordinatorLayout coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
		toolbar = (Toolbar) findViewById(R.id._toolbar);
		// setSupportActionBar must come first, because getSupportActionBar only returns the
		// toolbar's bar after this call.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar's up arrow behaves like the back button.
				onBackPressed();
			}
		});
		
		LinearLayout linear8 = findViewById(R.id.linear8);
		LinearLayout linear7 = findViewById(R.id.linear7);
		adsLayout = (LinearLayout) findViewById(R.id.adsLl);
		gameList = findViewById(R.id.listview2);
		bannerContainer = (RelativeLayout) findViewById(R.id.banner);
		// Shimmer loader container, always shown or hidden opposite to gameList.
		loadingLayout = (LinearLayout) findViewById(R.id.shimmerLoading);
		
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		LinearLayout linear10 = (LinearLayout) findViewById(R.id.linear10);
		LinearLayout linear14 = (LinearLayout) findViewById(R.id.linear14);
		LinearLayout linear20 = (LinearLayout) findViewById(R.id.linear20);
		LinearLayout linear26 = (LinearLayout) findViewById(R.id.linear26);
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		LinearLayout linear28 = (LinearLayout) findViewById(R.id.linear28);
		LinearLayout linear11 = (LinearLayout) findViewById(R.id.linear11);
		LinearLayout linear16 = (LinearLayout) findViewById(R.id.linear16);
		LinearLayout linear22 = (LinearLayout) findViewById(R.id.linear22);
		
		shimmerPlaceholder1 = (ShimmerFrameLayout) findViewById(R.id.s);
		shimmerPlaceholder2 = (ShimmerFrameLayout) findViewById(R.id.t);
		shimmerPlaceholder3 = (ShimmerFrameLayout) findViewById(R.id.x);
		shimmerPlaceholder4 = (ShimmerFrameLayout) findViewById(R.id.l);
		shimmerPlaceholder5 = (ShimmerFrameLayout) findViewById(R.id.a);
		shimmerPlaceholder6 = (ShimmerFrameLayout) findViewById(R.id.b);
		shimmerPlaceholder7 = (ShimmerFrameLayout) findViewById(R.id.e);
		shimmerPlaceholder8 = (ShimmerFrameLayout) findViewById(R.id.f);
		shimmerPlaceholder9 = (ShimmerFrameLayout) findViewById(R.id.g);
		shimmerPlaceholder10 = (ShimmerFrameLayout) findViewById(R.id.h);
		shimmerPlaceholder11 = (ShimmerFrameLayout) findViewById(R.id.i);
		shimmerPlaceholder12 = (ShimmerFrameLayout) findViewById(R.id.j);
		shimmerPlaceholder13 = (ShimmerFrameLayout) findViewById(R.id.k);
		shimmerPlaceholder14 = (ShimmerFrameLayout) findViewById(R.id.z);
		shimmerPlaceholder15 = (ShimmerFrameLayout) findViewById(R.id.m);
		shimmerPlaceholder16 = (ShimmerFrameLayout) findViewById(R.id.n);
		shimmerPlaceholder17 = (ShimmerFrameLayout) findViewById(R.id.o);
		shimmerPlaceholder18 = (ShimmerFrameLayout) findViewById(R.id.p);
		shimmerPlaceholder19 = (ShimmerFrameLayout) findViewById(R.id.q);
		shimmerPlaceholder20 = (ShimmerFrameLayout) findViewById(R.id.r);
		
		// Create shared preferences for cache
		prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.MODE_PRIVATE);
		
		// Sends the timer-driven request whose outcome toggles the list and the loader.
		connectionChecker = new RequestParams(this);
		
		// A 320 by 50 banner on the placement id taken from AdsHelper; bannerListener reacts to
		// the outcome of load().
		bannerView = new BannerView(this, AdsHelper.rewardPlacement, new UnityBannerSize(320, 50));
		bannerView.setListener(bannerListener);
		bannerView.load();
		bannerContainer.addView(bannerView);
		
		// Read the bundled games list from the assets
		try {
			InputStream is = getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// available() is taken as the whole asset length and one read fills the buffer, and
			// then the bytes are turned into text with a charset name from StringDecoder.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			gamesJson = new String(buffer, StringDecoder.decode(new byte[]{}, new byte[]{}));
		} catch (Exception e) {
			// Leave @gamesJson empty
		}
		
		// Gson yields one string-keyed map per JSON object, with values of Gson's generic types,
		// which is why GameAdapter calls toString on each value it shows.
		games = new Gson().fromJson(gamesJson, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		
		// The title joins two decoded pieces, the entry count and a third piece in that order; for
		// example, 12 entries place "12" between the second and the third piece.
		setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(String.valueOf(games.size()).concat(StringDecoder.decode(new byte[]{}, new byte[]{})))));
		try {
			// The asset list is shown first; initializeLogic swaps in the cached list when a
			// cached value exists.
			gameList.setAdapter(new GameAdapter(games));
			((BaseAdapter)gameList.getAdapter()).notifyDataSetChanged();
		} catch (Exception e) {
			// If the adapter fails for any reason, avoid crashing
		}
		
		// Invoked for each timer-driven request, so the list becomes visible only after the first
		// successful response and hides again on any later error.
		connectionListener = new RequestParams.Callback() {
			@Override
			public void onSuccess(String tag, String response, HashMap<String, Object> headers) {
				gameList.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onError(String tag, String message) {
				// If request fails, keep list hidden and loader visible
				gameList.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}
		};
	}
	
	private void initializeLogic() {
		// Fades in over the previous screen instead of using the default transition.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		gameList.setHorizontalScrollBarEnabled(false);
		gameList.setVerticalScrollBarEnabled(false);
		// The list starts hidden and the loader visible until connectionListener reports a
		// success.
		gameList.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		styleShimmerPlaceholders();
		// An absent key and an empty stored value both read as the empty default, which skips the
		// cache and leaves the asset list in place.
		if (!prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").equals("")) {
			cachedGames = new Gson().fromJson(prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), 
			                                  new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			try {
				// Reversed so the last stored entry comes first, e.g. stored A, B, C shows C, B,
				// A; the new adapter replaces the asset adapter set in initialize.
				Collections.reverse(cachedGames);
				gameList.setAdapter(new GameAdapter(cachedGames));
				((BaseAdapter)gameList.getAdapter()).notifyDataSetChanged();
			} catch (Exception e) {
				// If reverse fails for any reason, skip updating adapter
			}
		}
		
		// TimerTask runs on the Timer's background thread, so runOnUiThread moves each execute
		// call onto the UI thread.
		TimerTask refreshTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connectionChecker.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), 
						                                StringDecoder.decode(new byte[]{}, new byte[]{}),
						                                StringDecoder.decode(new byte[]{}, new byte[]{}), connectionListener);
					}
				});
			}
		};
		// The first run comes after 100 ms and then one every 1000 ms at a fixed rate, until
		// onDestroy cancels the timer.
		refreshTimer.scheduleAtFixedRate(refreshTask, 100, 1000);
		
		// Clearing the window background leaves nothing painted behind contentRoot while it
		// slides.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		// Device-scaled distance in pixels that a finger must move before a drag counts as a
		// scroll or a swipe.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		// The first child of the content frame is the root of the inflated layout, and this is the
		// view the swipe translates.
		contentRoot = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Swiping right slides the content away and closes the activity
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			// Each new touch records its start point and clears both flags, so a locked or
			// finished gesture does not carry over.
			downX = event.getRawX();
			downY = event.getRawY();
			isSwiping = false;
			swipeLocked = false;
			
			// Hidden Activity methods are reached by reflection
			try {
				// Looks up a no-argument Activity method by decoded name and keeps its result for
				// the second call below.
				Method optionsGetter = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
				optionsGetter.setAccessible(true);
				Object options = optionsGetter.invoke(this);
				Class<?>[] declaredClasses = Activity.class.getDeclaredClasses();
				Class<?> matchedClass = null;
				// Keeps the last nested Activity class whose simple name contains the decoded
				// text; if none matches, matchedClass stays null.
				for (Class<?> clazz : declaredClasses) {
					if (clazz.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
						matchedClass = clazz;
					}
				}
				Method targetMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), matchedClass, ActivityOptions.class);
				targetMethod.setAccessible(true);
				// The second method is invoked with null for the nested-class argument and the
				// options object obtained above.
				targetMethod.invoke(this, null, options);
			} catch (Throwable t) {
			}
			break;
			case MotionEvent.ACTION_MOVE:
			if (!swipeLocked) {
				if (isSwiping) {
					// touchSlop is subtracted so the content starts from 0 instead of jumping,
					// e.g. down at 100, slop 24 and finger at 300 give 176; offsets of zero or
					// less, or of at least the full width, snap back to 0.
					float dx = event.getRawX() - downX - touchSlop;
					if (dx >= contentRoot.getWidth() || dx <= 0) {
						contentRoot.setTranslationX(0);
					}
					else {
						contentRoot.setTranslationX(dx);
					}
				}
				else {
					// Before a direction is chosen, vertical movement of at least touchSlop locks
					// the gesture; otherwise a rightward move of at least touchSlop starts the
					// swipe. With slop 24, dx 30 and dy 10 swipe, while dy 25 locks.
					float dx = event.getRawX() - downX;
					float dy = event.getRawY() - downY;
					if (Math.abs(dy) >= touchSlop) {
						isSwiping = false;
						swipeLocked = true;
					}
					else {
						if (dx >= touchSlop) {
							isSwiping = true;
						}
						else {
							isSwiping = false;
						}
					}
				}
			}
			break;
			default:
			// Cancel and any other action clear both flags; the label's position before ACTION_UP
			// does not matter, since a switch matches by value.
			isSwiping = false;
			swipeLocked = false;
			break;
			case MotionEvent.ACTION_UP:
			// The threshold uses integer division, e.g. a width of 1080 closes once the offset
			// passes 216, and anything less springs back.
			if (contentRoot.getTranslationX() > contentRoot.getWidth() / 5) {
				contentRoot.animate().translationX(contentRoot.getWidth()).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								// finish runs only once the content has slid fully off screen, and
								// overridePendingTransition(0, 0) suppresses a second exit
								// animation.
								finish();
								overridePendingTransition(0, 0);
							}
						});
			}
			else {
				// Springs back to 0 and then invokes a no-argument Activity method found by
				// decoded name, ignoring any failure; only this branch clears the flags here.
				contentRoot.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								try {
									Method hiddenMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
									hiddenMethod.setAccessible(true);
									hiddenMethod.invoke(OnlineGamesActivity.this);
								} catch (Throwable t) {}
							}
						});
				isSwiping = false;
				swipeLocked = false;
			}
			break;
		}
		
		if (isSwiping) {
			// While swiping, children get ACTION_CANCEL instead, so the list stops scrolling and
			// any pressed row is released.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}
	/**
	 * Gives each of the twenty placeholders its own GradientDrawable in the same light grey. The
	 * corner radius is 5 times the density cast to int first, so a density of 2.75 becomes 2 and
	 * the radius 10 px.
	 */
	public void styleShimmerPlaceholders() {
		GradientDrawable gd1 = new GradientDrawable();
		gd1.setColor(0xffcfd8dc);
		gd1.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder5.setBackground(gd1);
		GradientDrawable gd2 = new GradientDrawable();
		gd2.setColor(0xffcfd8dc);
		gd2.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder6.setBackground(gd2);
		GradientDrawable gd3 = new GradientDrawable();
		gd3.setColor(0xffcfd8dc);
		gd3.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder3.setBackground(gd3);
		GradientDrawable gd4 = new GradientDrawable();
		gd4.setColor(0xffcfd8dc);
		gd4.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder14.setBackground(gd4);
		GradientDrawable gd5 = new GradientDrawable();
		gd5.setColor(0xffcfd8dc);
		gd5.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder7.setBackground(gd5);
		GradientDrawable gd6 = new GradientDrawable();
		gd6.setColor(0xffcfd8dc);
		gd6.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder8.setBackground(gd6);
		GradientDrawable gd7 = new GradientDrawable();
		gd7.setColor(0xffcfd8dc);
		gd7.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder9.setBackground(gd7);
		GradientDrawable gd8 = new GradientDrawable();
		gd8.setColor(0xffcfd8dc);
		gd8.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder10.setBackground(gd8);
		GradientDrawable gd9 = new GradientDrawable();
		gd9.setColor(0xffcfd8dc);
		gd9.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder11.setBackground(gd9);
		GradientDrawable gd10 = new GradientDrawable();
		gd10.setColor(0xffcfd8dc);
		gd10.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder12.setBackground(gd10);
		GradientDrawable gd11 = new GradientDrawable();
		gd11.setColor(0xffcfd8dc);
		gd11.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder13.setBackground(gd11);
		GradientDrawable gd12 = new GradientDrawable();
		gd12.setColor(0xffcfd8dc);
		gd12.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder4.setBackground(gd12);
		GradientDrawable gd13 = new GradientDrawable();
		gd13.setColor(0xffcfd8dc);
		gd13.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder15.setBackground(gd13);
		GradientDrawable gd14 = new GradientDrawable();
		gd14.setColor(0xffcfd8dc);
		gd14.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder16.setBackground(gd14);
		GradientDrawable gd15 = new GradientDrawable();
		gd15.setColor(0xffcfd8dc);
		gd15.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder17.setBackground(gd15);
		GradientDrawable gd16 = new GradientDrawable();
		gd16.setColor(0xffcfd8dc);
		gd16.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder18.setBackground(gd16);
		GradientDrawable gd17 = new GradientDrawable();
		gd17.setColor(0xffcfd8dc);
		gd17.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder19.setBackground(gd17);
		GradientDrawable gd18 = new GradientDrawable();
		gd18.setColor(0xffcfd8dc);
		gd18.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder20.setBackground(gd18);
		GradientDrawable gd19 = new GradientDrawable();
		gd19.setColor(0xffcfd8dc);
		gd19.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder1.setBackground(gd19);
		GradientDrawable gd20 = new GradientDrawable();
		gd20.setColor(0xffcfd8dc);
		gd20.setCornerRadius(5 * (int)getApplicationContext().getResources().getDisplayMetrics().density);
		shimmerPlaceholder2.setBackground(gd20);
	}
	/**
	 * Binds a list of string-keyed maps to rows of recommended_item; it keeps the list it is given
	 * rather than a copy, so the caller's later changes show after notifyDataSetChanged.
	 */
	public class GameAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public GameAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The row id is simply the position, since entries carry no id of their own.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// A recycled row is reused as is; a new row is inflated without a parent.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.recommended_item, null);
			}
			
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout banner = (LinearLayout) _view.findViewById(R.id.banner);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final TextView description = (TextView) _view.findViewById(R.id.description);
			final TextView size = (TextView) _view.findViewById(R.id.size);
			// The size field is hidden on every row.
			size.setVisibility(View.GONE);
			final TextView tag = (TextView) _view.findViewById(R.id.tag);
			
			// The image loads only when its key exists, with the local icon as a thumbnail and 5
			// px rounded corners; rows without the key keep whatever a recycled view last showed.
			if (_data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				Glide.with(getApplicationContext()).load(_data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}
			if (_data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				// Animates a property named by a decoded string from 0 to 1 over one second with a
				// bounce, each time the row is bound.
				ObjectAnimator animX = ObjectAnimator.ofFloat(textview1, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1);
				animX.setInterpolator(new BounceInterpolator());
				animX.setDuration(1000);
				animX.start();
				textview1.setText(_data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
				// A marquee scrolls only on a single line while the view is selected, so all three
				// settings are needed.
				textview1.setSingleLine(true);
				textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textview1.setSelected(true);
			}
			if (_data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				ObjectAnimator animX = ObjectAnimator.ofFloat(description, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1);
				animX.setInterpolator(new BounceInterpolator());
				animX.setDuration(1000);
				animX.start();
				// The shown description is a decoded prefix followed by the entry's value.
				description.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
			}
			// Setting the listener on each bind replaces the previous one, so a recycled row
			// always opens the entry at its current _position.
			linear1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							// All three keys must be present before the details screen opens;
							// otherwise a toast is shown and nothing is started.
							if (_data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
									&& _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
									&& _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
								// These two extras are written as empty strings on every click.
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
								detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
								// The target is set after the extras, on the same shared
								// detailIntent, just before it is started.
								detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
								startActivity(detailIntent);
							}
							else {
								ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
							}
						}
			});
			
			return _view;
		}
	}
	
}
