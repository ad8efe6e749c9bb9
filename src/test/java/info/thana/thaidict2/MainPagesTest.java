/*
 * Robolectric tests that drive MainActivity's tabbed pages (topics grid, reviews, history,
 * translation and the web page) and the flash-card screen that reviews open. Each test builds the
 * activity through start(page), which selects an action-bar tab and drains the main looper, then
 * reads list rows through row() and the last launched intent through opened(). History and reviews
 * are kept in storage through LinkLookup, so setUp empties both, and tests that need entries
 * create them first by opening WordActivity or calling LinkLookup before start.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import info.thana.thaidict2.data.LinkLookup;
import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;

/** The main screen's five pages, started from MainActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    /**
     * Set by start(); row() and opened() read it, so both are only usable after start has run in
     * the same test.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Storage is marked mounted and both stored lists are emptied before every test, so the
        // counts and orders asserted below depend only on what that test adds itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LinkLookup.clearHistory(RuntimeEnvironment.getApplication());
        LinkLookup.clearReviews(RuntimeEnvironment.getApplication());
    }

    private void start(int page) {
        // setup() runs create, start and resume, and visible() attaches the window so views can be
        // clicked. The tab is then selected and the looper drained so the page's fragment and
        // lists exist before any assertion.
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(page));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int id, int position) {
        // Each list row is a HashMap, and key "w" holds the word column compared here; translation
        // rows also carry a "d" key, which translateListsTheWordsFound reads directly.
        return ((HashMap<String, String>) ((ListView) activity.findViewById(id)).getAdapter().getItem(position)).get("w");
    }

    private Intent opened() {
        // Pops the oldest started intent not yet taken, or null when there is none; each call
        // consumes one, so every click is checked against its own launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topicsOpenTheirScreens() {
        start(0);
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        // Indexed by grid position. The null at position 7 means that tile must start nothing, and
        // positions 1 and 9 both open QuestionsActivity, told apart only by the mode extra checked
        // below.
        Class<?>[] screens = {YoutubeActivity.class, QuestionsActivity.class, IVActivity.class, INActivity.class,
                AffixActivity.class, TOEFLActivity.class, QuantifiersActivity.class, null,
                PrepositionListActivity.class, QuestionsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            Intent intent = opened();
            if (screens[i] == null) {
                assertNull(intent);
            } else {
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            }
            // Position 9 must pass question mode 1, while position 1 is checked only for its
            // target class.
            if (i == 9) assertEquals(1, intent.getIntExtra(PrefKeys.questionModeKey, 0));
        }
    }

    @Test
    public void historyListsWordsNewestFirstReopensAndClears() throws Exception {
        Robolectric.buildActivity(WordActivity.class, WordActivityTest.open(WordActivityTest.CAT)).setup();
        // Keeps the two word visits over a second apart so they are recorded at clearly different
        // times and the newest-first order asserted below (dog, then cat) cannot tie.
        Thread.sleep(1100);
        Robolectric.buildActivity(WordActivity.class, WordActivityTest.open("dog|111#e#-#-#dog")).setup();
        start(2);
        assertEquals("dog", row(R.id.historyList, 0));
        assertEquals("cat", row(R.id.historyList, 1));
        // Clicking row 1 (cat) must relaunch the word with exactly the text it was first opened
        // with.
        shadowOf((ListView) activity.findViewById(R.id.historyList)).performItemClick(1);
        assertEquals(WordActivityTest.CAT, opened().getStringExtra(PrefKeys.textKey));
        ((View) activity.findViewById(R.id.historyList).getParent()).findViewById(R.id.clearButton).performClick();
        // The clear button sits in the list's parent layout, and clearing must empty the adapter
        // at once, without a looper pass.
        assertEquals(0, ((ListView) activity.findViewById(R.id.historyList)).getAdapter().getCount());
    }

    @Test
    public void reviewListsMarkedWordsWithFlashCardsAndClears() {
        // Built visible and drained so the add_review button exists and can be found by its label
        // text.
        WordActivity word = Robolectric.buildActivity(WordActivity.class, WordActivityTest.open(WordActivityTest.CAT)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        WordActivityTest.find(word.getWindow().getDecorView(), word.getString(R.string.add_review)).performClick();
        start(1);
        ListView list = (ListView) activity.findViewById(R.id.reviewList);
        assertEquals("cat", row(R.id.reviewList, 0));
        // The review row must reopen the word, and the parsed extra's value is the marked word.
        shadowOf(list).performItemClick(0);
        assertEquals("cat", Word.parse(opened().getStringExtra(PrefKeys.textKey)).flags.value);

        // The flash-cards button must both start FlashcardsActivity and leave App.favorites
        // holding the one stored review.
        activity.findViewById(R.id.flashCardsButton).performClick();
        Intent cards = opened();
        assertEquals(FlashcardsActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(1, App.favorites.size());

        activity.findViewById(R.id.clearButton).performClick();
        // The ListView taken before clearing is checked again, so clearing must empty that same
        // view's adapter.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void flashCardsRevealAndStep() {
        LinkLookup.addReview(RuntimeEnvironment.getApplication(), new info.thana.thaidict2.model.WordItem(Word.parse(WordActivityTest.CAT), 1));
        LinkLookup.addReview(RuntimeEnvironment.getApplication(), new info.thana.thaidict2.model.WordItem(Word.parse("dog|111#e#-#-#dog"), 1));
        // App.favorites is filled from the two stored reviews before the cards screen is built,
        // just as the review page's button fills it before launching the cards.
        App.favorites = LinkLookup.getReviews(RuntimeEnvironment.getApplication(), 0, 0);
        FlashcardsActivity cards = Robolectric.buildActivity(FlashcardsActivity.class,
                new Intent().putExtra(PrefKeys.tabKey, 0)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = cards.getWindow().getDecorView();
        assertNotNull(WordActivityTest.find(root, "cat"));
        // The definition and the THAI label appear only after Show and a looper pass.
        WordActivityTest.find(root, "Show").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(WordActivityTest.find(root, "feline mammal usually having thick soft fur"));
        assertNotNull(WordActivityTest.find(root, "THAI"));
        // Removing deletes the stored review and leaves one, yet Next below still reaches item 1,
        // so the open card set keeps both cards.
        WordActivityTest.find(root, cards.getString(R.string.remove_review)).performClick();
        assertEquals(1, LinkLookup.getReviews(cards, 0, 0).size());
        WordActivityTest.find(root, "kitten").performClick();
        assertEquals("kitten", Word.parse(shadowOf(cards).getNextStartedActivity().getStringExtra(PrefKeys.textKey)).flags.value);
        WordActivityTest.find(root, "Next").performClick();
        assertEquals(1, ((ViewPager) cards.findViewById(R.id.pager)).getCurrentItem());
        // Traced with two cards: previous() from 1 gives 0, next() gives 1, a second next() stays
        // on 1 because there is no third card, and previous() returns to 0.
        cards.previous();
        assertEquals(0, ((ViewPager) cards.findViewById(R.id.pager)).getCurrentItem());
        cards.next();
        cards.next();
        cards.previous();
        assertEquals(0, ((ViewPager) cards.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void translateListsTheWordsFound() {
        start(3);
        ((EditText) activity.findViewById(R.id.editText)).setText("cat dog zebra แมว");
        // Of the four input words only three rows appear, and zebra has none. Row 0 carries the
        // Thai input in "d", row 1 has "dog" in "w", and row 2 carries "cat" in "d"; clicking row
        // 2 opens a word whose value is the Thai input.
        activity.findViewById(R.id.translateButton).performClick();
        ListView list = (ListView) activity.findViewById(R.id.translateList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("dog", row(R.id.translateList, 1));
        assertEquals("แมว", ((HashMap<String, String>) list.getAdapter().getItem(0)).get("d"));
        assertEquals("cat", ((HashMap<String, String>) list.getAdapter().getItem(2)).get("d"));
        shadowOf(list).performItemClick(2);
        assertEquals("แมว", Word.parse(opened().getStringExtra(PrefKeys.textKey)).flags.value);

        ((EditText) activity.findViewById(R.id.editText)).setText("zebra");
        activity.findViewById(R.id.translateButton).performClick();
        // A search with no matches must empty the same list rather than keep the earlier rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void voaLoadsItsSite() {
        start(4);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // The page loads voa_url into its WebView on open, and the go button hands the same URL to
        // another activity as intent data.
        assertEquals(activity.getString(R.string.voa_url), shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.goButton).performClick();
        assertEquals(activity.getString(R.string.voa_url), opened().getDataString());
    }
}
