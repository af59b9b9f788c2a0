/*
 * Runs the app's home screen. It loads two JSON asset lists into maps with Gson and binds one to a
 * paging banner and the other to a single-row grid, and taps open detail screens with the item's
 * fields as Intent extras. One shared Timer runs two repeating tasks: one re-sends a connection
 * request every second so its callback can swap the main layout with the offline layout, and one
 * moves the banner on every three seconds. Startup also sets up ads, push setup, a rate prompt,
 * Play review and in-app update checks, and an installer check that can close the app. onCreate
 * must call initViews before setupComponents, because the timers and loaders need the views, the
 * connection checker and the listener that initViews creates.
 */
package com.evrovik.pspgamesdownload;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * navIntent and detailIntent are reused for every tap, so extras put on them by earlier taps stay
 * on them unless a later tap writes the same key again.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Read once when the class loads and passed to OneSignal.setAppId in onCreate, after
	 * initWithContext.
	 */
	private static final String oneSignalAppId = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * Built at the end of initViews and handed to every timer-driven connection request; it is
	 * null until initViews has run.
	 */
	private RequestParams.Callback connectionListener;

	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Replaced by the Gson result in loadJsonData; the banner adapter and the auto-scroll task
	 * both read it.
	 */
	private ArrayList<HashMap<String, Object>> movies = new ArrayList<>();
	private ArrayList<String> postlist = new ArrayList<>();
	private ArrayList<String> images = new ArrayList<>();
	private ArrayList<String> names = new ArrayList<>();
	/**
	 * Replaced in loadJsonData; setupGridView uses its size for both the column count and the grid
	 * width.
	 */
	private ArrayList<HashMap<String, Object>> games = new ArrayList<>();
	private ArrayList<String> filter = new ArrayList<>();
	private ArrayList<String> mv = new ArrayList<>();

	/**
	 * Shared by the section buttons, the search button and the first branch of a grid tap; each
	 * use resets its target class before starting it.
	 */
	private Intent navIntent = new Intent();
	private Intent openYT3 = new Intent();
	private Intent openYT2 = new Intent();
	private Intent openYT = new Intent();
	/**
	 * Shared by the grid's second branch and banner taps, and always sent to
	 * OnlineDetailsActivity.
	 */
	private Intent detailIntent = new Intent();
	/**
	 * Used only by the positive button of the installer dialog.
	 */
	private Intent marketIntent = new Intent();
	private Intent open = new Intent();

	/**
	 * First assigned in initViews, then replaced by a dark-theme builder in setupToolbarAndTimers.
	 * Because setupComponents calls checkInstallerAndPrompt after that, the installer dialog uses
	 * the dark builder.
	 */
	private AlertDialog.Builder dialogBuilder;

	/**
	 * One Timer thread runs both repeating tasks. onDestroy cancels it, and a cancelled Timer
	 * throws IllegalStateException on any further schedule call.
	 */
	private Timer timer = new Timer();

	/**
	 * Raw text of the two assets; each stays empty if its asset can't be read.
	 */
	private String movieJson = "";
	private String gameJson = "";
	private RequestParams connectionChecker;

	/**
	 * Set by requestReview; launchReviewFlow reads it, so it must only run after requestReview.
	 */
	com.google.android.play.core.review.ReviewManager reviewManager;

	private LinearLayout mainLayout;
	private LinearLayout connectionLayout;
	private ScrollView verticalScroll;
	private LinearLayout topBar;
	private ViewPager viewPager;
	private TextView onlineGamesText;
	private HorizontalScrollView horizontalScroll;
	private LinearLayout gamesLayout;
	private ImageView allButton0;
	private ImageView allButton1;
	private ImageView allButton2;
	private ImageView allButton3;
	private ImageView searchButton;
	private ImageView shareButton;

	private Toolbar toolbar;
	/**
	 * Created in setupComponents; onBackPressed calls into it instead of the default back
	 * handling.
	 */
	p32929.myhouseads2lib.b houseAds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainnew);
		// Views, the connection checker and its callback have to exist before setupComponents
		// starts the timers that use them.
		initViews(savedInstanceState);
		setupComponents();
		// Ads are set up before the OneSignal SDK is given its context and app id.
		AdsHelper.initAds(this);
		com.onesignal.OneSignal.initWithContext(this);
		com.onesignal.OneSignal.setAppId(oneSignalAppId);

		// Runs before the launch counter below is raised, so it sees the PrefsStore state left by
		// earlier sessions.
		maybeShowRateDialog();

		// Stored launch counter: asks for a review on the 3rd and 6th launch, otherwise checks for updates
		int n = SettingsStore.getIntSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), this) + 1;
		// First launch reads 0, so n is 1 and the update check runs; the third launch stores 3 and
		// asks for a review instead.
		SettingsStore.putStringSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + n, this);

		// Launches 3 and 6 skip the direct update check, but requestReview's callbacks call
		// startUpdateCheck after the review flow or when the request fails.
		if (n == 3 || n == 6) {
            requestReview();
		} else {
			startUpdateCheck();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so a normal launch requests update info from here as
		// well as from onCreate.
		startUpdateCheck();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Makes a new AppUpdateManager on every call and asks Play for update info asynchronously.
	 * Only a successful lookup is handled, so a failed lookup does nothing.
	 */
	private void startUpdateCheck() {
		AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
		com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
		appUpdateInfoTask.addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
			@Override
			public void onSuccess(AppUpdateInfo appUpdateInfo) {
				startUpdateFlowIfAvailable(appUpdateManager, appUpdateInfo);
			}
		});
	}

	/**
	 * Each button writes PrefsStore state that maybeShowRateDialog reads. Rate and feedback both
	 * call setEnabled(false), which stops the prompt from showing again. Ask later calls
	 * resetCount, so the count must climb back to 5 before the prompt returns.
	 */
	private AlertDialog buildRateDialog(String title, String message) {
		return new AlertDialog.Builder(this)
			.setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens the store listing first and only then disables the prompt.
					openPlayStoreRating(MainActivity.this);
					PrefsStore.getInstance(getApplicationContext()).setEnabled(false);
				}
			})
			.setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PrefsStore.getInstance(getApplicationContext()).setEnabled(false);
				}
			})
			.setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					PrefsStore.getInstance(getApplicationContext()).resetCount();
				}
			})
			.setMessage(message)
			.setTitle(title)
			.create();
	}

	/**
	 * Looks up the layout's views, keeps those needed later in fields, creates the connection
	 * checker and defines all click handlers and the connection callback.
	 */
	private void initViews(Bundle savedInstanceState) {
		AppBarLayout appBar = findViewById(R.id._app_bar);
		CoordinatorLayout coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		// The toolbar becomes the action bar; setupToolbarAndTimers later moves topBar inside it.
		setSupportActionBar(toolbar);
		getSupportActionBar().setElevation(0.0F);

		LinearLayout linearBackgroud = findViewById(R.id.Linear_Backgroud);
		mainLayout = findViewById(R.id.main_Linear);
		connectionLayout = findViewById(R.id.Connection);
		verticalScroll = findViewById(R.id.vscroll1);
		LinearLayout line11 = findViewById(R.id.linear53);
		LinearLayout viewLayer = findViewById(R.id.vp);
		LinearLayout line7 = findViewById(R.id.linear13);
		LinearLayout line8 = findViewById(R.id.linear55);
		topBar = findViewById(R.id.top_bar);
		viewPager = findViewById(R.id.viewpager1);
		TextView neon = findViewById(R.id.textview5);
		LinearLayout line9 = findViewById(R.id.linear17);
		onlineGamesText = findViewById(R.id.textview9);
		horizontalScroll = findViewById(R.id.hscroll1);
		gamesLayout = findViewById(R.id.gamez);
		allButton0 = findViewById(R.id.textview11);
		TextView barlabel = findViewById(R.id.textview12);
		allButton1 = findViewById(R.id.textview13);
		allButton2 = findViewById(R.id.textview15);
		allButton3 = findViewById(R.id.textview17);
		TextView goldpsp = findViewById(R.id.textview18);
		searchButton = findViewById(R.id.imageview1);
		shareButton = findViewById(R.id.imageview);
		ImageView facebook = findViewById(R.id.imageview2);
		TextView allApps = findViewById(R.id.textview19);
		TextView freeApps = findViewById(R.id.textview20);

		connectionChecker = new RequestParams(this);

		SharedPreferences xx = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(MainActivity.this);
		AlertDialog.Builder prompt = new AlertDialog.Builder(MainActivity.this);
		SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);

		// Each section button follows the same pattern: point navIntent at the target screen,
		// start it, then ask AdsHelper to show an ad.
		onlineGamesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				navIntent.setClass(getApplicationContext(), OnlineGamesActivity.class);
				startActivity(navIntent);
				AdsHelper.showAd(MainActivity.this);
			}
		});

		allButton0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			    navIntent.setClass(getApplicationContext(), All0Activity.class);
				startActivity(navIntent);
				AdsHelper.showAd(MainActivity.this);
			}
		});

		allButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			    navIntent.setClass(getApplicationContext(), All1Activity.class);
				startActivity(navIntent);
				AdsHelper.showAd(MainActivity.this);
			}
		});

		allButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			    navIntent.setClass(getApplicationContext(), All2Activity.class);
				startActivity(navIntent);
				AdsHelper.showAd(MainActivity.this);
			}
		});

		allButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			    navIntent.setClass(getApplicationContext(), All3Activity.class);
				startActivity(navIntent);
				AdsHelper.showAd(MainActivity.this);
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			    // Search opens without the ad call that the section buttons make.
			    navIntent.setClass(getApplicationContext(), SearchActivity.class);
				startActivity(navIntent);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			    shareApp();
			}
		});

		// Called once for each timer-driven request. A success hides the offline layout and shows
		// the main one, and an error does the reverse, so the screen follows the latest result.
		connectionListener = new RequestParams.Callback() {
			@Override
			public void onSuccess(String tag, String s, HashMap<String, Object> stringObjectHashMap) {
				connectionLayout.setVisibility(View.GONE);
				mainLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String tag, String s) {
				connectionLayout.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
			}
		};
	}

	/**
	 * Order matters: setupToolbarAndTimers replaces dialogBuilder and starts the connection timer,
	 * loadJsonData fills movies before the auto-scroll task reads it, and checkInstallerAndPrompt
	 * runs last with the dark builder.
	 */
	private void setupComponents() {
		setupAnalytics();
		setupToolbarAndTimers();
		loadJsonData();
		setupPrefs();
		startAutoScroll();

		houseAds = new p32929.myhouseads2lib.b(this,
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}));
		houseAds.j(20);
		houseAds.q();

		checkInstallerAndPrompt();
	}

	/**
	 * Sums two ints from one preferences file, with a missing value read as 0. The dialog appears
	 * only if PrefsStore is enabled, its count is at least 5 and the sum is not 2. For example,
	 * enabled with count 5 and values 1 and 0 gives a sum of 1, so the dialog shows; values 1 and
	 * 1 give 2, so it is skipped.
	 */
	private void maybeShowRateDialog() {
		SharedPreferences counter = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = counter.edit();
		int n =
			counter.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0)
			+ counter.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

		boolean showDialog = PrefsStore.getInstance(getApplicationContext()).isEnabled();
		// The count rises on each back key press in onKeyDown and goes back down through the
		// dialog's ask-later button.
		int launchCount = PrefsStore.getInstance(getApplicationContext()).getCount();
		if (showDialog && launchCount >= 5) {
			if (n != 2) {
				AlertDialog dialog = buildRateDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message));
				dialog.show();
			}
		}
	}

	/**
	 * Binds each games map to one grid cell; the grid lays them out in a single row.
	 */
	public class MovieAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;

		public MovieAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public int getCount() { return _data.size(); }

		@Override
		public HashMap<String, Object> getItem(int _index) { return _data.get(_index); }

		@Override
		public long getItemId(int _index) { return _index; }

		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			View _view = _v;
			// Inflates only when the grid offers no recycled view; a recycled view keeps its old
			// image unless the key check below loads a new one.
			if (_view == null) { _view = _inflater.inflate(R.layout.movie_horizontal, null); }

			CardView main_CardView = (CardView) _view.findViewById(R.id.cardview1);
			ImageView main_ImageView = (ImageView) _view.findViewById(R.id.imageview1);

			// The image loads only when the key is present, with the icon drawable shown as a
			// thumbnail while it loads and 5 px rounded corners.
			if (_data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				com.bumptech.glide.Glide.with(getApplicationContext()).load(_data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(main_ImageView);
			}

			// The listener is set again on every bind so it captures this cell's current position.
			main_CardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// All seven keys must be present; if any is missing, a toast is shown and
					// nothing opens.
					if (_data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
						// One field is tested twice: it must contain one value and equal another.
						// A match opens DetailsActivity with seven extras, and anything else opens
						// OnlineDetailsActivity with nine.
						if (_data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							navIntent.setClass(getApplicationContext(), DetailsActivity.class);
							startActivity(navIntent);
						}
						else {
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
							startActivity(detailIntent);
						}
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
	 * Each banner page is inflated fresh in instantiateItem and removed in destroyItem; no page
	 * views are recycled.
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		ArrayList<HashMap<String, Object>> _data;
		Context context = MainActivity.this.getApplicationContext();

		public BannerPagerAdapter(ArrayList<HashMap<String, Object>> _arr) { _data = _arr; }

		@Override
		public int getCount() { return _data.size(); }

		@Override
		public boolean isViewFromObject(View view, Object object) { return view == object; }

		@Override
		public CharSequence getPageTitle(int position) { return StringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(position); }

		@Override
		public int getItemPosition(Object object) { return super.getItemPosition(object); }

		@Override
		public void destroyItem(ViewGroup container, int pos, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int pos) {
			View view = LayoutInflater.from(context).inflate(R.layout.pager_movie_item, container, false);
			CardView main_CardView = (CardView) view.findViewById(R.id.cardview1);
			LinearLayout line4 = (LinearLayout) view.findViewById(R.id.linear4);
			LinearLayout line1 = (LinearLayout) view.findViewById(R.id.linear1);
			LinearLayout line2 = (LinearLayout) view.findViewById(R.id.linear2);
			LinearLayout line3 = (LinearLayout) view.findViewById(R.id.linear3);
			ImageView imageview1 = (ImageView) view.findViewById(R.id.imageview1);
			TextView bannerLabel = (TextView) view.findViewById(R.id.textview1);

			// The image and label are each set only when their key exists, so a page whose map
			// lacks a key keeps the layout's default for it.
			if (_data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				com.bumptech.glide.Glide.with(getApplicationContext()).load(_data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}

			if (_data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				bannerLabel.setText(_data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
			}

			main_CardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The same seven-key check as the grid; if it passes, nine extras go to
					// OnlineDetailsActivity, otherwise a toast is shown.
					if (_data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && _data.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))){
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), _data.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
							detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
							startActivity(detailIntent);
						}
						else {
							ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
						}
				}
			});

			// The pager expects instantiateItem to add the page to the container itself before
			// returning it.
			container.addView(view);
			return view;
		}
	}

	public void setupToolbarAndTimers() {
		// The navigation click is handled but does nothing.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { }
		});

		AlertDialog.Builder clearDataPrompt = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		AlertDialog.Builder permissionsPrompt = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		AlertDialog.Builder finishAffinityPrompt = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		// Replaces the builder made in initViews; the installer dialog uses this one.
		dialogBuilder = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		AlertDialog.Builder errorPrompt = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_DARK);

		setTitle(getString(R.string.app_name));

		// Repeats the connection request every second; the callback toggles the offline screen
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connectionChecker.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), connectionListener);
					}
				});
			}
		}, 100, 1000);

		// Keeps the offline layout hidden until the first callback decides.
		connectionLayout.setVisibility(View.GONE);
		((ViewGroup)topBar.getParent()).removeView(topBar);
		toolbar.addView(topBar);
		// _Ripple only makes each view clickable.
		_Ripple(onlineGamesText);
		_Ripple(allButton0);
		_Ripple(allButton1);
		_Ripple(allButton2);
		_Ripple(allButton3);
		_Ripple(searchButton);
		verticalScroll.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Reads both assets whole into strings. A read failure is swallowed and leaves that string
	 * empty.
	 */
	public void loadJsonData() {
		try {
			java.io.InputStream _is = getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
			byte[] _data = new byte[_is.available()];
			_is.read(_data);
			_is.close();
			movieJson = new String(_data, StringDecoder.decode(new byte[]{}, new byte[]{}));
		} catch(Exception e) { }

		try {
			java.io.InputStream _is = getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
			byte[] _data = new byte[_is.available()];
			_is.read(_data);
			_is.close();
			gameJson = new String(_data, StringDecoder.decode(new byte[]{}, new byte[]{}));
		} catch(Exception e) { }

		// Gson puts JSON numbers in Object-typed maps as Double, so a value of 5 later reads
		// through toString() as "5.0" in extras and labels.
		games = new Gson().fromJson(gameJson, new TypeToken<ArrayList<HashMap<String, Object>>>() { }.getType());
		movies = new Gson().fromJson(movieJson, new TypeToken<ArrayList<HashMap<String, Object>>>() { }.getType());
		horizontalScroll.setHorizontalScrollBarEnabled(false);

		// Exceptions from the grid setup are swallowed, so a failure leaves the games row empty
		// while the banner below is still set up.
		try {
			setupGridView();
		} catch(Exception e) { }

		// The banner is bound after movies has been replaced, so the adapter holds the parsed
		// list.
		viewPager.setAdapter(new BannerPagerAdapter(movies));
	}

	/**
	 * Empty, though setupComponents calls it first.
	 */
	public void setupAnalytics() { }

	/**
	 * Empty, though setupComponents calls it.
	 */
	public void setupPrefs() { }

	/**
	 * Makes a one-row grid by giving it one column per item and a width of 100 dp per item. For
	 * example, 12 games give 12 columns and 1200 dp, which is 2400 px at density 2.0. The second
	 * setLayoutParams replaces the first.
	 */
	public void setupGridView() {
		GridView gridView = new GridView(this);
		gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		gridView.setLayoutParams(new AbsListView.LayoutParams(games.size() * (int)(dpToPx(100)), AbsListView.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(games.size());
		gridView.setAdapter(new MovieAdapter(games));
		((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
		// Clearing gamesLayout first means a repeated call swaps the grid instead of stacking a
		// second one.
		gamesLayout.removeAllViews();
		gamesLayout.addView(gridView);
	}

	/**
	 * The first move comes after 3 s and then one every 3 s, animated. At the last index it wraps
	 * to 0; for example, with 4 movies, index 3 goes to 0 and any other index goes forward by one.
	 */
	public void startAutoScroll() {
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (viewPager.getCurrentItem() == movies.size() - 1) {
							viewPager.setCurrentItem(0, true);
						} else {
							viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
						}
					}
				});
			}
		}, 3000, 3000);
	}

    /**
     * Only sets the view clickable; no drawable or effect is applied.
     */
    public void _Ripple(final View _view) {
		_view.setClickable(true);
	}

	/**
	 * Each back key press raises the PrefsStore count that maybeShowRateDialog compares with 5,
	 * and the key is then passed on for normal handling.
	 */
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			PrefsStore.getInstance(getApplicationContext()).incrementCount();
		}
		return super.onKeyDown(_keyCode, _event);
	}

	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops both repeating tasks so they no longer post work for this activity.
		timer.cancel();
	}

	@Deprecated
	public float dpToPx(int px) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
	}

	/**
	 * Starts the full-screen update flow with request code 1, but only when Play reports an update
	 * and allows the immediate type. If starting it fails, the activity keeps running with no
	 * update screen.
	 */
	public void startUpdateFlowIfAvailable(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
		if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
			try {
				appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, 1);
			} catch (IntentSender.SendIntentException e) { String __logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + e; }
		}
	}

	/**
	 * Uses the reviewManager set by requestReview. Once the flow completes, whatever the outcome,
	 * it moves on to the update check.
	 */
	public void launchReviewFlow(ReviewInfo reviewInfo) {
		com.google.android.play.core.tasks.Task<Void> _flow = reviewManager.launchReviewFlow(this, reviewInfo);
		_flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
			@Override
			public void onComplete(com.google.android.play.core.tasks.Task<Void> _task) {
				startUpdateCheck();
			}
		});
	}

	/**
	 * Stores one manager in the field for launchReviewFlow and creates another to request the
	 * flow. Success passes the ReviewInfo on to launchReviewFlow; failure goes straight to the
	 * update check.
	 */
	public void requestReview() {
		reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(MainActivity.this);
		com.google.android.play.core.tasks.Task<ReviewInfo> request = com.google.android.play.core.review.ReviewManagerFactory.create(MainActivity.this).requestReviewFlow();
		request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
			@Override
			public void onComplete(com.google.android.play.core.tasks.Task<ReviewInfo> _task) {
				if (_task.isSuccessful()) {
					ReviewInfo reviewInfo = _task.getResult();
					launchReviewFlow(reviewInfo);
				} else startUpdateCheck();
			}
		});
	}

	/**
	 * Tries the first intent. If no app can handle it, ActivityNotFoundException triggers a second
	 * intent built from a different URI prefix with the same package name.
	 */
	public void openPlayStoreRating(Context context) {
		final String appPackageName = getPackageName();
		try {
			startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + appPackageName)));
		}
	}

	/**
	 * Builds a share intent whose two extras carry sharet1 and sharet2, with a newline before it
	 * and the package name filled in, and shows it in a chooser. Any exception is swallowed, so a
	 * failure shows nothing.
	 */
	public void shareApp() {
		final String packageName = getPackageName();
		try {
			Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
			intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
			intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + getString(R.string.sharet1));
			String shareMessage = "\n" + getString(R.string.sharet2, packageName);
			intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shareMessage);
			startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, new byte[]{})));
		} catch (Exception e) { }
	}

	@Override
	public void onBackPressed() {
		houseAds.p();
	}

	// Shows a blocking dialog unless the app was installed by the expected installer
	public void checkInstallerAndPrompt() {
		String installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
		if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(installerPackage)) {
			return;
		} else {
			// The dialog can't be cancelled, so only its two buttons close it. Both call
			// finishAffinity, which finishes this activity and the ones below it with the same
			// affinity.
			dialogBuilder.setCancelable(false);
			dialogBuilder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
			dialogBuilder.setIcon(R.drawable.iconpp);
			dialogBuilder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Opens the store page for this package, then finishes the activities.
					marketIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
					marketIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPackageName()));
					startActivity(marketIntent);
					finishAffinity();
				}
			});
			dialogBuilder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishAffinity();
				}
			});

			AlertDialog alert = dialogBuilder.create();
			alert.show();
		}
	}
}
