/*
 * Backs the video pager with one YoutubeFragment per position and titles from string resources,
 * upper-cased in the default locale.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import info.thana.thaidict2.free.R;

import java.util.Locale;

public class YoutubePagerAdapter extends FragmentPagerAdapter {
	final YoutubeActivity activity;

	public YoutubePagerAdapter(YoutubeActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return YoutubeFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		// A full version gets 5 pages, positions 0 to 4; otherwise all 10 sections, 0 to 9, are
		// paged.
		if (App.isFullVersion()) {
			return 5;
		} else {
			return 10;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		switch (position) {
		case 0:
			return activity.getString(R.string.o0).toUpperCase(l);
		case 1:
			return activity.getString(R.string.o1).toUpperCase(l);
		case 2:
			return activity.getString(R.string.o2).toUpperCase(l);
		case 3:
			return activity.getString(R.string.o3).toUpperCase(l);
		// Position 4 takes the o8 title and position 8 the o4 title, the same swap YoutubeFragment
		// applies to the URLs, so title and video stay paired.
		case 4:
			return activity.getString(R.string.o8).toUpperCase(l);
		case 5:
			return activity.getString(R.string.o5).toUpperCase(l);
		case 6:
			return activity.getString(R.string.o6).toUpperCase(l);
		case 7:
			return activity.getString(R.string.o7).toUpperCase(l);
		case 8:
			return activity.getString(R.string.o4).toUpperCase(l);
		case 9:
			return activity.getString(R.string.o9).toUpperCase(l);
		}
		// Positions past 9 have no title.
		return null;
	}
}
