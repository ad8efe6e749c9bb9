/*
 * Supplies a fixed number of SynsetPageFragment pages, passing each its position along with the
 * word, offset and count given at construction; every page shares one title.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.Locale;

public class SynsetPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

	final SynsetActivity activity;
	String word;
	int offset;
	int count;

	public SynsetPagerAdapter(SynsetActivity ac, FragmentManager fm, String word, int offset, int count) {
		super(fm);
		activity = ac;
		this.word = word;
		this.offset = offset;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		return SynsetPageFragment.newInstance(position, word, offset, count);
	}

	@Override
	public int getCount() {
		// The page count is exactly the count passed to the constructor.
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale.getDefault();

		return "Synset";
	}

}
