/*
 * Builds the help screen from HelpPagerAdapter: the pager shows the adapter's pages, and the
 * action bar gets one tab per page, titled with that page's title. A tab tap moves the pager
 * through onTabSelected. Page swipes reach the action bar through HelpPageChangeListener, which is
 * handed both this activity and the bar.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import info.thana.thaidict2.free.R;

/**
 * Tabbed help screen whose action-bar tabs and ViewPager pages are kept in step in both directions.
 */
public class HelpActivity extends Activity implements ActionBar.TabListener
{
    HelpPagerAdapter pagerAdapter;
    ViewPager pager;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        pagerAdapter = new HelpPagerAdapter(this, getFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new HelpPageChangeListener(this, actionBar));

        // Tabs are added in page order, so a tab's position equals its page index, which
        // onTabSelected passes straight to the pager.
        for (int i = 0; i < pagerAdapter.getCount(); i++)
        	actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
	}

	/**
	 * Nothing is needed for a reselected or unselected tab; only a newly selected tab moves the
	 * pager.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		 pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
