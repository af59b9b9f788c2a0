/*
 * Shows a list of entries parsed from a bundled JSON asset, with a banner ad and a swipe-right
 * gesture that closes the screen. onCreate inflates the layout and wires the toolbar.
 * initializeLogic then fills the list through loadItems and RecommendedAdapter, starts the banner,
 * and prepares the fields the touch handler needs. A row click copies fields of its map into the
 * shared detailIntent and opens OnlineDetailsActivity. dispatchTouchEvent sees every touch before
 * the views do and moves slideView with the finger.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class All0Activity extends AppCompatActivity {
	
	
	private Toolbar toolbar;
	
	private String jsonText = "";
	/**
	 * Rows as parsed by Gson, one map per JSON object, replaced as a whole in loadItems and handed
	 * to the adapter.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	/**
	 * One Intent reused for every row click, so a later click overwrites values under keys it puts
	 * again and keeps any others.
	 */
	private Intent detailIntent = new Intent();
	
	private LinearLayout bannerContainer;
	private ListView listView;
	/**
	 * Fallback area, shown only when the banner fails. It is assigned in initializeLogic before
	 * the banner starts loading, so the listener never sees it null.
	 */
	LinearLayout adContainer;
	p32929.myhouseads2lib.b houseAds;
	private BannerView bannerView;
	
	/**
	 * These callbacks run after bannerView.load(). Success hides adContainer; failure shows it and
	 * passes it, with two decoded strings, to a new b instance. The load outcome therefore decides
	 * which area is visible.
	 */
	private BannerView.IListener bannerListener = new BannerView.IListener() {
		@Override
		public void onBannerLoaded(BannerView bannerAdView) {
			adContainer.setVisibility(View.GONE);
		}
		
		@Override
		public void onBannerClick(BannerView bannerAdView) {
					}
		
		@Override
		public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
			adContainer.setVisibility(View.VISIBLE);
				houseAds = new p32929.myhouseads2lib.b(All0Activity.this, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), adContainer);
								houseAds.j(30);
		}
		
		@Override
		public void onBannerLeftApplication(BannerView bannerAdView) {
					}
	};
	
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.all0);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		AppBarLayout _app_bar = findViewById(R.id._app_bar);
		CoordinatorLayout _coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		// The up arrow is enabled here. Its click goes to onBackPressed, because the navigation
		// listener set below replaces the one installed by setSupportActionBar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		LinearLayout linear8 = findViewById(R.id.linear8);
		listView = findViewById(R.id.listview1);
		bannerContainer = findViewById(R.id.banner);
		SharedPreferences sharedPreferences = getSharedPreferences(StringDecoder.decode(new byte[] {}, new byte[] {}), Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Must run after initialize, because it writes to the listView found there.
		loadItems();
		adContainer = findViewById(R.id.adsLl);
		
		// A 320 by 50 banner for the placement id held in AdsHelper.rewardPlacement. load() is
		// asynchronous, so the listener may fire after the view has already been added.
		bannerView = new BannerView(All0Activity.this, AdsHelper.rewardPlacement, new UnityBannerSize(320, 50));
		bannerView.setListener(bannerListener);
		bannerView.load();
		bannerContainer.addView(bannerView);
		
		// A transparent window background, so the area uncovered as slideView moves right is not
		// painted by the window.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		// The minimum finger travel, in pixels for this device, before a move counts as a drag.
		// The swipe logic checks both axes against it.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
// The root of the inflated layout, which the swipe moves. It can only be read after setContentView
// has run.
slideView = (ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
	}
	
	
	/**
	 * Per-gesture state, reset on every ACTION_DOWN. The start point is in raw screen coordinates,
	 * and after a drag is classified at most one of the two flags is true.
	 */
	float touchStartX;
	float touchStartY;
	float touchSlop;
	boolean isSwiping = false;
	boolean isVerticalScroll = false;
	ViewGroup slideView;
	
	// Swipe right to close the activity; the content view follows the finger.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Raw coordinates stay comparable while slideView, and with it the view-local origin, is
		// moving.
		final float x = event.getRawX();
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = event.getRawX();
				touchStartY = event.getRawY();
				isSwiping = false;
				isVerticalScroll = false;
				
				// Calls hidden Activity methods via reflection; failures are ignored.
				try {
					// Gets a value from a no-arg hidden Activity method, picks a nested Activity
					// class by part of its simple name, then invokes a two-argument hidden method
					// with null and that value. Any Throwable is swallowed, so touch handling goes
					// on.
					java.lang.reflect.Method method = android.app.Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
					method.setAccessible(true);
					Object fragmentStater = method.invoke(All0Activity.this);
					Class<?> clazz = null;
					Class<?>[] classes = android.app.Activity.class.getDeclaredClasses();
					for(Class<?> aClass : classes) {
						// If several nested classes match, the last one found wins.
						if(aClass.getSimpleName().contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) { clazz = aClass; }
					}
					java.lang.reflect.Method method1 = android.app.Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), clazz, ActivityOptions.class);
					method1.setAccessible(true);
					method1.invoke(this, null, fragmentStater);
				}catch(Throwable t){}
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Once a gesture is classified as vertical, its moves are ignored until the next
				// ACTION_DOWN, leaving the list free to scroll.
				if(!isVerticalScroll)
					{
						if(isSwiping)
							{
								// Subtracting touchSlop stops the view from jumping by the slop
								// distance when the drag is recognised. For example, start 100,
								// finger at 300 and slop 24 give 176.
								float slideDistance = x - touchStartX - touchSlop;
								// Dragging back left of the start, or past the full width, puts
								// the view back at 0 rather than clamping it.
								if((slideDistance >= slideView.getWidth() || (slideDistance <= 0))) {
									slideView.setTranslationX(0);
								}else {
									slideView.setTranslationX(slideDistance);
								}
							}
						else
							{
								// Vertical travel that reaches touchSlop first locks the gesture
								// as a scroll. Otherwise it becomes a swipe once rightward travel
								// reaches touchSlop; leftward travel never does.
								if(Math.abs(event.getRawY() - touchStartY)>=touchSlop)
									{
										isSwiping = false;
										isVerticalScroll = true;
									}
								else
									{
										isSwiping = (event.getRawX() - touchStartX >= touchSlop);
									}
							}
					}
				break;
			// Any other action, such as ACTION_CANCEL, clears both flags. Where this label sits
			// among the cases does not affect matching.
			default:
				isSwiping = false;
				isVerticalScroll = false;
				break;
				
			case MotionEvent.ACTION_UP:
				// A release beyond a fifth of the width closes the screen. The division is
				// integer, so a 1080-pixel width gives 216, and the 176 above would spring back.
				if(slideView.getTranslationX()>slideView.getWidth()/5)
					{
						slideView.animate().translationX(slideView.getWidth()).setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation)
									{
										super.onAnimationEnd(animation);
										// finish runs only after the slide-out ends, and the zero
										// transition stops a second exit animation from playing
										// over it.
										finish();
										overridePendingTransition(0, 0);
									}
							});
					}
				else
					{
						slideView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation)
									{ super.onAnimationEnd(animation);
										// After the spring-back, another no-arg hidden Activity
										// method is invoked by reflection, and failures are
										// ignored.
										try
											{
												java.lang.reflect.Method method = android.app.Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
												method.setAccessible(true);
												method.invoke(All0Activity.this);
											}catch(Throwable t){}
									}
							});
						// Cleared so this release reaches the views as a normal ACTION_UP. In the
						// closing branch isSwiping stays true, so that release becomes a cancel.
						isSwiping = false;
						isVerticalScroll = false;
					}
				break;
		}
		// While a swipe is in progress the children get ACTION_CANCEL instead, so the list neither
		// scrolls nor registers a row click under the finger.
		if(isSwiping) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
				return super.dispatchTouchEvent(event);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public void loadItems() {
		try {
			InputStream is = getAssets().open(StringDecoder.decode(new byte[] {}, new byte[] {}));
			// The buffer is sized by available() and filled by one read call. The charset name
			// comes from a decoded string.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			jsonText = new String(buffer, StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (Exception e) {
			
		}
		Gson gson = new Gson();
		// With Object values, Gson turns JSON numbers into Double, so the adapter's toString shows
		// 12 as 12.0.
		items = gson.fromJson(jsonText, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		// The title is two decoded pieces, then the item count, then a third piece, because the
		// nested concat calls join in that order.
		setTitle(StringDecoder.decode(new byte[] {}, new byte[] {}).concat(StringDecoder.decode(new byte[] {}, new byte[] {}).concat(String.valueOf(items.size()).concat(StringDecoder.decode(new byte[] {}, new byte[] {})))));
		// A fresh adapter wraps the same list object, so later changes to items need
		// notifyDataSetChanged to show.
		listView.setAdapter(new RecommendedAdapter(items));
		
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		listView.setVerticalScrollBarEnabled(false);
	}
	
	
	/**
	 * Binds one row per map. ListView recycles row views, and each field is written only when its
	 * key is present in that row's map.
	 */
	public class RecommendedAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> items;
		
		public RecommendedAdapter(ArrayList<HashMap<String, Object>> _arr) {
			items = _arr;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return items.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The position doubles as the id, so ids shift if the list changes.
			return _index;
		}
		
		@Override
		public View getView(final int position, View _view, ViewGroup _viewGroup) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _view;
			if (_v == null) {
				_v = _inflater.inflate(R.layout.recommended_item, null);
			}
			
			final LinearLayout linear4 = _v.findViewById(R.id.linear4);
			final LinearLayout linear1 = _v.findViewById(R.id.linear1);
			final LinearLayout banner = _v.findViewById(R.id.banner);
			final LinearLayout linear2 = _v.findViewById(R.id.linear2);
			final LinearLayout linear3 = _v.findViewById(R.id.linear3);
			final CardView cardview1 = _v.findViewById(R.id.cardview1);
			final ImageView imageview1 = _v.findViewById(R.id.imageview1);
			final TextView textview1 = _v.findViewById(R.id.textview1);
			final TextView description = _v.findViewById(R.id.description);
			final TextView size = _v.findViewById(R.id.size);
			final TextView tag = _v.findViewById(R.id.tag);
			
			if ((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				// Loads the image URL text into imageview1, shows the bundled icon as a thumbnail
				// until it arrives, and rounds the corners by 5 pixels.
				com.bumptech.glide.Glide.with(getApplicationContext()).load((items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString()).thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}
			if ((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				// Animates a property named by a decoded string from 0 to 1 over one second with a
				// bounce. It restarts every time the row is bound, including when a row is
				// recycled during scrolling.
				ObjectAnimator oa = ObjectAnimator.ofFloat(textview1, StringDecoder.decode(new byte[] {}, new byte[] {}), 0f, 1f);
				oa.setInterpolator(new BounceInterpolator());
				oa.setDuration(1000);
				oa.start();
				textview1.setText((items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
				// Marquee scrolling needs single-line mode plus the selected state. Without
				// setSelected(true) the title would only ellipsize.
				textview1.setSingleLine(true);
				textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textview1.setSelected(true);
			}
			if ((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(description, StringDecoder.decode(new byte[] {}, new byte[] {}), 0f, 1f);
				oa.setInterpolator(new BounceInterpolator());
				oa.setDuration(1000);
				oa.start();
				description.setText((items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
			}
			if ((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(size, StringDecoder.decode(new byte[] {}, new byte[] {}), 0f, 1f);
				oa.setInterpolator(new BounceInterpolator());
				oa.setDuration(1000);
				oa.start();
				size.setText((items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
			}
			
			// The listener captures position, so each rebind of a recycled row replaces it with
			// one for the new position.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// All seven keys must be present. Short-circuit evaluation stops at the first
					// missing key, and a toast is shown instead.
					if ((((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) && (((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) && (((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) && (((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) && (((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) && (((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) && ((items.get(position)).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})))))))))) {
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), (items.get(position)).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						// setClass makes the shared Intent explicit, pointing it at
						// OnlineDetailsActivity, so it needs no action.
						detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
						startActivity(detailIntent);
					}else {
						com.evrovik.pspgamesdownload.ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[] {}, new byte[] {}));
					}
				}
			});
			
			return _v;
		}
	}
}
