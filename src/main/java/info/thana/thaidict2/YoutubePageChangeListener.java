/*
 * Keeps the action bar navigation in step with the ViewPager: when a page is selected, the
 * navigation item at the same position is selected.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class YoutubePageChangeListener extends ViewPager.SimpleOnPageChangeListener{
					final YoutubeActivity activity;
					final ActionBar actionBar;
	
					YoutubePageChangeListener(YoutubeActivity youtubeActivity,
							ActionBar mActionBar) {
						this.activity=youtubeActivity;
						this.actionBar=mActionBar;
					}
	
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
	
}
