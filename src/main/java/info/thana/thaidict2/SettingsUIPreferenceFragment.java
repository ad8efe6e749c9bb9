/*
 * Loads the pref_ui preferences and hooks the font size, background and language lists to one
 * shared UiSummaryListener through SettingsActivity.bindSummary.
 */
package info.thana.thaidict2;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.os.Bundle;

import info.thana.thaidict2.free.R;

/**
 * The pref_ui settings, shown from pref_headers on extra-large screens. Each list shows its chosen
 * entry as its summary.
 */
public class SettingsUIPreferenceFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Preference.OnPreferenceChangeListener listener = new UiSummaryListener(this);
		// Loading comes first; until then findPreference returns null for these three keys.
		addPreferencesFromResource(R.xml.pref_ui);
		SettingsActivity.bindSummary(findPreference("u_fontsize"), listener);
		SettingsActivity.bindSummary(findPreference("u_background"), listener);
		SettingsActivity.bindSummary(findPreference("u_lang"), listener);
	}
}
