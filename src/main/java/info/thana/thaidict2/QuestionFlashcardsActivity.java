package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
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

public class QuestionFlashcardsActivity extends Activity implements FlashcardListener {
    QuestionFlashcardsPagerAdapter pagerAdapter;
    ViewPager pager;
	
	int currentPosition;
    public int mode = 0;
	private SharedPreferences appPrefs;
	private SharedPreferences defaultPrefs;
	private Resources resources;
	private FrameLayout background;
	
	/**
	 * ViewPager clamps an out-of-range item to the first or last page; each step starts from the
	 * page shown, so the clamped value is not kept.
	 */
	@Override
	public void next() {
		currentPosition = pager.getCurrentItem() + 1;
		pager.setCurrentItem(currentPosition );
	}

	@Override
	public void previous() {
		// As in next(), only the pager clamps.
		currentPosition = pager.getCurrentItem() - 1;
		pager.setCurrentItem(currentPosition );		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_flashcards);

		Intent intent = getIntent();
	    String action = intent.getAction(); 
	    // Without an action this returns before the adapter and background are set.
	    if(action==null) return;
	    // QuestionsActivity sets the action to viewAction and sends the start position as a string
	    // in textKey and the mode in questionModeKey.
	    if(action.compareTo(PrefKeys.viewAction) == 0) {
	    	String key = intent.getStringExtra(PrefKeys.textKey);
            mode = intent.getIntExtra(PrefKeys.questionModeKey, 0);
            // parseInt throws NumberFormatException if the extra is missing or not numeric.
            currentPosition = Integer.parseInt(key);

            mode = intent.getIntExtra(PrefKeys.questionModeKey, 0);

            // Any nonzero mode means the quotes list, matching the title QuestionsActivity uses.
            if(mode != 0) {
                ActionBar actionBar = getActionBar();
                actionBar.setTitle("Quotes");
            }
	    }
		
		pagerAdapter = new QuestionFlashcardsPagerAdapter(QuestionFlashcardsActivity.this, getFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

		// get a reference to the resources
		resources = getResources();
		// get a reference to the app preferences
		appPrefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		// get a reference to the default preferences
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Called after setAdapter so the pager can open the requested page instead of page 0.
        pager.setCurrentItem( currentPosition );
		
		background = (FrameLayout) findViewById(R.id.frameLayout);
		// The background preference is stored as a string, and "0" is used when it is unset.
		String background_val = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
		int backgroundRes = App.getBackgroundRes( background_val);
		background.setBackgroundDrawable(resources.getDrawable(backgroundRes));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.question_flashcards, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
