/*
 * Shows the pages of a YoutubePagerAdapter in a ViewPager with one action-bar tab per page.
 * Selecting a tab moves the pager, and a YoutubePageChangeListener that holds the action bar
 * receives page changes. When App.isFullVersion() is true, a random roll above 60 caches ads and
 * schedules a YoutubeTimerTask to run 11 seconds later.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import info.thana.thaidict2.free.R;

import java.util.Timer;
import java.util.TimerTask;

public class YoutubeActivity extends Activity implements ActionBar.TabListener {

	ViewPager viewPager;
	YoutubePagerAdapter pagerAdapter;

	Boolean adEnabled = true;

	/**
	 * Posts webRunnable to the UI thread, so it can be called from any thread, such as a Timer
	 * thread.
	 */
	final void runWebRunnable()
	    {

		runOnUiThread(webRunnable);
	}

	private Runnable webRunnable = new YoutubeWebRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	    {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_youtube);

		final ActionBar actionBar = getActionBar();
		// Tab navigation is set before tabs are added; each added tab's title comes from the
		// adapter, so tab positions match page indexes.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pagerAdapter = new YoutubePagerAdapter(YoutubeActivity.this, getFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new YoutubePageChangeListener(
		        YoutubeActivity.this, actionBar));

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i))
			        .setTabListener(this));
		}

		if (App.isFullVersion()) {
			int randomNum = App.randomInt(1, 100);
			// For example a roll of 61 or more caches ads and starts the timer, while 60 or below
			// does nothing.
			if (randomNum > 60) {

				AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
				AdBuddiz.cacheAds(YoutubeActivity.this);

				TimerTask task = new YoutubeTimerTask(this);

				Timer t = new Timer();
				// The Timer runs the task on its own thread after 11 seconds, with this activity
				// passed in.
				t.schedule(task, 11000L);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.youtube, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	    {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	    {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	    {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	    {
	}
}
