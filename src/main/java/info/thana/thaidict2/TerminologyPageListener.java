/*
 * Keeps the action bar's selected navigation item in step with the pager whenever the user moves
 * to another page.
 */
package info.thana.thaidict2;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class TerminologyPageListener extends SimpleOnPageChangeListener {
	final TerminologyActivity activity;

	TerminologyPageListener(TerminologyActivity t) {
		activity = t;
	}

	@Override
	public void onPageSelected(int position) {
		activity.actionBar.setSelectedNavigationItem(position);
	}
}
