/*
 * Shows one game's details, taken from the launching intent's extras, and opens its download link
 * only after a rewarded Unity ad is watched to the end. onCreate inflates the layout, bindViews
 * wires views, ads and click handlers, and initialize starts a once-a-second connection check that
 * switches between the details scroll view and an offline panel. loadAds keeps the static adsReady
 * flag in step with whether an ad is loaded, and a download tap shows the ad only while that flag
 * is set. dispatchTouchEvent adds a swipe-right gesture that drags the whole content and closes
 * the activity.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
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
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Set by the load callbacks in loadAds and cleared after each show, failed or finished; being
     * static, it is shared by every DetailsActivity instance in the process.
     */
    static Boolean adsReady = false;
    /**
     * Runs the periodic connection check started in initialize; onDestroy cancels it so the task
     * stops posting work to a finished activity.
     */
    private Timer timer = new Timer();
    /**
     * One Intent object reused on every tap of viewLayout; each tap sets its target class and
     * overwrites the same extra before starting it.
     */
    private Intent viewIntent = new Intent();

    private RequestParams connectionChecker;
    /**
     * Assigned at the end of bindViews; the retry button and the timer both pass it to
     * connectionChecker, and neither can run before it is set.
     */
    private RequestParams.Callback connectionListener;

    private ScrollView scrollView;
    private LinearLayout offlineLayout;
    LinearLayout adsContainer;

    private TextView nameText;
    private TextView tagText;
    private RelativeLayout bannerContainer;
    private TextView detailsText;
    private TextView infoText;
    private ImageView coverImage;
    private LinearLayout viewLayout;
    private LinearLayout downloadLayout;

    private TextView retryButton;
    private BannerView bannerView;
    private BannerView.IListener bannerListener;
    private IUnityAdsShowListener adsShowListener;

    p32929.myhouseads2lib.b houseAds;

    /**
     * Root view of the inflated layout, which the swipe gesture moves sideways with
     * setTranslationX.
     */
    ViewGroup contentView;

    /**
     * Raw screen position of the last ACTION_DOWN, the origin for the swipe distance measured in
     * dispatchTouchEvent.
     */
    float downX;
    float downY;
    float touchSlop;
    
    /**
     * At most one of these is true within a gesture; once verticalScroll is set, the gesture never
     * turns into a swipe until the next ACTION_DOWN clears both.
     */
    boolean horizontalSwipe = false;
    boolean verticalScroll = false;

    /**
     * Both listeners are built here, so they already exist when bindViews attaches bannerListener
     * and a download tap passes adsShowListener. The banner callbacks do nothing.
     */
    public DetailsActivity() {
        bannerListener = new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
            }
        };
        adsShowListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // A failed show uses up readiness as well, so the flag is cleared and a new load
                // starts; the next download tap does nothing until onUnityAdsAdLoaded sets it
                // again.
                adsReady = false;
                loadAds();
                ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // a shown ad is used up: load the next one for the next tap
                adsReady = false;
                loadAds();
                // Only a fully watched ad opens the link; SKIPPED shows a toast, and any other
                // state does nothing beyond the reload above.
                if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                    String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(-15330524);
                    builder.setShowTitle(false);
                    CustomTabsIntent customTabsIntent = builder.build();
                    // the first of these browsers that is installed opens the tab; with none, the default one does
                    try {
                        customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName);
                    } catch (Exception e) {
                        try {
                            customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName);
                        }
                        catch (Exception e1) {
                            try {
                                customTabsIntent.intent.setPackage(getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).packageName);
                            } catch (Exception e2) {}
                        }
                    }
                    // The link comes from an extra of the intent that started this activity; the
                    // tab uses whichever package the chain above set.
                    customTabsIntent.launchUrl(DetailsActivity.this, Uri.parse(url));
                } else if (state == UnityAds.UnityAdsShowCompletionState.SKIPPED) {
                    ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {

        super.onCreate(_savedInstanceState);
        // The layout must be inflated before bindViews, whose findViewById calls return null
        // otherwise; initialize runs last because it uses the fields bindViews fills.
        setContentView(R.layout.online_detailsnew);

        bindViews(_savedInstanceState);
        initialize();
    }

    private void bindViews(final Bundle _savedInstanceState) {
        scrollView = (ScrollView) findViewById(R.id.vscroll1);
        offlineLayout = (LinearLayout) findViewById(R.id.linear15);
        adsContainer = (LinearLayout) findViewById(R.id.adsLl);
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.linear3);
        LinearLayout artworkLabelLayout = (LinearLayout) findViewById(R.id.linear4);
        nameText = (TextView) findViewById(R.id.name);
        tagText = (TextView) findViewById(R.id.tag);
        bannerContainer = (RelativeLayout) findViewById(R.id.banner);
        detailsText = (TextView) findViewById(R.id.details);
        TextView artworkText = (TextView) findViewById(R.id.textview17);
        LinearLayout downloadLabelLayout = (LinearLayout) findViewById(R.id.linear5);
        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.linear6);
        CardView artworkCard = (CardView) findViewById(R.id.cardview1);
        coverImage = (ImageView) findViewById(R.id.imageview1);
        LinearLayout viewButtonsLayout = (LinearLayout) findViewById(R.id.linear8);
        LinearLayout viewLl = (LinearLayout) findViewById(R.id.linear7);
        viewLayout = (LinearLayout) findViewById(R.id.linear14);
        downloadLayout = (LinearLayout) findViewById(R.id.linear12);
        ImageView downloadArrowImage = (ImageView) findViewById(R.id.imageview7);
        ImageView viewButtonImage = (ImageView) findViewById(R.id.imageview5);
        infoText = (TextView) findViewById(R.id.textview4);
        LinearLayout containerLl = (LinearLayout) findViewById(R.id.connection);
        TextView offlineText = (TextView) findViewById(R.id.textview11);
        retryButton = (TextView) findViewById(R.id.textview12);

        connectionChecker = new RequestParams(this);

        // A 320 by 50 banner is loaded and then added to the banner container.
        bannerView = new BannerView(this, AdsHelper.rewardPlacement, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bannerView.load();
        bannerContainer.addView(bannerView);

        houseAds = new p32929.myhouseads2lib.b(this, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), adsContainer);
        houseAds.j(30);

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Opens ViewActivity and passes it one string copied from this activity's intent.
                viewIntent.setClass(getApplicationContext(), ViewActivity.class);
                viewIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
                startActivity(viewIntent);
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {

                // The ad is shown only when a loaded ad is reported; the toast below is shown on
                // every tap either way.
                if (adsReady) {
                    UnityAds.show(DetailsActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), new UnityAdsShowOptions(), adsShowListener);
                }
                    
                ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Runs the same check the timer runs, at once, so a retry does not wait for the
                // next tick; its result reaches connectionListener like any other.
                connectionChecker.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), connectionListener);
                ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        connectionListener = new RequestParams.Callback() {
            @Override
            public void onSuccess(String tag, String response, HashMap<String, Object> headers) {
                // A successful response hides the offline panel and shows the details; an error
                // does the reverse, so the screen follows the most recent result.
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

    private void initialize() {
        // Swaps this activity's entry animation for the platform fade in and fade out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Repeats the connection request every second
        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                // The timer task runs on the Timer's own thread, so the request and the view
                // changes it triggers are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectionChecker.execute(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), connectionListener);
                    }
                });
            }
        };
        // First check after 100 ms, then one every 1000 ms until timer.cancel in onDestroy.
        timer.scheduleAtFixedRate(timertask, 100, 1000);
        // The offline panel starts hidden; only an onError result shows it.
        offlineLayout.setVisibility(View.GONE);

        UnityAds.initialize(this, AdsHelper.UNITY_GAME_ID, false);

        // populateDetails fills the views, and loadAds starts the first ad load that a download
        // tap needs.
        populateDetails();
        loadAds();
        // Clears the window background, so the area the dragged content uncovers is not painted
        // with it.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        // The platform's touch slop in pixels; a move shorter than this is not treated as a swipe
        // or a scroll.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    // Swiping right drags the content and closes the activity past a fifth of its width
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                horizontalSwipe = false;
                verticalScroll = false;
                try {
                    // Calls a declared Activity method found by name through reflection, then
                    // looks for a nested Activity class whose simple name contains a given text
                    // (the last match wins) and calls a method that takes that class and
                    // ActivityOptions. Any failure is swallowed, so the touch is still dispatched.
                    Method optionsMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    optionsMethod.setAccessible(true);
                    Object activityOptions = optionsMethod.invoke(this);

                    Class<?>[] classes = Activity.class.getDeclaredClasses();
                    Class<?> parameterClass = null;
                    for (Class<?> clazz : classes) {
                        if (clazz.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            parameterClass = clazz;
                        }
                    }
                    Method targetMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), parameterClass, ActivityOptions.class);
                    targetMethod.setAccessible(true);
                    targetMethod.invoke(this, null, activityOptions);
                }
                catch (Throwable ignored) {}
                break;

            case MotionEvent.ACTION_UP:
                // Integer division: with a width of 1080 the limit is 216, so a translation of 250
                // animates the content off the right edge and finishes, while 200 snaps it back to
                // 0.
                if (contentView.getTranslationX() > contentView.getWidth() / 5) {
                    contentView.animate().translationX(contentView.getWidth()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // finish runs only once the slide-out animation ends, and the zero
                            // transition stops a second exit animation from playing.
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    });
                }
                else {
                    contentView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                // After the snap-back, another declared Activity method found by
                                // name is called through reflection; failures are swallowed.
                                Method activityMethod = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                activityMethod.setAccessible(true);
                                activityMethod.invoke(DetailsActivity.this);
                            }
                            catch (Throwable ignored) {}
                        }
                    });
                    // Clearing the flags here lets this ACTION_UP reach the child views unchanged;
                    // in the finish branch horizontalSwipe stays set, so the up event is turned
                    // into a cancel below.
                    horizontalSwipe = false;
                    verticalScroll = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!verticalScroll) {
                    if (horizontalSwipe) {
                        // The slop is subtracted so the drag starts at zero. With touchSlop 24 and
                        // downX 100, rawX 180 gives dX 56; a value at or below 0, or at or past
                        // the full width, puts the content back at 0.
                        float dX = motionEvent.getRawX() - downX - touchSlop;
                        if (dX >= contentView.getWidth() || dX <= 0) {
                            contentView.setTranslationX(0);
                        }
                        else {
                            contentView.setTranslationX(dX);
                        }
                    }
                    else {
                        // Vertical movement of at least the slop, seen before a swipe began, marks
                        // the gesture as a scroll for the rest of its life; otherwise a swipe
                        // begins once the rightward distance reaches the slop. Leftward moves
                        // never start one.
                        if (Math.abs(motionEvent.getRawY() - downY) >= touchSlop) {
                            horizontalSwipe = false;
                            verticalScroll = true;
                        }
                        else {
                            horizontalSwipe = motionEvent.getRawX() - downX >= touchSlop;
                        }
                    }
                }
                break;
            default:
                // Any other action, such as ACTION_CANCEL, ends the gesture.
                horizontalSwipe = false;
                verticalScroll = false;
        }
        if (horizontalSwipe) {
                // While a swipe is in progress, the child views get ACTION_CANCEL in place of the
                // real event, so the ScrollView and the click listeners do not act on the drag.
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
            }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both run on every destroy; the timer cannot be restarted after cancel, and a new
        // activity instance creates its own.
        UnityBanners.destroy();
        timer.cancel();
    }

    public void loadAds() {
        // Each call starts a new load; the result only sets adsReady, which the download tap reads
        // later.
        UnityAds.load(StringDecoder.decode(new byte[]{}, new byte[]{}), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                adsReady = false;
            }

            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                adsReady = true;
            }
        });
    }

    public void populateDetails() {

        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        nameText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Glide loads the cover from a URL held in an intent extra into coverImage.
        Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})))).into(coverImage);
        tagText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        detailsText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        infoText.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));

        try {
            // getStringExtra returns null when the extra is absent, and the resulting exception is
            // caught, leaving viewLayout in whatever enabled state the layout gave it.
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // A disabled viewLayout does not deliver clicks to its listener, so ViewActivity
                // cannot be opened for this entry.
                viewLayout.setEnabled(false);
            } else {
                viewLayout.setEnabled(true);
            }
        } catch (Exception ignored) {}
        scrollView.setVerticalScrollBarEnabled(false);
    }
}
