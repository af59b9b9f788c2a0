/*
 * Checks the row views of the category, online and search screens through each screen's own inner
 * adapter, built over two items: one holding "Tekken" under KEY and one empty. For every adapter
 * the shared helper checks the first row's texts, then that tapping it opens OnlineDetailsActivity
 * with the item's value, then that tapping the empty item's row starts nothing and shows one
 * toast. The last test sets the search screens up fully and checks that a one-letter search hides
 * their list.
 */
package com.evrovik.pspgamesdownload;

import static com.evrovik.pspgamesdownload.DetailScreensTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The list screens read their items from bundled JSON under a hidden name (see the README): their rows are tested on
// items given here, through each screen's own adapter.
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private static ArrayList<HashMap<String, Object>> items() {
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> game = new HashMap<>();
        game.put(KEY, "Tekken");
        items.add(game);
        items.add(new HashMap<>()); // an item that lacks the keys
        return items;
    }

    private static <T extends Activity> T screen(Class<T> type) {
        // Only the constructor runs: no lifecycle callback is called, so the screen exists only to
        // give the adapter a context to inflate rows and start intents from.
        return Robolectric.buildActivity(type).get();
    }

    private static void rowShowsItsItemAndOpensDetails(Activity screen, BaseAdapter adapter, String description) {
        // A null convertView makes the adapter inflate a new row; the FrameLayout only gives it a
        // parent to inflate against.
        View row = adapter.getView(0, null, new FrameLayout(screen));
        assertEquals("Tekken", ((TextView) row.findViewById(R.id.textview1)).getText().toString());
        assertEquals(description, ((TextView) row.findViewById(R.id.description)).getText().toString());
        row.findViewById(R.id.linear1).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlineDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Tekken", details.getStringExtra(KEY));

        // Row 1 is the empty item: its tap must start nothing and show exactly one toast.
        adapter.getView(1, null, new FrameLayout(screen)).findViewById(R.id.linear1).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        // Clearing the toast count lets the next adapter checked in the same test start again from
        // zero.
        ShadowToast.reset();
    }

    @Test
    public void categoryRowsShowTheirItemAndOpenDetailsOrToast() {
        All0Activity all0 = screen(All0Activity.class);
        // Each category screen has its own RecommendedAdapter class, so each one is checked
        // separately; passing one says nothing about the others.
        rowShowsItsItemAndOpensDetails(all0, all0.new RecommendedAdapter(items()), "Tekken");
        All1Activity all1 = screen(All1Activity.class);
        rowShowsItsItemAndOpensDetails(all1, all1.new RecommendedAdapter(items()), "Tekken");
        All2Activity all2 = screen(All2Activity.class);
        rowShowsItsItemAndOpensDetails(all2, all2.new RecommendedAdapter(items()), "Tekken");
        All3Activity all3 = screen(All3Activity.class);
        rowShowsItsItemAndOpensDetails(all3, all3.new RecommendedAdapter(items()), "Tekken");
    }

    @Test
    public void onlineGameRowsShowTheirItemAndOpenDetailsOrToast() {
        OnlineGamesActivity online = screen(OnlineGamesActivity.class);
        // Online game rows are expected to put KEY in front of the value in their description, so
        // the expected text is KEY followed by Tekken.
        rowShowsItsItemAndOpensDetails(online, online.new GameAdapter(items()), KEY + "Tekken");
    }

    @Test
    public void searchResultRowsShowTheirItemAndOpenDetailsOrToast() {
        SearchActivity search = screen(SearchActivity.class);
        rowShowsItsItemAndOpensDetails(search, search.new SearchResultAdapter(items()), "Tekken");
        SearchActivitynew searchNew = screen(SearchActivitynew.class);
        rowShowsItsItemAndOpensDetails(searchNew, searchNew.new SearchResultAdapter(items()), "Tekken");
    }

    @Test
    public void searchKeyWithFewerThanTwoLettersHidesTheList() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(SearchActivity.class, SearchActivitynew.class)) {
            // These screens are set up fully, since the edit box's listener only exists after
            // onCreate.
            Activity search = Robolectric.buildActivity(type).setup().get();
            View list = search.findViewById(R.id.listview1);
            // The list is made visible first, so the assertion sees the search action hide it
            // rather than its starting state.
            list.setVisibility(View.VISIBLE);
            EditText box = search.findViewById(R.id.edittext1);
            box.setText("a");
            // onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener as the
            // keyboard's search key would; a single letter stays below two letters.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(View.GONE, list.getVisibility());
        }
    }
}
