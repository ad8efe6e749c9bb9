/*
 * Hosts a ViewPager of irregular-verb flashcards fed by IvFlashcardsPagerAdapter, opening at the
 * page index passed under PrefKeys.tabKey, or 0 if none was passed. Through FlashcardNavigator,
 * next and previous move the pager one page from whichever page it shows at that moment. The
 * background is read from preferences once, at creation.
 */
package info.thana.thaidict2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import info.thana.thaidict2.free.R;

public class IVFlashcardsActivity extends Activity implements FlashcardNavigator {

    IvFlashcardsPagerAdapter adapter;

    private SharedPreferences prefs;
    private SharedPreferences defaultPrefs;

    ViewPager pager;

    int currentPage = 0;
    private FrameLayout container;
    private Resources resources;

    @Override
    public void next() {
        // Steps from the pager's current item rather than from currentPage, so pages reached by
        // swiping are counted; at the ends the stored value can fall outside the pages, e.g.
        // previous on page 0 stores -1.
        currentPage = pager.getCurrentItem() + 1;
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void previous() {
        currentPage = pager.getCurrentItem() - 1;
        pager.setCurrentItem(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivflashcards);

        adapter = new IvFlashcardsPagerAdapter(this, getFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        // The adapter is attached before the starting page is chosen, because the pager needs its
        // pages in order to select one.
        pager.setAdapter(adapter);

        prefs = this.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        resources = getResources();

        currentPage = getIntent().getIntExtra(PrefKeys.tabKey, 0);
        // Assumes the theme provides an action bar, since getActionBar returns null when there is
        // none.
        getActionBar().setTitle("Irregular Verbs");
        pager.setCurrentItem(currentPage);

        container = (FrameLayout) findViewById(R.id.frameLayout);
        String backgroundPref = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        int background = App.getBackgroundRes(backgroundPref);
        container.setBackgroundDrawable(resources.getDrawable(background));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ivflashcards, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with true, so the superclass never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
