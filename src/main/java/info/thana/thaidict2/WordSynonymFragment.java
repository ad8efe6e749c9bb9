/*
 * Builds the synonym view for the current dictionary entry, laying the whole screen out in code
 * inside the inflated layout's linear container. onCreateView reads display preferences and
 * language labels into fields, then populateContent stacks up to three sections: morphological
 * forms from WordnetRepo, the entries of App.lexitronDefinitions with their meaning, synonyms and
 * antonyms, and one block per App.senses entry with its definition, synset words and an examples
 * button. Word chips, definitions and examples all route their taps to onClick, which either opens
 * a new WordActivity for the tapped word or reads the text aloud through the shared App.tts
 * engine. onInit completes a first speech request once that engine is ready, and the lifecycle
 * methods pause, resume and destroy the two optional ad views.
 */
package info.thana.thaidict2;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.data.WordnetRepo;
import info.thana.thaidict2.model.Suggestion;
import info.thana.thaidict2.model.Summary;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordDetail;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click listener for word chips, example sentences and the examples button, and as
 * the init listener for a TextToSpeech engine it may create.
 */
public class WordSynonymFragment extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {
	/**
	 * Set from getActivity() in onCreateView; populateContent and onClick use it to build views,
	 * so neither may run before onCreateView.
	 */
	Context context;
	private View rootView;
	private FrameLayout containerLayout;
	private LinearLayout contentLayout;
	/**
	 * The entry being shown, taken from App.getCurrentEntry(); populateContent reads
	 * wp.flags.value as the word whose morphological forms are listed.
	 */
	private Word wp;
	private Resources res;
	private SharedPreferences sp, dsp;
	private int textColor, accentColor, buttonColor;
	private float textSize, smallTextSize;
	/**
	 * Medium-rectangle ad appended at the bottom of the content; stays null unless
	 * App.isFullVersion() returns true when the content is built.
	 */
	private AdView webAdView = null;
	private AdView topAdView = null;
	/**
	 * Starting width, in pixels, counted for each new row of word chips before any text is added.
	 */
	int indentWidth = 28;
	/**
	 * itemSpacing is derived from textSize in onCreateView, and a chip after the first in a row is
	 * padded by twice that value; indentOffset is 0, so the first chip in a row gets no extra
	 * padding.
	 */
	private int itemSpacing, indentOffset;
	private int lineSpacing;
	String morphicLabel, meanLabel, exampleButtonLabel;
	String synonymLabel, antonymLabel, definitionLabel, examplesHeader;
	/**
	 * Remembers the last text chosen for speech so onInit can speak it once a newly created engine
	 * is ready.
	 */
	String lastSpokenText;
	String relationsButtonText;

	/**
	 * Inflates the layout, loads colours, sizes and labels from preferences, then builds the
	 * content; all of these fields must be set before populateContent runs, since it reads every
	 * one of them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_word_synonym, container,
				false);
		containerLayout = (FrameLayout) rootView.findViewById(R.id.container);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
		context = getActivity();
		res = context.getResources();
		wp = App.getCurrentEntry();
		sp = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		dsp = PreferenceManager.getDefaultSharedPreferences(context);
		// Font size and background choice are stored as strings, so the defaults are "20" and "0";
		// App maps them to sizes, spacing and colour resources.
		String lineSize = dsp.getString(PrefKeys.fontSizeKey, "20");
		String selectedColor = dsp.getString(PrefKeys.backgroundKey, "0");
		textColor = res.getColor(App.getColorRes(selectedColor));
		accentColor = res.getColor(App.getAccentColorRes(selectedColor));
		buttonColor = res.getColor(R.color.button);
		textSize = App.getTextSizeSmall(lineSize);
		smallTextSize = App.getTextSizeMedium(lineSize);
		// The cast applies to textSize before the division, so this is integer division: a
		// textSize of 18.5 gives 18 / 4 = 4, plus 2 makes itemSpacing 6, so later chips get 12
		// pixels of left padding.
		itemSpacing = (int) textSize / 4;
		itemSpacing += 2;
		indentOffset = 0;
		lineSpacing = App.getLineSpacing(lineSize);
		String languageOpt = dsp.getString(PrefKeys.langKey, "2");
		// Language option "2" selects English labels and also shrinks smallTextSize by lineSpacing
		// and adds 2; any other value selects Thai labels and leaves smallTextSize unchanged.
		if (languageOpt.compareTo("2") == 0) {
			exampleButtonLabel = "SAMPLE";
			morphicLabel = "MORPHIC";
			meanLabel = "MEAN";
			synonymLabel = "SYNONYM";
			antonymLabel = "ANTONYM";
			definitionLabel = "DEFINITION";
			examplesHeader = "SAMPLE";
			smallTextSize -= lineSpacing;
			smallTextSize += 2;
			relationsButtonText = res.getString(R.string.a_relations);
		} else {
			exampleButtonLabel = "ตัวอย่าง";
			morphicLabel = "รูปแบบ";
			meanLabel = "ความหมาย";
			synonymLabel = "คำเหมือน";
			antonymLabel = "คำตรงข้าม";
			definitionLabel = "ความหมาย";
			examplesHeader = "ตัวอย่างประโยค";
			relationsButtonText = res.getString(R.string.a_relations_t);

		}
		// Must come after every field above is set, because the layout code reads the colours,
		// sizes, spacing and labels.
		this.populateContent();
		return rootView;
	}

	/**
	 * Destroys both ad views and clears the fields, so the null checks in populateContent create
	 * fresh ads when the view is rebuilt.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webAdView != null) {
			webAdView.destroy();
			webAdView = null;
		}
		if (topAdView != null) {
			topAdView.destroy();
			topAdView = null;
		}
	}

	/**
	 * Rebuilds the whole content. It clears contentLayout first so a second call does not stack
	 * sections. The top and bottom ad views are created at most once per fragment view.
	 */
	private void populateContent() {
		contentLayout.removeAllViews();
		// Screen width in pixels; it chooses the top banner size and is the limit that word-chip
		// rows wrap against.
		int maxScreenWidth = App.screenSize.x;
		if (App.isFullVersion() && topAdView == null) {
			LayoutParams adParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			adParam.setMargins(0, 0, 0, 1);
			adParam.gravity = Gravity.CENTER_HORIZONTAL;
			topAdView = new AdView(context);
			topAdView.setAdUnitId(PrefKeys.bannerAdUnitId);
			topAdView.setLayoutParams(adParam);
			this.contentLayout.addView(topAdView);
			// pick the banner size by screen width
			if (maxScreenWidth > 728) {
				// A screen 720 pixels wide fails the first test and gets FULL_BANNER; a width of
				// 468 or less gets BANNER.
				topAdView.setAdSize(AdSize.LEADERBOARD);
			} else if (maxScreenWidth > 468) {
				topAdView.setAdSize(AdSize.FULL_BANNER);
			} else {
				topAdView.setAdSize(AdSize.BANNER);
			}
			AdRequest ar = new AdRequest.Builder().build();
			topAdView.loadAd(ar);
		}
		// <<<DEFAULT SIZE OF ITEMS LAYOUT>>>
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The bottom margin of three line spacings separates consecutive item blocks.
		containerParams.setMargins(10, 5, 0, lineSpacing * 3);
		// <<<DEFAULT SIZE OF TITLE LAYOUT>>>
		LayoutParams headingParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The negative bottom margin draws the text below a heading up towards it by one line
		// spacing.
		headingParams.setMargins(lineSpacing * 2 + 2, 0, 0, lineSpacing * -1);
		// <<<DEFAULT SIZE OF TEXT CONTENT LAYOUT>>>
		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Used for definition text and for every row of word chips, so wrapped rows keep the same
		// indent and spacing.
		textParams.setMargins(lineSpacing + 2, 0, 0, lineSpacing);
		// <<<DEFAULT LAYOUT OF INLINES LISTS>>>
		LayoutParams listParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		listParams.setMargins(0, 0, 0, lineSpacing);

		FrameLayout.LayoutParams titleButtonParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Text smaller than 20 gets a 5-pixel top margin on sense titles and text smaller than 25
		// gets 3; larger text keeps the default zero margins.
		if (this.textSize < 20) {
			titleButtonParams.setMargins(0, 5, 0, 0);
		} else if (this.textSize < 25) {
			titleButtonParams.setMargins(0, 3, 0, 0);
		}

		LayoutParams buttonParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams ddListParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Fixed 2-pixel height used for the accent-coloured rule drawn after each non-empty
		// section.
		LayoutParams ruleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				2);
		ruleParams.setMargins(0, 2, 0, lineSpacing + 4);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 0, 0, 0);
		FrameLayout.LayoutParams dictButtonParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the relations button at the right edge of the FrameLayout that also holds the
		// sense title.
		dictButtonParams.gravity = Gravity.RIGHT;
		dictButtonParams.setMargins(0, 0, lineSpacing + 4, 0);

		// morphological forms of the current word
		String word = wp.flags.value;
		// Only the items' size and content are used; the loop below casts the list to Suggestion,
		// so its elements must be Suggestion objects or iteration throws ClassCastException.
		ArrayList<?> suggList = WordnetRepo.findMorphs(context, word);
		if (suggList.size() > 0) {
			TextView titleTV;
			LinearLayout containerLayout = new LinearLayout(context);
			containerLayout.setOrientation(LinearLayout.VERTICAL);
			containerLayout.setLayoutParams(containerParams);
			this.contentLayout.addView(containerLayout);
			titleTV = new TextView(context);
			// The section heading is drawn at 1.3 times smallTextSize so it stands out above the
			// numbered forms.
			titleTV.setTextSize(smallTextSize * 1.3f);
			titleTV.setText(this.morphicLabel);
			titleTV.setLayoutParams(listParams);
			titleTV.setTypeface(Typeface.DEFAULT_BOLD);
			titleTV.setTextColor(accentColor);
			containerLayout.addView(titleTV);
			int k = 0;
			// The local containerLayout shadows the field of the same name within this block; rows
			// are added to the local LinearLayout.
			for (Suggestion ss : (ArrayList<Suggestion>) suggList) {
				k++;
				// Each listed form is also appended to the shared App.morphs list.
				App.morphs.add(ss);
				// Each row shows its 1-based number, the expanded part of speech and the form,
				// separated as "%d. %s. | %s".
				String str = String.format(Locale.ENGLISH, "%d. %s. | %s", k,
						App.expandPartOfSpeech(ss.partOfSpeech), ss.word);
				TextView tv = new TextView(context);
				tv.setTextSize(textSize);
				tv.setText(str);
				tv.setLayoutParams(listParams);
				tv.setTextColor(textColor);
				tv.setTextIsSelectable(true);
				containerLayout.addView(tv);
			} // for child

			if (App.isFullVersion()) {
			}
			View rule = new View(context);
			rule.setBackgroundColor(accentColor);
			rule.setLayoutParams(ruleParams);
			this.contentLayout.addView(rule);
		}
		// <<<SIMPLE VIEW OF DEFINITION AND RELATIONS>>>
		int countR = 0;
		// countR is incremented before the title is formatted, so definitions are numbered from 1;
		// a blank part of speech leaves only the number, for example "2.".
		for (WordDetail r : (ArrayList<WordDetail>) App.lexitronDefinitions) {
			// Runs before synonymList and antonymList are read below; keep that order.
			r.splitBySemicolon();
			countR++;
			// <<<DEFAULT CONTAINER OF ITEMS>>>
			LinearLayout definitionContainer = new LinearLayout(context);
			definitionContainer.setOrientation(LinearLayout.VERTICAL);
			definitionContainer.setLayoutParams(containerParams);
			this.contentLayout.addView(definitionContainer);
			String titleTitle = null;
			if (App.isNonEmpty(r.partOfSpeech)) {
				titleTitle = String.format(Locale.ENGLISH, "%d. %s.", countR,
						r.partOfSpeech);
			} else {
				titleTitle = String.format(Locale.ENGLISH, "%d.", countR);
			}
			// <<<TITLE>>>
			TextView titleTV = new TextView(context);
			titleTV.setTextSize(this.textSize);
			titleTV.setText(titleTitle);
			titleTV.setTextColor(textColor);
			titleTV.setTypeface(Typeface.DEFAULT_BOLD);
			titleTV.setLayoutParams(listParams);
			definitionContainer.addView(titleTV);
			if (App.isNonEmpty(r.meaning)) {
				// <<<TAG>>>
				TextView tagTV = new TextView(context);
				tagTV.setTextSize(smallTextSize);
				tagTV.setText(this.meanLabel);
				tagTV.setTypeface(Typeface.DEFAULT_BOLD);
				tagTV.setTextColor(this.accentColor);
				tagTV.setLayoutParams(headingParams);
				definitionContainer.addView(tagTV);
				// <<<DEFINITION>>>
				TextView textTV = new TextView(context);
				textTV.setTextSize(textSize);
				textTV.setText(r.meaning);
				textTV.setTextIsSelectable(true);
				textTV.setTextColor(textColor);
				textTV.setLayoutParams(textParams);
				definitionContainer.addView(textTV);
			}

			// Synonym chips are placed left to right in horizontal rows, starting a new row when
			// the running width reaches the screen width.
			if (r.synonymList.size() > 0) {
				// <<<TAG>>>
				TextView tagTV = new TextView(context);
				tagTV.setTextSize(this.smallTextSize);
				tagTV.setText(this.synonymLabel); // TAG
				tagTV.setTextColor(accentColor);
				tagTV.setTypeface(Typeface.DEFAULT_BOLD);
				tagTV.setLayoutParams(headingParams);
				definitionContainer.addView(tagTV);
				// <<<RELATION>>>
				LinearLayout rowList = new LinearLayout(context);
				rowList.setOrientation(LinearLayout.HORIZONTAL);
				rowList.setLayoutParams(textParams);
				definitionContainer.addView(rowList);

				// The running width starts at indentWidth for each list and counts padding plus
				// measured text width of every chip in the current row.
				int currentLineWidth = indentWidth;
				int k = 0;
				for (String sr : (ArrayList<String>) r.synonymList) {
					TextView tagTextView = new TextView(context);
					tagTextView.setText(sr);
					tagTextView.setTextIsSelectable(true);
					tagTextView.setTextColor(textColor);
					tagTextView.setTextSize(textSize);
					tagTextView
							.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
					// Only the first chip in the list gets indentOffset padding; every later one
					// gets itemSpacing * 2 of left padding as a gap.
					if (k == 0) {
						currentLineWidth += indentOffset;
						tagTextView.setPadding(indentOffset, 0, 0, 0);
						k++;
					} else {
						currentLineWidth += itemSpacing * 2;
						tagTextView.setPadding(itemSpacing * 2, 0, 0, 0);
					}

					// Chips are underlined and handled by onClick; they carry no tag, so a tap
					// looks the word up instead of speaking it.
					tagTextView.setOnClickListener(this);
					tagTextView
							.setPaintFlags(tagTextView.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);

					Paint tagPaint = tagTextView.getPaint();
					Rect textBounds = new Rect();
					tagPaint
							.getTextBounds(sr, 0, sr.length(),
									textBounds);
					// getTextBounds measures the ink of the string at the chip's paint size, so
					// the count leaves out the view's own padding beyond what was added above.
					int linewWidth = textBounds.width();
					currentLineWidth += linewWidth;

					// wrap to a new row when the line is full
					if (currentLineWidth >= maxScreenWidth) {
						// The wrapped chip starts the new row, so its gap padding is replaced by
						// indentOffset and the count restarts from indentWidth. Example on a
						// 480-pixel screen with a 12-pixel gap: chips of 100 and 120 reach
						// 28+100+12+120 = 260; a third chip of 230 would reach 502, so it moves to
						// a new row whose count becomes 28+0+230 = 258.
						tagTextView.setPadding(indentOffset, 0, 0, 0);
						currentLineWidth = indentWidth + indentOffset
								+ linewWidth;
						rowList = new LinearLayout(context);
						rowList.setOrientation(LinearLayout.HORIZONTAL);
						rowList.setLayoutParams(textParams);
						definitionContainer.addView(rowList);
					}
					rowList.addView(tagTextView);
				} // for relations
			}

			// Antonyms use the same row-wrapping count as the synonyms above, with their own
			// running width and first-chip flag.
			if (r.antonymList.size() > 0) {
				// <<<ANTONYM TAG>>>
				TextView antonymTagTV = new TextView(context);
				antonymTagTV.setTextSize(this.smallTextSize);
				antonymTagTV.setText(this.antonymLabel); // TAG
				antonymTagTV.setTextColor(accentColor);
				antonymTagTV.setTypeface(Typeface.DEFAULT_BOLD);
				antonymTagTV.setLayoutParams(headingParams);
				definitionContainer.addView(antonymTagTV);
				LinearLayout rowList = new LinearLayout(context);
				rowList.setOrientation(LinearLayout.HORIZONTAL);
				rowList.setLayoutParams(textParams);
				definitionContainer.addView(rowList);
				int k = 0;
				int currentLineWidth = indentWidth;
				for (String sr : (ArrayList<String>) r.antonymList) {
					TextView tagTextView = new TextView(context);
					tagTextView.setText(sr);
					tagTextView.setTextIsSelectable(true);
					tagTextView.setTextColor(textColor);
					tagTextView.setTextSize(textSize);
					tagTextView
							.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
					if (k == 0) {
						currentLineWidth += indentOffset;
						tagTextView.setPadding(indentOffset, 0, 0, 0);
						k++;
					} else {
						currentLineWidth += itemSpacing * 2;
						tagTextView.setPadding(itemSpacing * 2, 0, 0, 0);
					}

					tagTextView.setOnClickListener(this);
					tagTextView
							.setPaintFlags(tagTextView.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
					Paint tagPaint = tagTextView.getPaint();
					Rect textBounds = new Rect();
					tagPaint
							.getTextBounds(sr, 0, sr.length(),
									textBounds);
					int linewWidth = textBounds.width();
					currentLineWidth += linewWidth;
					if (currentLineWidth >= maxScreenWidth) {
						tagTextView.setPadding(indentOffset, 0, 0, 0);
						currentLineWidth = indentWidth + indentOffset
								+ linewWidth;
						rowList = new LinearLayout(context);
						rowList.setOrientation(LinearLayout.HORIZONTAL);
						rowList.setLayoutParams(textParams);
						definitionContainer.addView(rowList);
					}
					rowList.addView(tagTextView);
				} // for relations
			}
		} // for dic
		// The rule after the definitions is drawn only if at least one entry of
		// App.lexitronDefinitions was shown.
		if (countR > 0) {
			View rule = new View(context);
			rule.setBackgroundColor(accentColor);
			rule.setLayoutParams(ruleParams);
			this.contentLayout.addView(rule);
		}
		// <<<END DICTS>>>
		// <<<SENSE VIEW>>>
		int containerNo = 0;
		// One block per entry of App.senses, numbered from 1 in its title.
		for (Summary bp : (ArrayList<Summary>) App.senses) {
			// <<<DEFAULT CONTAINER OF ITEMS>>>
			LinearLayout definitionContainer = new LinearLayout(context);
			definitionContainer.setOrientation(LinearLayout.VERTICAL);
			definitionContainer.setLayoutParams(containerParams);
			contentLayout.addView(definitionContainer);

			// <<<CONTAINER LAYOUT>>>
			FrameLayout containerLayout = new FrameLayout(context);
			containerLayout.setLayoutParams(titleParams);
			definitionContainer.addView(containerLayout);

			// <<<TITLE>>>
			String titleTitle = null;
			if (App.isNonEmpty(bp.partOfSpeech)) {
				String partOfSpeech = App.expandPartOfSpeech(bp.partOfSpeech);
				titleTitle = String.format(Locale.ENGLISH, "%d. %s.",
						containerNo + 1, partOfSpeech);
			} else {
				titleTitle = String.format(Locale.ENGLISH, "%d.",
						containerNo + 1);
			}
			
			TextView titleTV;

			// <<<TITLE>>>
			titleTV = new TextView(context);
			titleTV.setTextSize(this.textSize);
			titleTV.setText(titleTitle);
			titleTV.setTextColor(textColor);
			listParams.gravity = Gravity.LEFT;
			titleTV.setLayoutParams(titleButtonParams);
			titleTV.setTypeface(Typeface.DEFAULT_BOLD);
			containerLayout.addView(titleTV);

			Button defenButton = new Button(context);
			defenButton.setText(this.relationsButtonText);
			defenButton.setTypeface(Typeface.DEFAULT_BOLD);
			// The tag holds the zero-based sense index, which is this entry's position in
			// App.senses.
			defenButton.setTag(containerNo);
			// dictButtonParams is one object shared by every relations button, so setting its
			// gravity each pass keeps the same value for all of them.
			dictButtonParams.gravity = Gravity.RIGHT;
			defenButton.setLayoutParams(dictButtonParams);
			defenButton.setTextColor(this.buttonColor);
			defenButton.setBackgroundDrawable(res
					.getDrawable(R.drawable.bt_bg));
			// The relations button is handled by an ItemClickListener2 rather than onClick, which
			// is why onClick ignores plain Button views.
			defenButton.setOnClickListener(new ItemClickListener2(this));
			

			containerLayout.addView(defenButton);
			
			// <<<TAG>>>
			TextView tagTV = new TextView(context);
			tagTV.setTextSize(this.smallTextSize);
			tagTV.setText(this.definitionLabel); // TAG
			tagTV.setTextColor(accentColor);
			tagTV.setTypeface(Typeface.DEFAULT_BOLD);
			tagTV.setLayoutParams(headingParams);
			definitionContainer.addView(tagTV);

			// <<<DEFINITION TEXT>>>
			if (App.isNonEmpty(bp.definition)) {
				TextView textTV = new TextView(context);
				textTV.setOnClickListener(this);
				// The tag "1" makes onClick read this definition aloud rather than look it up as a
				// word.
				textTV.setTag("1");
				textTV.setTextSize(textSize);
				textTV.setTextIsSelectable(true);
				textTV.setText(bp.definition);
				textTV.setTextColor(textColor);
				textTV.setLayoutParams(textParams);
				definitionContainer.addView(textTV);
			}

			// Synonyms and examples for this sense are both fetched with bp.synsetId. Synonyms use
			// the same wrapping as the chips above.
			ArrayList<?> synsetWords = WordnetRepo.findSynsetLemmas(context, bp.synsetId);
			if (synsetWords.size() > 0) {
				// <<<TAG>>>
				TextView tagTV2 = new TextView(context);
				tagTV2.setTextSize(this.smallTextSize);
				tagTV2.setText(this.synonymLabel); // TAG
				tagTV2.setTextColor(accentColor);
				tagTV2.setLayoutParams(headingParams);
				tagTV2.setTypeface(Typeface.DEFAULT_BOLD);
				definitionContainer.addView(tagTV2);
				LinearLayout rowList = new LinearLayout(context);
				rowList.setOrientation(LinearLayout.HORIZONTAL);
				rowList.setLayoutParams(textParams);
				definitionContainer.addView(rowList);
				int k = 0;
				// Starts each synset list at indentWidth, the same starting count as the chip
				// lists above.
				int currentLineWidth = indentWidth * 1;
				for (String sr : (ArrayList<String>) synsetWords) {
					TextView tagTextView = new TextView(context);
					tagTextView.setText(sr);
					tagTextView.setTextIsSelectable(true);
					tagTextView.setTextColor(textColor);
					tagTextView.setTextSize(textSize);
					tagTextView
							.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
					if (k == 0) {
						currentLineWidth += indentOffset;
						tagTextView.setPadding(indentOffset, 0, 0, 0);
						k++;
					} else {
						currentLineWidth += itemSpacing * 2;
						tagTextView.setPadding(itemSpacing * 2, 0, 0, 0);
					}

					tagTextView.setOnClickListener(this);
					tagTextView
							.setPaintFlags(tagTextView.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
					Paint tagPaint = tagTextView.getPaint();
					Rect textBounds = new Rect();
					tagPaint
							.getTextBounds(sr, 0, sr.length(),
									textBounds);
					int linewWidth = textBounds.width();
					currentLineWidth += linewWidth;
					if (currentLineWidth >= maxScreenWidth) {
						tagTextView.setPadding(indentOffset, 0, 0, 0);
						currentLineWidth = indentWidth + indentOffset
								+ linewWidth;
						rowList = new LinearLayout(context);
						rowList.setOrientation(LinearLayout.HORIZONTAL);
						rowList.setLayoutParams(textParams);
						definitionContainer.addView(rowList);
					}
					rowList.addView(tagTextView);
				} // for relations
			}

			// Sample sentences are not shown yet; they are handed to the examples button, which
			// builds the list only when tapped.
			ArrayList<?> lemmas = WordnetRepo.findSampleSentences(context, bp.synsetId);
			if (lemmas.size() > 0) {
				// <<<EXAMPLES PANEL & LIST>>>
				final LinearLayout listContainerLayout = new LinearLayout(
						context);
				listContainerLayout.setOrientation(LinearLayout.VERTICAL);
				listContainerLayout.setLayoutParams(ddListParam);
				definitionContainer.addView(listContainerLayout);
				// <<<EXAMPLES BUTTON>>>
				final DataButton example_button = new DataButton(context);
				example_button.setText(this.exampleButtonLabel);
				example_button.setTypeface(Typeface.DEFAULT_BOLD);
				example_button.rowList = lemmas;
				example_button.container = listContainerLayout;
				example_button.setLayoutParams(buttonParams);
				example_button.setTextColor(buttonColor);
				example_button.setBackgroundDrawable(res
						.getDrawable(R.drawable.bt_bg));
				example_button.setOnClickListener(this);
				listContainerLayout.addView(example_button);
			}
			containerNo++;
		} // for sense
		// A closing rule is drawn only when at least one sense block was added.
		if (containerNo > 0) {
			View rule = new View(context);
			rule.setBackgroundColor(accentColor);
			rule.setLayoutParams(ruleParams);
			this.contentLayout.addView(rule);
		}
		// The bottom medium-rectangle ad is created once per view under the same
		// App.isFullVersion() condition as the top banner.
		if (App.isFullVersion() && webAdView == null) {
			LayoutParams adParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			adParam.setMargins(0, 8, 0, 10);
			adParam.gravity = Gravity.CENTER_HORIZONTAL;
			webAdView = new AdView(context);
			webAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			webAdView.setAdUnitId(PrefKeys.bannerAdUnitId);
			webAdView.setLayoutParams(adParam);
			this.contentLayout.addView(webAdView);
			AdRequest ar = new AdRequest.Builder().build();
			webAdView.loadAd(ar);
		}
	}

	/**
	 * Dispatches by view type: DataButton opens examples, other Buttons are ignored, and TextViews
	 * are spoken when tagged "1" or looked up as a word otherwise. The Button check must come
	 * before the TextView check because Button is a TextView subclass.
	 */
	@Override
	public void onClick(View view) {
		// When App.isFullVersion() returns true, this branch only shows a dialog whose positive
		// button goes to a MarketLinkListener; the examples are built in the other branch.
		if (view instanceof DataButton) {
			if (App.isFullVersion()) {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
				alertBuilder.setMessage(getString(R.string.buy_full));
				alertBuilder.setCancelable(true);
				alertBuilder.setPositiveButton("BUY", new MarketLinkListener(getActivity()));
				AlertDialog pa = alertBuilder.create();
				pa.show();
			} else {
				// Fills the button's own container with a header and the numbered sentences taken
				// from the button's rowList.
				DataButton tmp_button = (DataButton) view;
				LinearLayout itemsContainerLayout = tmp_button.container;
				LayoutParams realContentLayoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				realContentLayoutParams.setMargins(lineSpacing + 5, 0, 0, lineSpacing);
				LayoutParams tagTVParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The header's bottom margin is negative, about half a line spacing plus one, so
				// the sentences sit close beneath it.
				tagTVParams.setMargins(lineSpacing * 2 + 2, 0, 0, (lineSpacing / 2) * -1 + 1);
				TextView textTagTV = new TextView(context);
				textTagTV.setTextSize(this.smallTextSize);
				textTagTV.setText(this.examplesHeader);
				textTagTV.setTypeface(Typeface.DEFAULT_BOLD);
				textTagTV.setTextColor(accentColor);
				textTagTV.setLayoutParams(tagTVParams);
				itemsContainerLayout.addView(textTagTV);
				int countLM = 0;
				// Each sentence becomes "n) text." and is tagged "1", so tapping it reads it
				// aloud; the ") " format is what the speech branch splits on to drop the number.
				for (String sr : (ArrayList<String>) tmp_button.rowList) {
					countLM++;
					String lm = String.format("%d) %s.", countLM, sr);
					TextView doc_TextView = new TextView(context);
					doc_TextView.setTextSize(textSize * 0.82f);
					doc_TextView.setTypeface(Typeface.SERIF);
					doc_TextView.setTextIsSelectable(true);
					doc_TextView.setTextColor(textColor);
					doc_TextView.setLayoutParams(realContentLayoutParams);
					doc_TextView.setOnClickListener(this);
					doc_TextView.setTag("1");
					doc_TextView.setText(lm);
					itemsContainerLayout.addView(doc_TextView);
					// Hiding the button inside the loop happens on the first sentence; since the
					// button is only built for non-empty lists, it is always hidden after the tap
					// and cannot add the list twice.
					tmp_button.setVisibility(View.GONE);
				} // for
			}
		} else if (view instanceof Button) {
			// do nothing for more button
		} else if (view instanceof TextView) {
			// The tag is cast to String, so any TextView that routes here must carry a String tag
			// or none.
			TextView button = (TextView) view;
			String tag = null;
			if (button.getTag() != null) {
				tag = (String) button.getTag();
			}
			// tag "1" marks text that is read aloud
			if ((tag != null) && (tag.compareToIgnoreCase("1") == 0)) {
				CharSequence e = button.getText();
				if (e != null) {
					// Only the text after the last ")" is spoken: "2) He ran." yields " He ran.",
					// and text with no ")" is spoken whole.
					String words[] = e.toString().split("\\)");
					String txtToSpeech = lastSpokenText = words[words.length - 1];
					// An existing engine speaks at once, queued after any current speech;
					// otherwise a new engine is created and onInit speaks lastSpokenText once it
					// is ready.
					if (App.tts != null) {
						App.tts.speak(txtToSpeech, TextToSpeech.QUEUE_ADD, null);
					} else {
						App.tts = new TextToSpeech(App.getAppContext(), this);
					}
				}
			} else {//normal view
				// Any other TextView (word chips and morphic rows) is looked up by its full
				// displayed text. Text starting with a letter goes through lookupEnglishWord and is
				// opened as "e"; other text goes through lookupThaiWord and is opened as "t".
				String word = button.getText().toString();
				// The decision rests on the first character only, so mixed text is routed by how
				// it begins.
				Boolean isEngWord = App.startsWithLetter(word);
				WordFlags lwf = null;
				if (isEngWord) {
					lwf = WordLookup.lookupEnglishWord(context, word);
				} else {
					lwf = WordLookup.lookupThaiWord(context, word);
				}
				Word w = null;
				// An English hit fills the last Word argument with lwf.value and a Thai hit the
				// fourth; a null lookup result leaves w null and shows a toast instead.
				if (lwf != null) {
					if (isEngWord) {
						w = new Word(lwf, "e", null, null, lwf.value);
					} else {
						w = new Word(lwf, "t", null, lwf.value, null);
					}
				}
				if (w != null) {
					Intent newScreenI = new Intent(context, WordActivity.class);
					newScreenI.setAction(PrefKeys.viewAction);
					// The word travels as a serialized string extra, and FLAG_ACTIVITY_CLEAR_TOP
					// lets an existing WordActivity in the task take it rather than stacking
					// another copy.
					newScreenI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					newScreenI.putExtra(PrefKeys.textKey, Word.serialize(w));
					startActivity(newScreenI);
				} else {
					Toast.makeText(context, "NOT FONUND!", Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	/**
	 * Called by the TextToSpeech engine created in onClick; it checks English support and then
	 * speaks the text that triggered creation.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			Locale requiredLocale = Locale.ENGLISH;
			int result = App.tts.isLanguageAvailable(requiredLocale);
			switch (result) {
			case TextToSpeech.LANG_MISSING_DATA:
				Toast.makeText(
						context,
						"Missing Voice Data, Require to install/setup a Text-To-Speech Engine",
						Toast.LENGTH_LONG).show();
				// With voice data missing the engine is shut down and cleared, so the next tap in
				// onClick creates a new engine and retries.
				App.tts.shutdown();
				App.tts = null;
				break;
			// Here the engine stays in App.tts, so later taps call speak on it directly without
			// another language check.
			case TextToSpeech.LANG_NOT_SUPPORTED:
				Toast.makeText(
						context,
						"Text-To-Speech engine not support for english",
						Toast.LENGTH_LONG).show();
				break;
			case TextToSpeech.LANG_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
				App.tts.setLanguage(requiredLocale);
				// Speaks lastSpokenText, the text stored by the tap that created this engine.
				App.tts.speak(lastSpokenText, TextToSpeech.QUEUE_ADD, null);
				break;
			default:
				break;
			}
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(context,
					"Error occurred while initializing Text-To-Speech engine",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Ads are paused before the fragment's own pause so they stop loading while it is hidden.
	 */
	@Override
	public void onPause() {
		if (webAdView != null) {
			webAdView.pause();
		}
		if (topAdView != null) {
			topAdView.pause();
		}
		super.onPause();
	}

	/**
	 * Resumes the same ads after the fragment has resumed; null checks cover the case where
	 * App.isFullVersion() was false and no ad was created.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (webAdView != null) {
			webAdView.resume();
		}
		if (topAdView != null) {
			topAdView.resume();
		}
	}

}
