/*
 * Shows TOEFL flash cards in a ViewPager backed by a ToeflFlashcardsPagerAdapter, opening on the
 * page given by the intent's tab extra, which defaults to 0. nextCard and previousCard step the
 * pager one card from the card currently shown. The background follows the theme preference.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import info.thana.thaidict2.free.R;

public class TOEFLFlashcardsActivity extends Activity implements FlashcardListener2 {
    /**
     * Last page requested; nextCard and previousCard recompute it from the pager rather than
     * trusting this value.
     */
    int currentPage = 0;
    private SharedPreferences prefs;
    ToeflFlashcardsPagerAdapter adapter;
    ViewPager pager;
    private SharedPreferences defaultPrefs;
    private FrameLayout frameLayout;
    private Resources resources;

    @Override
    public void nextCard() {
        // Steps from the card shown, so manual swipes count too; ViewPager clamps out-of-range
        // items.
        currentPage = pager.getCurrentItem() + 1;
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void previousCard() {
        // Stepping back from the first card gives -1, which ViewPager clamps to 0.
        currentPage = pager.getCurrentItem() - 1;
        pager.setCurrentItem(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivflashcards);

        adapter = new ToeflFlashcardsPagerAdapter(this, getFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        // The adapter must be set before setCurrentItem, or the requested page cannot be selected.
        pager.setAdapter(adapter);
        prefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(TOEFLFlashcardsActivity.this);
        frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
        resources = getResources();
        // The tab extra is the index of the entry tapped in TOEFLActivity, or 0 from its
        // flash-cards button.
        currentPage = getIntent().getIntExtra(PrefKeys.tabKey, 0);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("toefl");
        pager.setCurrentItem(currentPage);
        int backgroundResource = App.getBackgroundRes(defaultPrefs.getString(PrefKeys.backgroundKey, "0"));
        frameLayout.setBackgroundDrawable(resources.getDrawable(backgroundResource));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ivflashcards, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
