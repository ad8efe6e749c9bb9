/*
 * Selects the action bar navigation item matching the pager page the user moves to.
 */
package info.thana.thaidict2;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class WordPageListener extends SimpleOnPageChangeListener {
	final WordActivity activity;

	WordPageListener(WordActivity w) {
		activity = w;
	}

	@Override
	public void onPageSelected(int position) {
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
