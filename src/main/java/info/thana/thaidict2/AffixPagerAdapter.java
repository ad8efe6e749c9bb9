/*
 * Supplies a two-page pager of AffixFragment pages with upper-cased titles from string resources;
 * the activity reference is held only to read those strings.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import info.thana.thaidict2.free.R;

import java.util.Locale;

/**
 * Provide the fragment for each page.
 */
public class AffixPagerAdapter extends FragmentPagerAdapter {
	final AffixActivity activity;

	public AffixPagerAdapter(AffixActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Fragments receive a 1-based number, so position 0 becomes 1 and position 1 becomes 2.
		return AffixFragment.newInstance(position + 1);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		switch (position) {
		case 0:
			return activity.getString(R.string.prefixes).toUpperCase(l);
		case 1:
			return activity.getString(R.string.suffixes).toUpperCase(l);
		}
		return null;
	}

}
