/*
 * Supplies three QuantifiersFragment pages, one per quantifier section, and titles them from
 * string resources upper-cased in the default locale.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;

import info.thana.thaidict2.free.R;

import java.util.Locale;

public class QuantifiersPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

	final QuantifiersActivity activity;

	public QuantifiersPagerAdapter(QuantifiersActivity ac, FragmentManager fm) {
		super(fm);
		activity = ac;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 maps to section 1, so the fragment's section test sees 1, 2 or 3.
		return QuantifiersFragment.newInstance(position + 1);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();

		String result = null;
		switch (position) {
		case 0:
			result = activity.getString(R.string.countable).toUpperCase(l);
			break;
		case 1:
			result = activity.getString(R.string.uncountable).toUpperCase(l);
			break;
		case 2:
			result = activity.getString(R.string.both).toUpperCase(l);
			break;
		}
		// A position outside 0–2 leaves the title null.
		return result;
	}

}
