/*
 * Robolectric tests that build MainActivity as the manifest would and drive it through its real
 * views: the search box, result list, radio buttons, action bar tabs, menu and back key. Helpers
 * find the SearchView in the window, read result rows as maps with w for the word and d for the
 * gloss, and tell whether the results layout is visible. Preferences that change start-up
 * behaviour are committed before start(), so the activity reads them while it is created.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** The main screen, started as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The field is static and outlives each activity, so it is set again before every test to
        // give the back-key tests one fixed starting state.
        MainActivity.backPressedOnce = true;
    }

    private void start() {
        // setup runs create, start, post-create and resume before the visible step, so the search
        // view is already in the window when a test looks for it.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
    }

    private SearchView searchView() {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns the first SearchView it meets, or null if
     * there is none.
     */
    static SearchView find(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SearchView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private ListView results() {
        return (ListView) activity.findViewById(R.id.listView);
    }

    private String row(int position, String key) {
        // Adapter items are the row maps themselves, so a missing key reads as null, which
        // hiddenGlossesLeaveOnlyTheWord relies on.
        return ((HashMap<String, String>) results().getAdapter().getItem(position)).get(key);
    }

    private boolean showingResults() {
        // Results count as shown only while their layout is VISIBLE; GONE and INVISIBLE both read
        // as hidden.
        return activity.findViewById(R.id.listViewLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabsAndPagerStayInStep() {
        start();
        ActionBar bar = activity.getActionBar();
        // Five tabs, and under default settings the second has the Thai label.
        assertEquals(5, bar.getTabCount());
        assertEquals("ทบทวน", bar.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Checks both directions: choosing a tab moves the pager, and moving the pager selects the
        // tab.
        bar.selectTab(bar.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, bar.getSelectedNavigationIndex());
    }

    @Test
    public void wordIndexSearchListsEnglishAndThaiWordsWithGlosses() {
        start();
        // setQuery with submit false changes only the text, yet results appear, so the search runs
        // as the text changes.
        searchView().setQuery("ca", false);
                assertTrue(showingResults());
        assertEquals("cat", row(0, "w"));
        assertEquals("แมว", row(0, "d"));
        assertEquals("อังกฤษ", ((RadioButton) activity.findViewById(R.id.radio1_search)).getText().toString());

        // A Thai query lists Thai words with English glosses, the reverse of the English case.
        searchView().setQuery("ส", false);
        assertEquals("สุนัข", row(0, "w"));
        assertEquals("dog", row(0, "d"));

        // A blank query hides the results and leaves all the tabs in place.
        searchView().setQuery(" ", false);
        assertFalse(showingResults());
        assertEquals(5, activity.getActionBar().getTabCount());
    }

    @Test
    public void hiddenGlossesLeaveOnlyTheWord() {
        // Committed before start(), so the activity reads the setting while it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PrefKeys.resultDescKey, false).commit();
        start();
        searchView().setQuery("cat", false);
        assertEquals("cat", row(0, "w"));
        // The gloss key is absent from the row, not merely empty.
        assertNull(row(0, "d"));
    }

    @Test
    public void dictionarySearchListsVolubilisAndLexitronEntries() {
        start();
        RadioButton second = (RadioButton) activity.findViewById(R.id.radio2_search);
        searchView().setQuery("sunak", false);
        // Switching mode with a query already typed redoes the search at once and stores mode 1
        // under searchModeKey in the app's own preferences file.
        second.performClick();
        assertEquals(1, activity.getSharedPreferences(PrefKeys.prefsName, 0).getInt(PrefKeys.searchModeKey, 0));
        // In this mode each row joins the romanization and the Thai with " | ", and a Thai query
        // joins the Thai and the English the same way.
        assertEquals("sunak | สุนัข", row(0, "w"));
        assertEquals("dog", row(0, "d"));

        searchView().setQuery("แมว", false);
        assertEquals("แมว | cat", row(0, "w"));
        assertEquals("ความหมายไทย", second.getText().toString());

        ((RadioButton) activity.findViewById(R.id.radio1_search)).performClick();
        assertEquals("แมว", row(0, "w"));
    }

    @Test
    public void resultOpensTheWordScreen() {
        start();
        searchView().setQuery("dog", false);
        // A tap on the first result starts WordActivity with the view action and a serialized Word
        // whose value is the tapped word.
        shadowOf(results()).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PrefKeys.viewAction, intent.getAction());
        assertEquals("dog", Word.parse(intent.getStringExtra(PrefKeys.textKey)).flags.value);
    }

    @Test
    public void voicePhrasesFillTheSearchBox() {
        start();
        activity.findViewById(R.id.recognizeButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // Each result below is delivered against this same request intent.
        assertEquals(105, request.requestCode);

        ArrayList<String> one = new ArrayList<String>();
        one.add("cat");
        // A single recognised phrase goes straight into the search box.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, one));
        assertEquals("cat", searchView().getQuery().toString());

        ArrayList<String> two = new ArrayList<String>();
        two.add("dog");
        two.add("run");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, two));
        // Two or more phrases open a pick list instead; choosing one fills the search box and
        // hides the list again.
        ListView phrases = (ListView) activity.findViewById(R.id.wordList);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wordListLayout).getVisibility());
        shadowOf(phrases).performItemClick(1);
        assertEquals("run", searchView().getQuery().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wordListLayout).getVisibility());
    }

    @Test
    public void sharedTextOpensTheWordOrSaysNotFound() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "วิ่ง");
        // Only create runs, because a shared text is handled during creation; the activity
        // finishes whether or not the word is found.
        MainActivity found = Robolectric.buildActivity(MainActivity.class, send).create().get();
        assertTrue(found.isFinishing());
        Intent opened = shadowOf(found).getNextStartedActivity();
        assertEquals("วิ่ง", Word.parse(opened.getStringExtra(PrefKeys.textKey)).thai);

        // The same intent is reused with new text; a word the dictionary lacks starts nothing and
        // shows a toast naming the word.
        send.putExtra(Intent.EXTRA_TEXT, "zebra");
        MainActivity missing = Robolectric.buildActivity(MainActivity.class, send).create().get();
        assertTrue(missing.isFinishing());
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertEquals("NOT FOUND! zebra", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensSettingsAboutTerminologyAndInvite() {
        start();
        String[] screens = {SettingsActivity.class.getName(), AboutActivity.class.getName(), TerminologyActivity.class.getName()};
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_terminology};
        // The two arrays are parallel, and each getNextStartedActivity call takes the next started
        // intent, so each menu item is checked against its own screen.
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_invite));
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // Invite sends a plain ACTION_SEND whose text names the app.
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains("THAI DICT"));

        activity.findViewById(R.id.settingButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        searchView().setQuery("cat", false);
        // The home item also closes the results shown for a query.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(showingResults());
    }

    @Test
    public void backLeavesResultsThenAsksBeforeQuitting() {
        start();
        searchView().setQuery("cat", false);
        // The first back only leaves the results, the second warns with a toast, and the third
        // finishes.
        activity.onBackPressed();
        assertFalse(showingResults());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("Press BACK button again to quit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backQuitsAtOnceWithoutConfirmation() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(PrefKeys.confirmQuitKey, false).commit();
        start();
        // With confirmation off, one back press from the main view finishes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsApplyOnReturn() {
        // All three values are committed before start, so the first screen already shows English
        // tab labels, white radio text and the white background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefKeys.backgroundKey, "1").putString(PrefKeys.langKey, "2")
                .putString(PrefKeys.resultSizeKey, "1").commit();
        start();
        assertEquals("REVIEW", activity.getActionBar().getTabAt(1).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.white),
                ((RadioButton) activity.findViewById(R.id.radio1_search)).getCurrentTextColor());
        assertEquals(R.drawable.background_white,
                shadowOf(activity.findViewById(R.id.frameLayout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void freeBuildShowsABannerInTheAdFrame() {
        start();
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.frameLayout);
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof AdView);
        // Pausing, resuming and destroying runs the lifecycle with the banner attached and must
        // not throw.
        controller.pause().resume().destroy();
    }
}
