/*
 * Loads the pref_data preferences and hooks the d_resultsize list to a DataSummaryListener through
 * SettingsActivity.bindSummary.
 */
package info.thana.thaidict2;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.os.Bundle;

import info.thana.thaidict2.free.R;

/**
 * The pref_data settings, shown from pref_headers on extra-large screens. Each list shows its chosen
 * entry as its summary.
 */
public class SettingsDataPreferenceFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Preference.OnPreferenceChangeListener listener = new DataSummaryListener(this);
		// Must come before findPreference, which finds nothing until the preferences are loaded
		// from the resource.
		addPreferencesFromResource(R.xml.pref_data);
		SettingsActivity.bindSummary(findPreference("d_resultsize"), listener);
	}
}
