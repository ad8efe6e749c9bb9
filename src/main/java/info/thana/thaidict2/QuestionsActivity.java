package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Note;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that lists questions (or quotes); tapping an item launches
 * {@link QuestionFlashcardsActivity} at that position.
 */
public class QuestionsActivity extends Activity implements AdapterView.OnItemClickListener {
	private SharedPreferences appPrefs;
	private SharedPreferences defaultPrefs;
	
	private ListView listView;
	private FrameLayout backgroundFrame;
	/**
	 * Each row is a HashMap with "i" set to the level number and "q" set to the title. Only "q" is
	 * bound to text1.
	 */
	private ArrayList items;
	int mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_questions);

		// get a reference to the resources
		Resources res = getResources();
		
		// get a reference to the app preferences
		appPrefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		// get a reference to the default preferences
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		String background_val = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
		int backgroundRes = App.getBackgroundRes( background_val );
		
		listView = (ListView) findViewById(R.id.listView);
		backgroundFrame = (FrameLayout) findViewById( R.id.frameLayout );
		backgroundFrame.setBackgroundDrawable(res.getDrawable( backgroundRes ));
		int part_id = App.getPartRes( background_val );
		
		items = new ArrayList<HashMap<String, String>>();
		// items is filled after the adapter is built, so notifyDataSetChanged below is needed to
		// show the rows.
		CompactListAdapter adapter = new CompactListAdapter(this, 
	  		items,
	  		R.layout.wordlistitem,
	  		new String[] {"q"},
	  		new int[] {android.R.id.text1}
	  		);

	    listView.setAdapter(adapter);
	    
	    int textcolor = App.getTextColorRes(background_val);
		
	    Intent intent = getIntent();
	    // Mode 0 lists getTones() as questions. Any other value lists getSounds() under the title
	    // "Quotes". The same mode is passed on to the flashcards.
	    mode = intent.getIntExtra(PrefKeys.questionModeKey, 0); 
	    ArrayList<Note> levels;
	    if(mode == 0) {
	    	levels = App.getTones();
	    } else {
	    	levels = App.getSounds();
	    	
	    	ActionBar actionBar = getActionBar();
	    	actionBar.setTitle("Quotes");
	    }
	    
	    
	    // Rows keep the order of levels. onItemClick sends the row position, not level.level, so
	    // the flashcard pages must use the same order.
	    for ( Note level: levels ) {
	    	HashMap<String, String> item = new HashMap<String, String>();
	          item.put( "i", Integer.toString( level.level ) );
	          item.put( "q", level.title );
	          items.add( item );
	    }
	    
	    
	    adapter.notifyDataSetChanged();
		
	    listView.setOnItemClickListener(this);
		
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.questions, menu);
		return true;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // When isFullVersion() returns true, tapping shows the buy dialog and never opens the
        // flashcards.
        if(App.isFullVersion()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString( R.string.buy_full));
            builder.setCancelable( true );
            builder.setPositiveButton("BUY", new MarketLinkListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }  else {
            HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition( position);

            // Only clicks coming from this list start the flashcards.
            if(parent == listView) {
                Intent intent = new Intent(this, QuestionFlashcardsActivity.class);
                intent.setAction(PrefKeys.viewAction);
                // The position goes as a string because QuestionFlashcardsActivity parses it with
                // Integer.parseInt. The action must be viewAction or that activity returns early.
                intent.putExtra(PrefKeys.textKey, Integer.toString(position));
                intent.putExtra(PrefKeys.questionModeKey, mode);
                startActivity(intent);
            }
        }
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
