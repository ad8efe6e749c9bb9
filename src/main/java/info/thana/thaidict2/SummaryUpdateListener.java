package info.thana.thaidict2;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Shows a preference's new value as its summary. A list preference shows the entry label for the
 * value.
 */
final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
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
		// Returning true lets the new value be saved.
		return true;
	}
}
