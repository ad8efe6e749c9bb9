/*
 * Robolectric tests for SettingsActivity's list summaries, its multi-pane layout on extra-large
 * screens, and AboutActivity's fragment. Summaries are checked by calling each list's change
 * listener directly with a new value, because that listener is what must rewrite the summary;
 * nothing is written to preferences first.
 */
package info.thana.thaidict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import info.thana.thaidict2.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screen, one list or two panes, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void listsShowTheirChosenEntries() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference background = (ListPreference) activity.findPreference(PrefKeys.backgroundKey);
        // The default shows "Black", and passing "3" to the listener must change the summary to
        // "Blue" at once.
        assertEquals("Black", background.getSummary().toString());
        background.getOnPreferenceChangeListener().onPreferenceChange(background, "3");
        assertEquals("Blue", background.getSummary().toString());
        assertEquals("Normal", activity.findPreference(PrefKeys.resultSizeKey).getSummary().toString());
        assertTrue(activity.findPreference(PrefKeys.autoReviewKey) != null);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void extraLargeScreensShowHeadersWithTheirPanes() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The xlarge qualifier makes the activity report multi-pane, so the two pane fragments are
        // added by hand here rather than through a header click.
        assertTrue(activity.onIsMultiPane());
        PreferenceFragment ui = new SettingsUIPreferenceFragment();
        // Added without a container and committed with commitNow, so the preferences exist before
        // findPreference runs on the next line.
        activity.getFragmentManager().beginTransaction().add(ui, "ui").commitNow();
        ListPreference lang = (ListPreference) ui.findPreference(PrefKeys.langKey);
        assertEquals("Thai", lang.getSummary().toString());
        // The initial summary is "Thai", and the value "2" must turn it into "English".
        lang.getOnPreferenceChangeListener().onPreferenceChange(lang, "2");
        assertEquals("English", lang.getSummary().toString());

        PreferenceFragment data = new SettingsDataPreferenceFragment();
        activity.getFragmentManager().beginTransaction().add(data, "data").commitNow();
        assertEquals("Normal", data.findPreference(PrefKeys.resultSizeKey).getSummary().toString());
    }

    @Test
    public void aboutShowsItsPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Fragment about = activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(about instanceof AboutFragment);
        // The title is the first child of the first child of the fragment's root view, so this
        // cast chain depends on that nesting in the about layout.
        TextView title = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) about.getView()).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
    }
}
