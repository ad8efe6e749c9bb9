/*
 * Shows irregular verbs as a centered list: one accent-colored header naming the three forms, then
 * one row per Example from App.getCategories, with base, past and past participle on one line and
 * the meaning below. Sizes and colors come from the same preference keys and App helpers as the
 * noun screen and are read once in onCreate. Both text views of a verb carry the row's position as
 * a tag, so tapping either opens IVFlashcardsActivity at that card, while the flash cards button
 * opens it at the first card. onResume refreshes only the container background.
 */
package info.thana.thaidict2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.thana.thaidict2.model.Example;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;

public class IVActivity extends Activity implements View.OnClickListener {

    private float verbTextSize;
    float headerTextSize;
    private int textColor;
    private int accentColor;
    private int margin;
    private SharedPreferences prefs;
    private SharedPreferences defaultPrefs;
    private LinearLayout linearLayout;
    private FrameLayout container;
    private Resources resources;
    private int spacing;
    private int counter;
    Button flashCardsButton;
    String presentTense;
    String partTense;
    String participleTense;

    /**
     * Button must be tested first because it extends TextView; only flashCardsButton opens the
     * pager at page 0, and other buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v instanceof  Button) {
                if (v == flashCardsButton) {
                    Intent intent = new Intent(this, IVFlashcardsActivity.class);
                    intent.setAction(PrefKeys.viewAction);
                    intent.putExtra(PrefKeys.tabKey, 0);
                    startActivity(intent);
                }
            } else if (v instanceof TextView) {
                // The tag is the Integer boxed from position in onCreate and is unboxed by this
                // cast; e.g. the third verb row carries 2 and opens page 2.
                int fragmentId = (int) v.getTag();
                Intent intent = new Intent(this,
                        IVFlashcardsActivity.class);
                intent.setAction(PrefKeys.viewAction);
                intent.putExtra(PrefKeys.tabKey, fragmentId);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iv);
        // The fragment is added only on a fresh start because the FragmentManager restores it
        // after recreation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new IvFragment())
                    .commit();
        }

        container = (FrameLayout) findViewById(R.id.container);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        flashCardsButton = (Button) findViewById(R.id.flashCardsButton);
        flashCardsButton.setOnClickListener(this);
        resources = getResources();

        prefs = this.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        String textSizeString = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
        String backgroundPrefString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        textColor = resources.getColor(App.getColorRes(backgroundPrefString));
        accentColor = resources.getColor(App.getAccentColorRes(backgroundPrefString));
        verbTextSize = App.getTextSizeSmall(textSizeString);
        headerTextSize = App.getTextSizeMedium(textSizeString);

        // The size is truncated before dividing, so 18.5 gives 18 / 4 + 2 = 6.
        spacing = (int)verbTextSize / 4;
        spacing += 2;
        counter = 0;
        margin = App.getLineSpacing(textSizeString);

        presentTense = "PRESENT";
        partTense = "PAST";
        participleTense = "PAST PARTICIPLE";

        // List order decides the position tags that onClick later sends as page indexes.
        ArrayList<Example> verbList = App.getCategories();
        // The header block wraps its content and is centered by gravity, with margin * 4 above and
        // margin + 2 below, e.g. 32 and 10 px for a margin of 8.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin * 4, 0, margin + 2);
        layoutParams.gravity = Gravity.CENTER;

        // Only the header goes in this inner block; each verb row gets its own block, added
        // straight to the outer list.
        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setLayoutParams(layoutParams);
        linearLayout.addView(linearLayout1);

        String header;
        header = String.format("%s | %s | %s", presentTense, partTense, participleTense);

        TextView dummyView1 = new TextView(this);
        dummyView1.setTextSize(headerTextSize);
        dummyView1.setTextColor(accentColor);
        dummyView1.setTypeface(Typeface.DEFAULT_BOLD);
        dummyView1.setGravity(Gravity.CENTER);
        dummyView1.setText(header);
        linearLayout1.addView(dummyView1);

        // Counts rows from 0, so each verb's tag equals its index in verbList.
        int position = 0;



        for (Example example : verbList) {
            // New parameters per row, so rows never share one object; each row gets margin * 2
            // above and below, and since LinearLayout adds neighboring margins, a margin of 8 puts
            // 32 px between rows.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayoutParams.setMargins(0, margin * 2, 0, margin * 2);
            rowLayoutParams.gravity = Gravity.CENTER;

            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout2.setLayoutParams(rowLayoutParams);
            linearLayout.addView(linearLayout2);

            String messageText = String.format("%s | %s | %s", example.base, example.past, example.pastParticiple);

            TextView dummyShort = new TextView(this);
            dummyShort.setTextSize(verbTextSize);
            dummyShort.setText(messageText);
            dummyShort.setTextColor(textColor);
            dummyShort.setGravity(Gravity.CENTER);
            // Both lines of a row get the same listener and tag, so either one opens the same
            // card.
            dummyShort.setOnClickListener(this);
            dummyShort.setTag(position);

            TextView note = new TextView(this);
            note.setTextSize(verbTextSize);
            note.setText(example.meaning);
            note.setTextColor(textColor);
            note.setGravity(Gravity.CENTER);
            note.setOnClickListener(this);
            note.setTag(position);

            // Incremented only after both views are tagged, so the pair shares one index.
            position++;

            linearLayout2.addView(dummyShort);
            linearLayout2.addView(note);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.iv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with true, before the home check or the
            // superclass sees it.
            return true;
        }

        // Goes to the launcher home screen in a new task, and the event still passes to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The background is re-read on every resume so a changed setting shows on return; text
        // colors keep the values read in onCreate.
        super.onResume();
        Resources resources = getResources();
        String backgroundPref = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        int background = App.getBackgroundRes(backgroundPref);
        container.setBackgroundDrawable(resources.getDrawable(background));
    }
}
