/*
 * Robolectric tests for the lesson tabs, terminology, prepositions and help screens, each built
 * visible and then drained with idle() so the pager fragments exist. Pages are read through
 * StudyScreensTest.page, which finds the pager's current fragment. The tests check both directions
 * of the tab and pager link: selecting a tab changes the page, and setCurrentItem on the pager
 * moves the selected tab. Prepositions are checked as a separate detail screen on normal screens
 * and as a side pane on large ones.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import info.thana.thaidict2.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** YouTube lessons, terminology, prepositions and help. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static void idle() {
        // Runs every task queued on the main looper, such as attaching a page fragment after a tab
        // change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void youtubeLessonsLoadAndOpenOutside() {
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class).setup().visible().get();
        idle();
        assertEquals(5, activity.getActionBar().getTabCount());
        // Tab titles are shown upper-cased, so tab 4 must equal the o8 string in upper case.
        assertEquals(activity.getString(R.string.o8).toUpperCase(), activity.getActionBar().getTabAt(4).getText().toString());
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        idle();
        WebView web = (WebView) StudyScreensTest.page(activity).findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.o1_url), shadowOf(web).getLastLoadedUrl());
        // The go button must open the page's URL outside the app through an ACTION_VIEW intent
        // carrying that URL as data.
        StudyScreensTest.page(activity).findViewById(R.id.goButton).performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(activity.getString(R.string.o1_url), outside.getDataString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        // No idle comes between these lines, so moving the pager must update the action-bar
        // selection at once.
        assertEquals(3, activity.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void terminologyShowsTermsAndDefinitions() {
        TerminologyActivity activity = Robolectric.buildActivity(TerminologyActivity.class).setup().visible().get();
        idle();
        assertEquals(activity.getString(R.string.t_term1_t), activity.getActionBar().getTabAt(0).getText().toString());
        // Tab 0 is titled from t_term1_t and its page contains the terms label; tab 1's page shows
        // a definition entry instead.
        assertNotNull(WordActivityTest.find(StudyScreensTest.page(activity), activity.getString(R.string.terms)));
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        idle();
        assertNotNull(WordActivityTest.find(StudyScreensTest.page(activity), "Hyponym"));
    }

    @Test
    public void prepositionsOpenTheirDetailAndComeBack() {
        PrepositionListActivity list = Robolectric.buildActivity(PrepositionListActivity.class).setup().visible().get();
        ListView items = (ListView) list.findViewById(android.R.id.list);
        assertEquals(3, items.getAdapter().getCount());
        shadowOf(items).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // Item ids are one-based: list position 1 sends id "2", which the detail screen shows as
        // "Item 2".
        assertEquals("2", detail.getStringExtra("item_id"));

        PrepositionDetailActivity shown = Robolectric.buildActivity(PrepositionDetailActivity.class, detail).setup().visible().get();
        assertEquals("Item 2", ((TextView) shown.findViewById(R.id.preposition_detail)).getText().toString());
        // The home (up) item must navigate back by starting PrepositionListActivity.
        shown.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(PrepositionListActivity.class.getName(),
                shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreensShowTheDetailBesideTheList() {
        // With the large qualifier the detail sits in the list's own layout, so after the click
        // and a looper pass, position 2 shows "Item 3" inside the same activity.
        PrepositionListActivity list = Robolectric.buildActivity(PrepositionListActivity.class).setup().visible().get();
        shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(2);
        idle();
        assertEquals("Item 3", ((TextView) list.findViewById(R.id.preposition_detail)).getText().toString());
    }

    @Test
    public void helpPagesShowTheirNumbers() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().visible().get();
        idle();
        assertEquals(3, activity.getActionBar().getTabCount());
        // Each help page's view is itself a TextView holding its one-based number: tab 0 shows "1"
        // and tab 2 shows "3".
        assertEquals("1", ((TextView) StudyScreensTest.page(activity)).getText().toString());
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
        idle();
        assertEquals("3", ((TextView) StudyScreensTest.page(activity)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
    }
}
