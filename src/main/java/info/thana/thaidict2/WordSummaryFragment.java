/*
 * Builds a dictionary entry's summary screen entirely in code from the entry that App holds as
 * current. onCreateView reads font, theme and language preferences into fields, creates the action
 * buttons and then calls populateContent. populateContent picks lookups by the entry's kind code
 * and appends up to three numbered sections to contentLayout: dictionary definitions, sentence
 * entries and Wordnet senses. It also adds ad views and an upgrade button when App.isFullVersion()
 * returns true, and shows or hides the buttons from flags it computes. A single onClick handles
 * every created view by its type. It can expand verb usage in place, speak text through the shared
 * App.tts engine, load a picture page, append cross-table results, toggle the review mark, or open
 * WordActivity for a tapped word.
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.thana.thaidict2.data.EntryLookup;
import info.thana.thaidict2.data.LinkLookup;
import info.thana.thaidict2.data.ThaiDictRepo;
import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.data.WordnetRepo;
import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.DictEntry;
import info.thana.thaidict2.model.Summary;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordDetail;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.model.WordItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment registers itself as the click listener of every view it builds. It also passes
 * itself as the init listener whenever it creates App.tts, so onInit receives that engine's
 * startup result.
 */
public class WordSummaryFragment extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {

	/**
	 * Each row of word labels starts its running width from this value instead of zero, so rows
	 * break 28 px earlier than the bare word widths alone would.
	 */
	int baseOffset = 28;
	
	/**
	 * The section titles are filled in onCreateView from the language preference. They hold either
	 * the English strings or the Thai strings.
	 */
	String englishTitle;
	String thaiTitle;
	String spellingTitle;
	String phoneticTitle;
	String romanizeTitle;
	String frenchTitle;
	String etymologyTitle;
	String readingTitle;

	String meanTitle;
	String relevantTitle;
	String synonymTitle;
	String antonymTitle;
	String definitionTitle;

	String sampleTitle;
	String sentenceTitle;
	String usageLabel;
	String verbUsageTitle;

	/**
	 * This is the body text size from App.getTextSizeSmall. It is also the base for smallPadding
	 * and, scaled by 0.82, for the verb usage rows.
	 */
	private float textSize;
	float labelTextSize;
	
	/**
	 * onInit speaks this text after a newly created engine starts, so every speak path sets it
	 * before constructing App.tts.
	 */
	String lastSpokenText;

	/**
	 * Holds App.startsWithLetter of the entry value. It picks the split used in populateContent
	 * and the table searched by the cross button.
	 */
	Boolean useThai = true;
	/**
	 * hasVerb, showCross and hasPicture are only ever set to true in populateContent, and they
	 * decide whether the matching buttons are shown. hasReview also tracks the review toggle.
	 */
	Boolean hasPicture = false;
	Boolean hasVerb = false;
	Boolean hasReview = false;
	Boolean showCross = false;
	Boolean showExtra = false;
	
	
	/**
	 * The buttons are created in onCreateView before populateContent runs, because populateContent
	 * sets their text and visibility.
	 */
	Button speakButton = null;
	Button picButton = null;
	Button reviewButton = null;
	Button crossButton = null;
	Button extraButton = null;

	/**
	 * Screen width in pixels, read from App.screenSize.x at the start of each build. Both the ad
	 * size choice and the wrapping of word rows compare against it.
	 */
	int viewWidth = 0;
	
	private SharedPreferences prefs;
	private SharedPreferences defaultPrefs;
	private Word currentEntry;
	private Context context;
	private Resources resources;
	private int labelColor;
	private int textColor;
	private int buttonTextColor;
	/**
	 * smallPadding is textSize/4 + 2 and spaces words within a row. indent is set to 0 and pads
	 * the first word of each row. margin is the line spacing that all the layout margins are
	 * derived from.
	 */
	private int smallPadding;
	private int indent;
	private int margin;
	private int savedIndex;
	private int mode = 2;
	
	/**
	 * Wide screens put the top ad in adContainer, and every other view goes into contentLayout.
	 */
	private FrameLayout adContainer = null;
	private LinearLayout contentLayout = null;
	private LinearLayout buttonsBox = null;
	private View rootView;
	/**
	 * Latches true once any Wordnet sense has part of speech "N". It is reset before each build in
	 * onCreateView.
	 */
	private Boolean nSenseFound = false;
	ScrollView scrollView;
	
	/**
	 * Each ad view is created only while its field is null. They are paused, resumed and destroyed
	 * along with the fragment's lifecycle.
	 */
	private AdView bottomAd = null;
	private AdView topAd = null;

	/**
	 * Rebuilds contentLayout from currentEntry, so it needs context, currentEntry, the sizes, the
	 * colors and the four buttons already set by onCreateView. Kind "t" gets definitions and
	 * sentences, "e" gets definitions, sentences and Wordnet senses, "m" gets definitions only,
	 * and "r" gets sentences looked up by currentEntry.definition. Each non-empty section ends
	 * with a divider. The ads, upgrade button and button flags are handled last.
	 */
	public void populateContent() {
		String entryText = null;
	    ArrayList<WordDetail> thaiDefs = null;
	    ArrayList<DictEntry> sentences = null;
	    ArrayList<Summary> definitions = null;

		viewWidth = App.screenSize.x;
		
		// Clearing first means a repeated call does not stack duplicate sections. The ads are
		// re-added only while their fields are still null.
		contentLayout.removeAllViews();
		
		// The top ad is built only when App.isFullVersion() is true and no top ad exists yet.
		if (App.isFullVersion() && (topAd == null)) {
			LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			bannerLayoutParams.setMargins(0, 0, 0, 1);
			bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

			topAd = new AdView(context);
			topAd.setAdUnitId(PrefKeys.bannerAdUnitId);
			
			// The ad size is chosen from the first width threshold that viewWidth passes. For
			// example, a width of 800 gets a leaderboard in contentLayout, while 900 gets a wide
			// skyscraper. The skyscraper goes into adContainer at right center instead of into the
			// content list.
			if (viewWidth > 850) {
				FrameLayout.LayoutParams sideAdLayoutParams = new FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				sideAdLayoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
				topAd.setAdSize(AdSize.WIDE_SKYSCRAPER);
				topAd.setLayoutParams(sideAdLayoutParams);

				adContainer.addView(topAd);
			} else if (viewWidth > 728) {
				topAd.setAdSize(AdSize.LEADERBOARD);
				topAd.setLayoutParams(bannerLayoutParams);

				contentLayout.addView(topAd);
			} else if (viewWidth > 468) {
				topAd.setAdSize(AdSize.FULL_BANNER);
				topAd.setLayoutParams(bannerLayoutParams);

				contentLayout.addView(topAd);
			} else {
				topAd.setAdSize(AdSize.BANNER);
				topAd.setLayoutParams(bannerLayoutParams);

				contentLayout.addView(topAd);
			}
			
			AdRequest adRequest = new AdRequest.Builder().build();
			// Load the adView with the ad request.
			topAd.loadAd(adRequest);
		}
		
		// The kind code picks the lookup. "t" matches by lemma, "e" and "m" match by
		// prefix. Any other code leaves thaiDefs null and skips the section.
		if (currentEntry.kind.compareTo("t") == 0) {
			thaiDefs = EntryLookup.getThaiEntries(context, currentEntry.flags.value);
		} else if (currentEntry.kind.compareTo("e") == 0) {
			thaiDefs = EntryLookup.getEnglishEntries(context, currentEntry.flags.value);
		} else if (currentEntry.kind.compareTo("m") == 0) {
			thaiDefs = EntryLookup.getEnglishEntries(context, currentEntry.flags.value);
		}

		// The cross button is offered only when inLexitron is set and the lookup value is longer than
		// two characters.
		if (currentEntry.flags.inLexitron && (currentEntry.flags.value.length() > 2)) {
			showCross = true;
		}

		// These shared App lists are emptied before refilling, so they hold only this entry's
		// definitions and senses.
		App.lexitronDefinitions.clear();
		App.senses.clear();
		App.morphs.clear();

		// The usage buttons have a fixed width of 115 px.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				115,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams elementFullLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// For example, with margin 4 each definition block gets margins of left 10, top 5 and
		// bottom 12.
		detailLayoutParams.setMargins(10, 5, 0, ((margin * 3))); 

		LinearLayout.LayoutParams sectionLabelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The negative bottom margin pulls the data under a section title closer to it. With
		// margin 4 the title gets a left margin of 10 and a bottom margin of -4.
		sectionLabelParams.setMargins((margin * 2) + 2, 0, 0, (margin * -1));

		LinearLayout.LayoutParams sectionDataParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With margin 4 the section data is indented by 6 and followed by a gap of 4.
		sectionDataParams.setMargins((margin + 2), 0, 0, margin); 

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(0, 0, 0, margin);

		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				2);
		// The divider is 2 px tall, with a gap of margin + 4 below it.
		dividerLayoutParams.setMargins(0, 2, 0, margin + 4);

		useThai = App.startsWithLetter(currentEntry.flags.value);

		if ((thaiDefs != null) && (thaiDefs.size() > 0)) {
			// index is incremented before each header is formatted, so numbering starts at 1.
			int index = 0;
			
			for (WordDetail thaiDef : thaiDefs) {
				// Each definition gets its own vertical block, which is attached to contentLayout
				// before it is filled.
				LinearLayout detailLayout = new LinearLayout(context);
				detailLayout.setOrientation(LinearLayout.VERTICAL);
				detailLayout.setLayoutParams(detailLayoutParams);
				contentLayout.addView(detailLayout);

				if (useThai) {
					// Splitting must happen before relatedList, synonymList and antonymList are read
					// below.
					thaiDef.splitBySemicolon();
				} else {
				    thaiDef.splitByComma();
				}
			    
				index++;
				
				if (App.isNonEmpty(thaiDef.partOfSpeech)) {
					// For example, the second definition with part of speech "n" reads "2. n.",
					// and without a part of speech it reads "2.".
					entryText = String.format(Locale.ENGLISH, "%d. %s.", index, thaiDef.partOfSpeech);
				} else {
					entryText = String.format(Locale.ENGLISH, "%d.", index);
				}

				TextView label1 = new TextView(context);
				label1.setTextSize(textSize);
				label1.setText(entryText);
				label1.setTextColor(textColor);
				label1.setTypeface(Typeface.DEFAULT_BOLD);
				label1.setLayoutParams(labelParams);
				detailLayout.addView(label1);

				if (App.isNonEmpty(thaiDef.meaning)) {
					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(meanTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					// The title label is given the click listener too, and it carries no tag. A
					// tap on it therefore takes the word-lookup branch of onClick with the title
					// text.
					label2.setOnClickListener(this);
					detailLayout.addView(label2);
		
			        TextView label3 = new TextView(context);
					label3.setTextSize(textSize);
					label3.setText(thaiDef.meaning);
					label3.setTextColor(textColor);
					label3.setLayoutParams(sectionDataParams);
					// The meaning is selectable but has no listener, so tapping it does nothing.
					label3.setTextIsSelectable(true);
					
					detailLayout.addView(label3);
				}

				// Related words are laid out as underlined, tappable labels in horizontal rows. A
				// new row is started whenever the estimated width reaches viewWidth.
				if (thaiDef.relatedList.size() > 0) {
					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(relevantTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);

					int activeOffset = 0;
					int width = 0;
					TextView label;
					String text;

					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setOrientation(LinearLayout.HORIZONTAL);
					lineLayout.setLayoutParams(sectionDataParams);
					detailLayout.addView(lineLayout);

					// Here is a worked example with indent 0, smallPadding 6 and viewWidth 360,
					// using words 100, 120 and 130 px wide. The first word brings the offset to 28
					// + 0 + 100 = 128. The second word adds 12 + 120 to make 260. The third word
					// gives 402, which is at least 360, so it starts a new row at 28 + 0 + 130 =
					// 158.
					activeOffset = baseOffset;
					int wordIndex = 0;

					for (String word : thaiDef.relatedList) {
				        label = new TextView(context);
						label.setText(word);
						label.setTextColor(textColor);
						label.setTextSize(textSize);
						label.setTextIsSelectable(true);
						label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

						// Only the first word of the section is padded by indent. Later words are
						// padded by twice smallPadding, and that padding is added to the running
						// offset.
						if (wordIndex == 0) {
							activeOffset += indent;
							
							label.setPadding(indent, 0, 0, 0);
							wordIndex++;
						} else {
							activeOffset += (smallPadding * 2);

							label.setPadding((smallPadding * 2), 0, 0, 0);
						}

						label.setOnClickListener(this);
				        // The underline marks the word as tappable. Because it has no tag, a tap
				        // looks the word up and opens it.
				        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				        text = word;
				        Paint paint = label.getPaint();
				        Rect boundingBox = new Rect();
				        // The text bounds measure only the drawn glyphs with this label's paint,
				        // so the padding is counted separately in activeOffset.
				        paint.getTextBounds(text, 0, text.length(), boundingBox);

						width = boundingBox.width();
						activeOffset += width;
						// start a new row once the words no longer fit in the view width
						if (activeOffset >= viewWidth) {
							// The wrapped word becomes the first word of a fresh row. Its padding
							// is reset to indent, and the offset restarts as if the row began with
							// it.
							activeOffset = baseOffset + indent + width;
							
							label.setPadding(indent, 0, 0, 0);
															
							lineLayout = new LinearLayout(context);
							lineLayout.setOrientation(LinearLayout.HORIZONTAL);
							lineLayout.setLayoutParams(sectionDataParams);
							detailLayout.addView(lineLayout);
						} 
						
					    // The label goes into the current row, which is the new one if a wrap just
					    // happened.
					    lineLayout.addView(label);
					}
				}

				if (thaiDef.synonymList.size() > 0) {
					// Only definitions with synonyms or antonyms are collected into
					// App.lexitronDefinitions.
					App.lexitronDefinitions.add(thaiDef);

					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(synonymTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);

					int activeOffset = 0;
					int width = 0;
					TextView label;
					String text;

					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setOrientation(LinearLayout.HORIZONTAL);
					lineLayout.setLayoutParams(sectionDataParams);
					detailLayout.addView(lineLayout);

					int wordIndex = 0;
					activeOffset = baseOffset;

					// Synonyms use the same row wrapping as related words, starting again from
					// baseOffset.
					for (String word : thaiDef.synonymList) {
				        label = new TextView(context);
						label.setText(word);
						label.setTextIsSelectable(true);
						label.setTextColor(textColor);
						label.setTextSize(textSize);
						label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

						if (wordIndex == 0) {
							activeOffset += indent;
							
							label.setPadding(indent, 0, 0, 0);
							wordIndex++;
						} else {
							activeOffset += (smallPadding * 2);

							label.setPadding((smallPadding * 2), 0, 0, 0);
						}

						label.setOnClickListener(this);
				        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				        text = word;
				        Paint paint = label.getPaint();
				        Rect boundingBox = new Rect();
				        paint.getTextBounds(text, 0, text.length(), boundingBox);

						width = boundingBox.width();
						activeOffset += width;
						if (activeOffset >= viewWidth) {
							activeOffset = baseOffset + indent + width;
							
							label.setPadding(indent, 0, 0, 0);
															
							lineLayout = new LinearLayout(context);
							lineLayout.setOrientation(LinearLayout.HORIZONTAL);
							lineLayout.setLayoutParams(sectionDataParams);
							detailLayout.addView(lineLayout);
						} 
						
					    lineLayout.addView(label);

					}
				}

				if (thaiDef.antonymList.size() > 0) {
					// A definition with both synonyms and antonyms was already added for its synonyms.
					// This check keeps it in App.lexitronDefinitions only once.
					if (thaiDef.synonymList.size() <= 0) {
						App.lexitronDefinitions.add(thaiDef);
					}

					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(antonymTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);

					int activeOffset = 0;
					int width = 0;
					TextView label;
					String text;

					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setOrientation(LinearLayout.HORIZONTAL);
					lineLayout.setLayoutParams(sectionDataParams);
					detailLayout.addView(lineLayout);

					int wordIndex = 0;
					activeOffset = baseOffset;

					// Antonyms use the same row wrapping, with their own running offset.
					for (String word : thaiDef.antonymList) {
				        label = new TextView(context);
						label.setText(word);
						label.setTextIsSelectable(true);

						label.setTextColor(textColor);
						label.setTextSize(textSize);
						label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

						if (wordIndex == 0) {
							activeOffset += indent;
							
							label.setPadding(indent, 0, 0, 0);
							wordIndex++;
						} else {
							activeOffset += (smallPadding * 2);

							label.setPadding((smallPadding * 2), 0, 0, 0);
						}

						label.setOnClickListener(this);
				        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				        text = word;
				        Paint paint = label.getPaint();
				        Rect boundingBox = new Rect();
				        paint.getTextBounds(text, 0, text.length(), boundingBox);

						width = boundingBox.width();
						activeOffset += width;
						if (activeOffset >= viewWidth) {
							activeOffset = baseOffset + indent + width;
							
							label.setPadding(indent, 0, 0, 0);
															
							lineLayout = new LinearLayout(context);
							lineLayout.setOrientation(LinearLayout.HORIZONTAL);
							lineLayout.setLayoutParams(sectionDataParams);
							detailLayout.addView(lineLayout);
						} 
						
					    lineLayout.addView(label);

					}
				}

				if (App.isNonEmpty(thaiDef.romanize)) {
					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(romanizeTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);
					
			        TextView label3 = new TextView(context);
					label3.setTextSize(textSize);
					label3.setText(thaiDef.romanize);
					label3.setTextIsSelectable(true);
					label3.setTextColor(textColor);
					label3.setLayoutParams(sectionDataParams);

					detailLayout.addView(label3);
				}

				// The sample is tagged "1", so a tap speaks its text instead of looking it up.
				if (App.isNonEmpty(thaiDef.sample)) {
					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(sampleTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);

			        TextView label3 = new TextView(context);
					label3.setTextSize(textSize);
					label3.setTextIsSelectable(true);
					label3.setText(thaiDef.sample);
					label3.setTextColor(textColor);
					label3.setLayoutParams(sectionDataParams);
					label3.setOnClickListener(this);
					label3.setTag("1");
										
					detailLayout.addView(label3);
				}
			}
			
			// index is above zero whenever the list was non-empty, so the section always ends with
			// one divider.
			if (index > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(labelColor);
				divider.setLayoutParams(dividerLayoutParams);
				contentLayout.addView(divider);
			}
		}

		// The sentence lookup uses kind codes "t", "e" and "r". Kind "r" searches by
		// currentEntry.definition instead of the flags value, and kind "m" gets no sentences.
		if (currentEntry.kind.compareTo("t") == 0) {
			sentences = ThaiDictRepo.findByThai(context, currentEntry.flags.value);
		} else if (currentEntry.kind.compareTo("e") == 0) {
			sentences = ThaiDictRepo.findByEnglish(context, currentEntry.flags.value);
		} else if (currentEntry.kind.compareTo("r") == 0) {
			sentences = ThaiDictRepo.findByRomanize(context, currentEntry.definition);
		}

		if ((sentences != null) && (sentences.size() > 0)) {
			int index = 0;

			for (DictEntry sentence : sentences) {
				index++;

				LinearLayout detailLayout = new LinearLayout(context);
				detailLayout.setOrientation(LinearLayout.VERTICAL);
				detailLayout.setLayoutParams(detailLayoutParams);
				contentLayout.addView(detailLayout);

				// splitFields is called before any of the entry's fields are read below.
				sentence.splitFields();

				if (App.isNonEmpty(sentence.pos)) {
					entryText = String.format(Locale.ENGLISH, "%d. %s.", index, sentence.pos);
				} else {
					entryText = String.format(Locale.ENGLISH, "%d.", index);
				}

				// Header becomes "index. note. meaning." For example, index 2, note "x" and
				// meaning "y" give "2. x. y.". Without a note it is "2. y.".
				if (App.isNonEmpty(sentence.romanize)) {
					// The header gains the romanized text after the part of speech. For example,
					// index 2 with pos "v" and romanize "x" gives "2. v. x.".
					entryText = String.format(Locale.ENGLISH, "%s %s.", entryText, sentence.romanize);
				}

				TextView label1 = new TextView(context);
				label1.setTextSize(textSize);
				label1.setText(entryText);
				label1.setTextColor(textColor);
				label1.setTypeface(Typeface.DEFAULT_BOLD);
				label1.setLayoutParams(labelParams);
				detailLayout.addView(label1);

				// The Thai parts of the sentence are shown as wrapped, tappable word rows.
				if (sentence.thaiParts.size() > 0) {
					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(thaiTitle);
					label2.setTextColor(labelColor);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);

					int activeOffset = 0;
					int width = 0;
					TextView label;
					String text;

					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setOrientation(LinearLayout.HORIZONTAL);
					lineLayout.setLayoutParams(sectionDataParams);
					detailLayout.addView(lineLayout);

					activeOffset = baseOffset;
					int wordIndex = 0;

					for (String word : sentence.thaiParts) {
				        label = new TextView(context);
						label.setText(word);
						label.setTextIsSelectable(true);
						label.setTextColor(textColor);
						label.setTextSize(textSize);
						label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

						if (wordIndex == 0) {
							activeOffset += indent;
							
							label.setPadding(indent, 0, 0, 0);
							wordIndex++;
						} else {
							activeOffset += (smallPadding * 2);

							label.setPadding((smallPadding * 2), 0, 0, 0);
						}

						label.setOnClickListener(this);
				        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				        text = word;
				        Paint paint = label.getPaint();
				        Rect boundingBox = new Rect();
				        paint.getTextBounds(text, 0, text.length(), boundingBox);

						width = boundingBox.width();
						activeOffset += width;
						if (activeOffset >= viewWidth) {
							activeOffset = baseOffset + indent + width;
							
							label.setPadding(indent, 0, 0, 0);
															
							lineLayout = new LinearLayout(context);
							lineLayout.setOrientation(LinearLayout.HORIZONTAL);
							lineLayout.setLayoutParams(sectionDataParams);
							detailLayout.addView(lineLayout);
						} 
						
					    lineLayout.addView(label);
					}
				}

				// The English parts use the same wrapping, with their own running offset.
				if (sentence.englishParts.size() > 0) {
					TextView label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(englishTitle);
					label2.setTextColor(labelColor);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setLayoutParams(sectionLabelParams);
					detailLayout.addView(label2);

					int activeOffset = 0;
					int width = 0;
					TextView label;
					String text;

					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setOrientation(LinearLayout.HORIZONTAL);
					lineLayout.setLayoutParams(sectionDataParams);
					detailLayout.addView(lineLayout);

					int wordIndex = 0;
					activeOffset = baseOffset;

					for (String word : sentence.englishParts) {
				        label = new TextView(context);
						label.setText(word);
						label.setTextIsSelectable(true);
						label.setTextColor(textColor);
						label.setTextSize(textSize);
						label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

						if (wordIndex == 0) {
							activeOffset += indent;
							
							label.setPadding(indent, 0, 0, 0);
							wordIndex++;
						} else {
							activeOffset += (smallPadding * 2);

							label.setPadding((smallPadding * 2), 0, 0, 0);
						}

						label.setOnClickListener(this);
				        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				        text = word;
				        Paint paint = label.getPaint();
				        Rect boundingBox = new Rect();
				        paint.getTextBounds(text, 0, text.length(), boundingBox);

						width = boundingBox.width();
						activeOffset += width;
						if (activeOffset >= viewWidth) {
							activeOffset = baseOffset + indent + width;
							
							label.setPadding(indent, 0, 0, 0);
															
							lineLayout = new LinearLayout(context);
							lineLayout.setOrientation(LinearLayout.HORIZONTAL);
							lineLayout.setLayoutParams(sectionDataParams);
							detailLayout.addView(lineLayout);
						} 
						
					    lineLayout.addView(label);

					}
				}
			}
			
			if (index > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(labelColor);
				divider.setLayoutParams(dividerLayoutParams);
				contentLayout.addView(divider);
			}
		}

		// Wordnet senses are loaded only for "e" entries with inWordnet set.
		if ((currentEntry.kind.compareTo("e") == 0) && (currentEntry.flags.inWordnet == true)) {
			String word = currentEntry.flags.value;
			
			// Senses are fetched by lemma using the entry's flags value.
			definitions = WordnetRepo.findSynsetsByLemma(context, word);
			// App.searchWordId is global. It is copied onto each usage button here, so later clicks
			// use the value from this build even if another entry changes the global.
			App.searchWordId = WordnetRepo.findWordId(context, word);
		}

		if ((definitions != null) && (definitions.size() > 0)) {
			int index = 0;
			
			for (Summary definition : definitions) {
				index++;

				// Every sense is appended to App.senses in display order.
				App.senses.add(definition);

				String partOfSpeech = definition.partOfSpeech;
				String label1Text;
				
				if (App.isNonEmpty(partOfSpeech) == true) {
					// The part of speech is expanded through App.expandPartOfSpeech before
					// formatting, giving text like "1. <expanded>.".
					label1Text = String.format(Locale.ENGLISH, "%d. %s.", index, App.expandPartOfSpeech(partOfSpeech));
					// Latches true when any sense's partOfSpeech is "N", ignoring case. It is reset
					// only in onCreateView, and it gates the picture button.
					if ((nSenseFound == false) && (partOfSpeech.compareToIgnoreCase("N") == 0)) {
						nSenseFound = true;
					}
				} else {
					label1Text = String.format(Locale.ENGLISH, "%d.", index);
				}

				LinearLayout detailLayout = new LinearLayout(context);
				detailLayout.setOrientation(LinearLayout.VERTICAL);
				detailLayout.setLayoutParams(detailLayoutParams);
				contentLayout.addView(detailLayout);

				TextView label1 = new TextView(context);
				label1.setTextSize(textSize);
				label1.setText(label1Text);
				label1.setTypeface(Typeface.DEFAULT_BOLD);
				label1.setTextColor(textColor);
				detailLayout.addView(label1);

				// The definition title is added even when the definition text itself is empty.
				TextView label2 = new TextView(context);
				label2.setTextSize(labelTextSize);
				label2.setText(definitionTitle);
				label2.setTextColor(labelColor);
				label2.setTypeface(Typeface.DEFAULT_BOLD);
				label2.setLayoutParams(sectionLabelParams);
				detailLayout.addView(label2);

				if (App.isNonEmpty(definition.definition)) {
					TextView label3 = new TextView(context);
					label3.setTextSize(textSize);
					label3.setText(definition.definition);
					label3.setTextIsSelectable(true);

					label3.setTextColor(textColor);
					label3.setLayoutParams(sectionDataParams);
					label3.setOnClickListener(this);
					// The tag "1" makes a tap on the definition speak it.
					label3.setTag("1");

					detailLayout.addView(label3);
				}

				// Only verb senses get a usage button. The null check comes first because
				// compareToIgnoreCase cannot be called on null.
				if ((definition.partOfSpeech != null) && (definition.partOfSpeech.compareToIgnoreCase("v") == 0)) {
					LinearLayout verbLayout = new LinearLayout(context);
					verbLayout.setOrientation(LinearLayout.VERTICAL);
					verbLayout.setLayoutParams(elementFullLayoutParams);
					detailLayout.addView(verbLayout);
					
					// The button carries the sense's synsetId, the word id and its own verbLayout
					// as container. When tapped, onClick queries by those ids and appends the
					// results under this sense.
					DataButton wordList = new DataButton(context);
					wordList.setText(usageLabel);
					wordList.setTypeface(Typeface.DEFAULT_BOLD);
					wordList.synsetId = definition.synsetId;
					wordList.wordId = App.searchWordId;
					wordList.container = verbLayout;
					wordList.setLayoutParams(buttonLayoutParams);
					wordList.setTextColor(buttonTextColor);
					wordList.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_bg));
					wordList.setOnClickListener(this);
				
					verbLayout.addView(wordList);
				}
			}

			if (index > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(labelColor);
				divider.setLayoutParams(dividerLayoutParams);
				contentLayout.addView(divider);
			}
		}

		// The bottom ad and the upgrade button are shown only when App.isFullVersion() returns
		// true.
		if (App.isFullVersion()) {
			LinearLayout.LayoutParams buyBtnParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buyBtnParams.setMargins(0, 8, 0, 8);
			buyBtnParams.gravity = Gravity.CENTER_HORIZONTAL;

			// The bottom ad is created, sized as a medium rectangle and loaded once, while
			// bottomAd is still null.
			if (bottomAd == null) {
				bottomAd = new AdView(context);
				bottomAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
				bottomAd.setAdUnitId(PrefKeys.bannerAdUnitId);
				bottomAd.setLayoutParams(buyBtnParams);
				contentLayout.addView(bottomAd);
	
				AdRequest adRequest = new AdRequest.Builder().build();
				// Load the adView with the ad request.
				bottomAd.loadAd(adRequest);
			}
			
			Button fullBtn = new Button(context);
			// The button label depends on a random value. For example, 90 gives "Remove Ads", 55
			// gives the Thai label and 20 keeps "Upgrade".
			int rndValue = App.randomInt(10, 100);
			String btLabel = "Upgrade";
			
			if (rndValue > 80) {
				btLabel = "Remove Ads";
			} else if (rndValue > 30) {
				btLabel = "เอาโฆษณาออก";
			}
			
			fullBtn.setText(btLabel);
			fullBtn.setTypeface(Typeface.DEFAULT_BOLD);

			buyBtnParams.setMargins(0, 2, 0, 8);
			fullBtn.setLayoutParams(buyBtnParams);
			fullBtn.setTextColor(buttonTextColor);
			fullBtn.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_bg));
			// Tapping the upgrade button is handled by a MarketLinkListener built with the host
			// activity.
			fullBtn.setOnClickListener(new MarketLinkListener(getActivity()));
			contentLayout.addView(fullBtn);
		}

		// The speak button needs at least two characters of English text, because that is the text it
		// speaks.
		if ((currentEntry.english != null) && (currentEntry.english.length() > 1)) {
			hasVerb = true;
		}

		// The review state is looked up by the serialized form of the entry.
		hasReview = LinkLookup.hasReview(context, Word.serialize(currentEntry));
		if (!hasReview) {
			// When the entry is not yet marked and the auto-review preference is on (it defaults
			// to false), the entry is stored as a WordItem with 1 and treated as marked.
			Boolean showReview = defaultPrefs.getBoolean(PrefKeys.autoReviewKey, false);

			if (showReview) {
				hasReview = true;
	
				WordItem linkItem = new WordItem(currentEntry, 1);
				LinkLookup.addReview(context, linkItem);
			}
		}

		// The picture button needs a network connection, inWordnet, and at least one "N" sense.
		showExtra = App.networkConnected;
		// When there is no network connection, hasPicture keeps its earlier value, which starts
		// out false.
		if (showExtra) {
			hasPicture = true;
			hasPicture &= (currentEntry.flags.inWordnet && nSenseFound);
		}

		// The button label always states the action a tap will take, based on hasReview.
		if (hasReview) {
			reviewButton.setText(context.getString(R.string.remove_review));
		} else {
			reviewButton.setText(context.getString(R.string.add_review));
		}

		if (showCross) {
			crossButton.setVisibility(Button.VISIBLE);
		} else {
			crossButton.setVisibility(Button.GONE);
		}

		if (hasVerb) {
			speakButton.setVisibility(Button.VISIBLE);
		} else {
			speakButton.setVisibility(Button.GONE);
		}

		if (hasPicture) {
			picButton.setVisibility(Button.VISIBLE);
		} else {
			picButton.setVisibility(Button.GONE);
		}
	}
	
	/**
	 * A Handler is created on the calling thread, which is the UI thread because onClick calls
	 * this. The ScrollDelay then runs on a new thread with this fragment and that handler. It is
	 * started right after new content is appended.
	 */
	private void runInBackground() {
		final Handler mUiHandler = new Handler();

		Thread t = new Thread(new ScrollDelay(this, mUiHandler));
		t.start();
	}

	/**
	 * Dispatches on view type, and the first matching instanceof wins. Button is a TextView
	 * subclass, so the Button test must come before the TextView test, and the DataButton test
	 * comes first of all.
	 */
	@Override
	public void onClick(View view) {
		Word entry;
		
		if (view instanceof DataButton) {
			// When App.isFullVersion() is true, a usage tap only shows the buy dialog and returns
			// without expanding anything.
			if (App.isFullVersion()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(getString(R.string.buy_full));
				builder.setCancelable(true);
				builder.setPositiveButton("BUY", new MarketLinkListener(getActivity()));
			
				AlertDialog dialog = builder.create();
				dialog.show();
				return;
			} else {
				int numRes = 0;
				int size = 0;
			
				DataButton clickedBt = (DataButton)view;
				LinearLayout parent = clickedBt.container;
				LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// With margin 4 the usage rows get a left margin of 9 and a bottom margin of 4.
				labelParams.setMargins((margin + 5), 0, 0, margin);
				ArrayList<String> words = null;
				ArrayList<String> info = null;

				TextView label2;
				TextView label3;

				LinearLayout.LayoutParams sectionLabelParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The bottom margin is -(margin/2) + 1 in integer math. For example, both margin 4
				// and margin 5 give -1.
				sectionLabelParams.setMargins((margin * 2) + 2, 0, 0, (margin / 2) * -1 + 1);

				String sentence;

		    	// Both queries are keyed by the synset and word ids stored on the clicked button when
		    	// it was built.
		    	words = WordnetRepo.findVerbFrames(context, clickedBt.synsetId, clickedBt.wordId);
		    	// Verb frames and sentence templates are fetched separately, and each fills its
		    	// own section under the clicked button's container.
		    	info = WordnetRepo.findVerbSentences(context, clickedBt.synsetId, clickedBt.wordId);
		    	
		    	numRes = words.size();
		    	size = info.size();

				if (numRes > 0) {
					label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(verbUsageTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					parent.addView(label2);

					// The "VERB - <english>" heading is added only when the entry has English
					// text.
					if (App.isNonEmpty(currentEntry.english)) {
						label3 = new TextView(context);
						// The usage rows are drawn at 0.82 of the body size. For example, a size
						// of 20 becomes 16.4.
						label3.setTextSize(textSize * 0.82f);
						label3.setTypeface(Typeface.DEFAULT_BOLD);
						label3.setTextIsSelectable(true);
	
						label3.setTextColor(textColor);
						label3.setLayoutParams(labelParams);
						label3.setText(String.format("VERB - %s", currentEntry.english));
	
						parent.addView(label3);
					}

					int n = 0; 
					for (String value : words) {
						n++;

						label3 = new TextView(context);
						label3.setTextSize(textSize * 0.82f);
						label3.setTypeface(Typeface.SERIF);
						label3.setTextIsSelectable(true);
	
						label3.setTextColor(textColor);
						label3.setLayoutParams(labelParams);
						// Frames are numbered from 1, in the form "1) <frame>".
						label3.setText(String.format("%d) %s", n, value));
	
						parent.addView(label3);
						// The button is hidden once at least one row has been added. If both lists
						// come back empty, it stays visible and can be tapped again.
						clickedBt.setVisibility(Button.GONE);
					}
				}

				// Templates need the English text to fill in, so they are skipped without it.
				if ((size > 0) && App.isNonEmpty(currentEntry.english)) {
			    	label2 = new TextView(context);
					label2.setTextSize(labelTextSize);
					label2.setText(sentenceTitle);
					label2.setTypeface(Typeface.DEFAULT_BOLD);
					label2.setTextColor(labelColor);
					label2.setLayoutParams(sectionLabelParams);
					parent.addView(label2);

					int n = 0; 
					for (String value : info) {
						n++;
						label3 = new TextView(context);
						label3.setTextSize(textSize * 0.82f);
						label3.setTypeface(Typeface.SERIF);
						label3.setTextIsSelectable(true);

						label3.setTextColor(textColor);
						label3.setLayoutParams(labelParams);
						// Each template is used as a format string with the entry's English text
						// as its only argument. For example, "Somebody %s something" with "run"
						// gives "Somebody run something", which is shown as "1) Somebody run
						// something.".
						sentence = String.format(value, currentEntry.english);
						label3.setTag("1");
						// The tag "1" makes a tap speak the row text that follows its last ")".
						label3.setOnClickListener(this);
						label3.setText(String.format("%d) %s.", n, sentence));

						parent.addView(label3);
						clickedBt.setVisibility(Button.GONE);
					}
				}
			}
		} else if (view instanceof Button) {
			if (view == speakButton) {
				// lastSpokenText is set first so that onInit can speak it if the engine has to be
				// created now.
				lastSpokenText = currentEntry.english;
				
				if (App.tts == null) {
				    
				    // The first speak request only creates the engine, and the speaking happens in
				    // onInit once it has started.
				    App.tts = new TextToSpeech(App.getAppContext(), this);
				} else {
					// QUEUE_ADD queues the text after anything already being spoken, instead of
					// cutting it off.
					App.tts.speak(currentEntry.english, TextToSpeech.QUEUE_ADD, null);
				}
			} else if (view == picButton) {
				LinearLayout.LayoutParams browserLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				browserLayoutParams.setMargins(0, 5, 0, 5); 

				WebView webView = new WebView(context);
				webView.setLayoutParams(browserLayoutParams);

				// The English text is appended to the search URL as it stands, and the page is
				// added at the bottom of contentLayout.
				String url = "http://pixabay.com/en/photos/?q=" + currentEntry.english;
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(url);
				contentLayout.addView(webView);
				
				// The picture button is hidden after use, so the page is loaded at most once per
				// view.
				picButton.setVisibility(Button.GONE);
				
				runInBackground();
			} else if (view == crossButton) {
				ArrayList<WordDetail> defs = null;
				
				// The cross lookup searches the "Thai" table when useThai is true and the
				// "English" table otherwise.
				if (useThai) {
					defs = EntryLookup.searchTable(context, currentEntry.flags.value, "Thai");
				} else {
					defs = EntryLookup.searchTable(context, currentEntry.flags.value, "English");
				}
				
				LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						2);
				// The cross dividers use smallPadding + 4 as their bottom gap, while the main
				// sections use margin + 4.
				dividerLayoutParams.setMargins(0, 2, 0, smallPadding + 4);

				LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				detailLayoutParams.setMargins(10, 5, 0, ((margin * 3))); 

				LinearLayout.LayoutParams sectionLabelParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				sectionLabelParams.setMargins((margin * 2) + 2, 0, 0, (margin * -1));

				LinearLayout.LayoutParams sectionDataParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				sectionDataParams.setMargins((margin + 2), 0, 0, margin); 

				LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				labelParams.setMargins(0, 0, 0, margin);
				int counter = 0;

				for (WordDetail def : defs) {
					LinearLayout detailLayout = new LinearLayout(context);
					detailLayout.setOrientation(LinearLayout.VERTICAL);
					detailLayout.setLayoutParams(detailLayoutParams);
					contentLayout.addView(detailLayout);

					// The split here is the reverse of populateContent's: semicolons when useThai
					// is false, commas when it is true.
					if (!useThai) {
						def.splitBySemicolon();
					} else {
					    def.splitByComma();
					}
					
					counter++;
					TextView label1;
					TextView label3;
					TextView label2;
	
					String text = def.partOfSpeech;
					
					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setOrientation(LinearLayout.HORIZONTAL);
					lineLayout.setLayoutParams(labelParams);
					detailLayout.addView(lineLayout);
	
					label1 = new TextView(context);
					label1.setTextSize(textSize);
					// Cross results are numbered from 1 with a leading star, so a row reads like
					// "*1. word - n.".
					label1.setText(String.format("*%d. ", counter));
					label1.setTextColor(textColor);
					label1.setTypeface(Typeface.DEFAULT_BOLD);
					lineLayout.addView(label1);

					label1 = new TextView(context);
					label1.setText(def.word);
					label1.setTextColor(textColor);
					label1.setTextSize(textSize);
					label1.setTypeface(Typeface.DEFAULT_BOLD);
					// The headword label is untagged and clickable, so a tap opens a lookup of
					// that word.
					label1.setOnClickListener(this);
					label1.setPaintFlags(label1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					lineLayout.addView(label1);

					if (App.isNonEmpty(text)) {
						label2 = new TextView(context);
						label2.setText(String.format(" - %s.", text));
						label2.setTextColor(textColor);
						label2.setTextSize(textSize);
						label2.setTypeface(Typeface.DEFAULT_BOLD);
						lineLayout.addView(label2);
					}
					
					label3 = new TextView(context);

					if (App.isNonEmpty(def.meaning)) {
						label2 = new TextView(context);
						label2.setTextSize(labelTextSize);
						label2.setText(meanTitle);
						label2.setTypeface(Typeface.DEFAULT_BOLD);
						label2.setTextColor(labelColor);
						label2.setLayoutParams(sectionLabelParams);
						detailLayout.addView(label2);

				        label3 = new TextView(context);
						label3.setTextSize(textSize);
						label3.setText(def.meaning);
						label3.setTextIsSelectable(true);
						label3.setTextColor(textColor);
						label3.setLayoutParams(sectionDataParams);

						detailLayout.addView(label3);
					}

					if (def.relatedList.size() > 0) {
						label2 = new TextView(context);
						label2.setTextSize(labelTextSize);
						label2.setText(relevantTitle);
						label2.setTypeface(Typeface.DEFAULT_BOLD);
						label2.setTextColor(labelColor);
						label2.setLayoutParams(sectionLabelParams);
						detailLayout.addView(label2);

						int activeOffset = 0;
						int width = 0;
						TextView label;
						String string;

						lineLayout = new LinearLayout(context);
						lineLayout.setOrientation(LinearLayout.HORIZONTAL);
						lineLayout.setLayoutParams(sectionDataParams);
						detailLayout.addView(lineLayout);

						activeOffset = baseOffset;
						int wordIndex = 0;

						for (String word : def.relatedList) {
					        label = new TextView(context);
							label.setTextIsSelectable(true);
							label.setText(word);
							label.setTextColor(textColor);
							label.setTextSize(textSize);
							label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

							if (wordIndex == 0) {
								activeOffset += indent;
								
								label.setPadding(indent, 0, 0, 0);
								wordIndex++;
							} else {
								activeOffset += (smallPadding * 2);

								label.setPadding((smallPadding * 2), 0, 0, 0);
							}

							label.setOnClickListener(this);
					        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					        string = word;
					        Paint paint = label.getPaint();
					        Rect boundingBox = new Rect();
					        paint.getTextBounds(string, 0, string.length(), boundingBox);

							width = boundingBox.width();
							activeOffset += width;
							if (activeOffset >= viewWidth) {
								activeOffset = baseOffset + indent + width;
								
								label.setPadding(indent, 0, 0, 0);
																
								lineLayout = new LinearLayout(context);
								lineLayout.setOrientation(LinearLayout.HORIZONTAL);
								lineLayout.setLayoutParams(sectionDataParams);
								detailLayout.addView(lineLayout);
							} 
							
						    lineLayout.addView(label);
						}
					}

					if (def.synonymList.size() > 0) {
						label2 = new TextView(context);
						label2.setTextSize(labelTextSize);
						label2.setText(synonymTitle);
						label2.setTypeface(Typeface.DEFAULT_BOLD);
						label2.setTextColor(labelColor);
						label2.setLayoutParams(sectionLabelParams);
						detailLayout.addView(label2);

						int activeOffset = 0;
						int width = 0;
						TextView label;
						String string;

						lineLayout = new LinearLayout(context);
						lineLayout.setOrientation(LinearLayout.HORIZONTAL);
						lineLayout.setLayoutParams(sectionDataParams);
						detailLayout.addView(lineLayout);

						int wordIndex = 0;
						activeOffset = baseOffset;

						for (String word : def.synonymList) {
					        label = new TextView(context);
							label.setTextIsSelectable(true);
							label.setText(word);
							label.setTextColor(textColor);
							label.setTextSize(textSize);
							label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

							if (wordIndex == 0) {
								activeOffset += indent;
								
								label.setPadding(indent, 0, 0, 0);
								wordIndex++;
							} else {
								activeOffset += (smallPadding * 2);

								label.setPadding((smallPadding * 2), 0, 0, 0);
							}

							label.setOnClickListener(this);
					        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					        string = word;
					        Paint paint = label.getPaint();
					        Rect boundingBox = new Rect();
					        paint.getTextBounds(string, 0, string.length(), boundingBox);

							width = boundingBox.width();
							activeOffset += width;
							if (activeOffset >= viewWidth) {
								activeOffset = baseOffset + indent + width;
								
								label.setPadding(indent, 0, 0, 0);
																
								lineLayout = new LinearLayout(context);
								lineLayout.setOrientation(LinearLayout.HORIZONTAL);
								lineLayout.setLayoutParams(sectionDataParams);
								detailLayout.addView(lineLayout);
							} 
							
						    lineLayout.addView(label);

						}
					}

					if (def.antonymList.size() > 0) {
						label2 = new TextView(context);
						label2.setTextSize(labelTextSize);
						label2.setText(antonymTitle);
						label2.setTypeface(Typeface.DEFAULT_BOLD);
						label2.setTextColor(labelColor);
						label2.setLayoutParams(sectionLabelParams);
						detailLayout.addView(label2);

						int activeOffset = 0;
						int width = 0;
						TextView label;
						String string;

						lineLayout = new LinearLayout(context);
						lineLayout.setOrientation(LinearLayout.HORIZONTAL);
						lineLayout.setLayoutParams(sectionDataParams);
						detailLayout.addView(lineLayout);

						int wordIndex = 0;
						activeOffset = baseOffset;

						for (String word : def.antonymList) {
					        label = new TextView(context);
							label.setTextIsSelectable(true);
							label.setText(word);
							label.setTextIsSelectable(true);
							label.setTextColor(textColor);
							label.setTextSize(textSize);
							label.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

							if (wordIndex == 0) {
								activeOffset += indent;
								
								label.setPadding(indent, 0, 0, 0);
								wordIndex++;
							} else {
								activeOffset += (smallPadding * 2);

								label.setPadding((smallPadding * 2), 0, 0, 0);
							}

							label.setOnClickListener(this);
					        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					        string = word;
					        Paint paint = label.getPaint();
					        Rect boundingBox = new Rect();
					        paint.getTextBounds(string, 0, string.length(), boundingBox);

							width = boundingBox.width();
							activeOffset += width;
							if (activeOffset >= viewWidth) {
								activeOffset = baseOffset + indent + width;
								
								label.setPadding(indent, 0, 0, 0);
																
								lineLayout = new LinearLayout(context);
								lineLayout.setOrientation(LinearLayout.HORIZONTAL);
								lineLayout.setLayoutParams(sectionDataParams);
								detailLayout.addView(lineLayout);
							} 
							
						    lineLayout.addView(label);

						}
					}
				}

				// A divider and the background task are added only when results were found.
				// Otherwise a toast is shown.
				if (counter > 0) {
					View divider = new View(context);
					divider.setBackgroundColor(labelColor);
					divider.setLayoutParams(dividerLayoutParams);
					contentLayout.addView(divider);

					runInBackground();
				} else {
					Toast.makeText(context, "No more result!", Toast.LENGTH_LONG).show();
				}
				
				// The cross button is hidden whether or not results were found, so the search runs
				// once per view.
				crossButton.setVisibility(Button.GONE);

			} else if (view == reviewButton) {
				// Each tap flips hasReview, updates the stored review and relabels the button,
				// keeping all three in step.
				if (hasReview) {
					hasReview = false;
					LinkLookup.deleteReview(context, Word.serialize(currentEntry));
					
					reviewButton.setText(context.getString(R.string.add_review));
				} else {
					hasReview = true;
					
					WordItem linkItem = new WordItem(currentEntry, 1);
					LinkLookup.addReview(context, linkItem);
					reviewButton.setText(context.getString(R.string.remove_review));
				}
			}
		
		} else if (view instanceof TextView) {
			TextView textView = (TextView)view;
			String tag = null;
			Object value = textView.getTag();
			
			if (value != null) {
				tag = (String)value;
			}
			
			// Tagged text is spoken instead of looked up.
			if ((tag != null) && (tag.compareToIgnoreCase("1") == 0)) {
				CharSequence sequence = textView.getText();
				if (sequence != null) {
					// Only the text after the last ")" is spoken. For example, "2) He runs."
					// speaks " He runs.", while text with no ")" is spoken whole.
					String[] parts = sequence.toString().split("\\)");
					lastSpokenText = parts[parts.length - 1];
					
					if (App.tts == null) {
					    
					    App.tts = new TextToSpeech(App.getAppContext(), this);
					} else {
						App.tts.speak(lastSpokenText, TextToSpeech.QUEUE_ADD, null);
					}
				}
			} else {
				String text = textView.getText().toString();
				// The choice between English and Thai lookup rests on App.startsWithLetter of the
				// tapped text.
				Boolean isEnglish = App.startsWithLetter(text);
			
				entry = null;
				WordFlags flags = null;
				
				if (isEnglish) {
					flags = WordLookup.lookupEnglishWord(context, text);
				} else {
					flags = WordLookup.lookupThaiWord(context, text);
				}
			
				if (flags != null) {
					if (isEnglish) {
						// The new entry gets kind "e" with the value in the English slot, or kind
						// "t" with the value in the Thai slot.
						entry = new Word(flags, "e", null, null, flags.value);
					} else {
						entry = new Word(flags, "t", null, flags.value, null);
					}
				}
			
				if (entry != null) {
					Intent intent = new Intent(context, WordActivity.class);

					intent.setAction(PrefKeys.viewAction);
					// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing WordActivity
					// in the task before it receives the serialized entry.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(PrefKeys.textKey, Word.serialize(entry));
					startActivity(intent);
				} else {
					Toast.makeText(context, "NOT FONUND!", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	
	/**
	 * Everything that populateContent reads is set up here before it is called at the end.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_word_summary, container, false);
		adContainer = (FrameLayout)rootView.findViewById(R.id.container);
		contentLayout = (LinearLayout)rootView.findViewById(R.id.linearLayout);
		buttonsBox = (LinearLayout)rootView.findViewById(R.id.buttonsBox);
		scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);

		// The host activity serves as the context for every view and lookup.
		context = getActivity();
		resources = context.getResources();

		// The current entry is read once, and both populateContent and onClick use this same entry
		// afterwards.
		currentEntry = App.getCurrentEntry();

		prefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The font size defaults to "20" and the theme to "0". Both are strings, and App helpers
		// turn them into sizes and color resources.
		String sizeSt = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
		String theme = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
		textColor = resources.getColor(App.getColorRes(theme));
		labelColor = resources.getColor(App.getAccentColorRes(theme));
		buttonTextColor = resources.getColor(R.color.button);
		textSize = App.getTextSizeSmall(sizeSt);
		labelTextSize = App.getTextSizeMedium(sizeSt);
		// The cast applies to textSize before the division, which is then done in integers. For
		// example, 18.5 becomes 18 / 4 = 4, and adding 2 gives 6.
		smallPadding = (int) textSize / 4;
		smallPadding += 2;
		// With indent set to 0, both the first-word padding and the indent term of the wrap
		// estimate are zero.
		indent = 0;
		savedIndex = prefs.getInt(PrefKeys.dictKey, 0);
		
		margin = App.getLineSpacing(sizeSt);

		String lang = defaultPrefs.getString(PrefKeys.langKey, "2");
		// A language value of "2", which is the default, selects the English titles. Any other
		// value selects the Thai titles.
		if (lang.compareTo("2") == 0) {
			englishTitle = "ENGLISH";
			thaiTitle = "THAI";
			spellingTitle = "SPELLING";
			phoneticTitle = "PHONETIC";
			romanizeTitle = "ROMANIZE";
			frenchTitle = "FRENCH";
			etymologyTitle = "ETYMOLOGY";
			readingTitle = "READING";

			meanTitle = "MEAN";
			relevantTitle = "RELEVENT";
			synonymTitle = "SYNONYM";
			antonymTitle = "ANTONYM";
			definitionTitle = "DEFINITION";

			sampleTitle = "SAMPLE";
			usageLabel = "USAGE";
			sentenceTitle = "SENTENCE";
			verbUsageTitle = "VERB USAGE";
			// Only the English branch adjusts the title size. For example, a medium size of 18
			// with margin 4 becomes 16.
			labelTextSize -= margin;
			labelTextSize += 2.0f;
		} else {
			englishTitle = "ภาษาอังกฤษ";
			thaiTitle = "ภาษาไทย";
			spellingTitle = "การอ่าน";
			phoneticTitle = "การออกเสียง";
			romanizeTitle = "โรมันไนซ์";
			frenchTitle = "ฝรังเศส";
			etymologyTitle = "ที่มาของคำ";
			readingTitle = "การอ่าน";

			meanTitle = "ความหมาย";
			relevantTitle = "เกื่ยวข้อง";
			synonymTitle = "คำเหมือน";
			antonymTitle = "คำตรงข้าม";
			sampleTitle = "ตัวอย่างประโยค";

			definitionTitle = "ความหมาย";
			sentenceTitle = "รูปแบบประโยค";
			verbUsageTitle = "รูปแบบการใช้";
			usageLabel = "การใช้";
		}


		LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsParams.setMargins(margin, margin, margin, margin);

		// The four buttons are added to buttonsBox in the order picture, cross, speak, review.
		// Their visibility is set later in populateContent.
		picButton = new Button(getActivity());
		picButton.setText(context.getString(R.string.pic));
		picButton.setOnClickListener(this);
		picButton.setLayoutParams(buttonsParams);
		picButton.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_bg));
		picButton.setTextColor(buttonTextColor);
		picButton.setTypeface(Typeface.DEFAULT_BOLD);
		picButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

		buttonsBox.addView(picButton);

		crossButton = new Button(getActivity());
		crossButton.setText(context.getString(R.string.cross));
		crossButton.setOnClickListener(this);
		crossButton.setLayoutParams(buttonsParams);
		crossButton.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_bg));
		crossButton.setTextColor(buttonTextColor);
		crossButton.setTypeface(Typeface.DEFAULT_BOLD);
		crossButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		buttonsBox.addView(crossButton);

		speakButton = new Button(getActivity());
		speakButton.setText(context.getString(R.string.speak));
		speakButton.setOnClickListener(this);
		speakButton.setLayoutParams(buttonsParams);
		speakButton.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_bg));
		speakButton.setTextColor(buttonTextColor);
		speakButton.setTypeface(Typeface.DEFAULT_BOLD);
		speakButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

		buttonsBox.addView(speakButton);

		// The review button gets no text here, because populateContent labels it once hasReview is
		// known.
		reviewButton = new Button(getActivity());
		reviewButton.setTextColor(buttonTextColor);
		reviewButton.setOnClickListener(this);
		reviewButton.setLayoutParams(buttonsParams);
		reviewButton.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_bg));
		reviewButton.setTypeface(Typeface.DEFAULT_BOLD);
		reviewButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		buttonsBox.addView(reviewButton);
		
		// The latch is reset before each build so that the previous entry's senses cannot enable
		// the picture button.
		nSenseFound = false;
		populateContent();
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
	    // The ads are destroyed when the view goes away. Their fields are left set, so
	    // populateContent will not build new ones.
	    super.onDestroyView();
	    if (bottomAd != null) {
	    	bottomAd.destroy();
	    }
	    
	    if (topAd != null) {
	    	topAd.destroy();
	    }
	}

	@Override
	public void onInit(int status) {
		// When the engine starts, it is used only if English is available, and then it speaks the
		// pending lastSpokenText.
		if (status == TextToSpeech.SUCCESS) {
			
			Locale curLocale = Locale.ENGLISH;
			
			switch(App.tts.isLanguageAvailable(curLocale)) {
				case TextToSpeech.LANG_AVAILABLE:
				case TextToSpeech.LANG_COUNTRY_AVAILABLE:
				case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
					App.tts.setLanguage(curLocale);
					App.tts.speak(lastSpokenText, TextToSpeech.QUEUE_ADD, null);
					break;
				// When voice data is missing, the engine is shut down and cleared, so the next
				// speak request creates a new one.
				case TextToSpeech.LANG_MISSING_DATA :
					Toast.makeText(context, "Missing Voice Data, Require to install/setup a Text-To-Speech Engine", Toast.LENGTH_LONG).show();
					App.tts.shutdown();
					App.tts = null;
					break;
				// When English is not supported, the engine is kept. Later taps call speak on it
				// directly without passing through onInit again.
				case TextToSpeech.LANG_NOT_SUPPORTED :
					Toast.makeText(context, "Text-To-Speech engine not support for english", Toast.LENGTH_LONG).show();
			    	break;
			}
		}
		else if (status == TextToSpeech.ERROR) {
			Toast.makeText(context, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * The ads are paused before the fragment's own pause handling runs.
	 */
	@Override
	public void onPause() {
	    if (bottomAd != null) {
	    	bottomAd.pause();
	    }
	    
	    if (topAd != null) {
	    	topAd.pause();
	    }
	    
		super.onPause();
	}

	/**
	 * The ads are resumed after the fragment has resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();

	    if (bottomAd != null) {
	    	bottomAd.resume();
	    }
	    
	    if (topAd != null) {
	    	topAd.resume();
	    }
	}
}
