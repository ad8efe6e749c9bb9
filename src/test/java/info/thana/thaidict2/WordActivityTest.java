/*
 * Robolectric tests that open WordActivity from an intent holding a serialized word, as a search
 * result does, then drive its action-bar tabs, pager pages, buttons and menu, and check what is
 * shown, started, spoken or stored. setUp runs before every test and resets state that can outlive
 * a test: storage is reported mounted, the language preference is set, the static App.tts is
 * cleared and stored reviews are emptied. The helpers start(), selectTab(), onPage() and find()
 * build the screen, move between pages and search the current page for an exact label. After each
 * action the main looper is idled, so posted work has run before anything is asserted. The last
 * test builds SynsetActivity directly from its own intent.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.ListView;
import android.widget.TextView;

import info.thana.thaidict2.data.LinkLookup;
import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** The word screen, opened as a search result opens it, and the WordNet relations screen. */
@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {
    /**
     * Serialized word that most tests open. Word.serialize(Word.parse(CAT)) is the key the review
     * checks look up, so the constant and those checks must stay in step.
     */
    static final String CAT = "cat|111#e#-#-#cat";
    /**
     * Set by start() and replaced on each call, so a test that calls start() twice acts on the
     * second screen from then on.
     */
    private WordActivity activity;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // commit() writes synchronously, so the value is stored before start() builds the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefKeys.langKey, "2").commit();
        // App.tts is a static field and lives across tests. Clearing it lets the speech and
        // relations tests assert that their click is what set it.
        App.tts = null;
        // Emptied so the review and auto-review tests start from a word that is not yet under
        // review.
        LinkLookup.clearReviews(RuntimeEnvironment.getApplication());
    }

    /**
     * Package-visible and static. It builds the intent a search result sends: the view action,
     * with the serialized word under textKey.
     */
    static Intent open(String serialized) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class);
        intent.setAction(PrefKeys.viewAction);
        intent.putExtra(PrefKeys.textKey, serialized);
        return intent;
    }

    private WordActivity start(String serialized) {
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window so views are laid out and clicks reach them. The idle then runs whatever the
        // activity posted while starting.
        activity = Robolectric.buildActivity(WordActivity.class, open(serialized)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void selectTab(int index) {
        // Selecting through the action bar lets the tab listener move the pager. The idle lets the
        // new page's fragment finish attaching before onPage reads its views.
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView find(View view, String text) {
        // Depth-first search that returns the first match in child order. A view that is not
        // VISIBLE is skipped together with its whole subtree, so labels on hidden layouts are
        // never found. A match must equal getText().toString() exactly. The result is null when
        // nothing matches, which some tests assert with assertNull.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private TextView onPage(String text) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // For the current position, the stub adapter finds the fragment already added under its
        // tag rather than building a new one. So only the page on screen is searched, and labels
        // on other tabs or outside the pager are not found.
        View page = ((android.app.Fragment) ((WordPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem())).getView();
        return find(page, text);
    }

    private static String buyPrompt() {
        // Precondition: a dialog must already have been shown. Otherwise the latest dialog is null
        // and the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Clicking the positive button and then idling is what makes the activity start its
        // follow-up intent, which verbUsageAsksToBuy then reads.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void englishWordHasEveryTabAndGoesOnHistory() {
        // History is cleared so that entry 0 read below can only come from this visit.
        LinkLookup.clearHistory(RuntimeEnvironment.getApplication());
        start(CAT);
        ActionBar bar = activity.getActionBar();
        assertEquals("cat", bar.getTitle().toString());
        // An English word gets four tabs, with the thesaurus at index 1. The Thai word below gets
        // three, so index 1 is the Volubilis page there.
        assertEquals(4, bar.getTabCount());
        assertEquals("THESAURUS", bar.getTabAt(1).getText().toString());
        selectTab(2);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        assertEquals(3, bar.getSelectedNavigationIndex());
        WordRecord last = (WordRecord) LinkLookup.getHistory(activity).get(0);
        assertEquals("cat", last.display);
    }

    @Test
    public void thaiWordHasSummaryVolubilisAndOnline() {
        start("แมว|110#t#-#แมว#-");
        ActionBar bar = activity.getActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals("VOLUBILIS", bar.getTabAt(1).getText().toString());
        assertNotNull(onPage("cat"));
        selectTab(1);
        assertNotNull(onPage("chat"));
        assertNotNull(onPage("mɛːw"));
    }

    @Test
    public void summaryShowsLexitronVolubilisAndWordNetEntries() {
        start(CAT);
        assertNotNull(onPage("แมว"));
        assertNotNull(onPage("The cat sleeps."));
        assertNotNull(onPage("ENGLISH"));
        assertNotNull(onPage("feline mammal usually having thick soft fur"));
    }

    @Test
    public void reviewButtonTogglesTheWord() {
        start(CAT);
        // Buttons are found through their string resources, so the test follows the labels in any
        // translation. After the click the label changes, so the second lookup finds the remove
        // button.
        onPage(activity.getString(R.string.add_review)).performClick();
        assertTrue(LinkLookup.hasReview(activity, Word.serialize(Word.parse(CAT))));
        onPage(activity.getString(R.string.remove_review)).performClick();
        assertFalse(LinkLookup.hasReview(activity, Word.serialize(Word.parse(CAT))));
    }

    @Test
    public void speakSaysTheWord() {
        start(CAT);
        TextView speak = onPage(activity.getString(R.string.speak));
        // App.tts is only set after the looper idles. The spoken text is checked after a second
        // click, once the engine exists.
        speak.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.tts);
        speak.performClick();
        assertEquals("cat", shadowOf(App.tts).getLastSpokenText());
    }

    @Test
    public void crossListsTheOtherLanguageOrSaysNoMore() {
        start(CAT);
        onPage(activity.getString(R.string.cross)).performClick();
        assertNotNull(onPage("วิฬาร์"));

        // A second start() replaces the screen. This word is expected to have no cross result,
        // reported as a toast.
        start("zebra|100#e#-#-#zebra");
        onPage(activity.getString(R.string.cross)).performClick();
        assertEquals("No more result!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureShowsTheWordsPictures() {
        start(CAT);
        onPage(activity.getString(R.string.pic)).performClick();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.linearLayout);
        // The picture view is read as the last child of the layout, so the test relies on it being
        // appended at the end.
        WebView picture = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(shadowOf(picture).getLastLoadedUrl().endsWith("q=cat"));
    }

    @Test
    public void linkedWordOpensItsScreenOrSaysNotFound() {
        start(CAT);
        onPage("kitten").performClick();
        // getNextStartedActivity removes the intent it returns. So the null below shows that the
        // second link started nothing at all.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("kitten", Word.parse(next.getStringExtra(PrefKeys.textKey)).flags.value);
        onPage("feline").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("NOT FONUND!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verbUsageAsksToBuy() {
        start("run|111#e#-#-#run");
        onPage("USAGE").performClick();
        assertEquals(activity.getString(R.string.buy_full), buyPrompt());
        // This intent is started only by the positive-button click inside buyPrompt().
        assertEquals("market://details?id=info.thana.thaidict2",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void autoReviewAddsTheShownWord() {
        // The preference is set before start(), because showing the word is what adds it to the
        // reviews.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PrefKeys.autoReviewKey, true).commit();
        start(CAT);
        assertTrue(LinkLookup.hasReview(activity, Word.serialize(Word.parse(CAT))));
    }

    @Test
    public void thesaurusShowsFormsSensesAndAsksToBuyRelations() {
        start(CAT);
        selectTab(1);
        assertNotNull(onPage("MORPHIC"));
        assertNotNull(onPage("any of several large cats typically able to roar"));
        onPage(activity.getString(R.string.a_relations)).performClick();
        assertEquals(activity.getString(R.string.buy_full), buyPrompt());

        // A verb is opened to reach the SAMPLE entry on its thesaurus page, which also ends in the
        // buy prompt.
        start("run|111#e#-#-#run");
        selectTab(1);
        onPage("SAMPLE").performClick();
        assertEquals(activity.getString(R.string.buy_full), buyPrompt());
    }

    @Test
    public void volubilisShowsFullRowsWithLinks() {
        start(CAT);
        selectTab(2);
        assertNotNull(onPage("chat"));
        assertNotNull(onPage("Thai"));
        // Clicking a Thai word on the Volubilis page opens a new word screen for that word.
        onPage("แมว").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("แมว", Word.parse(next.getStringExtra(PrefKeys.textKey)).flags.value);
    }

    @Test
    public void onlineLoadsTheSiteSwitchesAndRefreshes() {
        // The site index is stored in the prefsName file, not the default preferences. With 0 the
        // Longdo site loads first, and Switch site moves to the Thaigloss site.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.prefsName, 0).edit().putInt(PrefKeys.siteKey, 0).commit();
        start(CAT);
        selectTab(3);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(activity.getString(R.string.longdo_url) + "cat", shadowOf(web).getLastLoadedUrl());
        onPage("Switch site").performClick();
        assertEquals(activity.getString(R.string.thaigloss_url) + "cat", shadowOf(web).getLastLoadedUrl());
        // Loading a blank page first means the later URL check can only pass if Refresh reloads
        // the current site.
        web.loadUrl("about:blank");
        // Calls the handler directly; it returns true when the item is handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh)));
        assertEquals(activity.getString(R.string.thaigloss_url) + "cat", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-xlarge")
    public void refreshIsOfferedOnlyOnTheOnlinePage() {
        start(CAT);
        selectTab(3);
        assertTrue(refreshOfferedInOverflow());
        WebView web = (WebView) activity.findViewById(R.id.webview);
        web.loadUrl("about:blank");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(activity.getString(R.string.longdo_url) + "cat", shadowOf(web).getLastLoadedUrl());
        selectTab(0);
        assertNull(find(activity.getWindow().getDecorView(), "Refresh"));
        assertFalse(refreshOfferedInOverflow());
    }

    @Test
    public void searchOnTheWordScreenOpensANewWordScreen() {
        start(CAT);
        // MainActivityTest.find gives the search view. Typing "do" without submitting shows the
        // result list on this screen. Picking the first row, whose "w" entry is the word, starts a
        // new word screen instead of changing this one.
        MainActivityTest.find(activity.getWindow().getDecorView()).setQuery("do", false);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listViewLayout).getVisibility());
        assertEquals("dog", ((HashMap<String, String>) list.getAdapter().getItem(0)).get("w"));
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("dog", Word.parse(next.getStringExtra(PrefKeys.textKey)).flags.value);
    }

    @Test
    public void previousAndNextStepThroughTheWordsSeen() {
        start(CAT);
        start("dog|111#e#-#-#dog");
        // After opening cat and then dog, Previous starts cat and finishes the dog screen. Next
        // from a fresh cat screen then goes forward to dog.
        activity.findViewById(R.id.prev).performClick();
        assertEquals("cat", Word.parse(shadowOf(activity).getNextStartedActivity().getStringExtra(PrefKeys.textKey)).flags.value);
        assertTrue(activity.isFinishing());
        start(CAT);
        activity.findViewById(R.id.next).performClick();
        assertEquals("dog", Word.parse(shadowOf(activity).getNextStartedActivity().getStringExtra(PrefKeys.textKey)).flags.value);
    }

    /** Opens the overflow, which prepares the menu again, closes it and tells whether Refresh was offered. */
    private boolean refreshOfferedInOverflow() {
        ArrayList<View> buttons = new ArrayList<View>();
        // The overflow button is found by its content description, "More options", so this helper
        // depends on that platform label.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button's parent is the menu view. Its overflow is closed before the item is read,
        // and findItem still finds the item when it is hidden, so isVisible carries the answer.
        ActionMenuView bar = (ActionMenuView) buttons.get(0).getParent();
        bar.hideOverflowMenu();
        return bar.getMenu().findItem(R.id.action_refresh).isVisible();
    }

    @Test
    public void menuOpensSettingsAboutAndTerminologyWhileResultsShow() {
        start(CAT);
        // With search results showing, the overflow must still not offer Refresh, while the other
        // items open their screens.
        MainActivityTest.find(activity.getWindow().getDecorView()).setQuery("ki", false);
        assertFalse(refreshOfferedInOverflow());
        // items and screens are parallel arrays. Each click must start the class at the same
        // index, and getNextStartedActivity removes each intent, so the loop checks them in order.
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_terminology};
        Class<?>[] screens = {SettingsActivity.class, AboutActivity.class, TerminologyActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void relationsScreenPagesThroughTheSenses() {
        start(CAT);
        Intent relations = new Intent(activity, SynsetActivity.class);
        relations.setAction(PrefKeys.viewAction);
        // Page 0 and mode 0, for the word cat. A clicked related word must open another relations
        // screen with mode 1.
        relations.putExtra(PrefKeys.pageKey, 0);
        relations.putExtra(PrefKeys.modeKey, 0);
        relations.putExtra(PrefKeys.wordKey, "cat");
        SynsetActivity synset = Robolectric.buildActivity(SynsetActivity.class, relations).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = synset.getWindow().getDecorView();
        TextView definitionLabel = find(root, "DEFINITION");
        // A text size above zero shows the label was laid out with a real style.
        assertTrue(definitionLabel.getTextSize() > 0);
        View part = synset.findViewById(R.id.imageView);
        View header = synset.findViewById(R.id.headerLayout);
        // The image must cover the header exactly: the same top, height and width.
        assertEquals(header.getTop(), part.getTop());
        assertEquals(header.getHeight(), part.getHeight());
        assertEquals(header.getWidth(), part.getWidth());
        assertNotNull(find(root, "feline mammal usually having thick soft fur"));
        assertNotNull(find(root, "1. young domestic cat"));
        find(root, "kitten").performClick();
        Intent related = shadowOf(synset).getNextStartedActivity();
        assertEquals(SynsetActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(1, related.getIntExtra(PrefKeys.modeKey, 0));
        // The ">" button moves the relations pager to the next sense. Clicking a definition there
        // is what sets App.tts.
        find(root, ">").performClick();
        assertEquals(1, ((ViewPager) synset.findViewById(R.id.pager)).getCurrentItem());
        find(root, "any of several large cats typically able to roar").performClick();
        assertNotNull(App.tts);
    }
}
