/*
 * Shows prefixes and suffixes on a tabbed screen where the action-bar tabs and a ViewPager stay in
 * step. Choosing a tab moves the pager, and pager page changes go to an ActionBarPageListener
 * built with the action bar. Tabs are made in onCreate from the adapter's page count and titles,
 * after the adapter is attached. The prefix and suffix lists come from EntryLookup last of all.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import info.thana.thaidict2.data.EntryLookup;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;

public class AffixActivity extends Activity implements ActionBar.TabListener
{
    AffixPagerAdapter pagerAdapter;
    ViewPager pager;

    public ArrayList suffixes;
    public ArrayList prefixes;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affix);
		
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
        pagerAdapter = new AffixPagerAdapter(this, getFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ActionBarPageListener(this, actionBar));

        //create tabs
        for (int i = 0; i < pagerAdapter.getCount(); i++) 
        	actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));

        // These are public so code holding this activity can read them. They stay null until this
        // point in onCreate.
        prefixes = EntryLookup.getPrefixes(this);
        suffixes = EntryLookup.getSuffixes(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.affix, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed and does nothing; any other item falls through to the
		// default handling.
		if (id == R.id.action_settings)
			return true;
		
		return super.onOptionsItemSelected(item);
	}
	
	//tab listener
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		 // Tabs were added in page order, so a tab's position is also its page index.
		 pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
