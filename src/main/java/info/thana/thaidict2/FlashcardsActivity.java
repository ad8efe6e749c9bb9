package info.thana.thaidict2;

import android.app.ActionBar;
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

public class FlashcardsActivity extends Activity implements PageNavigator {

    FlashcardsPagerAdapter pagerAdapter;
    ViewPager pager;
    private FrameLayout backgroundLayout;
    int currentPosition = 0;
    private SharedPreferences prefs;
    private SharedPreferences defaultPrefs;
    private Resources resources;

    /**
     * next and previous step from the card the pager shows, so a swipe or a press past either end
     * leaves no stale position behind.
     */
    @Override
    public void next() {
        currentPosition = pager.getCurrentItem() + 1;
        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void previous() {
        currentPosition = pager.getCurrentItem() - 1;
        pager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivflashcards);

        pagerAdapter = new FlashcardsPagerAdapter(this, getFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before setCurrentItem below, or the requested position has no
        // pages to move to.
        pager.setAdapter(pagerAdapter);
        prefs = getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        resources = getResources();

        // get position from intent and move to that position
        currentPosition = getIntent().getIntExtra(PrefKeys.tabKey, 0);
        // Without the tab extra the pager opens at the first card, position 0.
        pager.setCurrentItem(currentPosition);

        // apply theme
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle("Flashcards");
        backgroundLayout = (FrameLayout) findViewById(R.id.frameLayout);

        // The default "0" matches none of App.getBackgroundRes's cases, so it gives
        // background_black.
        String res = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        int backgroundRes = App.getBackgroundRes(res);
        backgroundLayout.setBackgroundDrawable(resources.getDrawable(backgroundRes));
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
        if (id == R.id.action_settings) return true;

        return super.onOptionsItemSelected(item);
    }
}
