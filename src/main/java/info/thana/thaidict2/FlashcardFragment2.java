/*
 * Shows one flashcard from App.favorites, chosen by the index in its arguments. At first only the
 * word is visible; tapping the show button builds a detail list from up to three lookups
 * (EntryLookup, ThaiDictRepo, WordnetRepo) and adds pic, cross, speak and review buttons.
 * onCreateView reads the preferences that set colors, text sizes, spacing and label language, and
 * it fills currentCard and the layout fields that onClick depends on. onClick hands previous and
 * next to the host activity's PageNavigator, toggles reviews through LinkLookup, speaks through
 * the shared App.tts, and opens WordActivity when an underlined word link is tapped. onInit
 * finishes a speech engine that was created on demand, then speaks the card.
 */
package info.thana.thaidict2;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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

public class FlashcardFragment2 extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {

	/**
	 * Holds the card's display text, which is the only content visible before the show button is
	 * tapped.
	 */
	TextView wordView;

	/**
	 * Kept hidden until the show button is tapped, so the card opens showing only the word.
	 */
	ScrollView scrollView;
	/**
	 * summaryLayout receives every generated detail block; contentLayout is visible at first and
	 * hidden once details are shown; buttonsBox gets the four dynamic buttons.
	 */
	LinearLayout summaryLayout, contentLayout, buttonsBox;
	/**
	 * Host activity, cast in onAttach; the previous and next buttons only forward to it.
	 */
	PageNavigator listener;
	/**
	 * Filled in onCreateView from preferences and resources; indentWidth and innerPadding set the
	 * horizontal gaps that the link-row wrapping both pads and counts.
	 */
	private int accentColor, textColor, buttonTextColor, indentWidth, innerPadding, spacing;
	/**
	 * Both start from the preference-based sizes and are scaled by 1.4 in onCreateView.
	 */
	float textSize, labelTextSize;
	/**
	 * The App.favorites entry at this fragment's position; its word supplies the kind code, flags
	 * and English text used by every lookup.
	 */
	WordItem currentCard;
	/**
	 * Assigned together in onCreateView, in English or Thai script depending on the language
	 * preference.
	 */
	String englishLabel, thaiLabel, romanizeLabel, spellingLabel, phoneticLabel, frenchLabel, readingLabel, etymologyLabel, meanLabel, relevantLabel, synonymLabel, antonymLabel,
			definitionLabel, sampleLabel;

	/**
	 * Width counted at the start of each link row before its first link, so wrapping sets aside
	 * room for the row's left offset.
	 */
	int baseIndent = 28;
	/**
	 * State flags decided when details are shown; reviewed tracks whether a stored review exists
	 * so the review button can toggle it.
	 */
	Boolean initialFlag = true, showPicButton = false, showSpeakButton = false, reviewed = false, showCrossButton = false, appAudioEnabled = false;
	/**
	 * Set once any WordNet summary has part of speech "N" and never cleared for the life of this
	 * fragment.
	 */
	private Boolean hasNounTag = false;

	private SharedPreferences defaultPrefs, flashcardPrefs;
	/**
	 * Null until the show button is tapped, when fresh instances are built and added to
	 * buttonsBox.
	 */
	Button speakButton = null, picButton = null, reviewButton = null, crossButton = null, spareButton = null;
	private Button showButton, prevButton, nextButton;
	private Resources resources;
	private Context context;
	/**
	 * Screen width in pixels, set at the end of onCreateView; a link row wraps when its running
	 * width reaches this value.
	 */
	int wrapWidth = 0;

	/**
	 * Stores the position under key "s", which onCreateView reads to pick the card; the position
	 * must be a valid index into App.favorites, or cards.get throws IndexOutOfBoundsException.
	 */
	public static FlashcardFragment2 newInstance(int position) {

		FlashcardFragment2 f = new FlashcardFragment2();
		Bundle b = new Bundle();
		b.putInt("s", position);
		f.setArguments(b);
		return f;
	}

	/**
	 * The host must implement PageNavigator; otherwise the failed cast is rethrown with a message
	 * naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {
			listener = (PageNavigator) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement EventListener");
		}
	}

	/**
	 * Button is a subclass of TextView, so buttons must be tested first; otherwise a button tap
	 * would be treated as a word-link lookup. A Button that matches none of the fields is ignored.
	 */
	@Override
	public void onClick(View v) {
		String keyword;

		if (v instanceof Button) {

			if (v == prevButton) {
				listener.previous();
			} else if (v == nextButton) {
				listener.next();
			} else if (v == reviewButton) {
				// The review key is the serialized word. Adding stores a WordItem with count 1,
				// and the button label flips to match the new state.
				if (reviewed) {
					reviewed = false;
					LinkLookup.deleteReview(context, Word.serialize(currentCard.word));
					reviewButton.setText(context.getString(R.string.add_review));
				} else {
					reviewed = true;
					LinkLookup.addReview(context, new WordItem(currentCard.word, 1));
					reviewButton.setText(context.getString(R.string.remove_review));
				}
			} else if (v == speakButton) {
				// With no engine yet, this tap only creates one, with this fragment as its init
				// listener; speech then happens in onInit once initialization succeeds.
				if (App.tts != null)
					App.tts.speak(currentCard.word.english, TextToSpeech.QUEUE_ADD, null);
				else {
					App.tts = new TextToSpeech(context, this);
				}
			} else if (v == showButton) {
				ArrayList<WordDetail> entryList = null;
				ArrayList<DictEntry> entries = null;
				ArrayList<Summary> summaryList = null;

				// Switches the card from word-only view to detail view; clearing summaryLayout
				// keeps any earlier details from piling up.
				summaryLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				showButton.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				buttonsBox.setVisibility(View.VISIBLE);
				summaryLayout.removeAllViews();

				// The kind code picks the lookup: "t" searches by lemma, while "e" and
				// "m" search by prefix. Any other code leaves entryList null, and this section is
				// skipped.
				if (currentCard.word.kind.compareTo("t") == 0)
					entryList = EntryLookup.getThaiEntries(context, currentCard.word.flags.value);
				else if (currentCard.word.kind.compareTo("e") == 0)
					entryList = EntryLookup.getEnglishEntries(context, currentCard.word.flags.value);
				else if (currentCard.word.kind.compareTo("m") == 0)
					entryList = EntryLookup.getEnglishEntries(context, currentCard.word.flags.value);

				// Divider is 2 px tall. Items, labels and values are indented and spaced in
				// multiples of the spacing preference, and labelParams pulls the value up by one
				// spacing through its negative bottom margin.
				LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
				vLayoutParams.setMargins(0, 2, 0, spacing + 4);
				LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				itemParams.setMargins(10, 5, 0, spacing * 3);
				LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				labelParams.setMargins(spacing * 2 + 2, 0, 0, spacing * -1);
				LayoutParams valueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				valueParams.setMargins(spacing + 2, 0, 0, spacing);
				LayoutParams tagParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				tagParams.setMargins(0, 0, 0, spacing);

				// A value starting with a letter is treated as English, and its detail lists are
				// split on semicolons; otherwise they are split on commas.
				Boolean english = App.startsWithLetter(currentCard.word.flags.value);

				if (entryList != null) {
					int i = 0;

					// Each WordDetail becomes its own vertical block headed by its number and part
					// of speech, for example i = 2 and partOfSpeech "v" gives "2. v.".
					for (WordDetail item : entryList) {
						LinearLayout sp = new LinearLayout(context);
						sp.setOrientation(LinearLayout.VERTICAL);
						sp.setLayoutParams(itemParams);
						summaryLayout.addView(sp);
						LinearLayout llg = null;
						int p = 0;
						String entryText;

						if (english)
							item.splitBySemicolon();
						else
							item.splitByComma();

						i++;

						if (App.isNonEmpty(item.partOfSpeech))
							entryText = String.format(Locale.ENGLISH, "%d. %s.", i, item.partOfSpeech);
						else
							entryText = String.format(Locale.ENGLISH, "%d.", i);

						TextView sourceText = new TextView(context);
						sourceText.setTextSize(textSize);
						sourceText.setText(entryText);
						sourceText.setTextColor(textColor);
						sourceText.setTypeface(Typeface.DEFAULT_BOLD);
						sourceText.setLayoutParams(tagParams);
						sp.addView(sourceText);

						if (App.isNonEmpty(item.meaning)) {
							TextView separator = new TextView(context);
							separator.setTextSize(labelTextSize);
							separator.setText(meanLabel);
							separator.setTypeface(Typeface.DEFAULT_BOLD);
							separator.setTextColor(accentColor);
							separator.setLayoutParams(labelParams);
							sp.addView(separator);

							TextView noun = new TextView(context);
							noun.setTextSize(textSize);
							noun.setText(item.meaning);
							noun.setTextColor(textColor);
							noun.setLayoutParams(valueParams);
							sp.addView(noun);
						}

						if (item.relatedList.size() > 0) {
							TextView separator = new TextView(context);
							separator.setTextSize(labelTextSize);
							separator.setText(relevantLabel);
							separator.setTypeface(Typeface.DEFAULT_BOLD);
							separator.setTextColor(accentColor);
							separator.setLayoutParams(labelParams);
							sp.addView(separator);
							llg = new LinearLayout(context);
							llg.setOrientation(LinearLayout.HORIZONTAL);
							llg.setLayoutParams(valueParams);
							sp.addView(llg);
							p = 0;
							int c = 0;
							int s = baseIndent;

							// Lay the links out in rows, starting a new row when the screen width is reached
							for (String link : item.relatedList) {
								TextView alt = new TextView(context);
								alt.setText(link);
								alt.setTextColor(textColor);
								alt.setTextSize(textSize);
								alt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

								// The first link in a row gets innerPadding, and later links get
								// twice indentWidth, which is also added to the running width s.
								// Example: baseIndent 28, innerPadding 0, indentWidth 6, link
								// widths 100 then 150, wrapWidth 280: s = 28 + 100 = 128, then 128
								// + 12 + 150 = 290, which is at least 280, so a new row starts,
								// its padding resets to innerPadding and s becomes 28 + 0 + 150 =
								// 178.
								if (c == 0) {
									s += innerPadding;
									alt.setPadding(innerPadding, 0, 0, 0);
									c++;
								} else {
									s += indentWidth * 2;
									alt.setPadding(indentWidth * 2, 0, 0, 0);
								}
								alt.setOnClickListener(this);
								alt.setPaintFlags(alt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
								Paint textpaint = alt.getPaint();
								Rect bounds = new Rect();
								textpaint.getTextBounds(link, 0, link.length(), bounds);
								p = bounds.width();
								s += p;

								// The link that crosses the limit moves to a new row rather than
								// staying on the full one, and llg is replaced so later links in
								// this list join the new row.
								if (s >= wrapWidth) {
									alt.setPadding(innerPadding, 0, 0, 0);
									s = baseIndent + innerPadding + p;
									llg = new LinearLayout(context);
									llg.setOrientation(LinearLayout.HORIZONTAL);
									llg.setLayoutParams(valueParams);
									sp.addView(llg);
								}
								llg.addView(alt);
							}
						}

						// Synonyms use the same measured row wrapping as the related links above,
						// with the synonym label.
						if (item.synonymList.size() > 0) {
							TextView separator = new TextView(context);
							separator.setTextSize(labelTextSize);
							separator.setText(synonymLabel);
							separator.setTypeface(Typeface.DEFAULT_BOLD);
							separator.setTextColor(accentColor);
							separator.setLayoutParams(labelParams);
							sp.addView(separator);
							llg = new LinearLayout(context);
							llg.setOrientation(LinearLayout.HORIZONTAL);
							llg.setLayoutParams(valueParams);
							sp.addView(llg);
							p = 0;
							int c = 0;
							int s = baseIndent;

							for (String link : item.synonymList) {
								TextView alt = new TextView(context);
								alt.setText(link);
								alt.setTextColor(textColor);
								alt.setTextSize(textSize);
								alt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

								if (c == 0) {
									s += innerPadding;
									alt.setPadding(innerPadding, 0, 0, 0);
									c++;
								} else {
									s += indentWidth * 2;
									alt.setPadding(indentWidth * 2, 0, 0, 0);
								}
								alt.setOnClickListener(this);
								alt.setPaintFlags(alt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
								Paint textpaint = alt.getPaint();
								Rect bounds = new Rect();
								textpaint.getTextBounds(link, 0, link.length(), bounds);
								p = bounds.width();
								s += p;

								if (s >= wrapWidth) {
									alt.setPadding(innerPadding, 0, 0, 0);
									s = baseIndent + innerPadding + p;
									llg = new LinearLayout(context);
									llg.setOrientation(LinearLayout.HORIZONTAL);
									llg.setLayoutParams(valueParams);
									sp.addView(llg);
								}
								llg.addView(alt);
							}
						}

						// Antonyms use the same measured row wrapping as well, with the antonym
						// label.
						if (item.antonymList.size() > 0) {
							TextView separator = new TextView(context);
							separator.setTextSize(labelTextSize);
							separator.setText(antonymLabel);
							separator.setTypeface(Typeface.DEFAULT_BOLD);
							separator.setTextColor(accentColor);
							separator.setLayoutParams(labelParams);
							sp.addView(separator);
							llg = new LinearLayout(context);
							llg.setOrientation(LinearLayout.HORIZONTAL);
							llg.setLayoutParams(valueParams);
							sp.addView(llg);
							p = 0;
							int s = baseIndent;
							int c = 0;

							for (String link : item.antonymList) {
								TextView alt = new TextView(context);
								alt.setText(link);
								alt.setTextColor(textColor);
								alt.setTextSize(textSize);
								alt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

								if (c == 0) {
									s += innerPadding;
									alt.setPadding(innerPadding, 0, 0, 0);
									c++;
								} else {
									s += indentWidth * 2;
									alt.setPadding(indentWidth * 2, 0, 0, 0);
								}
								alt.setOnClickListener(this);
								alt.setPaintFlags(alt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
								Paint textpaint = alt.getPaint();
								Rect bounds = new Rect();
								textpaint.getTextBounds(link, 0, link.length(), bounds);
								p = bounds.width();
								s += p;

								if (s >= wrapWidth) {
									alt.setPadding(innerPadding, 0, 0, 0);
									s = baseIndent + innerPadding + p;
									llg = new LinearLayout(context);
									llg.setOrientation(LinearLayout.HORIZONTAL);
									llg.setLayoutParams(valueParams);
									sp.addView(llg);
								}
								llg.addView(alt);
							}
						}
					}

					// A divider follows this section only when at least one entry was drawn.
					if (i > 0) {
						View v1 = new View(context);
						v1.setBackgroundColor(accentColor);
						v1.setLayoutParams(vLayoutParams);
						summaryLayout.addView(v1);
					}
				}

				// Unlike the first lookup, "r" words search by their definition field rather than
				// flags.value, and "m" words get no entries here.
				if (currentCard.word.kind.compareTo("t") == 0)
					entries = ThaiDictRepo.findByThai(context, currentCard.word.flags.value);
				else if (currentCard.word.kind.compareTo("e") == 0)
					entries = ThaiDictRepo.findByEnglish(context, currentCard.word.flags.value);
				else if (currentCard.word.kind.compareTo("r") == 0)
					entries = ThaiDictRepo.findByRomanize(context, currentCard.word.definition);

				if (entries != null) {
					int i = 0;

					for (DictEntry entry : entries) {

						i++;

						LinearLayout sp = new LinearLayout(context);
						sp.setOrientation(LinearLayout.VERTICAL);
						sp.setLayoutParams(itemParams);
						summaryLayout.addView(sp);
						LinearLayout llg = null;
						String entryText = null;
						int p = 0;

						// splitFields runs before pos, romanize and the part lists are read.
						entry.splitFields();

						if (App.isNonEmpty(entry.pos))
							entryText = String.format(Locale.ENGLISH, "%d. %s.", i, entry.pos);
						else
							entryText = String.format(Locale.ENGLISH, "%d.", i);

						// The romanization is appended to the heading, so i = 1, pos "n" and
						// romanize "x" give "1. n. x.".
						if (App.isNonEmpty(entry.romanize)) {
							entryText = String.format(Locale.ENGLISH, "%s %s.", entryText, entry.romanize);
						}

						TextView sourceText = new TextView(context);
						sourceText.setTextSize(textSize);
						sourceText.setText(entryText);
						sourceText.setTextColor(textColor);
						sourceText.setTypeface(Typeface.DEFAULT_BOLD);
						sourceText.setLayoutParams(tagParams);
						sp.addView(sourceText);

						// Thai parts and English parts each get a labeled group of underlined,
						// tappable links, wrapped with the same running-width rule.
						if (entry.thaiParts.size() > 0) {

							TextView noun = new TextView(context);
							noun.setTextSize(labelTextSize);
							noun.setText(thaiLabel);
							noun.setTextColor(accentColor);
							noun.setTypeface(Typeface.DEFAULT_BOLD);
							noun.setLayoutParams(labelParams);
							sp.addView(noun);
							llg = new LinearLayout(context);
							llg.setOrientation(LinearLayout.HORIZONTAL);
							llg.setLayoutParams(valueParams);
							sp.addView(llg);
							p = 0;
							int c = 0;
							int s = baseIndent;

							for (String link : entry.thaiParts) {
								TextView alt = new TextView(context);
								alt.setText(link);
								alt.setTextColor(textColor);
								alt.setTextSize(textSize);
								alt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

								if (c == 0) {
									s += innerPadding;
									alt.setPadding(innerPadding, 0, 0, 0);
									c++;
								} else {
									s += indentWidth * 2;
									alt.setPadding(indentWidth * 2, 0, 0, 0);
								}
								alt.setOnClickListener(this);
								alt.setPaintFlags(alt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
								Paint textpaint = alt.getPaint();
								Rect bounds = new Rect();
								textpaint.getTextBounds(link, 0, link.length(), bounds);
								p = bounds.width();
								s += p;

								if (s >= wrapWidth) {
									alt.setPadding(innerPadding, 0, 0, 0);
									s = baseIndent + innerPadding + p;
									llg = new LinearLayout(context);
									llg.setOrientation(LinearLayout.HORIZONTAL);
									llg.setLayoutParams(valueParams);
									sp.addView(llg);
								}
								llg.addView(alt);
							}
						}

						// English parts use the same link wrapping as the Thai parts, under the
						// English label.
						if (entry.englishParts.size() > 0) {
							TextView separator = new TextView(context);
							separator.setTextSize(labelTextSize);
							separator.setText(englishLabel);
							separator.setTextColor(accentColor);
							separator.setTypeface(Typeface.DEFAULT_BOLD);
							separator.setLayoutParams(labelParams);
							sp.addView(separator);
							llg = new LinearLayout(context);
							llg.setOrientation(LinearLayout.HORIZONTAL);
							llg.setLayoutParams(valueParams);
							sp.addView(llg);
							p = 0;
							int s = baseIndent;
							int c = 0;

							for (String link : entry.englishParts) {
								TextView alt = new TextView(context);
								alt.setText(link);
								alt.setTextColor(textColor);
								alt.setTextSize(textSize);
								alt.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

								if (c == 0) {
									s += innerPadding;
									alt.setPadding(innerPadding, 0, 0, 0);
									c++;
								} else {
									s += indentWidth * 2;
									alt.setPadding(indentWidth * 2, 0, 0, 0);
								}
								alt.setOnClickListener(this);
								alt.setPaintFlags(alt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
								Paint textpaint = alt.getPaint();
								Rect bounds = new Rect();
								textpaint.getTextBounds(link, 0, link.length(), bounds);
								p = bounds.width();
								s += p;

								if (s >= wrapWidth) {
									alt.setPadding(innerPadding, 0, 0, 0);
									s = baseIndent + innerPadding + p;
									llg = new LinearLayout(context);
									llg.setOrientation(LinearLayout.HORIZONTAL);
									llg.setLayoutParams(valueParams);
									sp.addView(llg);
								}
								llg.addView(alt);
							}
						}

					}

					if (i > 0) {
						View v1 = new View(context);
						v1.setBackgroundColor(accentColor);
						v1.setLayoutParams(vLayoutParams);
						summaryLayout.addView(v1);
					}
				}

				// Summaries are only fetched for "e" words whose inWordnet is set.
				if (currentCard.word.kind.compareTo("e") == 0 && currentCard.word.flags.inWordnet)
					summaryList = WordnetRepo.findSynsetsByLemma(context, currentCard.word.flags.value);

				// Each summary's heading expands its part-of-speech code through
				// App.expandPartOfSpeech; the definition label is added even when the definition
				// text is empty.
				if (summaryList != null) {
					String entryText = null;
					int i = 0;
					for (Summary summary : summaryList) {
						i++;

						// Each summary is appended to App.senses every time the details are
						// shown.
						App.senses.add(summary);
						keyword = summary.partOfSpeech;

						if (App.isNonEmpty(keyword)) {

							if (!hasNounTag && keyword.compareTo("N") == 0)
								hasNounTag = true;

							entryText = String.format(Locale.ENGLISH, "%d. %s.", i, App.expandPartOfSpeech(keyword));
						} else
							entryText = String.format(Locale.ENGLISH, "%d.", i);

						LinearLayout l = new LinearLayout(context);
						l.setOrientation(LinearLayout.VERTICAL);
						l.setLayoutParams(itemParams);
						summaryLayout.addView(l);

						TextView definition = new TextView(context);
						definition.setTextSize(textSize);
						definition.setText(entryText);
						definition.setTypeface(Typeface.DEFAULT_BOLD);
						definition.setTextColor(textColor);
						l.addView(definition);

						TextView dLabel = new TextView(context);
						dLabel.setTextSize(labelTextSize);
						dLabel.setText(definitionLabel);
						dLabel.setTextColor(accentColor);
						dLabel.setTypeface(Typeface.DEFAULT_BOLD);
						dLabel.setLayoutParams(labelParams);

						l.addView(dLabel);

						if (App.isNonEmpty(summary.definition)) {
							TextView definitionText = new TextView(context);
							definitionText.setTextSize(textSize);
							definitionText.setText(summary.definition);
							definitionText.setTextColor(textColor);
							definitionText.setLayoutParams(valueParams);
							l.addView(definitionText);
						}
					}

					if (i > 0) {
						View v1 = new View(context);
						v1.setBackgroundColor(accentColor);
						v1.setLayoutParams(vLayoutParams);
						summaryLayout.addView(v1);
					}
				}

				// All four buttons share one params object with a fixed 100 px width and spacing
				// margins on every side, and they are added to buttonsBox in the order pic, cross,
				// speak, review.
				LinearLayout.LayoutParams buttonLayoutParams1 = new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
				buttonLayoutParams1.setMargins(spacing, spacing, spacing, spacing);

				picButton = new Button(context);
				picButton.setText(context.getString(R.string.pic));
				picButton.setOnClickListener(this);
				picButton.setLayoutParams(buttonLayoutParams1);
				picButton.setBackground(resources.getDrawable(R.drawable.bt_bg));
				picButton.setTextColor(buttonTextColor);
				picButton.setTypeface(Typeface.DEFAULT_BOLD);
				buttonsBox.addView(picButton);

				crossButton = new Button(context);
				crossButton.setText(context.getString(R.string.cross));
				crossButton.setOnClickListener(this);
				crossButton.setLayoutParams(buttonLayoutParams1);
				crossButton.setBackground(resources.getDrawable(R.drawable.bt_bg));
				crossButton.setTextColor(buttonTextColor);
				crossButton.setTypeface(Typeface.DEFAULT_BOLD);
				buttonsBox.addView(crossButton);

				speakButton = new Button(context);
				speakButton.setText(context.getString(R.string.speak));
				speakButton.setOnClickListener(this);
				speakButton.setLayoutParams(buttonLayoutParams1);
				speakButton.setBackground(resources.getDrawable(R.drawable.bt_bg));
				speakButton.setTextColor(buttonTextColor);
				speakButton.setTypeface(Typeface.DEFAULT_BOLD);
				buttonsBox.addView(speakButton);

				reviewButton = new Button(context);
				reviewButton.setTextColor(buttonTextColor);
				reviewButton.setOnClickListener(this);
				reviewButton.setLayoutParams(buttonLayoutParams1);
				reviewButton.setBackground(resources.getDrawable(R.drawable.bt_bg));
				reviewButton.setTypeface(Typeface.DEFAULT_BOLD);
				buttonsBox.addView(reviewButton);

				// Speaking needs English text longer than one character; this flag is never reset
				// to false in this fragment.
				if (currentCard.word.english != null && currentCard.word.english.length() > 1)
					showSpeakButton = true;

				reviewed = true;
				// The network state feeds the pic-button test below, but the later assignment
				// overrides it.
				appAudioEnabled = App.networkConnected;

				if (appAudioEnabled) {
					showPicButton = true;
					showPicButton = showPicButton & (currentCard.word.flags.inWordnet && hasNounTag);
				}

				// The picture button is always hidden
				showPicButton = false;

				showCrossButton = false;

				// The stored review list decides both the flag and the button label, so the review
				// button starts out matching saved state.
				reviewed = LinkLookup.hasReview(context, Word.serialize(currentCard.word));

				if (reviewed)
					reviewButton.setText(context.getString(R.string.remove_review));
				else
					reviewButton.setText(context.getString(R.string.add_review));

				// Visibility is applied only after all the flags above are settled.
				if (showCrossButton) {
					crossButton.setVisibility(View.VISIBLE);
				} else {
					crossButton.setVisibility(View.GONE);

				}
				if (showSpeakButton)
					speakButton.setVisibility(View.VISIBLE);
				else
					speakButton.setVisibility(View.GONE);

				if (showPicButton)
					picButton.setVisibility(View.VISIBLE);
				else
					picButton.setVisibility(View.GONE);

			}
		} else if (v instanceof TextView) {
			// The tapped link's text becomes the keyword. Text starting with a letter goes through
			// lookupEnglishWord as English; anything else goes through lookupThaiWord. The
			// resulting Word places flags.value in a different constructor slot for "e" and for
			// "t".
			Word word = null;
			// The tapped link's own text is the search key.
			keyword = ((TextView) v).getText().toString();
			Boolean english = App.startsWithLetter(keyword);

			WordFlags flags = null;

			if (english) {
				flags = WordLookup.lookupEnglishWord(context, keyword);
			} else {

				flags = WordLookup.lookupThaiWord(context, keyword);

			}

			if (flags != null) {

				if (english) {
					word = new Word(flags, "e", null, null, flags.value);
				} else {
					word = new Word(flags, "t", null, flags.value, null);
				}
			}

			// The found word is serialized into the intent under PrefKeys.textKey; CLEAR_TOP
			// reuses an existing WordActivity in the task rather than stacking another one. A
			// failed lookup shows a toast instead.
			if (word != null) {
				Intent msgIntent = new Intent(context, WordActivity.class);
				msgIntent.setAction(PrefKeys.viewAction);
				msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				msgIntent.putExtra(PrefKeys.textKey, Word.serialize(word));
				startActivity(msgIntent);
			} else {
				Toast.makeText(context, "NOT FONUND!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Must run before any click, since it fills currentCard, context, the style fields and every
	 * layout reference that onClick uses.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ArrayList<WordItem> cards = App.favorites;

		int i = getArguments().getInt("s");

		View rootView = inflater.inflate(R.layout.fragment_flashcards, container, false);

		currentCard = cards.get(i);
		context = App.getAppContext();
		resources = context.getResources();

		flashcardPrefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Font size defaults to "20" and the background key to "0"; both strings are passed to App
		// helpers that turn them into colors, sizes and spacing.
		String textSizeValue = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
		String coretxtColor = defaultPrefs.getString(PrefKeys.backgroundKey, "0");

		textColor = resources.getColor(App.getColorRes(coretxtColor));
		accentColor = resources.getColor(App.getAccentColorRes(coretxtColor));
		// Sizes are scaled by 1.4. The cast binds to textSize before the division, so textSize
		// 19.6 gives 19 / 4 = 4, then indentWidth 6.
		textSize = App.getTextSizeSmall(textSizeValue);
		labelTextSize = App.getTextSizeMedium(textSizeValue);
		textSize = 1.4F * textSize;
		labelTextSize = 1.4F * labelTextSize;
		buttonTextColor = resources.getColor(R.color.button);
		indentWidth = (int) textSize / 4;
		indentWidth += 2;
		innerPadding = 0;
		spacing = App.getLineSpacing(textSizeValue);

		// Language defaults to "2", which selects English labels; only that branch also shrinks
		// labelTextSize by spacing and adds 2, for example 22.4 with spacing 4 becomes 20.4.
		String language = defaultPrefs.getString(PrefKeys.langKey, "2");

		if (language.compareTo("2") == 0) {
			englishLabel = "ENGLISH";
			thaiLabel = "THAI";
			spellingLabel = "SPELLING";
			phoneticLabel = "PHONETIC";
			romanizeLabel = "ROMANIZE";
			frenchLabel = "FRENCH";
			etymologyLabel = "ETYMOLOGY";
			readingLabel = "READING";
			meanLabel = "MEAN";
			relevantLabel = "RELEVENT";
			synonymLabel = "SYNONYM";
			antonymLabel = "ANTONYM";
			definitionLabel = "DEFINITION";
			sampleLabel = "SAMPLE";
			labelTextSize = labelTextSize - spacing;
			labelTextSize = labelTextSize + 2;
		} else {
			englishLabel = "ภาษาอังกฤษ";
			thaiLabel = "ภาษาไทย";
			spellingLabel = "การอ่าน";
			phoneticLabel = "การออกเสียง";
			romanizeLabel = "โรมันไนซ์";
			frenchLabel = "\u0e1d\u0e23\u0e31\u0e07\u0e40\u0e28\u0e2a";
			etymologyLabel = "ที่มาของคำ";
			readingLabel = "การอ่าน";
			meanLabel = "ความหมาย";
			relevantLabel = "เกี่ยวข้อง";
			synonymLabel = "คำเหมือน";
			antonymLabel = "คำตรงข้าม";
			sampleLabel = "ตัวอย่างประโยค";
			definitionLabel = "ความหมาย";
		}

		// Starting visibility: the content area shows, while the scroll view, summary and buttons
		// stay hidden until the show tap.
		TextView cardText = (TextView) rootView.findViewById(R.id.count_label);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
		summaryLayout = (LinearLayout) rootView.findViewById(R.id.summaryLayout);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
		contentLayout.setVisibility(View.VISIBLE);
		buttonsBox = (LinearLayout) rootView.findViewById(R.id.buttonsBox);
		buttonsBox.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);

		// Shows a one-based position, for example index 2 of 10 cards gives "3 of 10".
		cardText.setText(String.format("%d of %d", i + 1, cards.size()));
		cardText.setTypeface(Typeface.DEFAULT_BOLD);
		cardText.setTextSize(labelTextSize);
		cardText.setTextColor(accentColor);

		nextButton = (Button) rootView.findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);

		prevButton = (Button) rootView.findViewById(R.id.prev_button);
		prevButton.setOnClickListener(this);

		// Hides previous on the first card and next on the last, so the navigator is never asked
		// to move past either end.
		if (i == 0)
			prevButton.setVisibility(View.GONE);

		if (i >= (cards.size() - 1))
			nextButton.setVisibility(View.GONE);

		showButton = (Button) rootView.findViewById(R.id.show_button);
		showButton.setOnClickListener(this);
		wordView = (TextView) rootView.findViewById(R.id.w_textview);

		wordView.setTextSize(textSize);
		wordView.setTypeface(Typeface.DEFAULT_BOLD);
		wordView.setTextColor(textColor);
		wordView.setText(currentCard.word.getDisplayText());
		// Taken from App.screenSize, so link rows wrap against the full screen width rather than
		// the fragment's own width.
		wrapWidth = App.screenSize.x;

		return rootView;
	}

	/**
	 * Runs after onClick created App.tts. An available English voice is set and the card's English
	 * text is spoken. Missing data shuts the engine down and nulls it, so the next speak tap
	 * builds a new one. With no English support or an init error, only a toast is shown and
	 * App.tts stays set, so later taps call speak on it directly.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			Locale locale = Locale.ENGLISH;
			int result = App.tts.isLanguageAvailable(locale);
			switch (result) {
			case TextToSpeech.LANG_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
				App.tts.setLanguage(locale);
				App.tts.speak(currentCard.word.english, TextToSpeech.QUEUE_ADD, null);
				break;
			case TextToSpeech.LANG_MISSING_DATA:
				Toast.makeText(context, "Missing Voice Data, Require to install/setup a Text-To-Speech Engine", Toast.LENGTH_LONG).show();
				App.tts.shutdown();
				App.tts = null;
				break;
			case TextToSpeech.LANG_NOT_SUPPORTED:
				Toast.makeText(context, "Text-To-Speech engine not support for english", Toast.LENGTH_LONG).show();
				break;
			}
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(context, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
		}
	}
}
