/*
 * Pages through the irregular verbs: one IvFlashcardFragment per entry of App.getCategories(),
 * given its 0-based position, which the fragment uses directly as a list index. Every page carries
 * the same fixed title.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.Locale;

public class IvFlashcardsPagerAdapter extends FragmentPagerAdapter {
	final IVFlashcardsActivity activity;

	public IvFlashcardsPagerAdapter(IVFlashcardsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return IvFlashcardFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return App.getCategories().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		return "Irregular Verbs";
	}
}
