/*
 * Robolectric tests for the study screens that the topics grid opens: word lists, their flash-card
 * pagers, questions, quantifiers and affixes. start() builds a visible activity and drains the
 * main looper. page() finds the current pager page by the tag a fragment pager adapter gives it,
 * built from the pager's id and current item, so it always reads the page the pager is on now.
 * Card tests step with the card's own Next and Previous buttons, then jump with swipeTo and check
 * that the buttons act on the new page. under() reads the value laid out right after a label.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.thana.thaidict2.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The study screens that the topics grid opens. */
@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {

    @Before
    public void setUp() {
        // Storage is reported as mounted in every test, and affixesShowPrefixesAndSuffixes opens a
        // file under App.getStorageDir() itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Draining the main looper lets pager fragments attach and posted work run before the
        // caller looks for views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View page(Activity activity) {
        // Builds "android:switcher:<pager id>:<current item>" and looks it up in the platform
        // fragment manager. If the current page has no fragment yet, the lookup gives null and
        // getView throws.
        return activity.getFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + pagerItem(activity)).getView();
    }

    private static int pagerItem(Activity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    /** Fails when the title is laid out shorter than its text wraps to, which clips it. */
    private static void assertShownWhole(TextView title) {
        assertTrue(title.getHeight() >= title.getLayout().getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toeflListsAHundredWordsThenTheRest() throws Exception {
        TOEFLActivity activity = start(TOEFLActivity.class, new Intent());
        LinearLayout words = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        // Only the first batch is present at start: the inner layout holds 200 views and word 110
        // is absent. After waiting past the delayed load and draining the looper, word 110 appears
        // and must also be unclipped.
        assertEquals(200, words.getChildCount());
        assertShownWhole(WordActivityTest.find(root(activity), "abundant - adj."));
        assertNotNull(WordActivityTest.find(root(activity), "ละทิ้ง"));
        assertNull(WordActivityTest.find(root(activity), "word 110 - n."));
        Thread.sleep(5700);
        shadowOf(Looper.getMainLooper()).idle();
        assertShownWhole(WordActivityTest.find(root(activity), "word 110 - n."));

        // Clicking a Thai meaning opens the TOEFL cards at that word's index, here 0.
        WordActivityTest.find(root(activity), "ละทิ้ง").performClick();
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(TOEFLFlashcardsActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(0, cards.getIntExtra(PrefKeys.tabKey, -1));
    }

    @Test
    public void toeflCardsRevealSpeakAndStep() {
        // Cleared first, so the non-null check after Speak proves that the click assigned App.tts.
        App.tts = null;
        TOEFLFlashcardsActivity activity = start(TOEFLFlashcardsActivity.class,
                new Intent(PrefKeys.viewAction).putExtra(PrefKeys.tabKey, 1));
        View root = page(activity);
        assertNotNull(WordActivityTest.find(root, "abundant - adj."));
        // The tab extra 1 opens card index 1, which is labelled one-based as "2 of 110".
        assertNotNull(WordActivityTest.find(root, "2 of 110"));
        // Show reveals the Thai meaning, the example sentence and the synonym in the same page
        // view.
        WordActivityTest.find(root, "Show").performClick();
        assertNotNull(WordActivityTest.find(root, "อุดมสมบูรณ์"));
        assertNotNull(WordActivityTest.find(root, "Fish are abundant here."));
        assertNotNull(WordActivityTest.find(root, "plentiful"));
        WordActivityTest.find(root, "Speak").performClick();
        assertNotNull(App.tts);
        WordActivityTest.find(root, "Next").performClick();
        assertEquals(2, pagerItem(activity));
        WordActivityTest.find(page(activity), "Previous").performClick();
        assertEquals(1, pagerItem(activity));
        // After the jump to 5 the page is looked up again, and its Next must move from 5 to 6, so
        // each card's buttons follow the pager's current item.
        swipeTo(activity, 5);
        WordActivityTest.find(page(activity), "Next").performClick();
        assertEquals(6, pagerItem(activity));
    }

    /** Moves the pager as a user's swipe does, without the card's buttons. */
    private static void swipeTo(Activity activity, int item) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(item);
        // Draining lets the new page's fragment attach so page() can find it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void irregularVerbsListFormsAndOpenCards() {
        IVActivity activity = start(IVActivity.class, new Intent());
        assertNotNull(WordActivityTest.find(root(activity), "go | went | gone"));
        assertNotNull(WordActivityTest.find(root(activity), "ไป"));
        WordActivityTest.find(root(activity), "ไป").performClick();
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(IVFlashcardsActivity.class.getName(), cards.getComponent().getClassName());
        // The tab extra carries the clicked verb's index, while the list's own flash-cards button
        // always starts at 0.
        assertEquals(2, cards.getIntExtra(PrefKeys.tabKey, -1));
        activity.findViewById(R.id.flashCardsButton).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra(PrefKeys.tabKey, -1));
    }

    @Test
    public void irregularVerbCardsRevealAndStep() {
        IVFlashcardsActivity activity = start(IVFlashcardsActivity.class,
                new Intent(PrefKeys.viewAction).putExtra(PrefKeys.tabKey, 2));
        View card = page(activity);
        assertNotNull(WordActivityTest.find(card, "go"));
        // The past forms stay hidden until Show is pressed on that card.
        assertNull(WordActivityTest.find(card, "went"));
        WordActivityTest.find(card, "Show").performClick();
        assertNotNull(WordActivityTest.find(card, "went"));
        assertNotNull(WordActivityTest.find(card, "gone"));
        assertNotNull(WordActivityTest.find(card, "ไป"));
        WordActivityTest.find(card, "Next").performClick();
        assertEquals(3, pagerItem(activity));
        WordActivityTest.find(page(activity), "Previous").performClick();
        assertEquals(2, pagerItem(activity));
        // From card 0, Next gives 1, so stepping also works from the first card.
        swipeTo(activity, 0);
        WordActivityTest.find(page(activity), "Next").performClick();
        assertEquals(1, pagerItem(activity));
    }

    @Test
    public void irregularNounsListGroups() {
        INActivity activity = start(INActivity.class, new Intent());
        assertNotNull(WordActivityTest.find(root(activity), "vowel change."));
        assertNotNull(WordActivityTest.find(root(activity), "knife  ||  knives"));
        assertNotNull(WordActivityTest.find(root(activity), "มีด"));
        activity.findViewById(R.id.flashCardsButton).performClick();
        // Irregular nouns reuse IVFlashcardsActivity for their cards.
        assertEquals(IVFlashcardsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionsAndQuotesAskToBuy() {
        // Question mode 1 shows the quotes, titled "Quotes", with two rows.
        QuestionsActivity activity = start(QuestionsActivity.class, new Intent().putExtra(PrefKeys.questionModeKey, 1));
        assertEquals("Quotes", activity.getActionBar().getTitle().toString());
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // A row opens the buy_full dialog instead of an answer. Its positive button, after a
        // looper pass, starts an intent whose data begins with the market details prefix.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.buy_full), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    /** The text that the card shows under the given label. */
    private static String under(View card, String label) {
        TextView labelView = WordActivityTest.find(card, label);
        ViewGroup parent = (ViewGroup) labelView.getParent();
        // Takes the label's next sibling in the same parent, so each value must be laid out
        // directly after its label; for a label that is last, getChildAt gives null and the call
        // fails.
        return ((TextView) parent.getChildAt(parent.indexOfChild(labelView) + 1)).getText().toString();
    }

    @Test
    public void questionAndQuoteCardsLabelTheirColumnsAndStep() {
        View quote = page(start(QuestionFlashcardsActivity.class,
                new Intent(PrefKeys.viewAction).putExtra(PrefKeys.textKey, "0").putExtra(PrefKeys.questionModeKey, 1)));
        assertEquals("Francis Bacon", under(quote, "โดย"));
        assertEquals("ความรู้คือพลัง", under(quote, "แปล"));

        QuestionFlashcardsActivity activity = start(QuestionFlashcardsActivity.class,
                new Intent(PrefKeys.viewAction).putExtra(PrefKeys.textKey, "1").putExtra(PrefKeys.questionModeKey, 0));
        View card = page(activity);
        // Text extra "1" opens card index 1 of 3, shown as "2 of 3"; Next and Previous then move
        // between items 2 and 1.
        assertNotNull(WordActivityTest.find(card, "2 of 3"));
        assertEquals("How do you do?", under(card, "เฉลย"));
        assertTrue(under(card, "อธิบาย").startsWith("A polite greeting"));
        WordActivityTest.find(card, "Next").performClick();
        assertEquals(2, pagerItem(activity));
        WordActivityTest.find(page(activity), "Previous").performClick();
        assertEquals(1, pagerItem(activity));
    }

    @Test
    public void quantifierTabsShowTheirOwnKind() {
        QuantifiersActivity activity = start(QuantifiersActivity.class, new Intent());
        // Each of the three tabs shows only its own kind: tab 0 has "many" but not "much", and tab
        // 2 has "some" but not "many".
        assertEquals(3, activity.getActionBar().getTabCount());
        assertNotNull(WordActivityTest.find(page(activity), "many"));
        assertNull(WordActivityTest.find(page(activity), "much"));
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(WordActivityTest.find(page(activity), "some"));
        assertNull(WordActivityTest.find(page(activity), "many"));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Moving the pager must select tab 1 as well, and that page lists "a little".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        assertNotNull(WordActivityTest.find(page(activity), "a little"));
    }

    @Test
    public void affixesShowPrefixesAndSuffixes() {
        // Runs the prefix lookup once before the test opens the same file at App.getStorageDir() +
        // "l.w" itself.
        info.thana.thaidict2.data.EntryLookup.getPrefixes(RuntimeEnvironment.getApplication());
        SQLiteDatabase lexitron = SQLiteDatabase.openDatabase(App.getStorageDir() + "l.w", null, SQLiteDatabase.OPEN_READWRITE);
        // Seventy filler prefixes, a10- through a79-, are added, so the four real prefixes
        // inserted next must still be shown among more than seventy extra rows.
        for (int i = 0; i < 70; i++) lexitron.execSQL("INSERT INTO English (word, pos, mean) VALUES (?, 'PRF', 'x')", new Object[] {"a" + (10 + i) + "-"});
        for (String prefix : new String[] {"in-|ไม่", "inter-|ระหว่าง", "panto-|ทั้งหมด", "par-|ข้าง"})
            lexitron.execSQL("INSERT INTO English (word, pos, mean) VALUES (?, 'PRF', ?)", prefix.split("\\|"));
        AffixActivity activity = start(AffixActivity.class, new Intent());
        // Every prefix row except re- and un- is deleted after the activity has started, so the
        // added prefixes can appear only if the page had already read them; this also takes the
        // test's rows back out of the file.
        lexitron.execSQL("DELETE FROM English WHERE pos = 'PRF' AND word NOT IN ('re-', 'un-')");
        lexitron.close();
        assertNotNull(WordActivityTest.find(page(activity), "re- | อีกครั้ง"));
        for (String shown : new String[] {"in- | ไม่", "inter- | ระหว่าง", "panto- | ทั้งหมด", "par- | ข้าง"})
            assertNotNull(shown, WordActivityTest.find(page(activity), shown));
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 1 shows only a placeholder text.
        assertNotNull(WordActivityTest.find(page(activity), "Coming soon,Please wait..."));
    }
}
