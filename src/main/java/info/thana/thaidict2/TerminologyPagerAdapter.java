/*
 * Supplies the two pages of the terminology pager and their tab titles. getItem creates each
 * TerminologyFragment once and keeps it in a field. It passes the position as the "s" argument,
 * which the fragment reads to choose its content.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import info.thana.thaidict2.free.R;

import java.util.Locale;

public class TerminologyPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
	final TerminologyActivity activity;
	/**
	 * Cached per position, so repeated getItem calls return the same fragment with its arguments
	 * set only once.
	 */
	TerminologyFragment termsFragment = null;
	TerminologyFragment relationsFragment = null;
	FragmentManager fragmentManager = null;

	public TerminologyPagerAdapter(TerminologyActivity a, FragmentManager fm) {
		super(fm);
		activity = a;
		fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		Bundle args;
		// Only positions 0 and 1 are handled, matching getCount of 2; any other position returns
		// null.
		switch (position) {
			case 0: {
				if (termsFragment == null) {
					termsFragment = new TerminologyFragment();
					args = new Bundle();
					args.putInt("s", position);
					termsFragment.setArguments(args);
				}
				f = termsFragment;
			}
			break;
			case 1: {
				if (relationsFragment == null) {
					relationsFragment = new TerminologyFragment();
					args = new Bundle();
					args.putInt("s", position);
					relationsFragment.setArguments(args);
				}
				f = relationsFragment;
			}
			break;
		}
		return f;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale locale = Locale.getDefault();
		// displayMode 1 picks the alternate title strings; both branches upper-case with the
		// default locale.
		if (activity.displayMode == 1) {
			switch (position) {
				case 0:
					return activity.getString(R.string.t_term1_t).toUpperCase(locale);
				case 1:
					return activity.getString(R.string.t_term2_t).toUpperCase(locale);
			}
		} else {
			switch (position) {
				case 0:
					return activity.getString(R.string.t_term1).toUpperCase(locale);
				case 1:
					return activity.getString(R.string.t_term2).toUpperCase(locale);
			}
		}
		// Reached only for positions other than 0 and 1.
		return null;
	}
}
