/*
 * Builds a centred list of up to 100 ToeflWord entries from App.getPartsOfSpeech. Each entry is
 * shown as a "term - abbreviation." line over its meaning in smaller text. Both views carry the
 * entry's index as their tag, and tapping either one opens TOEFLFlashcardsActivity at that index
 * as its tab; the flash-cards button opens it at 0. Sizes and colours come from the default
 * preferences, and onResume reapplies the background so a changed theme shows on return. A
 * ToeflTimerTask is scheduled once, and scheduleRefresh runs a ToeflWordListPopulator on the UI
 * thread.
 */
package info.thana.thaidict2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import com.ironsource.mobilcore.MobileCore;

import info.thana.thaidict2.model.ToeflWord;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.Timer;

public class TOEFLActivity extends Activity implements View.OnClickListener {
    float textSize;
    float titleSize;
    float smallTextSize;
    int textColor;
    Button flashCardsButton;
    LinearLayout wordList;
    /**
     * Set to textSize / 4 + 2 in onCreate, e.g. 7 for a small size of 20.
     */
    private int gap;
    private int pageIndex;

    private SharedPreferences defaultPrefs;
    private FrameLayout container;
    private Resources resources;
    private int accentColor;
    int spacing;
    private SharedPreferences prefs;
    Boolean firstLaunch = true;// ^_^

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Returns early on a null view.
        if (view == null) {
            return;
        }
        // Button extends TextView, so this check must come before the TextView branch, or the
        // button would reach the Integer tag cast with no tag set.
        if (view instanceof Button) {
            if (view == flashCardsButton) {
                intent = new Intent(this, TOEFLFlashcardsActivity.class);
                intent.setAction(PrefKeys.viewAction);
                intent.putExtra(PrefKeys.tabKey, 0);
                startActivity(intent);
            }
        } else if (view instanceof TextView) {
            // The tag is the list index set when the entry was built; the title and meaning of an
            // entry share it, so both open the same card.
            int tabIndex = (Integer)view.getTag();
            intent = new Intent(this, TOEFLFlashcardsActivity.class);
            intent.setAction(PrefKeys.viewAction);
            intent.putExtra(PrefKeys.tabKey, tabIndex);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toefl);
        // On recreation the FragmentManager restores the fragment itself, so it is added only on a
        // fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new ToeflFragment()).commit();
        }
        container = (FrameLayout)findViewById(R.id.container);

        prefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(TOEFLActivity.this);

        wordList = (LinearLayout)findViewById(R.id.linearLayout);
        flashCardsButton = (Button)findViewById(R.id.flashCardsButton);
        flashCardsButton.setOnClickListener(this);
        resources = getResources();
        String textSizeValue = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
        String theme = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
        textColor = resources.getColor(App.getColorRes(theme));
        accentColor = resources.getColor(App.getAccentColorRes(theme));
        textSize = App.getTextSizeSmall(textSizeValue);
        titleSize = App.getTextSizeMedium(textSizeValue);
        gap = (int)textSize / 4;
        gap += 2;
        pageIndex = 0;
        // Line spacing for the chosen font size; the margins below are multiples of it.
        spacing = App.getLineSpacing(textSizeValue);
        // Meanings are drawn at 80% of the word size, e.g. 16 for a size of 20.
        smallTextSize = textSize * 0.8f;

        ArrayList<ToeflWord> list = App.getPartsOfSpeech();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, spacing * 4, 0, spacing + 2);
        layoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wordLayoutParams.setMargins(0, spacing * 2, 0, spacing * 2);
        wordLayoutParams.gravity = Gravity.CENTER;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(wordLayoutParams);
        // One vertical layout holds every title and meaning pair, added to the list in order.
        wordList.addView(layout);

        LinearLayout.LayoutParams translationLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        translationLayoutParams.setMargins(0, 0, 0, spacing * 3);
        translationLayoutParams.gravity = Gravity.CENTER;
        int index = 0;
        // index runs in step with the list and becomes each view's tag.
        for (ToeflWord word : list) {
            String title = String.format("%s - %s.", word.term, word.abbreviation);
            TextView wordTextView = new TextView(this);
            wordTextView.setTextSize(textSize);
            wordTextView.setTextColor(textColor);
            wordTextView.setGravity(Gravity.CENTER);
            wordTextView.setText(title);
            wordTextView.setOnClickListener(this);
            wordTextView.setTag(Integer.valueOf(index));
            wordTextView.setLayoutParams(layoutParams);

            TextView translationTextView = new TextView(this);
            translationTextView.setTextSize(smallTextSize);
            translationTextView.setTextColor(textColor);
            translationTextView.setGravity(Gravity.CENTER);
            translationTextView.setText(word.meaning);
            translationTextView.setOnClickListener(this);
            translationTextView.setTag(Integer.valueOf(index));
            translationTextView.setLayoutParams(translationLayoutParams);

            layout.addView(wordTextView);
            layout.addView(translationTextView);
            index = index + 1;
            // Stops after 100 entries even if the list is longer.
            if (index == 100) {
                break;
            }
        }

        if (App.isFullVersion()) {
            // Only when App.isFullVersion() is true, and only for draws above 65, is the offer
            // wall shown.
            int d = App.randomInt(1, 100);
            if (d > 65) {
                MobileCore.showOfferWall(this, null);
            }
        }
        ToeflTimerTask timerTask = new ToeflTimerTask(this);
        Timer timer = new Timer();
        // Runs once, 5500 ms after creation, on the Timer's own thread.
        timer.schedule(timerTask, 5500L);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toefl, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        } else if (id == android.R.id.home) {

            Intent intent = null;
            // The home button sends the user to the device home screen.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * runOnUiThread runs refreshTask at once when called on the UI thread and otherwise posts it
     * there, so callers on other threads can use this.
     */
    final void scheduleRefresh() {
        runOnUiThread(refreshTask);
    }

    /**
     * Built when the activity instance is constructed, holding a reference to this activity.
     */
    private Runnable refreshTask = new ToeflWordListPopulator(this);

    @Override
    public void onResume() {
        super.onResume();
        Resources resources = getResources();
        // Read again on each resume so a background changed elsewhere takes effect on return.
        int backgroundRes = App.getBackgroundRes(defaultPrefs.getString(PrefKeys.backgroundKey, "0"));
        container.setBackgroundDrawable(resources.getDrawable(backgroundRes));
    }

}
