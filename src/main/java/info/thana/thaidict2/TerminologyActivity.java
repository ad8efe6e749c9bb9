/*
 * Shows the terminology pages in a ViewPager with one action-bar tab per page, themed from the
 * default preferences. onCreate reads the background key to choose the container background and
 * four theme colours, derives font size, padding and line spacing from the font-size key, and sets
 * a display mode from the language key, then builds the adapter and tabs. Selecting a tab moves
 * the pager, and a TerminologyPageListener is attached for page changes. onResume reapplies only
 * the background, so a changed background setting shows on return while colours and sizes keep
 * their onCreate values.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import info.thana.thaidict2.free.R;

import java.util.ArrayList;

public class TerminologyActivity extends Activity implements ActionBar.TabListener {
	private TerminologyPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Raw list of ActionBar.Tab filled in onCreate in adapter order, so tab i always stands for
	 * page i.
	 */
	private ArrayList tabs;
	private int selectedIndex;
	private int sizeIndex = 0;
	private float fontSize;
	private int lineSpacing;
	private int padding;

	private SharedPreferences prefs;
	private SharedPreferences defaultPrefs;
	private int primaryColor;
	private int textColor;
	private int accentColor;
	private int highlightColor;
	ActionBar actionBar;
	Resources resources;
	int displayMode;
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminology);

		resources = getResources();
		container = (FrameLayout) findViewById(R.id.container);
		prefs = this.getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The default "0" is used when no background has been chosen; the same string then drives
		// every App colour lookup below.
		String colorString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");

		int id = App.getBackgroundRes(colorString);
		container.setBackgroundDrawable(resources.getDrawable(id));

		primaryColor = resources.getColor(App.getColorRes(colorString));
		textColor = resources.getColor(App.getTextColorRes(colorString));
		accentColor = resources.getColor(App.getAccentColorRes(colorString));
		highlightColor = resources.getColor(App.getHighlightColorRes(colorString));

		String fontSizeString = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
		fontSize = App.getTextSizeSmall(fontSizeString);
		// The cast binds to fontSize before the division, so the result is an integer quotient:
		// e.g. a size of 18.5 becomes 18, divided by 4 gives 4, plus 2 gives a padding of 6.
		padding = (int) fontSize / 4;
		padding = padding + 2;
		selectedIndex = 0;
		lineSpacing = App.getLineSpacing(fontSizeString);

		String displayModeString = defaultPrefs.getString(PrefKeys.langKey, "1");
		// Any language value other than "1" gives display mode 2.
		if (displayModeString.compareTo("1") == 0) {
			displayMode = 1;
		}
		else {
			displayMode = 2;
		}

		pagerAdapter = new TerminologyPagerAdapter(this, getFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TerminologyPageListener(this));

		actionBar = getActionBar();
		// initializing the actionbar
		tabs = new ArrayList();
		// Tabs are created before tab navigation is switched on and only added afterwards; each
		// title comes from the adapter's title for the same index.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			ActionBar.Tab tab = actionBar.newTab().setText(pagerAdapter.getPageTitle(i))
			        .setTabListener(this);
			tabs.add(tab);
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		for (ActionBar.Tab tab : (ArrayList<ActionBar.Tab>) tabs) {
			actionBar.addTab(tab);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.terminology, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	    {
		int id = item.getItemId();
		// The settings item is consumed without doing anything; the home item launches the device
		// home screen in a new task and then still falls through to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		else if (id == android.R.id.home) {
			Intent intent2 = new Intent(Intent.ACTION_MAIN);
			intent2.addCategory(Intent.CATEGORY_HOME);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent2);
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
		// Get the position of selected tab
		int position = tab.getPosition();
		viewPager.setCurrentItem(position);
		// Rebuilds the options menu after every tab change so it can reflect the new page.
		invalidateOptionsMenu();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	    {
	}

	@Override
	public void onResume()
	    {
		super.onResume();
		Resources resources = getResources();

		// Read again here so a background picked in settings while this screen was paused is
		// applied when it comes back.
		String colorString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");

		int id = App.getBackgroundRes(colorString);
		container.setBackgroundDrawable(resources.getDrawable(id));

	}

}
