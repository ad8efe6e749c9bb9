/*
 * Runs the dictionary's main screen: a tabbed ViewPager that gives way to a result list while the
 * search box holds a query with matches. Each change to the query re-runs search, which picks an
 * English, Thai, romanized or meaning lookup from the query's first character and the stored
 * search mode. It fills shared row maps and serializes a Word per row for WordActivity. Voice
 * input, text shared from other apps, settings, an ad banner when App.isFullVersion holds, and a
 * license check on list taps all hang off this activity; onCreate builds the views and tabs, and
 * onResume reloads preferences the settings screen may have changed.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.a.a.m;
import com.ironsource.mobilcore.MobileCore;

import info.thana.thaidict2.data.EntryLookup;
import info.thana.thaidict2.data.ThaiDictRepo;
import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.data.WordnetRepo;
import info.thana.thaidict2.model.DictEntry;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordDetail;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Acts as its own listener for action bar tabs, pager pages, clicks, list taps and query text, and
 * implements m through the a, b and c methods, which only update LicenseManager's static flags or
 * show a toast.
 */
public class MainActivity extends Activity implements ActionBar.TabListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener,
        m
{

    /**
     * Holds the square of the result-size preference, read in onResume; the starting value 4
     * matches that preference's default "2" squared. It multiplies every lookup limit in search.
     */
    int searchLimitFactor = 4;
    /**
     * Stays null until the first list tap that starts a license check; onDestroy releases it only
     * if one was created.
     */
    LicenseManager licenseChecker = null;
    private ViewPager pager;
    /**
     * Row maps shared by reference with the result list's CompactListAdapter. search clears and
     * refills this same list and then notifies the adapter, so it must never be replaced by a new
     * list.
     */
    private ArrayList results;
    /**
     * Tabs built once in onCreate, one per pager page; showTabs re-adds them after showResults
     * removes them all.
     */
    private ArrayList tabs;
    MainPagerAdapter pagerAdapter;
    ActionBar actionBar;
    private ListView resultList;
    private SearchView searchView;
    private FrameLayout adContainer;
    private SharedPreferences prefs;
    private SharedPreferences defaultPrefs;

    private FrameLayout resultsLayout;
    private RadioGroup searchModeGroup;
    private RadioButton firstSearchRadio;
    private RadioButton secondSearchRadio;
    ImageButton voiceButton;
    ImageButton settingsButton;
    /**
     * Row maps for the voice-choice list, shared with its WideListAdapter the same way results is
     * shared.
     */
    private ArrayList voiceResults;
    private ListView voiceList;

    LinearLayout voiceLayout = null;
    /**
     * Set in onResume to 1 when the language preference is "1" and to 2 otherwise; search uses it
     * only to pick which label strings the two radio buttons show.
     */
    int searchMode = 1;

    /**
     * Static, so it outlives this activity instance; true means the next BACK press only warns,
     * false means it quits.
     */
    public static Boolean backPressedOnce = true;
    private AdView adView = null;

    private void startVoiceRecognition(){

        // Request code 105 must match the check in onActivityResult, or the recognized words are
        // ignored.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak a word to search!");

        startActivityForResult(intent, 105);
    }

    private void search(String query){

        // 0 means the first radio button and 1 the second, as stored by onClick; 0 runs word
        // lookups, anything else runs romanized or meaning searches.
        int appMode = prefs.getInt(PrefKeys.searchModeKey, 0);
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        Boolean showGloss = defaultPrefs.getBoolean(PrefKeys.resultDescKey, true);

        // Row caps before scaling: with glosses shown, 50 for English and 45 for Thai; without
        // them, 80 and 75. With searchLimitFactor 4 and glosses on, the English lookup asks for
        // 200 rows and the Thai one for 180.
        int maxResult = 50;
        int maxResult2 = 45;
        if(!showGloss){
            maxResult = 80;
            maxResult2 = 75;
        }

        CompactListAdapter adapter = (CompactListAdapter)resultList.getAdapter();
        // Cleared before any branch, so a null or blank query leaves an empty list behind the tabs
        // it brings back.
        results.clear();

        if(query == null){
            showTabs();
        }
        else
        {
            query = query.trim();
            Boolean englishFirst = false;

            if(query.length() == 0){
                showTabs();
            }
            else{

                // When App.startsWithLetter reports true for the trimmed query, the same flag
                // picks both the lookup below and the radio label strings.
                if(App.startsWithLetter(query)){
                    englishFirst = true;
                }

                // Mode 1 uses the label strings ending in _t; any other mode uses the plain ones.
                if(searchMode != 1)
                {
                    if(englishFirst){
                        this.firstSearchRadio.setText(getString(R.string.english_search));
                        this.secondSearchRadio.setText(getString(R.string.english2_search));
                    }else
                    {
                        this.firstSearchRadio.setText(getString(R.string.thai_search));
                        this.secondSearchRadio.setText(getString(R.string.thai2_search));
                    }

                }else
                {
                    if(englishFirst){
                        this.firstSearchRadio.setText(getString(R.string.english_search_t));
                        this.secondSearchRadio.setText(getString(R.string.english2_search_t));
                    }else
                    {
                        this.firstSearchRadio.setText(getString(R.string.thai_search_t));
                        this.secondSearchRadio.setText(getString(R.string.thai2_search_t));
                    }
                }

                String wordKey = null;

                if(appMode == 0)
                {
                    // Stays null only if the chosen lookup returns null; in that case neither
                    // showResults nor showTabs runs and only the adapter notify at the end updates
                    // the view.
                    ArrayList found = null;

                    if(englishFirst)
                    {
                        wordKey = "e";
                        found = WordLookup.lookupEnglishWordsFrom(this, query,searchLimitFactor*maxResult);
                    }
                    else{
                        wordKey = "t";
                        found = WordLookup.lookupThaiWordsFrom(this, query, searchLimitFactor*maxResult2);
                    }

                    if(found != null){

                        WordFlags flags;

                        for(int i=0, sz = found.size(); i<sz; i++){

                            flags = ((WordFlags)found.get(i));
                            // Keys follow the adapter binding: "w" is the visible word, "d" the
                            // optional description under it, and "t" the serialized Word that a
                            // tap passes on.
                            HashMap<String,String> map = new HashMap<String, String>();

                            String word = flags.value;
                            map.put("w", word);

                            Word entry;

                            // The matched word goes into the last Word slot for English and into
                            // the fourth for Thai, tagged with the key "e" or "t".
                            if(englishFirst)
                            {
                                entry = new Word(flags, wordKey, null, null, word);

                            }else
                            {
                                entry = new Word(flags, wordKey, null, word, null);
                            }


                            // With glosses off, no "d" entry is put at all, so the second text
                            // line has nothing bound from this row.
                            if(showGloss)
                            {
                                String gloss = "";

                                // The flags are tested in this order, so inLexitron wins over
                                // inWordnet, and inWordnet over inVolubilis. A row with none of
                                // them gets an empty definition.
                                if(flags.inLexitron)
                                {
                                    // The direction of the Lexitron meaning join follows the query
                                    // language, English words getting their English-side meanings
                                    // joined and Thai words their Thai ones.
                                    gloss = englishFirst ?
                                            EntryLookup.joinEnglishMeanings(this, word) : EntryLookup.joinThaiMeanings(this, word);
                                }
                                else if(flags.inWordnet)
                                {
                                    gloss = WordnetRepo.joinDefinitions(this, word);
                                }
                                else if(flags.inVolubilis)
                                {
                                    gloss = "";
                                }

                                map.put("d", gloss);


                            }

                            // This string is what onItemClick later hands to WordActivity under
                            // PrefKeys.textKey.
                            String xml = Word.serialize(entry);
                            map.put("t", xml);
                            this.results.add(map);
                        }


                        // Switches views only on a non-empty result; an empty lookup brings the
                        // tabs back.
                        if(found.size() > 0)
                            showResults();
                        else showTabs();


                    }



                } else {

                    if(App.startsWithLetter(query))
                    {
                        // In the second mode a query starting with a letter is treated as
                        // romanization, capped at factor times 20, which is 80 rows at the default
                        // factor 4.
                        ArrayList dictEntries = ThaiDictRepo.findRomanizeFrom(this, query, searchLimitFactor*20);

                        for(int i=0, sz=dictEntries.size(); i<sz; i++)
                        {
                            DictEntry entry = (DictEntry)dictEntries.get(i);
                            // Every romanized row is flagged inVolubilis with the placeholder
                            // value "-".
                            WordFlags flags = new WordFlags(); flags.inVolubilis = true; flags.value="-";

                            HashMap<String,String> map = new HashMap<String, String>();
                            String key = entry.thaiReading;
                            // The label suffix falls back from the Thai reading to Thai, then English,
                            // then French. When all are empty, the romanization is shown alone.
                            if(!App.isNonEmpty(key)) key = entry.thai;
                            if(!App.isNonEmpty(key)) key = entry.english;
                            if(!App.isNonEmpty(key)) key = entry.french;

                            // For example, romanization "sawat" with empty Thai reading and Thai
                            // but English "hello" is labelled "sawat | hello".
                            if(App.isNonEmpty(key))
                                map.put("w", entry.romanize + " | " +  key);
                            else map.put("w", entry.romanize);

                            // Unlike the word branch, a gloss appears here only when glosses are
                            // on and the entry has English text.
                            if(showGloss && App.isNonEmpty(entry.english))
                            {
                                String gloss = entry.english;
                                map.put("d", gloss);
                            }

                            // The key "r" marks this row as a romanized entry, carrying
                            // romanization, Thai and English.
                            Word word = new Word(flags, "r", entry.romanize, entry.thai, entry.english);
                            String xml = Word.serialize(word);
                            map.put("t", xml);
                            this.results.add(map);
                        }

                        if(dictEntries.size() > 0)
                            showResults();
                        else showTabs();

                    } else
                    {

                        // Other queries search the meanings with a limit of factor*15. Every row is
                        // flagged inLexitron and flagFour and carries its word.
                        ArrayList entries = EntryLookup.searchMeanings(this, query, searchLimitFactor*15);

                        for(int i=0, sz=entries.size(); i<sz; i++)
                        {
                            WordDetail entry = (WordDetail)entries.get(i);
                            WordFlags flags = new WordFlags(); flags.inLexitron = true; flags.flagFour = true; flags.value=entry.word;

                            HashMap<String,String> map = new HashMap<String, String>();
                            // The label puts the matched meaning first and the word after the bar.
                            String word = entry.meaning + " | " + entry.word;
                            map.put("w", word);

                            // The key "m" marks a meaning-search row, with the meaning in the
                            // third slot and the word in the last.
                            Word xWord = new Word(flags, "m", entry.meaning, null, entry.word);
                            String xml = Word.serialize(xWord);
                            map.put("t", xml);
                            this.results.add(map);
                        }

                        if(entries.size() > 0)
                            showResults();
                        else showTabs();
                    }

                }

            }

            // Runs for every non-null query, including the blank ones that already showed the
            // tabs; if no adapter is attached, the tabs are shown.
            if(adapter != null)
                adapter.notifyDataSetChanged();
            else showTabs();

        }



    }

    /**
     * Hides the tabs by leaving tab navigation and removing all tabs; the Tab objects stay in the
     * tabs list, so showTabs can restore them.
     */
    private void showResults() {

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.removeAllTabs();
        resultsLayout.setVisibility(View.VISIBLE);
        this.settingsButton.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);

    }

    /**
     * Removing before adding keeps each stored tab in the bar only once, however many times this
     * runs.
     */
    private void showTabs() {

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.removeAllTabs();
        for(int i=0, sz = tabs.size(); i<sz; i++){
            actionBar.addTab((ActionBar.Tab)tabs.get(i));
        }
        resultsLayout.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        this.settingsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early once the activity is finishing. Only three values change state: one sets
     * licenseAllowed true, one sets it false, and one clears licenseDenied so a later tap can
     * start a new check; any other value changes nothing.
     */
    @Override
    public void a(int result) {

        if(isFinishing())
        {
            return;
        }

        if(result == 0x0100)
        {
            LicenseManager.licenseAllowed = true;
        }
        else if(result ==  0x0231)
        {
            LicenseManager.licenseAllowed = false;
        }
        else if(result ==  0x0123)
        {
            LicenseManager.licenseDenied = false;
        }
    }

    /**
     * Works like a, except that no value here sets licenseAllowed to true.
     */
    @Override
    public void b(int i) {

        if(isFinishing())
        {
            return;
        }

        if(i == 0x0100)
        {
        }
        else if(i == 0x0231)
        {
            LicenseManager.licenseAllowed = false;
        }
        else if(i == 0x0123)
        {
            LicenseManager.licenseDenied = false;
        }
    }

    /**
     * Shows a named error toast for codes 1 to 6 and then clears licenseDenied for any code, so
     * the next list tap starts another check; nothing happens once the activity is finishing.
     */
    @Override
    public void c(int i) {

        if(isFinishing())
        {
            return;
        }

        if(i == 1){
            Toast.makeText(this, "Error: ERROR_INVALID_PACKAGE_NAME", Toast.LENGTH_LONG).show();
        }else if(i == 2){
            Toast.makeText(this, "Error: ERROR_NON_MATCHING_UID", Toast.LENGTH_LONG).show();
        }else if(i == 3){
            Toast.makeText(this, "Error: ERROR_NOT_MARKET_MANAGED", Toast.LENGTH_LONG).show();
        }else if(i == 4){
            Toast.makeText(this, "Error: ERROR_CHECK_IN_PROGRESS", Toast.LENGTH_LONG).show();
        }else if(i == 5){
            Toast.makeText(this, "Error: ERROR_INVALID_PUBLIC_KEY", Toast.LENGTH_LONG).show();
        }else if(i == 6){
            Toast.makeText(this, "Error: ERROR_MISSING_PERMISSION", Toast.LENGTH_LONG).show();
        }

        LicenseManager.licenseDenied = false;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){

        // Ignores cancelled recognitions and results of any other request.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // A single match goes straight into the search box; submit is false, and the text
            // change reaches onQueryTextChange and so search.
            if(thingsYouSaid.size() == 1){
                this.searchView.setQuery(thingsYouSaid.get(0), false);
            }
            else if(thingsYouSaid.size()>1)
            {
                // Several matches fill the voice list for the user to pick from; onItemClick then
                // copies the chosen one into the search box and hides the list again.
                voiceResults.clear();

                for(String word : thingsYouSaid)
                {
                    HashMap<String,String> map = new HashMap<String, String>();
                    map.put("w", word);
                    voiceResults.add(map);
                }

                voiceLayout.setVisibility(View.VISIBLE);
                ((SimpleAdapter)voiceList.getAdapter()).notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // While results are visible, BACK only returns to the tabs and never quits.
        if(this.resultsLayout.getVisibility() == View.VISIBLE){
            showTabs();
        }
        else
        {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            Boolean confirmExist =
                    defaultPrefs.getBoolean(PrefKeys.confirmQuitKey, true);

            // The confirmation preference defaults to true; when it is off, one press finishes the
            // activity.
            if(confirmExist)
            {
                // The first press only clears the flag and warns. A FlagResetTask for this
                // activity is then scheduled on a new Timer to run once after 3555 ms; a second
                // press while the flag is still false finishes the activity.
                if(backPressedOnce)
                {
                    backPressedOnce = false;

                    Toast.makeText(getApplicationContext(),
                            "Press BACK button again to quit!", Toast.LENGTH_SHORT).show();
                    FlagResetTask flagReset = new FlagResetTask(this);
                    Timer timer = new Timer();
                    timer.schedule(flagReset, 3555);

                } else
                {
                    this.finish();
                }
            } else
            {
                this.finish();
            }

        }
    }
    @Override
    public void onClick(View v) {

        // Both search-mode radio buttons route here; the checked id decides the stored mode, with
        // the second button giving 1 and anything else 0.
        if(v instanceof RadioButton){
            SharedPreferences.Editor editor = prefs.edit();

            if(this.searchModeGroup.getCheckedRadioButtonId() == R.id.radio2_search)
            {
                editor.putInt(PrefKeys.searchModeKey, 1);

            }
            else{
                editor.putInt(PrefKeys.searchModeKey, 0);
            }
            // commit writes synchronously, so the search just below already reads the new mode
            // from prefs.
            editor.commit();

            CharSequence query = this.searchView.getQuery();
            // Re-runs the current query so the list reflects the new mode at once.
            if(query != null)
                search(query.toString());
        } else if(v instanceof ImageButton){

            if(v == voiceButton){
                this.startVoiceRecognition();
            }else if(v == settingsButton){
                startActivity(new Intent(this, SettingsActivity.class));
                // The search rows are rebuilt when onResume finds App.reloadWords set.
                App.enableReload();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent sendIntent = getIntent();
        String sendAction = sendIntent.getAction();

        // Text shared from another app is looked up as one exact word and opened in WordActivity;
        // this instance then calls finish.
        if(Intent.ACTION_SEND.equals(sendAction))
        {
            // The data URI string is tried first, then the EXTRA_TEXT extra.
            String sharedWord = sendIntent.getDataString();
            if(sharedWord == null)
                sharedWord = sendIntent.getStringExtra(Intent.EXTRA_TEXT);

            if(sharedWord != null){
                Word word = null;
                WordFlags found = null;
                // As in search, App.startsWithLetter decides between the English and the Thai
                // exact lookup.
                Boolean englishFirst = App.startsWithLetter(sharedWord);

                String wordKey = null;
                if(englishFirst) {
                    wordKey = "e";
                    found = WordLookup.lookupEnglishWord(this, sharedWord);
                } else{
                    wordKey = "t";
                    found = WordLookup.lookupThaiWord(this, sharedWord);
                }

                // A failed lookup only shows a toast, leaves word null and starts no activity.
                if(found == null)
                {
                    Toast.makeText(this, String.format("NOT FOUND! %s", sharedWord), Toast.LENGTH_LONG).show();
                }else
                {
                    if(englishFirst)
                    {
                        word = new Word(found, wordKey, null, null, found.value);

                    }else
                    {
                        word = new Word(found, wordKey, null, found.value, null);
                    }
                }

                if(word != null)
                {
                    Intent intent = new Intent(MainActivity.this, WordActivity.class);
                    intent.setAction(PrefKeys.viewAction);

                    String xml = Word.serialize(word);
                    intent.putExtra(PrefKeys.textKey, xml);
                    startActivity(intent);
                }
            }
            this.finish();
        }

        setContentView(R.layout.activity_main);
        // Fills the shared App.screenSize point with the display size.
        getWindowManager().getDefaultDisplay().getSize(App.screenSize);

        prefs = this.getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        this.settingsButton = (ImageButton)findViewById(R.id.settingButton);
        this.settingsButton.setOnClickListener(this);

        this.voiceButton = (ImageButton)findViewById(R.id.recognizeButton);
        this.voiceButton.setOnClickListener(this);
        this.voiceList = (ListView)findViewById(R.id.wordList);

        this.voiceResults = new ArrayList();
        // The page stored under the sort preference, 0 by default, is shown once the tabs exist.
        int sortMode = prefs.getInt(PrefKeys.sortKey, 0);

        this.adContainer = (FrameLayout)this.findViewById(R.id.frameLayout);
        this.resultList = (ListView)this.findViewById(R.id.listView);
        this.resultsLayout = (FrameLayout)this.findViewById(R.id.listViewLayout);
        this.searchModeGroup = (RadioGroup)this.findViewById(R.id.radioGroup);

        this.voiceList = (ListView)this.findViewById(R.id.wordList);

        this.voiceLayout = (LinearLayout)this.findViewById(R.id.wordListLayout);
        // Voice choices show only the "w" text in text1.
        WideListAdapter wideAdapter = new WideListAdapter(this, this.voiceResults, R.layout.wordlistitem2, new String[]{"w"}, new int[]{android.R.id.text1});

        this.voiceList.setAdapter(wideAdapter);
        this.voiceLayout.setVisibility(View.GONE);
        this.settingsButton.setVisibility(View.VISIBLE);
        this.voiceList.setOnItemClickListener(this);

        actionBar = this.getActionBar();
        actionBar.setHomeButtonEnabled(true);

        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());
        pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new MainPageChangeListener(this));

        // One tab per pager page, titled from the adapter, with this activity as listener;
        // onTabSelected moves the pager to the tab's position.
        tabs = new ArrayList();
        for(int i=0; i<pagerAdapter.getCount(); i++){
            ActionBar.Tab newTab = actionBar.newTab().
                    setText(pagerAdapter.getPageTitle(i)).setTabListener(this);
            tabs.add(newTab);
        }

        this.results = new ArrayList();
        this.resultList.setOnItemClickListener(this);
        // Binds "w" to text1 and "d" to text2; onResume builds a new adapter on the same results
        // list when App.reloadWords is set.
        CompactListAdapter adapter = new CompactListAdapter(this, this.results, R.layout.wordlistitem, new String[]{"w", "d"},
                new int[]{android.R.id.text1, android.R.id.text2});
        this.resultList.setAdapter(adapter);

        showTabs();
        // Runs after showTabs so the stored page is set once the tabs have been added.
        pager.setCurrentItem(sortMode);

        this.firstSearchRadio = (RadioButton)this.findViewById(R.id.radio1_search);
        this.secondSearchRadio = (RadioButton)this.findViewById(R.id.radio2_search);

        // The ad setup below runs only when App.isFullVersion returns true.
        if(App.isFullVersion())
        {
            MobileCore.init(this, PrefKeys.thirdPartyAdKey, MobileCore.LOG_TYPE.DEBUG,
                    MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.OFFERWALL);

            int adNo = App.randomInt(3,100);

            // Either branch adds a wrap-content banner to adContainer, anchored bottom-centre, and
            // loads it with a default AdRequest.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            if(adNo > 70){
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(PrefKeys.bannerAdUnitId);
                adView.setLayoutParams(adParams);
                this.adContainer.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);

            }else {

                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(PrefKeys.bannerAdUnitId);

                adView.setLayoutParams(adParams);
                this.adContainer.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }

        }



    /**
     * searchView is assigned only here, so the other methods check it for null until the menu has
     * been created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView)searchItem.getActionView();

        // Keeps the search field expanded rather than collapsed to an icon, and asks for focus so
        // typing can start at once.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search :)");

        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();

        return true;
    }

    @Override
    public void onDestroy(){

        super.onDestroy();
        // licenseChecker exists only if a list tap has started a check.
        if(this.licenseChecker != null)
            licenseChecker.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    public void onItemClick(AdapterView av, View v, int pos, long id) {

        // A voice choice fills the search box and hides the voice list; the license check below
        // still runs for it.
        if(av == this.voiceList){
            HashMap<String,String> map = (HashMap<String,String>)av.getItemAtPosition(pos);
            this.searchView.setQuery(map.get("w"), false);
            this.voiceLayout.setVisibility(View.GONE);

        } else if(!LicenseManager.licenseDenied && !App.isFullVersion())
        {
            licenseChecker = new LicenseManager(MainActivity.this);
            licenseChecker.callback = this;
            // Set before the check begins so further taps don't start another one; the a, b and c
            // callbacks or a thrown exception clear it again.
            LicenseManager.licenseDenied = true;

            try{
                licenseChecker.checkLicense();
            }catch(Exception e)
            {
                LicenseManager.licenseDenied = false;
            }
        }

        // Taps open details only while licenseAllowed is true; otherwise every tap, voice rows
        // included, shows the purchase dialog.
        if(LicenseManager.licenseAllowed)
        {
            HashMap<String,String> map = (HashMap<String,String>)av.getItemAtPosition(pos);

            // Only result rows carry the serialized Word under "t", so only they open
            // WordActivity.
            if(av == this.resultList)
            {
                String wordXml = (String)map.get("t");

                Intent intent = new Intent(MainActivity.this, WordActivity.class);
                intent.setAction(PrefKeys.viewAction);
                intent.putExtra(PrefKeys.textKey, wordXml);

                startActivity(intent);
            }
        }
        else
        {
            // The BUY and CANCEL buttons are handled by MarketLinkListener and
            // CancelDialogListener, each given this activity.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage("INVALID LICENSE.");
            alertBuilder.setIcon(R.drawable.ic_launcher);
            alertBuilder.setPositiveButton("BUY", new MarketLinkListener(this));
            alertBuilder.setNegativeButton("CANCEL", new CancelDialogListener(this));

            AlertDialog alert = alertBuilder.create();
            alert.show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.action_settings)
        {
            startActivity(new Intent(this, SettingsActivity.class));
            // Same as the settings button: onResume rebuilds the result adapter when
            // App.reloadWords is set.
            App.enableReload();
            return true;
        }
        else if(id == R.id.action_about)
        {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        else if(id == R.id.action_terminology)
        {
            startActivity(new Intent(this, TerminologyActivity.class));
            return true;
        }
        else if(id == R.id.action_invite)
        {
            // Builds a plain-text share with a subject and a store link; the two branches differ
            // only in the link text chosen by App.isFullVersion.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            if(App.isFullVersion())
            {
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "THAI DICT :)");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "THAI DICT :)\n\nThe world most advanced Thai-English Dictionary is here!\n https://play.google.com/store/apps/details?id=com.example.thaidict2.free");

            }else
            {
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "THAI DICT :)");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "THAI DICT :)\n\nThe world most advanced Thai-English Dictionary is here!\n https://play.google.com/store/apps/details?id=com.example.thaidict2");
            }

            startActivity(intent);
            return true;
        }
        else if(id == android.R.id.home)
        {
            // The home button restores the tabs but returns nothing here, so it falls through to
            // the superclass.
            showTabs();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {


        // Leaving the first page hides the soft keyboard and makes the search view unfocusable;
        // returning to page 0 does not restore focusability.
        if(index != 0){

            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            if(this.searchView != null)
                this.searchView.setFocusable(false);

            // Only the page at index 1 is told it was selected, and only when the adapter returns
            // a PageFragment.
            if(index == 1){
                PageFragment page = (PageFragment)pagerAdapter.instantiateItem(pager, index);
                if(page != null)
                    page.onSelected();
            }
        }



    }

    @Override
    public void onPause(){

        // Pauses the banner before the superclass pause; onResume resumes it in the opposite
        // order.
        if(adView != null){
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Every edit re-runs the whole search, so results follow the text as it is typed;
        // returning false leaves SearchView's own handling in place.
        this.search(query);
        return false;

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra because the list is already current from
        // onQueryTextChange.
        return false;
    }

    @Override
    public void onResume() {

        super.onResume();

        if(adView != null){
            adView.resume();
        }

        // Any stored value other than "1" gives mode 2.
        String value = defaultPrefs.getString(PrefKeys.langKey, "1");
        if(value.compareTo("1") == 0) {
            searchMode = 1;
        }
        else searchMode = 2;

        // Attaching a new adapter to the same results list redraws the rows with the current
        // settings, after which the flag is cleared.
        if(App.reloadWords)
        {
            CompactListAdapter adapter = new CompactListAdapter(this, this.results, R.layout.wordlistitem, new String[]{"w", "d"},
                    new int[]{android.R.id.text1, android.R.id.text2});
            this.resultList.setAdapter(adapter);
            App.reloadWords = false;

        }

        // Refreshes the titles of the tabs currently shown from the pager adapter; tabs removed
        // while results are shown are not updated.
        int tabCount = actionBar.getTabCount();
        int i;
        for(i=0; i<tabCount;i++)
        {
            actionBar.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }

        // The result-size preference is squared, so "2" gives 4 and "3" gives 9; a value that is
        // not a decimal integer makes parseInt throw NumberFormatException.
        value = defaultPrefs.getString(PrefKeys.resultSizeKey,"2");
        searchLimitFactor = Integer.parseInt(value);
        searchLimitFactor = searchLimitFactor*searchLimitFactor;

        // Re-checks the radio button that matches the stored mode; values other than 0 and 1 leave
        // the group unchanged.
        i = prefs.getInt(PrefKeys.searchModeKey, 0);
        switch(i)
        {
            case 0:
                this.searchModeGroup.check(R.id.radio1_search);
                break;
            case 1:
                this.searchModeGroup.check(R.id.radio2_search);
                break;
        }
        Resources resources = getResources();

        value = defaultPrefs.getString(PrefKeys.backgroundKey, "0");

        // One background preference value picks three resources: the drawable behind adContainer,
        // the drawable behind the voice list and the radio text colour.
        i = App.getBackgroundRes(value);
        this.adContainer.setBackgroundDrawable(resources.getDrawable(i));

        i = App.getPartRes(value);
        this.voiceList.setBackgroundDrawable(resources.getDrawable(i));

        i = App.getTextColorRes(value);
        this.firstSearchRadio.setTextColor(resources.getColor(i));
        this.secondSearchRadio.setTextColor(resources.getColor(i));

        App.checkNetwork();

        if(this.searchView != null) {

            // Looks up the platform id of the search view's text field; when the field is found,
            // its text is selected so the next typing replaces the old query.
            int searchPlateId = this.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            EditText searchPlate = (EditText)this.searchView.findViewById(searchPlateId);
            if(searchPlate != null)
            {
                searchPlate.selectAll();
            }
        }

    }


    @Override
    public void onTabReselected(android.app.ActionBar.Tab arg0, FragmentTransaction arg1) {


    }

    @Override
    public void onTabSelected(android.app.ActionBar.Tab tab, FragmentTransaction arg1) {

        // Keeps the pager on the page matching the tab the user selected.
        this.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.app.ActionBar.Tab arg0, FragmentTransaction arg1) {


    }




}
