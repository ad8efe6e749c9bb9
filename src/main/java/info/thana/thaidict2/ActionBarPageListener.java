/*
 * Keeps the action bar's selected navigation item in step with the ViewPager by selecting the tab
 * whose index matches each newly selected page.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.view.ViewPager;

class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {
	final Activity activity;
	final ActionBar actionBar;
	
	ActionBarPageListener(Activity activity, ActionBar actionBar) {
		super();
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
}
