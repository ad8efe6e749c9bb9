/*
 * Shows the dictionary results for the current App entry. onCreateView reads size, colour and
 * language preferences into fields and then calls populateContent. populateContent searches
 * ThaiDictRepo by the query's kind and builds one block per entry. Each block has a numbered head
 * note and labelled sections: Thai and English word chips that wrap by measured width, then
 * French, etymology, reading and phonetic text. Tapping a chip runs onClick, which looks the word
 * up and either opens WordActivity or shows a toast.
 */
package info.thana.thaidict2;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import info.thana.thaidict2.data.ThaiDictRepo;
import info.thana.thaidict2.data.WordLookup;
import info.thana.thaidict2.model.DictEntry;
import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.model.WordFlags;
import info.thana.thaidict2.free.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment is itself the click listener for every Thai and English chip it creates.
 */
public class SynsetFragment extends Fragment implements View.OnClickListener {

	private SharedPreferences appPreferences;
	private SharedPreferences defaultPreferences;
	private Context context;
	private Resources resources;
	private int textColor;
	private float textSize;
	private float mediumTextSize;
	/**
	 * Set from App.getCurrentEntry in onCreateView; its kind field chooses which text is searched.
	 */
	private Word query;
	private View rootView;
	
	String thaiLabel;
	String englishLabel;
	String frenchLabel;
	String etymologyLabel;
	String spellingLabel;
	String phoneticLabel;
	String romanizeLabel;
	String readingLabel;
	private float labelTextSize;
	private int labelColor;
	private FrameLayout container;
	/**
	 * Gets one vertical layout per result entry, plus the web view when App.isFullVersion() is
	 * true.
	 */
	private LinearLayout contentLayout;

	
	private void populateContent() {

		// The wrap limit that the measured chip widths are compared against.
		int screenWidth = App.screenSize.x;
		
		
		// query.kind must be "e", "t" or "r"; otherwise entries stays null and the for loop below
		// throws a NullPointerException.
		ArrayList<DictEntry> entries = null;
		
		// The query's kind picks the one field passed to searchWords: "e" passes the English
		// text, "t" the Thai text and "r" the definition. The other two arguments are null.
		if (this.query.kind.compareTo("e")== 0){
			entries = ThaiDictRepo.searchWords(context,null,this.query.english,null);
		}else if (this.query.kind.compareTo("t")== 0){
			
			entries = ThaiDictRepo.searchWords(context,null,null, this.query.thai);
		}else if (this.query.kind.compareTo("r")== 0){
			
			entries = ThaiDictRepo.searchWords(context,this.query.definition,null, null);
		}
		
		query.getDisplayText();
		// Numbers the entries from 1 in their head notes.
		int index = 0;
		LayoutParams paramsMarginLittle = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		// Every margin scales with the line-spacing value. With margin 4, an entry block gets left
		// 10, top 5 and bottom 12.
		paramsMarginLittle.setMargins(10, 5, 0, margin*3);
		
		LayoutParams paramsMarginMedium = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		// With margin 4, a label gets left 10 and a bottom of -4, which pulls the row beneath it
		// up.
		paramsMarginMedium.setMargins(margin*2+2, 0, 0, margin * -1);
		
		LayoutParams paramsMarginSmallish = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With margin 4, flow rows and text blocks get left 6 and bottom 4.
		paramsMarginSmallish.setMargins(margin + 2, 0, 0, margin);
		
		LayoutParams layoutParamsMarginThin = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsMarginThin.setMargins(0, 0, 0, margin);
		
		// These are aliases, not copies, so every view given one of these names shares the same
		// LayoutParams object.
		LayoutParams layoutParamsMatchMatch1 = layoutParamsMarginThin;
		LayoutParams layoutParamsWrapMatch1 = paramsMarginLittle;
		
		LayoutParams layoutParamsFlow = paramsMarginSmallish;
		
		LayoutParams layoutParamsLabel = paramsMarginMedium;
		
		LinearLayout resultEntryLayout;
		
		for (DictEntry dictEntry : entries) {

			// The block is attached to contentLayout before its children are added.
			resultEntryLayout = new LinearLayout(this.context);
			resultEntryLayout.setOrientation(LinearLayout.VERTICAL);
			
			resultEntryLayout.setLayoutParams(layoutParamsWrapMatch1);
			contentLayout.addView(resultEntryLayout);

			// splitFields must run before thaiParts and englishParts are read.
			dictEntry.splitFields();

			index++;
			String headNote;

			// For example, entry 2 with pos "n" and romanize "x" gives the head note "2. n. x.";
			// with both empty it is just "2.".
			if (App.isNonEmpty(dictEntry.pos)) {

				headNote = String.format(Locale.ENGLISH,
						"%d. %s.",
						index, dictEntry.pos);

			} else {
				headNote = String.format(Locale.ENGLISH, "%d.", index);
			}

			// The romanization is appended after the numbered part of speech.
			if (App.isNonEmpty(dictEntry.romanize)) {

				headNote = String.format(Locale.ENGLISH,
						"%s %s.",
						headNote, dictEntry.romanize);
			}

			TextView headNoteTextView = new TextView(this.context);
			headNoteTextView.setTextSize(textSize);
			headNoteTextView.setText(headNote);
			headNoteTextView.setTextColor(textColor);
			headNoteTextView.setTypeface(Typeface.DEFAULT_BOLD);
			headNoteTextView.setLayoutParams(layoutParamsMatchMatch1);
			
			resultEntryLayout.addView(headNoteTextView);


			if (dictEntry.thaiParts.size() > 0) {

				// Add Thai Heading
				TextView thaiHeading = new TextView(this.context);
				thaiHeading.setTextSize(labelTextSize);
				thaiHeading.setText(thaiLabel);
				thaiHeading.setTextColor(labelColor);
				thaiHeading.setTypeface(Typeface.DEFAULT_BOLD);
				thaiHeading.setLayoutParams(layoutParamsLabel);
				resultEntryLayout.addView(thaiHeading);

				// Add Thai Word
				LinearLayout wordLinearLayout1 = new LinearLayout(this.context);
				wordLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
				wordLinearLayout1.setLayoutParams(layoutParamsFlow);
				resultEntryLayout.addView(wordLinearLayout1);

				// Estimated width of the current row; every row starts at startOffset (28).
				int widthSoFarGlobal = startOffset;

				int i = 0;

				for (String part : dictEntry.thaiParts) {

					TextView englishWordTextView = new TextView(this.context);
					englishWordTextView.setText(part);
					englishWordTextView.setTextIsSelectable(true);
					englishWordTextView.setTextColor(textColor);
					englishWordTextView.setTextSize(textSize);
					englishWordTextView.setTypeface(Typeface.SANS_SERIF, 0);

					// The first chip of a section gets indent padding (0, from onCreateView) and
					// later chips get a gap of padding*2. The counter i never resets, so after a
					// wrap the leading chip's padding is set by the wrap branch instead.
					if (i == 0) {
						widthSoFarGlobal += indent;
						englishWordTextView.setPadding(indent, 0, 0, 0);
						i++;
					} else {
						widthSoFarGlobal += padding * 2;
						englishWordTextView.setPadding(padding * 2, 0, 0, 0);
					}

					// setup onClickListener
					englishWordTextView.setOnClickListener(this);
					// The underline marks the chip as tappable; taps go to onClick.
					englishWordTextView.setPaintFlags(englishWordTextView.getPaintFlags()
		                    | Paint.UNDERLINE_TEXT_FLAG);
					// get painted text width
					Paint textPaint = englishWordTextView.getPaint();
					
					Rect itemBounds = new Rect();
					// getTextBounds measures only the glyphs, not the padding, which is why the
					// gap is added to the width separately above.
					textPaint.getTextBounds(part, 0, part.length(), itemBounds);
					int itemWidth = itemBounds.width();

					widthSoFarGlobal += itemWidth;

					// wrap onto a new row when the screen width is reached
					if (widthSoFarGlobal >= screenWidth) {

						// The wrapped chip now leads a row, so its gap padding is replaced with
						// indent padding.
						englishWordTextView.setPadding(indent, 0, 0, 0);

						// The new row starts from startOffset, indent and this chip only, e.g. 28
						// + 0 + 30 = 58.
						widthSoFarGlobal = startOffset + indent + itemWidth;
						
						wordLinearLayout1 = new LinearLayout(
								this.context);
						wordLinearLayout1
								.setOrientation(LinearLayout.HORIZONTAL);
						wordLinearLayout1.setLayoutParams(layoutParamsFlow);
						resultEntryLayout.addView(wordLinearLayout1);

					}
					// The chip goes into the current row, which is the new one if it just wrapped.
					wordLinearLayout1.addView(englishWordTextView);

				}

			}

			// Same flow layout as the Thai section, with its own width counter and first-chip
			// counter.
			if (dictEntry.englishParts.size() > 0) {

				// Add English Heading
				TextView englishHeading = new TextView(this.context);
				englishHeading.setTextSize(labelTextSize);
				englishHeading.setText(englishLabel);
				englishHeading.setTextColor(labelColor);
				englishHeading.setTypeface(Typeface.DEFAULT_BOLD);
				englishHeading.setLayoutParams(layoutParamsLabel);
				resultEntryLayout.addView(englishHeading);

				// Add English Word
				LinearLayout wordLinearLayout1 = new LinearLayout(this.context);
				wordLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
				wordLinearLayout1.setLayoutParams(layoutParamsFlow);
				resultEntryLayout.addView(wordLinearLayout1);

				int widthSoFar = startOffset;

				int i = 0;
				for (String part : dictEntry.englishParts) {


					TextView englishWordTextView = new TextView(this.context);
					englishWordTextView.setText(part);
					englishWordTextView.setTextIsSelectable(true);
					englishWordTextView.setTextColor(textColor);
					englishWordTextView.setTextSize(textSize);
					englishWordTextView.setTypeface(Typeface.SANS_SERIF, 0);

					if (i == 0) {
						widthSoFar += indent;
						englishWordTextView.setPadding(indent, 0, 0, 0);
						i++;
					} else {
						widthSoFar += padding * 2;
						englishWordTextView.setPadding(padding * 2, 0, 0, 0);
					}

					// setup onClickListener
					englishWordTextView.setOnClickListener(this);
					
					englishWordTextView.setPaintFlags(englishWordTextView.getPaintFlags()
		                    | Paint.UNDERLINE_TEXT_FLAG);

					// get painted text width
					Paint textPaint = englishWordTextView.getPaint();
					
					Rect itemBounds = new Rect();
					textPaint.getTextBounds(part, 0, part.length(), itemBounds);
					int itemWidth = itemBounds.width();

					widthSoFar += itemWidth;

					// wrap onto a new row when the screen width is reached
					if (widthSoFar >= screenWidth) {

						englishWordTextView.setPadding(indent, 0, 0, 0);

						widthSoFar = startOffset + indent + itemWidth;
						
						

						wordLinearLayout1 = new LinearLayout(this.context);

						wordLinearLayout1
								.setOrientation(LinearLayout.HORIZONTAL);
						wordLinearLayout1.setLayoutParams(layoutParamsFlow);
						resultEntryLayout.addView(wordLinearLayout1);

					}
					wordLinearLayout1.addView(englishWordTextView);

				}



			}

			// French is one selectable text block with no chips, shown only when App.isNonEmpty
			// accepts it.
			if (App.isNonEmpty(dictEntry.french)) {


				// Add French Heading

				TextView frenchHeading = new TextView(this.context);
				frenchHeading.setTextSize(labelTextSize);
				frenchHeading.setText(frenchLabel);
				frenchHeading.setTextColor(labelColor);
				frenchHeading.setTypeface(Typeface.DEFAULT_BOLD);
				frenchHeading.setLayoutParams(layoutParamsLabel);
				resultEntryLayout.addView(frenchHeading);

				// Add French Word
				TextView frenchText = new TextView(this.context);
				frenchText.setLayoutParams(layoutParamsFlow);
				frenchText.setTextSize(textSize);
				frenchText.setTextIsSelectable(true);

				frenchText.setText(dictEntry.french);
				frenchText.setTextColor(textColor);
				resultEntryLayout.addView(frenchText);
			}

			// Add Etymology Heading
			if (App.isNonEmpty(dictEntry.etymology)) {

				TextView etymologyHeading = new TextView(this.context);
				etymologyHeading.setTextSize(labelTextSize);
				etymologyHeading.setText(etymologyLabel);
				etymologyHeading.setTextColor(labelColor);
				etymologyHeading.setTypeface(Typeface.DEFAULT_BOLD);
				etymologyHeading.setLayoutParams(layoutParamsLabel);
				resultEntryLayout.addView(etymologyHeading);

				TextView etymologyText = new TextView(this.context);
				etymologyText.setTextSize(textSize);
				etymologyText.setTextIsSelectable(true);
				etymologyText.setText(dictEntry.etymology);
				etymologyText.setTextColor(textColor);
				etymologyText.setLayoutParams(layoutParamsFlow);
				resultEntryLayout.addView(etymologyText);
			}

			
			// Add Reading Heading
			if (App.isNonEmpty(dictEntry.thaiReading)) {

				TextView readingHeading = new TextView(this.context);
				readingHeading.setLayoutParams(layoutParamsLabel);
				readingHeading.setTextSize(labelTextSize);
				readingHeading.setText(readingLabel);
				readingHeading.setTextColor(labelColor);
				readingHeading.setTypeface(Typeface.DEFAULT_BOLD);
				resultEntryLayout.addView(readingHeading);

				TextView readingText = new TextView(this.context);
				readingText.setLayoutParams(layoutParamsFlow);
				readingText.setTextSize(textSize);
				readingText.setText(dictEntry.thaiReading);
				readingText.setTextColor(textColor);
				readingText.setTextIsSelectable(true);

				resultEntryLayout.addView(readingText);

			}

			if (App.isNonEmpty(dictEntry.phonetic)) {

				TextView phoneticHeading = new TextView(this.context);
				phoneticHeading.setLayoutParams(layoutParamsLabel);
				phoneticHeading.setTextSize(labelTextSize);
				phoneticHeading.setText(phoneticLabel);
				phoneticHeading.setTextColor(labelColor);
				phoneticHeading.setTypeface(Typeface.DEFAULT_BOLD);
				resultEntryLayout.addView(phoneticHeading);

				TextView phoneticText = new TextView(this.context);
				phoneticText.setLayoutParams(layoutParamsFlow);
				phoneticText.setTextSize(textSize);
				phoneticText.setText(dictEntry.phonetic);
				phoneticText.setTextIsSelectable(true);
				phoneticText.setTextColor(textColor);
				resultEntryLayout.addView(phoneticText);

			}
		}
		
		// When App.isFullVersion() is true, a JavaScript-enabled WebView is appended after all
		// entries and loads a fixed address.
		if (App.isFullVersion()){
			
				
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(0, 5, 0, 5);
			WebView webView1 = new WebView(this.context);
			webView1.setLayoutParams(params);
			webView1.getSettings().setJavaScriptEnabled(true);
			webView1.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
			contentLayout.addView(webView1);
		}
	}

	@Override
	public void onClick(View view) {

		// Chips are the only views given this listener; the instanceof test guards the cast below.
		if (view instanceof TextView) {
			
			// The chip's whole text is used as the lookup keyword.
			String keyword = ((TextView) view).getText().toString();
			// A keyword that App.startsWithLetter accepts is looked up as an English word.
			// Otherwise it goes through lookupThaiWord, and the new Word is tagged "e" or "t" to
			// match.
			Boolean isEnglish = App.startsWithLetter(keyword);
			WordFlags flag;
			if (isEnglish) {
				flag = WordLookup.lookupEnglishWord(context, keyword);
			} else {
				flag = WordLookup.lookupThaiWord(context, keyword);
			}
			Word word = null;

			// When the lookup returns null, no Word is built and the toast below is shown.
			// flag.value goes into the fifth constructor argument for English and the fourth for
			// Thai; the unused text slots are passed as null.
			if (flag != null) {
				if (isEnglish) {
					word = new Word(flag, "e", null, null, flag.value);		
				}else{
					word = new Word(flag, "t", null, flag.value, null);
				}
			}
			if (word != null) {
				Intent intentEntry;
				intentEntry = new Intent(context, WordActivity.class);
				intentEntry.setAction(PrefKeys.viewAction);
				// With CLEAR_TOP, an existing WordActivity in the task has the activities above it
				// cleared and receives this intent.
				intentEntry.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The Word travels as the serialized form from Word.serialize, under textKey.
				intentEntry.putExtra(PrefKeys.textKey, Word.serialize(word));

				startActivity(intentEntry);

			} else {
				Toast.makeText(this.context, "NOT FONUND!", Toast.LENGTH_LONG).show();
			}
		}
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		textSize = 0;
		rootView = inflater.inflate(R.layout.fragment_word_volubilis, container,
				false);
		
		this.container = (FrameLayout) rootView.findViewById(R.id.container);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
		
		// Views are built with the hosting activity, which is the context populateContent and
		// onClick use.
		context = this.getActivity();

		resources = context.getResources();

		query = App.getCurrentEntry();

		appPreferences = context.getSharedPreferences(PrefKeys.prefsName,
				Context.MODE_PRIVATE);
		defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Same defaults as the other screens: font size code "20" and background code "0".
		String textSizeCode = defaultPreferences.getString(PrefKeys.fontSizeKey, "20");
		String colorCode = defaultPreferences.getString(PrefKeys.backgroundKey, "0");

		textColor = resources.getColor(App.getColorRes(colorCode));
		this.labelColor = resources.getColor(App.getAccentColorRes(colorCode));
		this.textSize = App.getTextSizeSmall(textSizeCode);
		this.mediumTextSize = App.getTextSizeLarge(textSizeCode);
		this.labelTextSize = App.getTextSizeMedium(textSizeCode);

		// The cast binds to textSize before the division, so this is integer division. Example:
		// textSize 18.5 gives 18 / 4 = 4, plus 2 makes padding 6 and a chip gap of 12.
		padding =  (int) textSize/4;
		padding += 2;
		indent = 0;
		// margin is the unit for all entry margins above, and in English mode it also shrinks the
		// label size.
		margin = App.getLineSpacing (textSizeCode);

		// labels in English or Thai depending on the language setting
		if (defaultPreferences.getString(PrefKeys.langKey, "2").compareTo("2") == 0) {
			englishLabel = "ENGLISH";
			thaiLabel = "THAI";
			spellingLabel = "SPELLING";
			phoneticLabel = "PHONETIC";
			romanizeLabel = "ROMANIZE";
			frenchLabel = "FRENCH";
			etymologyLabel = "ETYMOLOGY";
			readingLabel = "READING";
			labelTextSize -= margin;
			labelTextSize += 2;
		} else {
			englishLabel = "\u0e20\u0e32\u0e29\u0e32\u0e2d\u0e31\u0e07\u0e01\u0e24\u0e29";
			thaiLabel = "\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22";
			spellingLabel = "\u0e01\u0e32\u0e23\u0e2d\u0e48\u0e32\u0e19";
			phoneticLabel = "\u0e01\u0e32\u0e23\u0e2d\u0e2d\u0e01\u0e40\u0e2a\u0e35\u0e22\u0e07";
			romanizeLabel = "\u0e42\u0e23\u0e21\u0e31\u0e19\u0e44\u0e19\u0e0b\u0e4c";
			frenchLabel = "\u0e1d\u0e23\u0e31\u0e07\u0e40\u0e28\u0e2a";
			etymologyLabel = "\u0e17\u0e35\u0e48\u0e21\u0e32\u0e02\u0e2d\u0e07\u0e04\u0e33";
			readingLabel = "\u0e01\u0e32\u0e23\u0e2d\u0e48\u0e32\u0e19";
		}

		// Must run last, since populateContent reads every field set above.
		populateContent();
		
		
		return rootView;
		
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * The width every flow row starts from, before indent, gaps and chip widths are added.
	 */
	int startOffset = 28;
	private int padding;
	private int indent;
	private int margin ;
	
}
