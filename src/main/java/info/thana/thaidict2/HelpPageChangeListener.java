/*
 * Keeps the action bar's selected navigation tab matching the page the ViewPager settles on; the
 * position is passed through unchanged, so tab order and page order must agree.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class HelpPageChangeListener extends SimpleOnPageChangeListener {
	final HelpActivity activity;
	final ActionBar actionBar;

	HelpPageChangeListener(HelpActivity activity, ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
}
