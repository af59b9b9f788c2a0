/*
 * Shows a scrollable list of entries parsed from a JSON asset, with a banner ad above it and a
 * swipe-right gesture that closes the screen. onCreate inflates the layout, then initialize binds
 * the toolbar, list and banner container. initializeLogic then loads the list, starts the banner
 * load, and captures the touch slop and content view that dispatchTouchEvent relies on. loadItems
 * turns the asset into a list of string-keyed maps, which the inner adapter renders as rows and,
 * on a click, copies into intent extras for the detail screen. Banner callbacks toggle a second
 * container that is filled when the banner fails.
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

import p32929.myhouseads2lib.b;

public class All1Activity extends AppCompatActivity {
	
	private Toolbar toolbar;
	private LinearLayout bannerContainer;
	private ListView listView;
	
	/**
	 * Raw asset text; it keeps its empty initial value if reading the asset throws.
	 */
	private String jsonText = "";
	/**
	 * Replaced wholesale by loadItems; the adapter holds a reference to the list it was given, not
	 * to this field.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	/**
	 * One intent shared by every row click, so each putExtra overwrites the value left under the
	 * same key by an earlier click.
	 */
	private Intent detailIntent = new Intent();
	private BannerView bannerView;
	LinearLayout adsContainer;
	b houseAds;
	/**
	 * Pixel distance, taken from the system's scaled touch slop, that a finger must move before
	 * the gesture counts as a horizontal drag or a vertical scroll.
	 */
	float touchSlop;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, the origin for all drag distances.
     */
    float downX;
    float downY;
    /**
     * At most one of these flags ends up true per gesture: once vertical scrolling is detected,
     * horizontal dragging stays off until the next press.
     */
    boolean isDragging = false;
    boolean isScrollingVertically = false;
    /**
     * First child of the window's content frame; it is the view that slides during the swipe.
     */
    ViewGroup contentView;
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.all1);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
    // Swiping right drags the content and closes the activity once it passes a fifth of the width.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            isDragging = false;
            isScrollingVertically = false;
            try {
              // Looks up a no-argument method declared on Activity by a decoded name, opens it
              // with setAccessible and invokes it on this activity, keeping the result as options
              // for the second call below.
              Method method = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
              method.setAccessible(true);
              Object options = method.invoke(All1Activity.this);
              Class<?>[] classes = Activity.class.getDeclaredClasses();
              Class<?> clz = null;
              // No break, so when several nested classes of Activity match the name fragment, the
              // last match wins.
              for (Class<?> cz : classes) {
                if (cz.getSimpleName().contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                  clz = cz;
                }
              }
              // Invokes a two-argument Activity method with null and the options object; any
              // throwable in this block is swallowed, so touch dispatch goes on either way.
              method = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), clz, ActivityOptions.class);
              method.setAccessible(true);
              method.invoke(All1Activity.this, null, options);
            } catch (Throwable e) {
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!isScrollingVertically) {
                if (isDragging) {
                    // The slop is subtracted so the slide starts from where the drag was
                    // recognised. With a 24 px slop and a finger 324 px right of the press, the
                    // translation is 300. Values at or past the width, or at or below zero, snap
                    // back to 0.
                    float distanceX = event.getRawX() - downX - touchSlop;
                    if (distanceX >= contentView.getWidth() || distanceX <= 0.0f) {
                        contentView.setTranslationX(0.0f);
                    } else {
                        contentView.setTranslationX(distanceX);
                    }
                }else {
                    float distanceX = event.getRawX();
                    // A vertical move reaching the slop first locks the gesture into scrolling, so
                    // a later horizontal move cannot start a drag.
                    if(Math.abs(event.getRawY() - downY) >= touchSlop){
                        isDragging = false;
                        isScrollingVertically = true;
                    }else{
                        // Only rightward movement counts, because the difference is signed; a
                        // leftward move never sets the flag.
                        isDragging = event.getRawX() - downX >= touchSlop;                    
                    }                
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The threshold uses integer division. On a 1080 px wide view it is 216, so a 300 px
            // slide closes the screen, while a 200 px slide springs back.
            if(contentView.getTranslationX() > (contentView.getWidth() / 5)){
              contentView.animate()
              .translationX(contentView.getWidth())
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation){
                    super.onAnimationEnd(animation);
                    // Finishing with overridePendingTransition(0, 0) avoids a second exit
                    // animation after the slide-out. The flags are not reset in this branch, so
                    // the release itself is delivered as a cancel.
                    finish();
                    overridePendingTransition(0, 0);
                }
              });
            }else{
              contentView.animate()
              .translationX(0)
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation){
                    super.onAnimationEnd(animation);
                    try {
                      // After the spring-back finishes, a decoded no-argument Activity method is
                      // invoked reflectively, with failures ignored.
                      Method method = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
                      method.setAccessible(true);
                      method.invoke(All1Activity.this);
                    } catch (Throwable e) {
                    }
                }
              });
              isDragging = false;
              isScrollingVertically = false;
            }
        } else {
            // Any other action, such as a cancel, ends the gesture state.
            isDragging = false;
            isScrollingVertically = false;
        }
        if(isDragging){
           // While dragging, children get a cancel instead of the real event, so the list stops
           // scrolling or pressing a row under the finger. The event is still dispatched so they
           // can release their state.
           event.setAction(MotionEvent.ACTION_CANCEL); 
        }

        return super.dispatchTouchEvent(event);
    }
	
	private void initialize(Bundle _savedInstanceState) {
		AppBarLayout AppBar = (AppBarLayout) findViewById(R.id._app_bar);
		CoordinatorLayout Coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
		toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		// Shows the up arrow; the navigation listener below routes it to onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		LinearLayout linear8 = (LinearLayout) findViewById(R.id.linear8);
		listView = (ListView) findViewById(R.id.listview1);
		bannerContainer = (LinearLayout) findViewById(R.id.banner);
		
		getSharedPreferences(StringDecoder.decode(new byte[] {}, new byte[] {}), Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
        // Fade transition for entering this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		loadItems();
        adsContainer = findViewById(R.id.adsLl);
        // The banner is 320 by 50 and uses AdsHelper.rewardPlacement. adsContainer is assigned
        // just above so the listener can use it when load() reports back.
        bannerView = new BannerView(this, AdsHelper.rewardPlacement, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bannerView.load();
        bannerContainer.addView(bannerView);
        // Clears the decor view's background so nothing is painted behind the content while it
        // slides.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        View decorView = getWindow().getDecorView();
        // Assumes the content frame has at least one child, the inflated all1 layout;
        // dispatchTouchEvent reads its width and translation.
        contentView = (ViewGroup) ((ViewGroup) decorView.findViewById(android.R.id.content)).getChildAt(0);
    }
  
  /**
   * Initialised as a field, so it already exists when initializeLogic attaches it to the banner.
   */
  private BannerView.IListener bannerListener = new BannerView.IListener(){
    @Override
    public void onBannerLeftApplication(BannerView view){}
    @Override
    public void onBannerClick(BannerView view){}
    @Override
    public void onBannerFailedToLoad(BannerView banner, BannerErrorInfo errorInfo) {
    // On failure the alternative container is shown and handed to houseAds along with two decoded
    // strings.
    adsContainer.setVisibility(View.VISIBLE); 
    houseAds = new b(All1Activity.this, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), adsContainer);
    houseAds.j(30);
    }
    @Override
    public void onBannerLoaded(BannerView bannerView) {
     // A loaded banner hides the alternative container again.
     adsContainer.setVisibility(View.GONE);
    }
  };
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Renders one map per row. Row clicks carry the map's values to OnlineDetailsActivity through
	 * the shared detailIntent.
	 */
	public class RecommendedAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> entries;
		
		public RecommendedAdapter(ArrayList<HashMap<String, Object>> arr) {
			entries = arr;
		}
		
		@Override
		public int getCount() {
			return entries.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int index) {
			return entries.get(index);
		}
		
		@Override
		public long getItemId(int index) {
			// Row ids are just positions, so they change if the list is reordered.
			return index;
		}
		
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			if (view == null) {
				// A recycled row view is reused as is; a new one is inflated without a parent.
				view = (View) getLayoutInflater().inflate(R.layout.recommended_item, null);
			}
			
			final LinearLayout linear4 = (LinearLayout) view.findViewById(R.id.linear4);
			final LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear1);
			final LinearLayout banner = (LinearLayout) view.findViewById(R.id.banner);
			final LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
			final LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear3);
			final androidx.cardview.widget.CardView cardview1 = (androidx.cardview.widget.CardView) view.findViewById(R.id.cardview1);
			final ImageView imageview1 = (ImageView) view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			final TextView description = (TextView) view.findViewById(R.id.description);
			final TextView size = (TextView) view.findViewById(R.id.size);
			final TextView tag = (TextView) view.findViewById(R.id.tag);
			
			if (entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				// The image is loaded from the entry's value as a string, showing the icon_
				// drawable as a thumbnail until it arrives, with corners rounded by 5 px. The
				// application context ties the request to the app rather than to this activity.
				Glide.with(getApplicationContext()).load(entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString()).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}
			if (entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				// Animates a decoded property of the title from 0 to 1 over one second with a
				// bounce curve; the description and size rows below repeat this.
				ObjectAnimator oa = ObjectAnimator.ofFloat(textview1, StringDecoder.decode(new byte[] {}, new byte[] {}), 0, 1);
				oa.setInterpolator(new BounceInterpolator());
				oa.setDuration(1000);
				oa.start();
				textview1.setText(entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
				textview1.setSingleLine(true);
				textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// Selecting the view is what lets a single-line marquee actually scroll.
				textview1.setSelected(true);
			}
			if (entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(description, StringDecoder.decode(new byte[] {}, new byte[] {}), 0, 1);
				oa.setInterpolator(new BounceInterpolator());
				oa.setDuration(1000);
				oa.start();
				description.setText(entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
			}
			if (entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(size, StringDecoder.decode(new byte[] {}, new byte[] {}), 0, 1);
				oa.setInterpolator(new BounceInterpolator());
				oa.setDuration(1000);
				oa.start();
				size.setText(entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
			}
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
				// All seven keys must be present before navigation; otherwise a decoded message is
				// shown as a toast instead.
				if (entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})) && entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})) && entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})) && entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})) && entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})) && entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {})) && entries.get(position).containsKey(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
					// Nine values are copied as string extras, each taken from the map through
					// toString.
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					detailIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), entries.get(position).get(StringDecoder.decode(new byte[] {}, new byte[] {})).toString());
					// The target class is set on every click, since the intent object is reused.
					detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
					startActivity(detailIntent);
				}
				else {
					ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}
		});
		
		return view;
	}
}

public void loadItems() {
	try {
		// The whole asset is read with one read into a buffer sized by available(), then decoded
		// using a charset named by a decoded string.
		InputStream is = getAssets().open(StringDecoder.decode(new byte[] {}, new byte[] {}));
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		jsonText = new String(buffer, StringDecoder.decode(new byte[] {}, new byte[] {}));
	} catch (Exception e) {
		
	}
	// Gson parses the text as a list of string-keyed maps, and the resulting list becomes the
	// adapter's data.
	items = new Gson().fromJson(jsonText, new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
	// The title is built from two decoded prefixes, the item count and a decoded suffix. With 250
	// items, 250 sits between the prefixes and the suffix.
	setTitle(StringDecoder.decode(new byte[] {}, new byte[] {}).concat(StringDecoder.decode(new byte[] {}, new byte[] {}).concat(String.valueOf(items.size()).concat(StringDecoder.decode(new byte[] {}, new byte[] {})))));
	listView.setAdapter(new RecommendedAdapter(items));
	((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
	// The scrollbar is hidden but scrolling itself still works.
	listView.setVerticalScrollBarEnabled(false);
}
}
