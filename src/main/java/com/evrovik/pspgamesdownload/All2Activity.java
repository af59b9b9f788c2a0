/*
 * Shows a list of entries read from a JSON asset, where tapping a row opens a detail screen with
 * that row's fields as intent extras. A banner ad sits above the list, and a second ad view is
 * shown if the banner fails to load. onCreate inflates the layout and wires the toolbar, then
 * initBanner loads the list, starts the banner and captures the content view and touch slop that
 * dispatchTouchEvent needs. dispatchTouchEvent turns a rightward swipe into a dismiss: it
 * translates the content view, and on release either slides it out and finishes or slides it back.
 * The fields downX, downY, dragging and scrolling carry state across the events of one gesture.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class All2Activity extends AppCompatActivity {

	private Toolbar toolbar;
	private ListView listview1;
	private BannerView bannerView;
	/**
	 * Container in the activity layout that receives the banner ad view created in initBanner.
	 */
	private LinearLayout banner;

	/**
	 * Stays empty if reading the asset fails; loadItems parses whatever it holds.
	 */
	private String jsonText = "";
	/**
	 * One map per JSON object; values are typed Object, so every field is read back through
	 * toString.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	/**
	 * A single intent reused for every row click; extras are put on it again before each launch.
	 */
	private Intent detailIntent = new Intent();

	/**
	 * First child of the window's content frame, set in initBanner; it is the view shifted during
	 * a swipe, so it must be set before any touch event arrives.
	 */
	ViewGroup contentView;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, and the system's scaled touch slop in
	 * pixels.
	 */
	float downX, downY, touchSlop;

	/**
	 * Becomes true once a rightward move passes the slop; while true, events reaching the children
	 * are turned into cancels.
	 */
	boolean dragging = false;
	/**
	 * Becomes true once vertical movement passes the slop, which locks out dragging until the next
	 * down.
	 */
	boolean scrolling = false;
	p32929.myhouseads2lib.b houseAds;
	/**
	 * Hidden when the banner loads and shown when it fails.
	 */
	LinearLayout adsContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all2);
		// Must run before initBanner, which sets an adapter on listview1 and adds the banner to
		// banner.
		initViews(savedInstanceState);
		initBanner();
	}

	private void initViews(Bundle savedInstanceState) {
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id._app_bar);
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id._coordinator);
		toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The toolbar's up arrow behaves like the back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		LinearLayout linear8 = (LinearLayout) findViewById(R.id.linear8);
		listview1 = (ListView) findViewById(R.id.listview1);
		banner = (LinearLayout) findViewById(R.id.banner);
		getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.MODE_PRIVATE);
	}

	private void initBanner() {
		// Called during onCreate, so it replaces the transition that opened this activity with a
		// cross-fade.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		loadItems();
		adsContainer = (LinearLayout) findViewById(R.id.adsLl);
		bannerView = new BannerView(this, AdsHelper.rewardPlacement, new UnityBannerSize(320, 50));
		// The listener is attached before load so the load callbacks reach bannerListener.
		bannerView.setListener(bannerListener);
		bannerView.load();

		banner.addView(bannerView);

		// A transparent window background lets the screen underneath show while the content is
		// translated.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	// Swipe right on the content to dismiss the activity
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates are used because the view being touched is itself moving;
				// view-relative coordinates would shift with it.
				downX = ev.getRawX();
				downY = ev.getRawY();
				dragging = false;
				scrolling = false;
				// Fetch the activity's options reflectively and hand them to a hidden Activity method
				try {
					Method optionsMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
					optionsMethod.setAccessible(true);
					Object options = optionsMethod.invoke(this);
					Class<?>[] classes = Activity.class.getDeclaredClasses();
					Class<?> parameterClass = null;
					// If several nested classes match, the last one wins; if none match,
					// parameterClass stays null and any exception that follows is swallowed by the
					// catch.
					for(Class<?> clazz : classes) {
						if(clazz.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
							parameterClass = clazz;
						}
					}
					Method applyOptionsMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), 
							new Class[]{parameterClass, ActivityOptions.class});
					applyOptionsMethod.setAccessible(true);
					// Any failure in this block is ignored, so the touch is still dispatched
					// normally.
					applyOptionsMethod.invoke(this, null, options);
				} catch (Throwable t) {}
                break;
			case MotionEvent.ACTION_MOVE:
				// Once a gesture is marked as scrolling, further moves are ignored until the next
				// down.
				if (!scrolling) {
					if(dragging) {
						// The slop is subtracted so the content starts moving from 0 where the
						// drag was recognised; with a down at x=100 and a slop of 24, a finger at
						// 200 gives a translation of 76.
						float deltaX = ev.getRawX() - downX - touchSlop;
						// A position left of the start, or at or past the full width, puts the
						// content back at 0.
						if(deltaX >= contentView.getWidth() || deltaX <= 0) {
							contentView.setTranslationX(0);
						}
						else {
							contentView.setTranslationX(deltaX);
						}
					}
					else {
						float deltaX = ev.getRawX() - downX;
						float deltaY = ev.getRawY() - downY;
						// Vertical movement is checked first, so a diagonal move past the slop
						// counts as a scroll; only a positive (rightward) deltaX starts a drag.
						if(Math.abs(deltaY) >= touchSlop) {
							dragging = false;
							scrolling = true;
						}
						else if(deltaX >= touchSlop) {
							dragging = true;
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// The threshold is a fifth of the width using integer division; a width of 1080
				// gives 216 pixels.
				if(contentView.getTranslationX() > contentView.getWidth() / 5) {
					// Slides the content fully off to the right, then finishes with no exit
					// animation because the content is already off screen.
					contentView.animate().translationX(contentView.getWidth())
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								All2Activity.this.finish();
								All2Activity.this.overridePendingTransition(0, 0);
							}
						});
				}
				else {
					// Below the threshold the content slides back to 0, then a private no-argument
					// Activity method is invoked reflectively, with failures ignored.
					contentView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							try {
								Method resetMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
								resetMethod.setAccessible(true);
								resetMethod.invoke(All2Activity.this);
							} catch (Throwable t) {}
						}
					});
					dragging = false;
					scrolling = false;
				}
				break;
			// Any other action, such as a cancel, clears both flags.
			default:
				dragging = false;
				scrolling = false;
				break;
		}
		// While dragging, children such as the list get a cancel instead of the real event. After
		// a release past the threshold, dragging is still true here, so the up is sent as a cancel
		// and no row click fires.
		if (dragging) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	public void loadItems(){
		
		try{
			// Reads the asset in one read into a buffer of available() bytes; an exception leaves
			// jsonText unchanged.
			InputStream inputStream = getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
			int size = inputStream.available();
			byte[] buffer = new byte[size]; inputStream.read(buffer); inputStream.close();
			jsonText = new String(buffer, StringDecoder.decode(new byte[]{}, new byte[]{}));
			
		} catch(Exception e){
		}
		// Gson maps JSON numbers into Object values as Double, so a number field 12 later displays
		// as "12.0".
		items = new Gson().fromJson(jsonText, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		// The title is three decoded strings placed around the item count.
		setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(String.valueOf(items.size()).concat(StringDecoder.decode(new byte[]{}, new byte[]{})))));
		// A new adapter bound to the current list is created on each call.
		listview1.setAdapter(new RecommendedAdapter(items));
		((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		listview1.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Each row is backed by the map at its position in the list handed to the constructor; the
	 * adapter keeps that reference.
	 */
	public class RecommendedAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> items;
		public RecommendedAdapter(ArrayList<HashMap<String, Object>> arr) {
			items = arr;
		}
		
		@Override
		public HashMap<String, Object> getItem(int position) {
			return items.get(position);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public long getItemId(int position) {
			// The row id is just its position.
			return position;
		}
		
		@Override
		public View getView(final int _position, View _convertView, ViewGroup _parent) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _convertView;
			// A recycled row view is reused, and a new one is inflated only when none is supplied.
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
			final TextView tag = (TextView) _view.findViewById(R.id.tag);

			if (items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				// Loads the map's string value into the image, showing the bundled icon as a
				// thumbnail meanwhile, with corners rounded by 5 pixels.
				Glide.with(getApplicationContext()).load(items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}
			
			if (items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				// Animates a property of the title from 0 to 1 over one second with a bounce each
				// time the row is bound.
				ObjectAnimator animator = ObjectAnimator.ofFloat(textview1, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1); animator.setInterpolator(new BounceInterpolator());
				animator.setDuration(1000);
				animator.start();
				textview1.setText(items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
				// Marquee scrolling needs single-line text and a selected view, so all three
				// settings go together.
				textview1.setSingleLine(true);
				textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textview1.setSelected(true);
			}
			
			if (items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(description, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1); animator.setInterpolator(new BounceInterpolator());
				animator.setDuration(1000);
				animator.start();
				description.setText(items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
			}
			
			if (items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(size, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1); animator.setInterpolator(new BounceInterpolator());
				animator.setDuration(1000);
				animator.start();
				size.setText(items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
			}
			
			// The listener is replaced on every bind, so it always captures the position the view
			// currently shows.
			linear1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View _view) {
						// A detail screen opens only when the row passes all seven containsKey
						// checks; otherwise a toast is shown.
						if ((items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) && items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && items.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
							// Nine fields are copied as strings onto the shared intent.
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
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

	/**
	 * Success hides the fallback container. Failure shows it and creates a new fallback object
	 * from two decoded strings and that container, replacing any earlier houseAds reference.
	 * Clicks and leaving the app are ignored.
	 */
	private BannerView.IListener bannerListener = new BannerView.IListener() {
		@Override
		public void onBannerLoaded(BannerView bannerAdView) {

			adsContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {

			// call another ads
			adsContainer.setVisibility(View.VISIBLE);
			houseAds = new p32929.myhouseads2lib.b(All2Activity.this,
					StringDecoder.decode(new byte[]{}, new byte[]{}),
					StringDecoder.decode(new byte[]{}, new byte[]{}),
					adsContainer);
			houseAds.j(30);
		}

		@Override
		public void onBannerClick(BannerView bannerAdView) {}

		@Override
		public void onBannerLeftApplication(BannerView bannerAdView) {}
	};
}
