/*
 * Shows a ViewPager of synset entries and, above it, a header for the entry that is selected. The
 * entries come from App.senses when mode is 0 and from App.relatedSenses otherwise. onCreate reads
 * the start page, mode and word from a view-action intent, then loads theme colours, text sizes
 * and labels into fields and builds the first header. onPageSelected reuses those fields to
 * rebuild the header, so it relies on onCreate having run down its view-action path. The header
 * holds the word, the definition and the synonyms, with the synonyms wrapped into rows by their
 * measured width. Taps go to onClick, which either speaks the definition through the shared
 * App.tts engine or looks up a synonym and opens WordActivity.
 */
package info.thana.thaidict2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.data.WordnetRepo;
import info.thana.thaidict2.model.Summary;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * Shows one synset entry per page. Entries come from App.categories when mode is 0 and from
 * App.relatedSenses otherwise. The header above the pager is rebuilt for each selected entry: the
 * word with its part of speech, the definition, and the synonyms. Tapping the definition speaks
 * it; tapping a synonym opens that word's entry.
 */
public class SynsetActivity extends Activity implements TextToSpeech.OnInitListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, PageNavigationListener {

    /**
     * Index of the page in view; onPageScrolled overwrites it while the pager moves, so onNextPage
     * and onPreviousPage step from the page actually on screen.
     */
    int currentPage = 0;
    /**
     * 0 reads entries from App.senses, any other value from App.relatedSenses, both here and in
     * onPageSelected.
     */
    int mode = 0;
    String word = null;
    /**
     * Size of the chosen entry list, handed to the pager adapter as its page count.
     */
    int entryCount = 0;
    FrameLayout frameLayout;
    ViewPager pager;
    ActionBar actionBar;
    Resources resources;
    /**
     * Kept as a field so onInit can speak it once a newly created engine is ready.
     */
    String speechText;
    SynsetPagerAdapter pagerAdapter;
    /**
     * Entry whose part of speech, definition and synset id fill the header.
     */
    Summary currentEntry;
    String meanLabel, synonymLabel, definitionLabel;
    private SharedPreferences settings;
    private SharedPreferences prefs;
    private float textSize;
    LinearLayout headerLayout;
    /**
     * Label size: it equals textSize, or for English labels textSize - offset + 2.
     */
    private float definitionSize;
    private int accentColor;
    private int backgroundColor = 0;
    private int textColor;
    private int labelColor;
    private int wordGap; // color (hex)
    /**
     * Set to textSize / 4 + 2; every synonym after the first in a row gets twice this as left
     * padding, e.g. textSize 20 gives spacing 7 and padding 14.
     */
    private int spacing;
    /**
     * Left padding of the first synonym in each row; its width is also counted toward the row.
     */
    private int firstPadding;
    ImageView imageView;
    /**
     * Line spacing for the chosen font size; it drives the header margins and the English label
     * size.
     */
    private int offset = 0;
    /**
     * Width counted at the start of each synonym row, before any word is added.
     */
    int baseX = 28;

    @Override
    public void onNextPage() {
        // ViewPager clamps an out-of-range item, so a step past either end leaves the pager where
        // it is.
        currentPage += 1;
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void onPreviousPage() {
        currentPage -= 1;
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void onClick(View view) {
        // Only TextViews are handled; the definition and each synonym are TextViews built in the
        // header.
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            Object tag = textView.getTag();
            String tagValue = null;
            if (tag != null) {
                tagValue = (String)tag;
            }
            // The tag "1" is set only on the definition view, so this branch speaks the text while
            // untagged synonym views fall through to the lookup.
            if (tagValue != null && tagValue.compareToIgnoreCase("1") == 0) {
                CharSequence ttsWord = textView.getText();
                if (ttsWord != null) {
                    speechText = ttsWord.toString();
                    if (App.tts != null) {
                        // QUEUE_ADD lets repeated taps play one after another instead of cutting
                        // off the speech already playing.
                        App.tts.speak(speechText, TextToSpeech.QUEUE_ADD, null);
                    } else {
                        // Nothing is spoken on this tap; the engine calls onInit when it is ready,
                        // and onInit speaks speechText.
                        App.tts = new TextToSpeech(App.getAppContext(), this);
                    }
                }
                return;
            } else {
                String startWord = textView.getText().toString();
                // Words that start with a letter are looked up as English, all others as Thai.
                Boolean isEnglish = App.startsWithLetter(startWord);
                WordFlags flags = null;
                if (isEnglish) {
                    flags = WordLookup.lookupEnglishWord(this, startWord);
                } else {
                    flags = WordLookup.lookupThaiWord(this, startWord);
                }
                Word entry = null;
                if (flags != null) {
                    if (isEnglish) {
                        // The found value goes into the English slot for "e" words and into the
                        // Thai slot for "t" words.
                        entry = new Word(flags, "e", null, null, flags.value);
                    } else {
                        entry = new Word(flags, "t", null, flags.value, null);
                    }
                }

                if (entry != null) {
                    Intent intent = null;
                    intent = new Intent(this, WordActivity.class);
                    intent.setAction(PrefKeys.viewAction);
                    // CLEAR_TOP returns to an existing WordActivity in the back stack, clearing
                    // the activities above it, instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(PrefKeys.textKey, Word.serialize(entry));
                    startActivity(intent);
                } else {
                    // Shown when the lookup returns null for the tapped synonym.
                    Toast.makeText(this, "NOT FONUND!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synset);
        Intent intent = getIntent();
        String filterType = intent.getAction();

        // Intents without the view action skip all setup, so the pager stays without an adapter
        // and no header is drawn.
        if (filterType != null && filterType.compareTo(PrefKeys.viewAction) == 0) {
            currentPage = intent.getIntExtra(PrefKeys.pageKey, 0);
            mode = intent.getIntExtra(PrefKeys.modeKey, 0);
            word = intent.getStringExtra(PrefKeys.wordKey);
            if (mode == 0) {
                entryCount = App.senses.size();
                // currentPage comes from the intent and must be a valid index in the chosen list,
                // or get() throws.
                currentEntry = (Summary)App.senses.get(currentPage);
            } else {
                entryCount = App.relatedSenses.size();
                currentEntry = (Summary)App.relatedSenses.get(currentPage);
            }
            pagerAdapter = new SynsetPagerAdapter(this, getFragmentManager(), word, mode, entryCount);
            pager = (ViewPager)findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // Page changes drive onPageSelected (header rebuild) and onPageScrolled (currentPage
            // tracking).
            pager.setOnPageChangeListener(this);

            prefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
            settings = PreferenceManager.getDefaultSharedPreferences(SynsetActivity.this);
            resources = getResources();
            imageView = (ImageView)findViewById(R.id.imageView);
            headerLayout = (LinearLayout)findViewById(R.id.headerLayout);
            frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
            int backgroundResource = App.getBackgroundRes(settings.getString(PrefKeys.backgroundKey, "0"));
            frameLayout.setBackgroundDrawable(resources.getDrawable(backgroundResource));
            // The background preference also acts as the theme key for the part image and all
            // colours below.
            String theme = settings.getString(PrefKeys.backgroundKey, "0");
            int partResource = App.getPartRes(theme);
            imageView.setImageDrawable(resources.getDrawable(partResource));

            actionBar = getActionBar();
            actionBar.setHomeButtonEnabled(true);

            pager.setCurrentItem(currentPage);
            // The title is the looked-up word prefixed with "#".
            String title = String.format(Locale.ENGLISH, "#%s", word);
            actionBar.setTitle(title);

            wordGap = resources.getColor(App.getColorRes(theme));
            textColor = resources.getColor(App.getTextColorRes(theme));
            accentColor = resources.getColor(App.getAccentColorRes(theme));
            labelColor = resources.getColor(App.getHighlightColorRes(theme));

            String textSizeValue = settings.getString(PrefKeys.fontSizeKey, "20");
            textSize = App.getTextSizeSmall(textSizeValue);
            definitionSize = textSize;
            // Example: font setting "20" whose small size is 20 gives spacing 5, then 7 after the
            // next line.
            spacing = (int)textSize / 4;
            spacing += 2;
            firstPadding = 0;
            offset = App.getLineSpacing(textSizeValue);
            String language = settings.getString(PrefKeys.langKey, "2");
            // "2" selects English labels and a label size of textSize - offset + 2; any other
            // value gives Thai labels at textSize.
            if (language.compareTo("2") == 0) { // en
                meanLabel = "MEAN";
                synonymLabel = "SYNONYM";
                definitionLabel = "DEFINITION";
                definitionSize = definitionSize - offset;
                definitionSize += 2;
            } else {
                meanLabel = "ความหมาย";
                synonymLabel = "คำเหมือน";
                definitionLabel = "ความหมาย";
            }
            // Clears whatever the layout file placed in the header before building it in code.
            headerLayout.removeAllViews();
            LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The bottom margin here is offset * 2, while onPageSelected uses offset * 3, so the
            // first header sits slightly tighter than later ones.
            topLayoutParams.setMargins(10, 5, 0, offset * 2);

            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative bottom margin pulls the next view up by offset, tucking each label
            // close to its content.
            labelLayoutParams.setMargins(offset * 2 + 2, 0, 0, offset * -1);
            LinearLayout.LayoutParams synonymLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            synonymLayoutParams.setMargins(offset + 2, 0, 0, offset);
            LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wordLayoutParams.setMargins(0, 0, 0, offset);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(topLayoutParams);
            headerLayout.addView(layout);

            // The header line is the word, a space, the expanded part of speech and a full stop.
            String word2 = String.format("%s %s.", word, App.expandPartOfSpeech(currentEntry.partOfSpeech));
            TextView wordTextView = new TextView(this);
            wordTextView.setText(word2);
            wordTextView.setTextSize(textSize);
            wordTextView.setTextColor(textColor);
            wordTextView.setTypeface(Typeface.DEFAULT_BOLD);
            wordTextView.setLayoutParams(wordLayoutParams);
            layout.addView(wordTextView);

            TextView labelTextView = new TextView(this);
            labelTextView.setTextSize(definitionSize);

            labelTextView.setText(definitionLabel);

            labelTextView.setTextColor(labelColor);
            labelTextView.setTypeface(Typeface.DEFAULT_BOLD);
            labelTextView.setLayoutParams(labelLayoutParams);
            layout.addView(labelTextView);

            TextView meanTextView = new TextView(this);
            // Marks this view for speech in onClick; synonym views carry no tag.
            meanTextView.setTag("1");
            meanTextView.setOnClickListener(this);
            meanTextView.setText(currentEntry.definition);
            meanTextView.setTextSize(textSize);
            meanTextView.setTextColor(textColor);
            meanTextView.setLayoutParams(synonymLayoutParams);
            layout.addView(meanTextView);

            ArrayList<String> list = WordnetRepo.findSynsetLemmas(this, currentEntry.synsetId);
            // Running pixel width of the current synonym row.
            int countAllWords = baseX;

            // With no lemmas, neither the synonym label nor any row is added.
            if (list.size() > 0) {
                labelTextView = new TextView(this);
                labelTextView.setTextSize(definitionSize);
                labelTextView.setText(synonymLabel);
                labelTextView.setTextColor(labelColor);
                labelTextView.setTypeface(Typeface.DEFAULT_BOLD);
                labelTextView.setLayoutParams(labelLayoutParams);
                layout.addView(labelTextView);

                LinearLayout rowLayout = new LinearLayout(this);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(synonymLayoutParams);
                layout.addView(rowLayout);

                int synonymIndex = 0;
                for (String synonym : list) {

                    TextView synonymTextView = new TextView(this);
                    synonymTextView.setText(synonym);
                    synonymTextView.setTextColor(textColor);
                    synonymTextView.setTextSize(textSize);
                    synonymTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    int itemLength = 0;
                    // synonymIndex only ever goes from 0 to 1, so it just marks whether the first
                    // synonym has been placed.
                    if (synonymIndex == 0) {
                        itemLength += firstPadding;
                        synonymTextView.setPadding(firstPadding, 0, 0, 0);
                        synonymIndex += 1;
                    } else {
                        itemLength += spacing * 2;
                        synonymTextView.setPadding(spacing * 2, 0, 0, 0);
                    }
                    synonymTextView.setOnClickListener(this);
                    synonymTextView.setPaintFlags(synonymTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    Paint paint = synonymTextView.getPaint();
                    Rect r = new Rect();
                    // getTextBounds gives the measured width of the text in this view's paint,
                    // which already has the text size set above.
                    paint.getTextBounds(synonym, 0, synonym.length(), r);
                    itemLength += r.width();

                    countAllWords = countAllWords + itemLength;
                    // the row is full: continue on a new row
                    if (countAllWords >= App.screenSize.x) {
                        // The word that opens a row drops the inter-word padding and takes
                        // first-row padding instead.
                        synonymTextView.setPadding(firstPadding, 0, 0, 0);
                        countAllWords = baseX;
                        countAllWords = countAllWords + firstPadding + r.width();

                        // newLine
                        rowLayout = new LinearLayout(this);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLayout.setLayoutParams(synonymLayoutParams);
                        layout.addView(rowLayout);
                    }

                    rowLayout.addView(synonymTextView);

                }
            }
            // The task gets this activity and runs once, 3550 ms after creation, on the Timer's
            // own thread.
            SynsetTimerTask timerTask = new SynsetTimerTask(this);
            Timer timer = new Timer();
            timer.schedule(timerTask, 3550L);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.synset, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // onInit is reached only for an engine created in onClick, so speechText already holds the
        // tapped text.
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = Locale.ENGLISH;
            int result = App.tts.isLanguageAvailable(locale);
            switch (result) {
            case TextToSpeech.LANG_MISSING_DATA:
                Toast.makeText(this, "Missing Voice Data, Require to install/setup a Text-To-Speech Engine",
                        Toast.LENGTH_LONG).show();
                // The engine is shut down and cleared, so the next tap creates a new one and tries
                // again.
                App.tts.shutdown();
                App.tts = null;
                break;
            case TextToSpeech.LANG_NOT_SUPPORTED:
                // The engine is kept, and this tap's text is not spoken.
                Toast.makeText(this, "Text-To-Speech engine not support for english", Toast.LENGTH_LONG).show();
                break;
            case TextToSpeech.LANG_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                App.tts.setLanguage(locale);
                // Speaks the text from the tap that created the engine.
                App.tts.speak(speechText, TextToSpeech.QUEUE_ADD, null);
                break;
            }

        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(this, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        switch (item.getItemId()) {
        case R.id.action_terminology:
            intent = new Intent(this, TerminologyActivity.class);
            startActivity(intent);
            break;
        case android.R.id.home:
            // The home button goes to the device home screen, not to a parent activity.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        }
        // super is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page visible during the scroll, so currentPage follows the
        // pager even on manual swipes.
        this.currentPage = position;

    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds the whole header for the new page with the same steps as onCreate, using the
        // sizes, colours and labels stored there.
        headerLayout.removeAllViews();

        if (mode == 0) {
            currentEntry = (Summary)App.senses.get(position);
        } else {
            currentEntry = (Summary)App.relatedSenses.get(position);
        }

        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin is offset * 3 here, not offset * 2 as in onCreate.
        topLayoutParams.setMargins(10, 5, 0, offset * 3);

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(offset * 2 + 2, 0, 0, offset * -1);
        LinearLayout.LayoutParams synonymLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        synonymLayoutParams.setMargins(offset + 2, 0, 0, offset);
        LinearLayout.LayoutParams wordLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wordLayoutParams.setMargins(0, 0, 0, offset);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(topLayoutParams);
        headerLayout.addView(layout);

        String word2 = String.format("%s %s.", word, App.expandPartOfSpeech(currentEntry.partOfSpeech));
        TextView wordTextView = new TextView(this);
        wordTextView.setText(word2);
        wordTextView.setTextSize(textSize);
        wordTextView.setTextColor(textColor);
        wordTextView.setTypeface(Typeface.DEFAULT_BOLD);
        wordTextView.setLayoutParams(wordLayoutParams);
        layout.addView(wordTextView);

        TextView labelTextView = new TextView(this);
        labelTextView.setTextSize(definitionSize);

        labelTextView.setText(definitionLabel);

        labelTextView.setTextColor(labelColor);
        labelTextView.setTypeface(Typeface.DEFAULT_BOLD);
        labelTextView.setLayoutParams(labelLayoutParams);
        layout.addView(labelTextView);

        TextView meanTextView = new TextView(this);
        meanTextView.setTag("1");
        meanTextView.setOnClickListener(this);
        meanTextView.setText(currentEntry.definition);
        meanTextView.setTextSize(textSize);
        meanTextView.setTextColor(textColor);
        meanTextView.setLayoutParams(synonymLayoutParams);
        layout.addView(meanTextView);

        // Each page change queries the lemmas for the new synset again; nothing is cached between
        // pages.
        ArrayList<String> list = WordnetRepo.findSynsetLemmas(this, currentEntry.synsetId);
        int countAllWords = baseX;

        if (list.size() > 0) {
            labelTextView = new TextView(this);
            labelTextView.setTextSize(definitionSize);
            labelTextView.setText(synonymLabel);
            labelTextView.setTextColor(labelColor);
            labelTextView.setTypeface(Typeface.DEFAULT_BOLD);
            labelTextView.setLayoutParams(labelLayoutParams);
            layout.addView(labelTextView);

            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(synonymLayoutParams);
            layout.addView(rowLayout);

            int synonymIndex = 0;
            for (String synonym : list) {

                TextView synonymTextView = new TextView(this);
                synonymTextView.setText(synonym);
                synonymTextView.setTextColor(textColor);
                synonymTextView.setTextSize(textSize);
                synonymTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                int itemLength = 0;
                if (synonymIndex == 0) {
                    itemLength += firstPadding;
                    synonymTextView.setPadding(firstPadding, 0, 0, 0);
                    synonymIndex += 1;
                } else {
                    itemLength += spacing * 2;
                    synonymTextView.setPadding(spacing * 2, 0, 0, 0);
                }
                synonymTextView.setOnClickListener(this);
                synonymTextView.setPaintFlags(synonymTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                Paint paint = synonymTextView.getPaint();
                Rect r = new Rect();
                paint.getTextBounds(synonym, 0, synonym.length(), r);
                itemLength += r.width();

                countAllWords = countAllWords + itemLength;
                // the row is full: continue on a new row
                if (countAllWords >= App.screenSize.x) {
                    synonymTextView.setPadding(firstPadding, 0, 0, 0);
                    countAllWords = baseX;
                    countAllWords = countAllWords + firstPadding + r.width();

                    // newLine
                    rowLayout = new LinearLayout(this);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(synonymLayoutParams);
                    layout.addView(rowLayout);
                }

                rowLayout.addView(synonymTextView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
