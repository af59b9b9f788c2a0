/*
 * Shows a scrollable list of entries parsed from a JSON asset, opens a details screen for a tapped
 * entry, and lets the user close the screen by dragging its content to the right. onCreate sets
 * the layout, initialize wires the toolbar and list, and initializeLogic loads the list, starts a
 * Unity banner and prepares the swipe state that dispatchTouchEvent then reads and updates.
 * RecommendedAdapter renders each map in items and fills the shared detailIntent when a row is
 * tapped. A banner that fails to load reveals adsLayout and fills it with a fallback.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class All3Activity extends AppCompatActivity {
	
	private String jsonText = "";
	
	private Toolbar toolbar;
	
	private LinearLayout bannerContainer;
	
	/**
	 * Replaced as a whole by loadItems with the parsed JSON array; the adapter keeps a reference
	 * to that same list.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	
	private ListView listView;
	private com.unity3d.services.banners.BannerView bannerView;
	
	/**
	 * One Intent instance is reused for every row tap, so each tap overwrites the extras of the
	 * previous one before starting the details screen.
	 */
	private Intent detailIntent = new Intent();
	/**
	 * Raw screen coordinates of the last ACTION_DOWN; every move offset in dispatchTouchEvent is
	 * measured from them.
	 */
	float downX;
	float downY;
	/**
	 * The platform's scaled touch slop in pixels, used both as the distance a finger must travel
	 * to start a swipe and as an offset subtracted from the drag so the content does not jump when
	 * the swipe starts.
	 */
	float touchSlop;
	
	/**
	 * Root view of this activity's layout; this is the view that is translated while swiping and
	 * animated away on release.
	 */
	ViewGroup contentView;
	
	/**
	 * Gesture lock: at most one of these becomes true per gesture, and both are cleared on
	 * ACTION_DOWN.
	 */
	boolean isSwiping = false;
	boolean isVerticalScroll = false;
	
	/**
	 * Stays null until a banner fails to load.
	 */
	p32929.myhouseads2lib.b houseAds;
	LinearLayout adsLayout;
	private com.unity3d.services.banners.BannerView.IListener bannerListener = new com.unity3d.services.banners.BannerView.IListener() {
		@Override
		public void onBannerLoaded(com.unity3d.services.banners.BannerView bannerView) {
			// A loaded banner hides the fallback container.
			adsLayout.setVisibility(View.GONE);
		}
		
		@Override
		public void onBannerFailedToLoad(com.unity3d.services.banners.BannerView bannerView, com.unity3d.services.banners.BannerErrorInfo bannerErrorInfo) {
			// On failure the fallback container is shown and handed to a new
			// p32929.myhouseads2lib.b, together with two decoded strings, followed by a call to
			// j(30).
			adsLayout.setVisibility(View.VISIBLE);
			houseAds = new p32929.myhouseads2lib.b(All3Activity.this, com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), adsLayout);
			houseAds.j(30);
		}
		
		@Override
		public void onBannerClick(com.unity3d.services.banners.BannerView bannerView) {
		}
		
		@Override
		public void onBannerLeftApplication(com.unity3d.services.banners.BannerView bannerView) {
		}
	};
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because every findViewById there reads from
		// it.
		setContentView(R.layout.all3);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		AppBarLayout _app_bar = findViewById(R.id._app_bar);
		CoordinatorLayout _coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		// SET UP ACTION BAR BACK BUTTON
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The toolbar's up arrow behaves exactly like the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		LinearLayout linear8 = findViewById(R.id.linear8);
		listView = findViewById(R.id.listview1);
		bannerContainer = findViewById(R.id.banner);
		getSharedPreferences(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// Replaces the default open transition with a fade.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		loadItems();
		
		// adsLayout is looked up before the banner loads because both listener callbacks
		// dereference it.
		adsLayout = findViewById(R.id.adsLl);
		// A 320x50 banner for the AdsHelper.rewardPlacement placement, added to the banner
		// container right after loading starts.
		bannerView = new com.unity3d.services.banners.BannerView(this, AdsHelper.rewardPlacement, new com.unity3d.services.banners.UnityBannerSize(320, 50));
		bannerView.setListener(bannerListener);
		bannerView.load();
		
		bannerContainer.addView(bannerView);
		
		// With a transparent decor background, the area uncovered by the sliding content is not
		// painted with the window background.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		touchSlop = android.view.ViewConfiguration.get(this).getScaledTouchSlop();
		
		// The first child of android.R.id.content is the root inflated from R.layout.all3.
		contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		
	}
	
	// Swipe right to slide the content away and close the activity
	@Override
	public boolean dispatchTouchEvent(MotionEvent motion) {
		switch(motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
			// A new gesture starts undecided: it is neither a swipe nor a vertical scroll yet.
			downX = motion.getRawX();
			downY = motion.getRawY();
			isSwiping = false;
			isVerticalScroll = false;
			
			// Through reflection, invokes a no-argument declared method of Activity to get an
			// options object, finds a nested class of Activity whose simple name contains a
			// decoded string, and passes null and that object to a two-argument Activity method.
			// Any failure is silently ignored, so the swipe still runs without this step.
			try {
				java.lang.reflect.Method method;
				method = Activity.class.getDeclaredMethod(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}));
				method.setAccessible(true);
				Object options = method.invoke(All3Activity.this);
				
				Class<?>[] classes = Activity.class.getDeclaredClasses();
				java.lang.reflect.Method targetMethod;
				Class<?> matchedClass = null;
				for (Class<?> cls : classes) {
					if (cls.getSimpleName().contains(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}))) {
						matchedClass = cls;
					}
				}
				targetMethod = Activity.class.getDeclaredMethod(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), matchedClass, android.app.ActivityOptions.class);
				targetMethod.setAccessible(true);
				targetMethod.invoke(All3Activity.this, null, options);
			} catch (Throwable e) {}
			break;
			
			case MotionEvent.ACTION_MOVE:
			// Once a gesture is locked as a vertical scroll, moves are ignored and go straight to
			// the list.
			if (!isVerticalScroll) {
				
				if (isSwiping) {
					// Example with a slop of 16 px: a finger that went down at x=100 and is now at
					// 150 gives 150-100-16 = 34 px of translation.
					float moveX = motion.getRawX() - downX;
					moveX = moveX - touchSlop;
					
					// Dragging back left of the start point, or farther than the full width,
					// resets the translation to 0 instead of moving the content off its bounds.
					if ((moveX >= contentView.getWidth()) || (moveX <= 0)) {
						contentView.setTranslationX(0);
						} else {
						contentView.setTranslationX(moveX);
					}
					} else {
					float moveX = motion.getRawX();
					float moveY = motion.getRawY();
					
					// Vertical travel is checked first, so a gesture that moves 16 px or more
					// vertically before it moves 16 px to the right becomes a vertical scroll and
					// can no longer become a swipe.
					if (Math.abs(moveY - downY) >= touchSlop) {
						isSwiping = false;
						isVerticalScroll = true;
						} else {
						isSwiping = (motion.getRawX() - downX >= touchSlop);
					}
				}
			}
			break;
			
			// Cancel and multi-touch actions clear both flags but leave any current translation in
			// place.
			default:
			isSwiping = false;
			isVerticalScroll = false;
			break;
			
			case MotionEvent.ACTION_UP:
			// The threshold is a fifth of the width using integer division: with a width of 1080
			// it is 216, so releasing at 300 px slides the content off to 1080 and closes the
			// activity, while releasing at 200 px snaps it back.
			if (contentView.getTranslationX() > (contentView.getWidth() / 5)) {
				contentView.animate().translationX(contentView.getWidth()).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator m) {
						super.onAnimationEnd(m);
						// finish runs only after the slide-out ends, and the zero transition stops
						// a second exit animation from playing.
						finish();
						overridePendingTransition(0, 0);
					}
				});
				} else {
				contentView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator m) {
						super.onAnimationEnd(m);
						// After the snap-back, another no-argument Activity method named by a
						// decoded string is invoked by reflection, again ignoring any failure.
						try {
							java.lang.reflect.Method method;
							method = Activity.class.getDeclaredMethod(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}));
							method.setAccessible(true);
							method.invoke(All3Activity.this);
						} catch (Throwable e) {}
					}
				});
				// The flags are reset only in the snap-back branch; after a completed swipe
				// isSwiping stays true, so this final event is also turned into a cancel below.
				isSwiping = false;
				isVerticalScroll = false;
			}
			
			break;
		}
		
		// While swiping, children receive ACTION_CANCEL instead of the real event, so the list
		// neither scrolls nor registers a click under the dragging finger.
		if (isSwiping) {
			motion.setAction(MotionEvent.ACTION_CANCEL);
		}
		
		return super.dispatchTouchEvent(motion);
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	public void loadItems() {
		try {
			InputStream inputStream = getAssets().open(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}));
			// Reads the whole asset in one read into a buffer sized by available(). If reading
			// throws, the exception is swallowed and jsonText keeps its earlier value.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			jsonText = new String(buffer, com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (Exception e) {
			
		}
		// Parses a JSON array of objects into one map per entry, keyed by field name.
		items = new Gson().fromJson(jsonText, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		// The title is built as three decoded strings with the item count inserted before the last
		// one.
		setTitle(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}).concat(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}).concat(String.valueOf(items.size()).concat(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})))));
		listView.setAdapter(new RecommendedAdapter(items));
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		listView.setVerticalScrollBarEnabled(false);
	}
	
	public class RecommendedAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> items;
		
		/**
		 * Stores the caller's list itself rather than a copy, so the adapter reads the same maps
		 * as the activity.
		 */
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
			// The row id is simply the position, because entries carry no id of their own.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// A recycled row is reused as it is, so only a newly created row is inflated.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.recommended_item, null);
			}
			
			final LinearLayout linear4 = _view.findViewById(R.id.linear4);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout banner = _view.findViewById(R.id.banner);
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final LinearLayout linear3 = _view.findViewById(R.id.linear3);
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final TextView description = _view.findViewById(R.id.description);
			final TextView size = _view.findViewById(R.id.size);
			final TextView tag = _view.findViewById(R.id.tag);
			
			// Each field is applied only when its key exists in the entry; the image URL loads
			// with the bundled icon as a thumbnail while it downloads, and the result gets 5 px
			// rounded corners.
			if (items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				Glide.with(getApplicationContext()).load(items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString()).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}
			if (items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				// Each text field animates a property named by a decoded string from 0 to 1 over
				// one second with a bounce, and it restarts every time the row is bound.
				ObjectAnimator animator = ObjectAnimator.ofFloat(textview1, com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), 0f, 1f);
				animator.setInterpolator(new android.view.animation.BounceInterpolator());
				animator.setDuration(1000);
				animator.start();
				textview1.setText(items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
				textview1.setSingleLine(true);
				textview1.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
				textview1.setSelected(true);
			}
			if (items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(description, com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), 0f, 1f);
				animator.setInterpolator(new android.view.animation.BounceInterpolator());
				animator.setDuration(1000);
				animator.start();
				description.setText(items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
			}
			if (items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(size, com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), 0f, 1f);
				animator.setInterpolator(new android.view.animation.BounceInterpolator());
				animator.setDuration(1000);
				animator.start();
				size.setText(items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
			}
			
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The details screen opens only when all seven required keys are present;
					// otherwise a toast is shown and nothing is started.
					if ((items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})) && items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})) && items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})) && items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})) && items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})) && items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})) && items.get(_position).containsKey(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})))) {
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						detailIntent.putExtra(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}), items.get(_position).get(com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
						// getApplicationContext is used only to name the target class, while
						// startActivity is called on the activity itself.
						detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
						startActivity(detailIntent);
						} else {
						ToastUtil.showToast(getApplicationContext(), com.evrovik.pspgamesdownload.StringDecoder.decode(new byte[] {}, new byte[] {}));
					}
				}
			});
			
			return _view;
		}
	}
	
}
