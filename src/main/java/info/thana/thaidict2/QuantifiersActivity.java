/*
 * Builds a tabbed screen of pager pages with one action-bar tab per page. onCreate loads the
 * quantifier list, attaches the pager adapter, and adds tabs in page order. Selecting a tab moves
 * the pager to that page, and page changes are passed to ActionBarPageListener along with the
 * action bar.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.ironsource.mobilcore.MobileCore;

import info.thana.thaidict2.data.DbProvider;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;

public class QuantifiersActivity extends Activity implements ActionBar.TabListener {

	QuantifiersPagerAdapter pagerAdapter;
    ViewPager pager;
    /**
     * Raw list filled from DbProvider in onCreate; it is public and set before the adapter is
     * built.
     */
    public ArrayList quantifierList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quantifiers);

        // Loaded before the pager adapter is created, so the list is already set when the adapter
        // receives this activity.
        quantifierList = DbProvider.getQuantifiers(this);
        final ActionBar actionBar = getActionBar();

        // Tab navigation mode is set before any tab is added below.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        pagerAdapter = new QuantifiersPagerAdapter(QuantifiersActivity.this, getFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ActionBarPageListener(this, actionBar));

        // Tabs are added in page order, so tab index i always matches page i; onTabSelected
        // depends on this.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        // show an ad sometimes
        if (App.isFullVersion() && App.randomInt(1, 100) > 80) {
            MobileCore.showOfferWall(this, null);
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quantifiers, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed and does nothing else; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // pass
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// Works because each tab's position equals its page index.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// pass
        if (App.isFullVersion()) {
        }
	}
}
