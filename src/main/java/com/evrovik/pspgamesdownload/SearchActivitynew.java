/*
 * Shows a search screen whose list is filled from a JSON asset when the user presses the
 * keyboard's search action, and lets the user close the screen by dragging it to the right. Each
 * text change installs a new editor-action listener holding the current text. Pressing search with
 * at least two characters shows a blocking progress dialog and schedules a task on the shared
 * Timer. After 500 ms that task parses the asset on the UI thread, removes entries whose looked-up
 * fields do not contain the query, and hands the rest to SearchResultAdapter. dispatchTouchEvent
 * sends every touch through the swipe handlers, which move the root content view and then either
 * finish the activity or slide it back.
 */
package com.evrovik.pspgamesdownload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class SearchActivitynew extends AppCompatActivity {

    // Splits long text into chunks of MAX_CHUNK characters
    private static final int MAX_CHUNK = 4000;
    /**
     * Recurses on the part past MAX_CHUNK, so a 9000-character message takes three calls (9000,
     * then 5000, then 1000 characters). The else branch ends the recursion once at most 4000
     * characters remain; an empty string goes straight there.
     */
    public static void logLong(String msg) {
        if (msg.length() > MAX_CHUNK) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            msg.substring(0, MAX_CHUNK);
            logLong(msg.substring(MAX_CHUNK));
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    // Views
    private Toolbar toolbar;
    /**
     * Hidden until a search finishes; the query task makes it visible again.
     */
    private ListView resultList;
    /**
     * Moved out of its layout parent and into the toolbar by setupLayout.
     */
    private LinearLayout topBar;
    private EditText searchEditText;
    /**
     * A new dialog is made for every accepted search and dismissed by that search's task.
     */
    private ProgressDialog progressDialog;

    // Timer & tasks
    private Timer timer = new Timer();
    /**
     * Holds the most recently scheduled search; the task cancels itself after it runs.
     */
    private TimerTask queryTask;

    // Data
    private ArrayList<HashMap<String, Object>> allResults = new ArrayList<>();
    /**
     * Counts down from the last index while filtering; filterCount stays at the starting size, so
     * the loop visits each original entry once.
     */
    private double filterIndex = 0.0;
    private double filterCount = 0.0;
    /**
     * The same Intent object is reused for every row click, so extras put by an earlier click stay
     * on it.
     */
    private Intent launchIntent = new Intent();

    // Swipe gesture variables
    float touchDownX, touchDownY;
    /**
     * Becomes true once a rightward drag passes touchSlop. Touch events are then turned into
     * cancels for the child views.
     */
    boolean isSwiping = false;
    /**
     * Set when vertical movement passes touchSlop first, which blocks the swipe until the next
     * ACTION_DOWN.
     */
    boolean swipeCancelled = false;
    float touchSlop;
    /**
     * The first child of the content frame; this is the view that slides during a swipe.
     */
    ViewGroup rootContent;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.search);
        initViews();
        setupLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any search task still waiting on the Timer, so it cannot post UI work after the
        // activity is gone.
        timer.cancel();
    }

    private void initViews() {
        AppBarLayout appBar = findViewById(R.id._app_bar);
        CoordinatorLayout coordinator = findViewById(R.id._coordinator);
        toolbar = findViewById(R.id._toolbar);
        // Makes the toolbar the action bar, with an up arrow that runs onBackPressed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        LinearLayout searchContainer = findViewById(R.id.linear8);
        topBar = findViewById(R.id.top_bar);
        resultList = findViewById(R.id.listview1);
        LinearLayout banner = findViewById(R.id.banner);
        searchEditText = findViewById(R.id.edittext1);

        searchEditText.addTextChangedListener(new SearchTextWatcher());
    }

    private void setupLayout() {
        ViewGroup parent = (ViewGroup) topBar.getParent();
        // The view must leave its current parent first; adding a view that still has a parent
        // throws IllegalStateException.
        parent.removeView(topBar);
        toolbar.addView(topBar);
        resultList.setVisibility(View.GONE);
        resultList.setVerticalScrollBarEnabled(false);

        // Makes the window background transparent, so the area uncovered as rootContent slides
        // right is not filled with the window background.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // The platform's minimum distance in pixels before a movement counts as a drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        rootContent = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    // Swipe gesture handling
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses getAction rather than the masked action, so secondary-pointer events fall to the
        // else branch and reset both swipe flags.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handleTouchDown(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            handleTouchMove(event);
        } else if (action == MotionEvent.ACTION_UP) {
            handleTouchUp(event);
        } else {
            isSwiping = false;
            swipeCancelled = false;
        }
        // The handlers above have already read the coordinates. Once swiping, children get
        // ACTION_CANCEL, so the list stops scrolling or clicking while the screen is dragged.
        if (isSwiping) event.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Resets the swipe state for a new gesture. It then calls, by reflection, a private
     * no-argument Activity method whose name comes from StringDecoder.decode to get a token. Next
     * it picks the last nested Activity class whose simple name contains another decoded string.
     * Finally it invokes a second private method with (null, token). Any failure in this chain is
     * swallowed, so touch handling goes on either way.
     */
    private void handleTouchDown(MotionEvent event) {
        touchDownX = event.getRawX();
        touchDownY = event.getRawY();
        isSwiping = false;
        swipeCancelled = false;
        try {
            Method m = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            m.setAccessible(true);
            Object token = m.invoke(this);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> optionsClass = null;
            for (Class<?> c : classes) {
                if (c.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    optionsClass = c;
                }
            }
            Method convert = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), optionsClass, ActivityOptions.class);
            convert.setAccessible(true);
            convert.invoke(this, null, token);
        } catch (Throwable ignored) {}
    }

    /**
     * Before a swipe starts, a vertical move of at least touchSlop cancels it. A rightward move of
     * at least touchSlop starts it, and a leftward move never does. For example, with slop 24 and
     * a touch down at x=100, a move to x=130 gives 30, which is at least 24, so swiping starts.
     */
    private void handleTouchMove(MotionEvent event) {
        if (swipeCancelled) return;
        if (!isSwiping) {
            float dx = event.getRawX();
            float dy = event.getRawY();
            if (Math.abs(dy - touchDownY) >= touchSlop) {
                swipeCancelled = true; isSwiping = false; return;
            }
            isSwiping = (dx - touchDownX >= touchSlop);
        } else {
            // Subtracts the slop so the view does not jump when the swipe begins. With a down at
            // 100, slop 24 and a finger at 300, tx is 176. A value at or below 0, or at or beyond
            // the width, resets to 0.
            float tx = event.getRawX() - touchDownX - touchSlop;
            if (tx >= rootContent.getWidth() || tx <= 0) tx = 0;
            rootContent.setTranslationX(tx);
        }
    }

    private void handleTouchUp(MotionEvent event) {
        // The threshold is the width divided by 5 in integer math; a width of 1080 gives 216. A
        // translation of 250 passes it, so the screen slides fully off and the activity finishes
        // with no transition animation.
        if (rootContent.getTranslationX() > rootContent.getWidth() / 5) {
            rootContent.animate().translationX(rootContent.getWidth())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    });
        } else {
            // Below the threshold the view slides back to 0. When that ends, another private
            // no-argument Activity method, named by a decoded string, is invoked by reflection,
            // and any failure is ignored.
            rootContent.animate().translationX(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                Method m = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                m.setAccessible(true);
                                m.invoke(SearchActivitynew.this);
                            } catch (Throwable ignored) {}
                        }
                    });
            // Only this branch clears the flags; after the finishing branch, the next ACTION_DOWN
            // resets them.
            isSwiping = swipeCancelled = false;
        }
    }

    // TextWatcher
    public class SearchTextWatcher implements TextWatcher {
        SearchTextWatcher() {}

        /**
         * Replaces the editor-action listener on every change, so a search always uses the text as
         * of the last change.
         */
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            String query = s.toString();
            searchEditText.setSingleLine(true);
            searchEditText.setOnEditorActionListener(new SearchEditorActionListener(query));
        }
        @Override public void afterTextChanged(Editable s) {}
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        class SearchEditorActionListener implements EditText.OnEditorActionListener {
            private final String query;
            SearchEditorActionListener(String query) { this.query = query; }
            /**
             * Only IME_ACTION_SEARCH is handled. Every path returns false, so the action is never
             * reported as consumed.
             */
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A query of 0 or 1 characters, such as "a", only hides the list and loads
                    // nothing.
                    if (query.length() < 2) {
                        resultList.setVisibility(View.GONE);
                    } else {
                        progressDialog = new ProgressDialog(SearchActivitynew.this);
                        progressDialog.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The dialog cannot be dismissed by the user; only the task at the end of
                        // the search run closes it.
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        queryTask = new SearchQueryTask(query);
                        // Waits 500 ms on the Timer's thread; the task then moves its work to the
                        // UI thread.
                        timer.schedule(queryTask, 500);
                    }
                }
                return false;
            }
            // delayed task that loads and filters the results on the UI thread
            class SearchQueryTask extends TimerTask {
                private final String query;
                SearchQueryTask(String q) { this.query = q; }
                @Override public void run() {
                    // The whole body runs on the UI thread because it touches views, so reading
                    // and parsing the asset also happen there.
                    runOnUiThread(() -> {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String json = null;
                        allResults = new ArrayList<>();
                        try {
                            // Reads the whole asset into a buffer sized by available() and builds
                            // a string using the charset named by a decoded string. Any failure is
                            // ignored and leaves json null.
                            InputStream is = getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            byte[] buf = new byte[is.available()]; is.read(buf); is.close();
                            json = new String(buf, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } catch (Exception ignored) {}
                        // Gson fills each entry as a map; JSON numbers become Double values under
                        // Gson's handling of Object.
                        allResults = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
                        try {
                            logLong(new JSONArray(allResults).toString());
                        } catch (Exception ignored) {}
                        // Walking from the end means a removal at index 2 of three entries does
                        // not shift indices 1 and 0, which are visited next. An entry is removed
                        // only when both looked-up fields fail. A field fails if its key is
                        // missing or if its lowercased text lacks the lowercased query, so "ab"
                        // keeps an entry whose field reads "Cabin".
                        if (query.length() > 0) {
                            // filter from the end so removals keep the remaining indices valid
                            filterIndex = allResults.size() - 1;
                            filterCount = allResults.size();
                            for (int i = 0; i < (int) filterCount; i++) {
                                HashMap<String, Object> item = allResults.get((int) filterIndex);
                                if ((!item.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        || !item.get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()
                                        .toLowerCase().contains(query.toLowerCase()))
                                        && (!item.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        || !item.get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()
                                        .toLowerCase().contains(query.toLowerCase()))) {
                                    allResults.remove((int) filterIndex);
                                }
                                filterIndex -= 1.0;
                                // Runs on each pass; the list is shown again below once the
                                // adapter is set.
                                resultList.setVisibility(View.GONE);
                            }
                        }
                        // A new adapter is made for every search, wrapping the filtered list.
                        resultList.setAdapter(new SearchResultAdapter(allResults));
                        ((BaseAdapter) resultList.getAdapter()).notifyDataSetChanged();
                        resultList.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        // The task has already run once, so cancelling it only marks it finished.
                        queryTask.cancel();
                    });
                }
            }
        }
    }

    // Adapter
    public class SearchResultAdapter extends BaseAdapter {
        /**
         * The list passed in by the search task, not a copy.
         */
        ArrayList<HashMap<String, Object>> items;
        public SearchResultAdapter(ArrayList<HashMap<String, Object>> items) { this.items = items; }
        @Override public int getCount() { return items.size(); }
        @Override public HashMap<String, Object> getItem(int pos) { return items.get(pos); }
        /**
         * A row's id is its position.
         */
        @Override public long getItemId(int pos) { return pos; }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = convertView;
            if (row == null) {
                row = inflater.inflate(R.layout.recommended_item, null);
            }
            // bind views
            LinearLayout linear4 = row.findViewById(R.id.linear4);
            LinearLayout banner = row.findViewById(R.id.banner);
            LinearLayout linear2 = row.findViewById(R.id.linear2);
            LinearLayout linear3 = row.findViewById(R.id.linear3);
            CardView card = row.findViewById(R.id.cardview1);
            ImageView icon = row.findViewById(R.id.imageview1);
            TextView title = row.findViewById(R.id.textview1);
            TextView desc = row.findViewById(R.id.description);
            TextView size = row.findViewById(R.id.size);
            TextView tag = row.findViewById(R.id.tag);
            // image
            if (items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString())
                        .thumbnail(com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.icon_))
                        .transform(new RoundedCorners(5))
                        .into(icon);
            } else {
                com.bumptech.glide.Glide.with(getApplicationContext()).clear(icon);
            }
            // title
            if (items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Animates a property named by a decoded string from 0 to 1 over 1000 ms with a
                // bounce. It restarts on every bind, recycled rows included.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(title, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f);
                alpha.setInterpolator(new BounceInterpolator());
                alpha.setDuration(1000).start();
                title.setText(items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // Selection is required for the MARQUEE ellipsize to scroll the single-line title.
                title.setSelected(true);
            } else {
                // Clearing the text stops a recycled row from keeping an earlier title.
                title.setText("");
            }
            // description
            if (items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(desc, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f);
                alpha2.setInterpolator(new BounceInterpolator());
                alpha2.setDuration(1000).start();
                desc.setText(items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            } else {
                desc.setText("");
            }
            // The size field is hidden for every search result.
            size.setVisibility(View.GONE);
            // click launches detail
            LinearLayout container = row.findViewById(R.id.linear1);
            container.setOnClickListener(v -> {
                Intent i = launchIntent;
                // Opens OnlineDetailsActivity only when all four checked keys are present;
                // otherwise a toast from a decoded string is shown.
                if (items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                    items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                    items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                    items.get(pos).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // This extra is built from a decoded prefix, the item's field text and a
                    // decoded suffix joined together.
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})
                            + items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    // Two extras are always sent as empty strings, and two carry fixed decoded
                    // strings, not item data.
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(pos).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    i.setClass(getApplicationContext(), OnlineDetailsActivity.class);
                    startActivity(i);
                } else {
                    ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            return row;
        }
    }
}
