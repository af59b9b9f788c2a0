/*
 * Implements a game search screen with a swipe-right-to-close gesture. Typing only re-arms an
 * editor listener; pressing the keyboard's search action with a query of two or more characters
 * shows a progress dialog and schedules a SearchTask on the shared Timer. That task hops to the UI
 * thread, parses a bundled JSON asset into a list of maps, drops entries whose two searched fields
 * lack the query, and binds the rest through SearchResultAdapter, whose rows open
 * OnlineDetailsActivity. Separately, dispatchTouchEvent tracks every gesture and slides the root
 * content view horizontally, finishing the activity when it is dragged far enough.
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

import com.bumptech.glide.Glide;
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

public class SearchActivity extends AppCompatActivity {
	
	
	private Toolbar toolbar;
	
	/**
	 * One Timer serves every search; onDestroy cancels it, which discards pending tasks, and a
	 * cancelled Timer throws IllegalStateException on any later schedule call.
	 */
	private Timer searchTimer = new Timer();
	/**
	 * Created anew for each accepted search by QueryEditorListener and dismissed by the SearchTask
	 * it launched.
	 */
	private ProgressDialog progressDialog;
	private EditText searchBox;
	/**
	 * The most recently scheduled task; SearchTask cancels it through this field once its results
	 * are shown.
	 */
	private TimerTask searchTask;
	private LinearLayout topBar;
	private ListView resultList;
	/**
	 * Loop bound and cursor for the backward filtering pass in SearchTask, cast to int wherever
	 * used.
	 */
	private double count = 0;
	private double index = 0;
	
	/**
	 * Replaced wholesale by each search, so an adapter keeps the list it was built with.
	 */
	private ArrayList<HashMap<String, Object>> results = new ArrayList<>();
	/**
	 * One intent reused for every row click, so each click's extras overwrite same-named extras
	 * from the previous click.
	 */
	private Intent detailIntent = new Intent();
	
	private void initViews(Bundle savedInstanceState) {
		AppBarLayout appBarLayout = findViewById(R.id._app_bar);
		CoordinatorLayout coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		LinearLayout linear8 = findViewById(R.id.linear8);
		topBar = findViewById(R.id.top_bar);
		resultList = findViewById(R.id.listview1);
		LinearLayout banner = findViewById(R.id.banner);
		searchBox = findViewById(R.id.edittext1);
		// The watcher installs a fresh editor-action listener on every change rather than
		// searching directly.
		searchBox.addTextChangedListener(new SearchTextWatcher());
	}
	
	/**
	 * Must run after initViews because it uses topBar, toolbar and resultList. The top bar is
	 * detached first since a view that still has a parent cannot be added to another one.
	 */
	private void setupContent() {
		ViewGroup topBarParent = (ViewGroup) topBar.getParent();
		topBarParent.removeView(topBar);
		toolbar.addView(topBar);
		resultList.setVisibility(View.GONE);
		resultList.setVerticalScrollBarEnabled(false);
		
		// A transparent window background lets whatever is behind show through while the content
		// is slid sideways.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		touchSlop = ViewConfiguration.get(SearchActivity.this) .getScaledTouchSlop();
		// The first child of android.R.id.content is the root of the search layout; this is the
		// view the swipe gesture translates.
		contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}
	
	/**
	 * Splits the text into 4000-character chunks by recursion: 9000 characters gives 4000, then
	 * 4000, then the final 1000 in the else branch. Recursion depth is the length divided by 4000,
	 * rounded up; a null argument throws NullPointerException.
	 */
	public static void logLongString(String longString) {
		if (longString.length() > 4000) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
			// Handle the first 4000 characters, then recurse on the remaining part
			String firstPart = longString.substring(0, 4000);
			logLongString(longString.substring(4000));
		} else {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews(savedInstanceState);
		// Order matters: setupContent relies on views bound by initViews.
		setupContent();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		searchTimer.cancel();
	}
	
	float touchSlop, downX, downY;
	boolean swipeActive = false, verticalScroll = false;
	ViewGroup contentView;
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = ev.getRawX();
				downY = ev.getRawY();
				// Each new gesture starts undecided: neither swiping nor scrolling.
				swipeActive = false;
				verticalScroll = false;
				
				// Hidden Activity methods are invoked via reflection; failures are ignored
				try {
					// Looks up a no-argument declared Activity method named by a decoded string
					// and invokes it, then finds a nested Activity class whose simple name
					// contains another decoded string (the last match wins), and calls a
					// two-argument method with null and the first result; any lookup or invoke
					// failure is swallowed.
					Method m = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
					m.setAccessible(true);
					Object o = m.invoke(this);
					Class<?> cls = null;
					
					for (Class<?> c : Activity.class.getDeclaredClasses()) {
						if (c.getSimpleName().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
							cls = c;
						}
					}
					m = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), cls, ActivityOptions.class );
					m.setAccessible(true);
					m.invoke(this, null, o);
				} catch (Throwable ignored) {
				}
				
				break;
			}
			
			case MotionEvent.ACTION_UP: {
				// Threshold is a fifth of the width using integer division: at width 1080 it is
				// 216, so a drag to 300 slides off and finishes, while 200 snaps back.
				if (contentView.getTranslationX() > contentView.getWidth() / 5) {
					contentView.animate().translationX(contentView.getWidth())
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							finish();
							// Passing zero animations suppresses the default exit transition,
							// since the content has already slid off screen.
							overridePendingTransition(0, 0);
						}
					});
				} else {
					contentView.animate().translationX(0)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							
							try {
								// After snapping back, another no-argument declared Activity
								// method named by a decoded string is invoked, with failures
								// ignored.
								Method m = Activity.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
								m.setAccessible(true);
								m.invoke(SearchActivity.this);
							} catch (Throwable ignored) {
							}
						}
					});
					swipeActive = verticalScroll = false;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Once a gesture is judged vertical, horizontal movement is ignored until the next
				// ACTION_DOWN.
				if (verticalScroll) {
				} else if (swipeActive) {
					// Subtracting touchSlop stops the content jumping by the slop distance when
					// the swipe starts: downX 100, slop 24 and rawX 300 give a translation of 176.
					// Leftward of the start or beyond the full width resets to 0.
					float dx = ev.getRawX() - downX - touchSlop;
					if (dx >= contentView.getWidth() || dx <= 0) {
						contentView.setTranslationX(0);
					} else {
						contentView.setTranslationX(dx);
					}
				} else {
					float mx = ev.getRawX();
					// Vertical travel of at least touchSlop locks the gesture as a scroll;
					// otherwise a swipe starts only when rightward travel reaches touchSlop, so
					// leftward drags never activate it.
					if (Math.abs(ev.getRawY() - downY) >= touchSlop) {
						verticalScroll = true;
						swipeActive = false;
					} else {
						swipeActive = ((ev.getRawX() - downX) >= touchSlop);
					}
				}
				break;
			}
			default: {
				swipeActive = verticalScroll = false;
				break;
			}
		}
		
		
		// While swiping, children receive ACTION_CANCEL instead of the real event, so the list and
		// rows do not react to the drag.
		if (swipeActive) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Binds each map of the given list, holding the same list reference the caller passed, to a
	 * recommended_item row.
	 */
	public class SearchResultAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> lista;
		
		public SearchResultAdapter(ArrayList<HashMap<String, Object>> _arr) {
			lista = _arr;
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return lista.get(_index);
		}
		
		@Override
		public int getCount() {
			return lista.size();
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Recycled row views are reused and inflation happens only when none is supplied.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.recommended_item, null);
			}
			
			final LinearLayout linear4 = _view.findViewById(R.id.linear4);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout banner = _view.findViewById(R.id.banner);
			LinearLayout linear2 = _view.findViewById(R.id.linear2);
			LinearLayout linear3 = _view.findViewById(R.id.linear3);
			CardView cardview1 = _view.findViewById(R.id.cardview1);
			ImageView imageview1 = _view.findViewById(R.id.imageview1);
			TextView textview1 = _view.findViewById(R.id.textview1);
			TextView description = _view.findViewById(R.id.description);
			TextView size = _view.findViewById(R.id.size);
			TextView tag = _view.findViewById(R.id.tag);
			
			if (lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				// Loads the image from the row's string value, showing the bundled icon as a
				// thumbnail meanwhile and rounding corners with radius 5.
				Glide.with(getApplicationContext()).load(lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.icon_)).transform(new RoundedCorners(5)).into(imageview1);
			}
			if (lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				// Animates a named float property of the title from 0 to 1 over 1000 ms with a
				// bounce; the description and size fields below do the same.
				ObjectAnimator a = ObjectAnimator.ofFloat(textview1, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1);
				a.setInterpolator(new BounceInterpolator());
				a.setDuration(1000);
				a.start();
				
				textview1.setText(lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
				textview1.setSingleLine(true);
				// A single line with marquee ellipsizing scrolls only while the view is selected,
				// hence setSelected(true).
				textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textview1.setSelected(true);
			}
			if (lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				ObjectAnimator a = ObjectAnimator.ofFloat(description, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1);
				a.setInterpolator(new BounceInterpolator());
				a.setDuration(1000);
				a.start();
				
				description.setText(lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
			}
			if (lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				ObjectAnimator a = ObjectAnimator.ofFloat(size, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1);
				a.setInterpolator(new BounceInterpolator());
				a.setDuration(1000);
				a.start();
				
				size.setText(lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
			}
			
			// The listener captures _position, so it reads whichever map sits at that index when
			// clicked.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Details open only when all seven required keys are present; the nine values
					// copied as extras are converted with toString, otherwise a toast is shown.
					if (lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && lista.get(_position).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), lista.get(_position).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
						detailIntent.setClass(getApplicationContext(), OnlineDetailsActivity.class);
						startActivity(detailIntent);
					} else {
						ToastUtil.showToast(getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
				}
			});
			
			return _view;
		}
		
	}
	
	public class SearchTextWatcher implements TextWatcher {
		
		@Override
		public void onTextChanged(final CharSequence _s, int _start, int _before, int _count) {
			final String _charSeq = _s.toString();
			searchBox.setSingleLine(true);
			searchBox.setOnEditorActionListener(new QueryEditorListener(_charSeq));
		}
		
		@Override
		public void beforeTextChanged(CharSequence _s, int _start, int _count, int _after) {
		}
		
		@Override
		public void afterTextChanged(Editable _s) {
		}
		
		/**
		 * Runs on the Timer's background thread, so all work is posted to the UI thread, where the
		 * views and adapter may be touched.
		 */
		class SearchTask extends TimerTask {
			
			private final String query;
			
			SearchTask(String query) {
				this.query = query;
			}
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						StringDecoder.decode(new byte[]{}, new byte[]{});
						StringDecoder.decode(new byte[]{}, new byte[]{});
						String _search_query = query;
						results = new ArrayList<>();
						String fileContents = null;
						try {
							// Sizes the buffer from available() and reads the whole asset in one
							// call; on any exception fileContents stays null.
							InputStream is = getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
							int size = is.available();
							byte[] buffer = new byte[size];
							is.read(buffer);
							is.close();
							fileContents = new String(buffer, StringDecoder.decode(new byte[]{}, new byte[]{}));
						} catch (Exception ignored) {
						}
						// Gson turns a JSON array of objects into maps; with default settings JSON
						// numbers become Double values.
						results = new Gson().fromJson(fileContents, new TypeToken<ArrayList<HashMap<String, Object>>>() {
						}.getType());
						
						try {
							// Re-serializes the parsed list and passes it to logLongString;
							// failures here are ignored.
							JSONArray jsonArray = new JSONArray(results);
							String json = String.valueOf(jsonArray);
							logLongString(json);
						} catch (Exception ignored) {
						}
						
						// An empty query keeps every entry, though QueryEditorListener only
						// schedules queries of two or more characters.
						if (_search_query.length() > 0) {
							index = results.size() - 1;
							count = results.size();
							
							// Walk backwards and drop entries whose searched fields don't contain the query
							for (int _repeat = 0; _repeat < (int) count; _repeat++) {
								if (!(results.get((int) index).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && results.get((int) index).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString().toLowerCase().contains(_search_query.toLowerCase())) && !(results.get((int) index).containsKey(StringDecoder.decode(new byte[]{}, new byte[]{})) && results.get((int) index).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString().toLowerCase().contains(_search_query.toLowerCase()))) {
									results.remove((int) (index));
								}
								index--;
								resultList.setVisibility(View.GONE);
							}
						}
						// A new adapter is built over the filtered list for each search.
						resultList.setAdapter(new SearchResultAdapter(results));
						((BaseAdapter) resultList.getAdapter()).notifyDataSetChanged();
						resultList.setVisibility(View.VISIBLE);
						// Dismisses the dialog stored in the field, which is the one shown for
						// this search unless another search started meanwhile.
						progressDialog.dismiss();
						searchTask.cancel();
					}
				});
			}
		}
		
		/**
		 * Reacts only to the keyboard's search action and returns false, so the event is not
		 * consumed and default editor handling still runs.
		 */
		class QueryEditorListener implements TextView.OnEditorActionListener {
			private final String query;
			
			QueryEditorListener(String query) {
				this.query = query;
			}
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					
					// "a" just hides the list, while "ab" shows a non-cancelable progress dialog
					// and runs the search after a 500 ms delay.
					if (query.length() < 2) {
						resultList.setVisibility(View.GONE);
					} else {
						progressDialog = new ProgressDialog(SearchActivity.this);
						progressDialog.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
						progressDialog.setCancelable(false);
						progressDialog.show();
						
						searchTask = new SearchTask(query);
						
						searchTimer.schedule(searchTask, 500);
					}
				}
				return false;
			}
		}
	}
	
}
