package info.thana.thaidict2;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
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
		addPreferencesFromResource(R.xml.pref_data);
		bindSummary(findPreference("d_resultsize"));
	}

	private void bindSummary(Preference p) {
		Preference.OnPreferenceChangeListener listener = new DataSummaryListener(this);
		p.setOnPreferenceChangeListener(listener);
		listener.onPreferenceChange(p,
				PreferenceManager.getDefaultSharedPreferences(p.getContext()).getString(p.getKey(), ""));
	}
}
