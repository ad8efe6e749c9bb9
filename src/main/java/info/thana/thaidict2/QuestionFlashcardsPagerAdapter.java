/*
 * Pages through the note list chosen by the activity's mode: mode 0 uses App.getTones() and any
 * other mode uses App.getSounds(). Each entry becomes one QuestionFragment at its zero-based
 * index.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.Locale;

public class QuestionFlashcardsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

	final QuestionFlashcardsActivity activity;

	public QuestionFlashcardsPagerAdapter(QuestionFlashcardsActivity ac, FragmentManager fm) {
		super(fm);
		activity = ac;
	}

	@Override
	public Fragment getItem(int position) {
		return QuestionFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return activity.mode == 0 ? App.getTones().size() : App.getSounds()
				.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale.getDefault();

		// Mode 1 titles every page "Quotes"; all other modes, including 0, use "Questions".
		if (activity.mode == 1) {
			return "Quotes";
		} else {
			return "Questions";
		}
	}

}
