/*
 * Three-page pager of HelpPageFragment pages; positions 0 to 2 become section numbers 1 to 3, and
 * every page uses the same Help title.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.Locale;

public class HelpPagerAdapter extends FragmentPagerAdapter {
	final HelpActivity activity;

	public HelpPagerAdapter(HelpActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return HelpPageFragment.newInstance(position + 1);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		return "Help";
	}
}
