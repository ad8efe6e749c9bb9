/*
 * Pages through the favorites: one FlashcardFragment2 per entry of App.favorites, created with its
 * 0-based position, and every page is titled Flashcards. The count is read on each call, so the
 * adapter must be notified when the favorites change.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.Locale;

public class FlashcardsPagerAdapter extends FragmentPagerAdapter {
	final FlashcardsActivity activity;

	public FlashcardsPagerAdapter(FlashcardsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return FlashcardFragment2.newInstance(position);
	}

	@Override
	public int getCount() {
		return App.favorites.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		return "Flashcards";
	}
}
