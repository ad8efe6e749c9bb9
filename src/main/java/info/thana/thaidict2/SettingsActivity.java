/*
 * Shows app preferences in one of two layouts. On pre-Honeycomb devices or screens smaller than
 * xlarge, onPostCreate puts the UI and data preference XML on a single screen and binds summaries
 * for four keys. Otherwise onBuildHeaders loads headers that open the two allowed fragment
 * classes, and onIsMultiPane turns on the two-pane view. isSimpleLayout decides which path runs,
 * and the two paths never both run.
 */
package info.thana.thaidict2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import info.thana.thaidict2.free.R;

import java.util.List;

public class SettingsActivity extends PreferenceActivity{

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Accepts the two settings fragments by class name; any other name falls back to the
		// superclass check.
		if(SettingsDataPreferenceFragment.class.getName().equals( fragmentName ) 
				||  SettingsUIPreferenceFragment.class.getName().equals( fragmentName ) )
			return true;
			
		return super.isValidFragment(fragmentName);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List<Header> target) {
		// Headers are loaded only in the fragment layout; the simple layout uses loadPreferences
		// instead.
		if(!isSimpleLayout(this))
			loadHeadersFromResource(R.xml.pref_headers, target);
	}

	@SuppressWarnings("deprecation")
	private void loadPreferences() {
		if(isSimpleLayout(this)) {
			addPreferencesFromResource(R.xml.pref_ui);
			addPreferencesFromResource(R.xml.pref_data);
			
			// Each key must exist in the loaded XML, or findPreference returns null and
			// bindSummary throws.
			bindSummary( findPreference("d_resultsize"));
			bindSummary( findPreference("u_fontsize"));
			bindSummary( findPreference("u_background") );
			bindSummary( findPreference("u_lang") );
		}
	}
	
	private static boolean isXLargeScreen(Context context) {
		// Masks the screenLayout size bits and compares them, so xlarge or larger counts.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
			    Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	private static boolean isSimpleLayout(Context context) {
		// Simple when the API is older than Honeycomb or the screen is not xlarge.
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isXLargeScreen(context))  ;
	}

	@Override
	public boolean onIsMultiPane() {
		// This is true only for xlarge screens on Honeycomb or later.
		return isXLargeScreen(this) && !isSimpleLayout(this);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		loadPreferences();
	}
	
    /**
     * One shared listener is used for every preference bound on the simple screen.
     */
    @SuppressWarnings("deprecation")
	private static Preference.OnPreferenceChangeListener preferenceChangeListener = new SummaryUpdateListener();
    
	@SuppressWarnings("deprecation")
	private static void bindSummary(Preference p) {
        bindSummary(p, preferenceChangeListener);
    }

	/**
	 * Also used by the header fragments, each with its own listener.
	 */
	static void bindSummary(Preference p, Preference.OnPreferenceChangeListener listener) {
        // The listener is attached first and then called once with the stored string (default "")
        // so the summary shows the current value before any change.
        p.setOnPreferenceChangeListener(listener);
        
        listener.onPreferenceChange(
                p, 
                PreferenceManager.getDefaultSharedPreferences(
                		p.getContext())
                		.getString(p.getKey(), ""));
    }

}
