/*
 * Shows one dictionary entry across tabbed pages and doubles as a live search screen. onCreate
 * parses the entry from a view intent, stores it through App, builds a WordPagerAdapter with one
 * tab per page, and shows prev/next buttons from the App.previousEntries and App.words stacks.
 * Each query change runs search, which refills the shared results list and switches between the
 * result list and the tabbed pages. Tapping a result, prev or next starts a new WordActivity
 * carrying a serialized Word as its text extra; the callbacks a, b and c set the static
 * LicenseManager flags that onItemClick reads.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.ironsource.mobilcore.MobileCore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import info.thana.thaidict2.data.EntryLookup;
import info.thana.thaidict2.data.ThaiDictRepo;
import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.model.DictEntry;
import info.thana.thaidict2.model.Filter;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordDetail;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class WordActivity extends Activity implements ActionBar.TabListener, View.OnClickListener,
        AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, com.google.android.a.a.m {

	private FrameLayout container;
	private ViewPager viewPager;
	/**
	 * Tabs in pager order, kept so showTabsView can re-add them after showResultsView removes
	 * every tab from the action bar.
	 */
	private ArrayList tabs;
	private WordPagerAdapter pagerAdapter;
	private Button nextButton;
	private Button prevButton;
	private LinearLayout listLayout;
	private RadioButton firstRadio;
	private RadioButton secondRadio;
	private RadioGroup searchModeGroup;
	private SharedPreferences prefs;
	private FrameLayout resultsContainer;
	private SharedPreferences defaultPrefs;

	private SearchView searchView;
	/**
	 * Backing list of the CompactListAdapter; each entry is a map with "w" for the shown text and
	 * "t" for a serialized Word. search clears and refills it in place, so the list object itself
	 * must stay the same.
	 */
	private ArrayList results;
	private ListView listView;
	/**
	 * The entry this screen shows, or null when the intent did not carry a parsable one; prev
	 * pushes it onto App.words.
	 */
	private Word currentEntry;

	ActionBar actionBar;

	InterstitialAd interstitialAd;

	LicenseManager licenseChecker = null;

	private Boolean started = true;

	/**
	 * Either 1 or 2, set in onResume from the language key; it only decides which pair of labels
	 * search writes on the radio buttons.
	 */
	int searchMode = 1;

	Boolean adEnabled = true;

	private Runnable refreshRunnable = new AdDisplayRunnable(this);

	/**
	 * runOnUiThread lets a caller on any thread, such as a Timer thread, trigger refreshRunnable
	 * safely on the UI thread.
	 */
	final void postRefreshTabs()
	    {
		runOnUiThread(refreshRunnable);
	}

	/**
	 * Rebuilds results for a query and decides which view is visible. A null or blank query shows
	 * the tabs. Otherwise the trimmed text's first character (App.startsWithLetter) chooses
	 * English or Thai labels and lookups, and the stored search type picks the source: type 0
	 * looks up words, type 1 looks up romanized entries for letter-led text or searches meanings
	 * for anything else.
	 */
	private void search(String text)
	    {
		// limit is the result-size setting, default "2", and each lookup scales it: with 2,
		// English words get 160, Thai words 140, romanized entries 40 and meanings 30.
		int limit = Integer.parseInt(defaultPrefs
		        .getString(PrefKeys.resultSizeKey, "2"));

		// Written by onClick: 0 when the first radio button is checked, 1 for the second.
		int searchType = prefs.getInt(PrefKeys.searchModeKey, 0);

		CompactListAdapter adapter = (CompactListAdapter) listView.getAdapter();
		// Cleared before any branch, so a blank query also empties the list.
		results.clear();

		if (text == null) {
			showTabsView();
		}
		else {
			String trimmed = text.trim();
			if (trimmed.length() == 0) {
				showTabsView();
			}
			else {
				Boolean isEnglish = App.startsWithLetter(trimmed);

				if (searchMode == 1) {
					if (isEnglish) {
						firstRadio.setText(getString(R.string.english_search_t));
						secondRadio.setText("" + getString(R.string.english2_search_t));
					}
					else {
						firstRadio.setText(getString(R.string.thai_search_t));
						secondRadio.setText(getString(R.string.thai2_search_t));
					}
				}
				else {
					if (isEnglish) {
						firstRadio.setText(getString(R.string.english_search));
						secondRadio.setText(getString(R.string.english2_search));
					}
					else {
						firstRadio.setText(getString(R.string.thai_search));
						secondRadio.setText(getString(R.string.thai2_search));
					}
				}

				if (searchType == 0) {
					String kind = null;
					ArrayList<WordFlags> entries = null;
					if (isEnglish) {
						kind = "e";
						entries = WordLookup.lookupEnglishWordsFrom(this, trimmed, limit * 80);
					}
					else {
						kind = "t";
						entries = WordLookup.lookupThaiWordsFrom(this, trimmed, limit * 70);
					}
					// A null lookup result adds nothing and leaves the current view as it was.
					if (entries != null) {
						for (WordFlags f : entries) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("w", f.value);

							Word word = null;
							if (isEnglish) {
								// English hits fill the last Word argument and Thai hits the one
								// before, the same positions the romanized branch uses for english
								// and thai.
								word = new Word(f, kind, null, null, f.value);
							}
							else {
								word = new Word(f, kind, null, f.value, null);
							}
							// The serialized Word is what onItemClick later passes on as the
							// intent extra.
							map.put("t", Word.serialize(word));

							results.add(map);
						}

						if (entries.size() > 0) {
							showResultsView();
						}
						else {
							showTabsView();
						}
					}
				}
				else {
					// Same test as isEnglish: letter-led text searches romanized entries, anything
					// else searches meanings.
					if (App.startsWithLetter(trimmed)) {
						ArrayList<DictEntry> dictEntries = ThaiDictRepo.findRomanizeFrom(this,
						        trimmed, limit * 20);

						for (DictEntry d : dictEntries) {
							// Romanized hits carry a flag set marked inVolubilis with value "-";
							// the shown text and the Word come from the DictEntry itself.
							WordFlags f = new WordFlags();
							f.inVolubilis = true;
							f.value = "-";

							HashMap<String, String> map = new HashMap<String, String>();

							// first non-empty of thaiReading, thai, english, french
							String display = d.thaiReading;
							if (!App.isNonEmpty(display)) {
								display = d.thai;
								if (!App.isNonEmpty(display)) {
									display = d.english;
									if (!App.isNonEmpty(display)) {
										display = d.french;
									}
								}
							}

							// The first non-empty field is appended, e.g. romanize "a" with only
							// thai "b" shows "a | b".
							if (App.isNonEmpty(display)) {
								map.put("w", d.romanize + " | " + display);
							}
							else {
								map.put("w", d.romanize);
							}

							// Kind "r" marks the romanized case, with romanize, thai and english
							// in that order.
							Word word = new Word(f, "r", d.romanize, d.thai, d.english);
							map.put("t", Word.serialize(word));

							results.add(map);
						}

						if (dictEntries.size() > 0) {
							showResultsView();
						}
						else {
							showTabsView();
						}
					}
					else {
						ArrayList<WordDetail> wordDetails = EntryLookup.searchMeanings(
						        this, trimmed, limit * 15);
						for (WordDetail r : wordDetails) {
							String headword = r.word;

							// Meaning hits are marked inLexitron and flagFour with the headword as
							// value, and the row reads meaning first, then the headword.
							WordFlags f = new WordFlags();
							f.inLexitron = true;
							f.flagFour = true;
							f.value = headword;

							HashMap<String, String> map = new HashMap<String, String>();

							// For a meaning "m" of headword "h", the row shows "m | h".
							map.put("w", r.meaning + " | " + r.word);

							Word word = new Word(f, "m", r.meaning, null, r.word);
							map.put("t", Word.serialize(word));
							results.add(map);
						}

						if (wordDetails.size() > 0) {
							showResultsView();
						}
						else {
							showTabsView();
						}
					}
				}
			}

			// The adapter bound in onCreate is normally present; notifying it redraws the list
			// from the refilled results.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			else {
				showTabsView();
			}

		}
	}

	final void postShowSearch()
	    {
		this.runOnUiThread(showSearchRunnable);
	}

	private Runnable showSearchRunnable = new AdCheckRunnable(this);

	/**
	 * Hides the pager area and shows the result list; switching to standard navigation and
	 * removing all tabs means onPrepareOptionsMenu then finds no selected tab.
	 */
	private void showResultsView()
	    {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.removeAllTabs();
		listLayout.setVisibility(FrameLayout.VISIBLE);
		resultsContainer.setVisibility(FrameLayout.GONE);
	}

	/**
	 * Reverse of showResultsView: restores tab navigation, re-adds the saved tabs in their order,
	 * and shows the pager area again instead of the list.
	 */
	private void showTabsView()
	    {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.removeAllTabs();
		for (ActionBar.Tab tab : (ArrayList<ActionBar.Tab>) tabs) {
			actionBar.addTab(tab);
		}
		listLayout.setVisibility(FrameLayout.GONE);
		resultsContainer.setVisibility(FrameLayout.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word);

		listLayout = (LinearLayout) findViewById(R.id.listViewLayout);
		listView = (ListView) findViewById(R.id.listView);
		resultsContainer = (FrameLayout) findViewById(R.id.container2);

		nextButton = (Button) findViewById(R.id.next);
		prevButton = (Button) findViewById(R.id.prev);
		firstRadio = (RadioButton) findViewById(R.id.radio1_search);
		secondRadio = (RadioButton) findViewById(R.id.radio2_search);
		searchModeGroup = (RadioGroup) findViewById(R.id.radioGroup);

		prefs = this.getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		container = (FrameLayout) findViewById(R.id.container);

		// Created once and bound to the list adapter below; search only changes its contents.
		results = new ArrayList();

		// Only the "w" value of each map is drawn, into the row's text1 view.
		CompactListAdapter adapter = new CompactListAdapter(this, results, R.layout.wordlistitem,
		        new String[] { "w" }, new int[] { android.R.id.text1 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Only an intent whose action equals PrefKeys.viewAction and whose extra parses sets up
		// the action bar, pager and tabs. Any other intent leaves them unset.
		Intent i = getIntent();

		currentEntry = null;
		String action = i.getAction();
		String extra = null;
		if (action != null) {
			if (action.compareTo(PrefKeys.viewAction) == 0) {

				extra = i.getStringExtra(PrefKeys.textKey);
				// Word.parse can yield null, which skips all the set-up below.
				currentEntry = Word.parse(extra);
			}

			if (currentEntry != null) {
				// The filter is attached before the entry is stored because onPrepareOptionsMenu
				// classifies the selected tab through currentEntry.filter.
				Filter f = Filter.fromWord(currentEntry);
				currentEntry.filter = f;
				App.setCurrentEntry(currentEntry);

				// initializing the actionbar
				actionBar = this.getActionBar();
				actionBar.setTitle(currentEntry.getDisplayText());
				if (currentEntry.kind.compareTo("e") == 0) {

				}
				else if (currentEntry.kind.compareTo("r") == 0) {

				}
				else if (currentEntry.kind.compareTo("m") == 0) {

				}

				// Enables the home icon, which onOptionsItemSelected turns into a market view
				// intent.
				actionBar.setHomeButtonEnabled(true);

				// Initializing the WordPagerAdapter
				pagerAdapter = new WordPagerAdapter(this, getFragmentManager(), currentEntry);

				viewPager = (ViewPager) findViewById(R.id.pager);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnPageChangeListener(new WordPageListener(this));

				tabs = new ArrayList();

				// One tab per adapter page, titled from the adapter, so tab positions match pager
				// positions in onTabSelected.
				for (int index = 0; index < pagerAdapter.getCount(); index++) {
					ActionBar.Tab tab = actionBar.newTab().setText(pagerAdapter.getPageTitle(index))
					        .setTabListener(this);
					tabs.add(tab);
				}

				if (currentEntry.kind.compareTo("e") == 0) {

				}
				else if (currentEntry.kind.compareTo("r") == 0) {

				}
				else if (currentEntry.kind.compareTo("m") == 0) {

				}

				nextButton.setOnClickListener(this);
				prevButton.setOnClickListener(this);

				// Both buttons start hidden and become visible only when their stack is non-empty:
				// prev for App.previousEntries, next for App.words.
				nextButton.setVisibility(FrameLayout.GONE);
				prevButton.setVisibility(FrameLayout.GONE);

				if (App.previousEntries.size() > 0) {
					prevButton.setVisibility(FrameLayout.VISIBLE);
				}

				if (App.words.size() > 0) {
					nextButton.setVisibility(FrameLayout.VISIBLE);
				}

				// A freshly opened entry starts on its tabbed pages rather than the result list.
				showTabsView();

				if (App.isFullVersion()) {

					// The roll picks at most one ad path: below 15 shows the stickee if it is
					// ready; above 93 caches ads and schedules WordUpdateTask; 85 to 93 shows the
					// offer wall; 80 to 84 loads an interstitial and schedules WordRefreshTask; 15
					// to 79 does nothing. For example 90 opens the offer wall and 82 loads the
					// interstitial.
					int randomNum = App.randomInt(1, 100);

					if (randomNum < 15) {
						if (MobileCore.isStickeeReady()) {
							MobileCore.showStickee(this);
						}
					}
					if (randomNum > 84) {
						if (randomNum > 93) {
							AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
							AdBuddiz.cacheAds(this);

							WordUpdateTask updateTask = new WordUpdateTask(this);

							// The Timer runs the task on its own thread after 15 seconds, with
							// this activity passed in.
							Timer t = new Timer();
							t.schedule(updateTask, 15000L);
						}
						else {
							MobileCore.showOfferWall(this, null);
						}
					}
					else if (randomNum > 79) {
						interstitialAd = new InterstitialAd(this);
						interstitialAd.setAdUnitId(PrefKeys.interstitialAdUnitId);

						AdRequest adRequest = new AdRequest.Builder()
						        .build();

						// Loading starts now; the refresh task scheduled below runs 5.2 seconds
						// later on the Timer's thread.
						interstitialAd.loadAd(adRequest);

						WordRefreshTask refreshTask = new WordRefreshTask(this);

						Timer t = new Timer();
						t.schedule(refreshTask, 5200L);
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.word, menu);

		MenuItem item = menu.findItem(R.id.action_search);
		// searchView is only assigned here, so onClick can re-run a query only once the menu has
		// been created.
		searchView = (SearchView) item.getActionView();

		if (searchView != null) {
			// The field starts expanded, while clearFocus leaves it without focus when the screen
			// opens.
			searchView.setIconifiedByDefault(false);
			searchView.setOnQueryTextListener(this);
			searchView.setQueryHint("Search :)");
			searchView.clearFocus();
		}

		return true;
	}

	@Override
	public void onDestroy()
	    {
		super.onDestroy();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	    {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	    {
		// show the page of the selected tab
		int position = tab.getPosition();
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	    {

	}

	@Override
	public void onClick(View v)
	    {

		if (v != null) {
			// RadioButton is checked first because it is also a Button and a TextView; reversing
			// the instanceof tests would send radio clicks to the button branch.
			if (v instanceof RadioButton) {
				SharedPreferences.Editor editor = prefs.edit();

				// The group's checked id, not the clicked view, decides the stored type: the
				// second radio stores 1, anything else 0.
				int checkedRadio = searchModeGroup.getCheckedRadioButtonId();

				if (checkedRadio == R.id.radio2_search) {
					editor.putInt(PrefKeys.searchModeKey, 1);
				}
				else {
					editor.putInt(PrefKeys.searchModeKey, 0);
				}
				// Saved before searching again so search reads the new type from prefs.
				editor.commit();

				CharSequence text = searchView.getQuery();
				if (text != null) {
					search(text.toString());
				}
			}
			else if (v instanceof Button) {
				switch (v.getId()) {
				// Pops the last entry of App.words and opens it in a new activity, finishing this
				// one; e.g. with words [A, B] it opens B and leaves [A].
				case R.id.next:

					int size = App.words.size();

					if (size > 0) {
						Word entry = (Word) App.words.get(size - 1);
						App.words.remove(size - 1);
						Intent i = new Intent(this, WordActivity.class);
						i.setAction(PrefKeys.viewAction);
						i.putExtra(PrefKeys.textKey, Word.serialize(entry));
						startActivity(i);
						this.finish();
					}

					break;

				// Pops the last of App.previousEntries, pushes the current entry onto App.words so
				// next can return to it, and clears App's current entry before opening the popped
				// word.
				case R.id.prev:

					size = App.previousEntries.size();

					if (size > 0) {
						Word word = (Word) App.previousEntries.get(size - 1);

						App.words.add(currentEntry);
						App.previousEntries.remove(size - 1);

						App.clearCurrentEntry();

						Intent i = new Intent(this, WordActivity.class);
						i.setAction(PrefKeys.viewAction);
						i.putExtra(PrefKeys.textKey, Word.serialize(word));
						startActivity(i);

						this.finish();
					}

					break;
				}
			}
			else if (v instanceof TextView) {

				TextView t = (TextView) v;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	    {
		// A license check starts only when App.isFullVersion() is false and licenseDenied is not
		// set. licenseDenied is set before checkLicense so later taps do not start another check,
		// and reset if checkLicense throws.
		if (App.isFullVersion() || LicenseManager.licenseDenied) {

		}
		else {
			licenseChecker = new LicenseManager(this);
			licenseChecker.callback = this;

			LicenseManager.licenseDenied = true;

			try {
				licenseChecker.checkLicense();
			}
			catch (Exception e) {
				LicenseManager.licenseDenied = false;
			}
		}

		// The item opens only if a callback has already set licenseAllowed; otherwise the
		// invalid-license dialog is shown, so the tap that starts a check can still end in the
		// dialog.
		if (LicenseManager.licenseAllowed) {
			HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);

			if (parent == listView) {
				String description = (String) item.get("t");

				Intent i = new Intent(this, WordActivity.class);
				i.setAction(PrefKeys.viewAction);
				// With CLEAR_TOP, a WordActivity already in the task and anything above it are
				// closed, so result taps replace the word screen rather than stacking new ones.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra(PrefKeys.textKey, description);
				startActivity(i);
			}
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("INVALID LICENSE.");
			builder.setIcon(R.drawable.ic_launcher);

			builder.setPositiveButton("BUY", new MarketLinkListener(this));
			builder.setNegativeButton("CANCEL", new DismissDialogListener(this));

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	    {
		int id = item.getItemId();
		// Settings also finishes this screen, while about keeps it; terminology starts its screen
		// and then falls through to the superclass.
		if (id == R.id.action_settings) {
			Intent i = new Intent(this, SettingsActivity.class);
			WordActivity.this.startActivity(i);
			WordActivity.this.finish();
			return true;
		}
		else if (id == R.id.action_about) {
			Intent i = new Intent(this, AboutActivity.class);
			WordActivity.this.startActivity(i);
			return true;
		}
		else if (id == R.id.action_terminology) {
			Intent i = new Intent(this, TerminologyActivity.class);
			WordActivity.this.startActivity(i);
		}
		else if (id == R.id.action_refresh) {
			// The item stays in the overflow, which prepares the menu again on opening, so it is
			// offered only on the online tab and the current page is WordOnlineFragment.
			((WordOnlineFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).loadPage();
			return true;
		}
		else if (id == android.R.id.home) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("market://details?id=" + "com.example.thaidict"));
			this.startActivity(intent2);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	    {
		// The refresh item is shown only when the selected tab classifies as 3. Menu.NONE is 0; with
		// the results showing there is no tab, and -1 classifies as 0.
		int selectedIndex = actionBar.getSelectedTab() == null ? -1 : actionBar.getSelectedTab().getPosition();
		int type = currentEntry.filter.classify(selectedIndex);

		MenuItem item = menu.findItem(R.id.action_refresh);
		// A type outside 0 to 3 leaves the refresh item as it was inflated.
		switch (type) {

		case Menu.NONE:

			item.setVisible(false);
			break;

		case 1:

			item.setVisible(false);

			break;
		case 2:

			item.setVisible(false);

			break;
		case 3:

			item.setVisible(true);
			break;
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	    {
		// Returning false leaves submit to the SearchView's default handling; results already come
		// from onQueryTextChange.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	    {
		// Searches on every change of the text, so results follow each keystroke.
		search(newText);
		return false;
	}

	@Override
	public void onResume()
	    {
		super.onResume();

		Resources resources = getResources();

		String colorString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");

		// Read on resume so a language change made in settings applies when returning; the labels
		// only change the next time search runs.
		String displayModeString = defaultPrefs.getString(PrefKeys.langKey, "1");
		if (displayModeString.compareTo("1") == 0) {
			searchMode = 1;
		}
		else {
			searchMode = 2;
		}

		int searchType = prefs.getInt(PrefKeys.searchModeKey, 0);
		// Re-checks the radio button matching the stored type; any other value leaves the group
		// unchanged.
		switch (searchType) {
		case 0:
			searchModeGroup.check(R.id.radio1_search);
			break;
		case 1:
			searchModeGroup.check(R.id.radio2_search);
			break;
		}

		// Tab titles are re-read from the adapter on every resume.
		int tabCount = actionBar.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			actionBar.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
		}

		int id = App.getBackgroundRes(colorString);
		container.setBackgroundDrawable(resources.getDrawable(id));

		// The same background key also chooses the radio group's background and the radios' text
		// colour.
		id = App.getPartRes(colorString);
		searchModeGroup.setBackgroundDrawable(resources.getDrawable(id));

		id = App.getTextColorRes(colorString);
		firstRadio.setTextColor(resources.getColor(id));
		secondRadio.setTextColor(resources.getColor(id));
	}

	@Override
	public void a(int reason)
	    {
		if (isFinishing()) {
			return;
		}

		if (reason == 256) {
			LicenseManager.licenseAllowed = true;
		}
		else if (reason == 561) {
			LicenseManager.licenseAllowed = false;
		}
		else if (reason == 291) {
			LicenseManager.licenseDenied = false;
		}
	}

	@Override
	public void b(int reason)
	    {
		if (isFinishing()) {
			return;
		}

		if (reason == 256) {

		}
		else if (reason == 561) {
			LicenseManager.licenseAllowed = false;
		}
		else if (reason == 291) {
			LicenseManager.licenseDenied = false;
		}
	}

	@Override
	public void c(int errorCode)
	    {
		if (isFinishing()) {
			return;
		}

		if (errorCode == 1) {
			Toast.makeText(this, "Error: ERROR_INVALID_PACKAGE_NAME", 1).show();
		}
		else if (errorCode == 2) {
			Toast.makeText(this, "Error: ERROR_NON_MATCHING_UID", 1).show();
		}
		else if (errorCode == 3) {
			Toast.makeText(this, "Error: ERROR_NOT_MARKET_MANAGED", 1).show();
		}
		else if (errorCode == 4) {
			Toast.makeText(this, "Error: ERROR_CHECK_IN_PROGRESS", 1).show();
		}
		else if (errorCode == 5) {
			Toast.makeText(this, "Error: ERROR_INVALID_PUBLIC_KEY", 1).show();
		}
		else if (errorCode == 6) {
			Toast.makeText(this, "Error: ERROR_MISSING_PERMISSION", 1).show();
		}
		LicenseManager.licenseDenied = false;
	}
}
