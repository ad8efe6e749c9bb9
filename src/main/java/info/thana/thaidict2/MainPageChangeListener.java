package info.thana.thaidict2;

import android.content.Context;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.inputmethod.InputMethodManager;

class MainPageChangeListener extends SimpleOnPageChangeListener {    		
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
    	this.activity = activity;
    }
    	    		
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override 
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override 
	public void onPageSelected(int position) {
        // Keep the action bar tab in sync with the page
        activity.actionBar.setSelectedNavigationItem(position);
        activity.onPageSelected(position);
        // Hide the soft keyboard when leaving the first page
        if  (position != 0) {
        	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        	// The keyboard is hidden only while it is accepting text, using the window's token, as
        	// no view may hold focus.
        	if (imm.isAcceptingText()) {
        		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        	}
        }
	}
}
