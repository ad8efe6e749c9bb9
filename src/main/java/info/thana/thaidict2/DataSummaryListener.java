package info.thana.thaidict2;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Sets a data preference's summary from its new value. A list preference shows the matching entry
 * label instead of the raw value.
 */
class DataSummaryListener implements Preference.OnPreferenceChangeListener {

	final SettingsDataPreferenceFragment fragment;
	
	DataSummaryListener(SettingsDataPreferenceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		String stringValue = newValue.toString();

		if (preference instanceof ListPreference) {
			// For list preferences, look up the correct display value in
			// the preference's 'entries' list.
			ListPreference listPreference = (ListPreference) preference;
			int index = listPreference.findIndexOfValue(stringValue);

			// Set the summary to reflect the new value.
			preference
					.setSummary(index >= 0 ? listPreference.getEntries()[index]
							: null);

		} else {
			// For all other preferences, set the summary to the value's
			// simple string representation.
			preference.setSummary(stringValue);
		}
		// Returning true accepts the change so it is stored.
		return true;
	}

}
