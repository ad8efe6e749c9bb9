/*
 * Reads font size and background choices from the default preferences, turns them into text sizes,
 * colors and pixel margins through App helpers, and builds the whole noun list into the layout's
 * linearLayout during onCreate. Group names come from DbProvider.getForms and each group's rows
 * from DbProvider.getNounsByForm, so there is one query plus one more per group, all on the main
 * thread. The flash cards button and any tagged text view both go through onClick to
 * IVFlashcardsActivity, passing a page index under PrefKeys.tabKey. onResume repaints only the
 * container background, so colors and sizes chosen in onCreate stay until the activity is
 * recreated.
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

import info.thana.thaidict2.data.DbProvider;
import info.thana.thaidict2.model.Translation;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds one block per group returned by DbProvider.getForms. Each block has a bold title, a
 * column header, two lines per translation, and then a divider. The flash cards button opens the
 * flashcard pager at page 0.
 */
public class INActivity extends Activity implements View.OnClickListener {

    /**
     * Text size in sp for group titles and word lines; the meaning line uses 80 percent of it.
     */
    private float wordTextSize;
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

    /**
     * Button is checked before TextView because Button is a subclass of TextView, and a button
     * would otherwise fall into the tag branch. Buttons other than flashCardsButton do nothing.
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
                // Expects the tag to hold a Number, read as the flashcard page index; a view with
                // no tag fails here with a NullPointerException when intValue is called.
                int fragmentId = ((Number) v.getTag()).intValue();
                Intent intent = new Intent(this, IVFlashcardsActivity.class);
                intent.setAction(PrefKeys.viewAction);
                intent.putExtra(PrefKeys.tabKey, fragmentId);

                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in);
        // On recreation the FragmentManager restores InFragment by itself, so adding it only on a
        // fresh start avoids a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new InFragment())
                    .commit();
        }

        container = (FrameLayout) findViewById(R.id.container);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        prefs = this.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        resources = getResources();

        String textSizeString = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
        String backgroundPrefString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        textColor = resources.getColor(App.getColorRes(backgroundPrefString));
        accentColor = resources.getColor(App.getAccentColorRes(backgroundPrefString));
        wordTextSize = App.getTextSizeSmall(textSizeString);
        headerTextSize = App.getTextSizeMedium(textSizeString);

        // The cast applies before the division, so the size is truncated first: a size of 18.5
        // gives 18 / 4 = 4, plus 2 = 6, and divParams later adds 4 for a 10 px gap under each
        // divider.
        spacing = (int)wordTextSize / 4;
        spacing += 2;
        counter = 0;
        // Margins here are raw pixels passed to setMargins, while text sizes are in sp, so the
        // gaps do not scale with screen density the way the text does.
        margin = App.getLineSpacing(textSizeString);
        flashCardsButton = (Button) findViewById(R.id.flashCardsButton);
        flashCardsButton.setOnClickListener(this);

        resources = getResources();

        // These parameter objects are shared: each one is set on every group block, title, header
        // or divider that uses it, so changing one later changes all of them. The bottom margin of
        // margin * 3 separates group blocks, e.g. 24 px for a margin of 8.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 5, 0, margin * 3);
        layoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams headTableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headTableParams.setMargins(0, 0, 0, margin);
        headTableParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams endingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        endingParams.setMargins(0, 0, 0, margin);
        endingParams.gravity = Gravity.CENTER;

        // Fixed height of 2 px, so the divider is a thin accent-colored line.
        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divParams.setMargins(0, 2, 0, spacing + 4);

        ArrayList<String> groups = DbProvider.getForms(this);

        for (String group : groups) {

            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setLayoutParams(layoutParams);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            // Each group block goes into the outer list, and the divider below is added to that
            // same outer list after the block, so one divider follows every group, including the
            // last.
            linearLayout.addView(linearLayout1);
            // Locale.ENGLISH keeps the formatting independent of the device locale; a group named
            // X is shown as "X.".
            String messageText = String.format(Locale.ENGLISH, "%s.", group);

            TextView dummyShort = new TextView(this);
            dummyShort.setTextSize(wordTextSize);
            dummyShort.setText(messageText);
            dummyShort.setTextColor(textColor);
            dummyShort.setTypeface(Typeface.DEFAULT_BOLD);
            dummyShort.setLayoutParams(endingParams);
            dummyShort.setGravity(Gravity.CENTER);
            linearLayout1.addView(dummyShort);

            TextView header = new TextView(this);
            header.setTextSize(headerTextSize);
            header.setText("SINGULAR  ||  PLURAL");
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setTextColor(accentColor);
            header.setLayoutParams(headTableParams);
            header.setGravity(Gravity.CENTER);
            linearLayout1.addView(header);

            // One query per group; an empty result leaves the block with only its title and
            // header.
            ArrayList<Translation> verbList = DbProvider.getNounsByForm(this, group);
            for (Translation translation : verbList) {

                // A fresh parameter object per translation, because the second line below needs a
                // different bottom margin than this one.
                LinearLayout.LayoutParams quadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                quadParams.setMargins(0, 0, 0, 0);
                quadParams.gravity = Gravity.CENTER;

                TextView singular = new TextView(this);
                singular.setTextSize(wordTextSize);
                singular.setText(translation.singular
                        + "  ||  " + translation.plural);
                singular.setTextColor(textColor);
                singular.setGravity(Gravity.CENTER);
                singular.setLayoutParams(quadParams);
                linearLayout1.addView(singular);

                // Copying rather than editing the same object keeps the first line's zero bottom
                // margin; only the meaning line gets margin + 4, e.g. 12 px for a margin of 8.
                quadParams = new LinearLayout.LayoutParams(quadParams);
                quadParams.setMargins(0, 0, 0, margin + 4);

                TextView eng = new TextView(this);
                // The meaning is drawn at 80 percent of the word size, e.g. 16 sp for a size of
                // 20.
                eng.setTextSize(wordTextSize * 0.8f);
                eng.setText(translation.meaning);
                eng.setTextColor(textColor);
                eng.setGravity(Gravity.CENTER);
                eng.setLayoutParams(quadParams);
                linearLayout1.addView(eng);


            }
            // draw a div here

            View div = new View(this);
            div.setBackgroundColor(accentColor);
            div.setLayoutParams(divParams);
            linearLayout.addView(div);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.in, menu);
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

        // Sends the user to the launcher home screen in a new task instead of navigating within
        // the app; the event still passes to the superclass afterwards.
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
        super.onResume();
        // Re-reading the background preference on every resume lets a setting changed elsewhere
        // show on return; this local resources shadows the field and holds the same object.
        Resources resources = getResources();
        String backgroundPref = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        int background = App.getBackgroundRes(backgroundPref);
        container.setBackgroundDrawable(resources.getDrawable(background));
    }
}
