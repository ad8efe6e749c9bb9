/*
 * Shows one flashcard: the word at the page index passed to newInstance, taken from
 * App.getPartsOfSpeech, with its meaning and optional details hidden until Show is pressed.
 * onCreateView builds and styles every view from the default shared preferences and keeps the
 * views in fields that onClick reads later. Previous and Next go to the host activity through the
 * FlashcardListener2 captured in onAttach. Speak uses the shared App.tts engine. It creates the
 * engine on first use with this fragment as listener, so onInit sets English and speaks the term.
 */
package info.thana.thaidict2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.ToeflWord;

import java.util.ArrayList;
import java.util.Locale;

public class FlashcardFragment extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {
	/**
	 * The card shown by this page. It is set in onCreateView and read by onClick and onInit, so
	 * neither of them may run before the view exists.
	 */
	ToeflWord word;
	FlashcardListener2 listener;
	TextView titleView, meaningView, partOfSpeechView, exampleView, synonymView, antonymView;
	TextView partOfSpeechLabel, exampleLabel, synonymLabel, antonymLabel;
	/**
	 * Sizes derived in onCreateView from the font-size preference; meaningSize also styles every
	 * detail value.
	 */
	float titleSize, meaningSize, labelSize;
	private SharedPreferences appPrefs;
	private SharedPreferences defaultPrefs;
	private Button nextButton, prevButton, showButton, speakButton;
	private Context context;
	private Resources resources;
	private int textColor, labelColor;

	/**
	 * The page index is stored under key "s" and read back in onCreateView. There it must be a
	 * valid index into App.getPartsOfSpeech, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	public static FlashcardFragment newInstance(int pageNum) {
		FlashcardFragment fragment = new FlashcardFragment();

		Bundle args = new Bundle();
		args.putInt("s", pageNum);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement FlashcardListener2 fails here at attach time, not
			// later when Previous or Next is pressed.
			listener = (FlashcardListener2) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement EventListener");
		}
	}

	@Override
	public void onClick(View view) {
		if (view instanceof Button) {
			// Buttons are told apart by identity with the fields set in onCreateView; clicks on
			// any other view do nothing.
			if (view == prevButton) {
				listener.previousCard();
			} else if (view == nextButton) {
				listener.nextCard();
			} else if (view == showButton) {
				// Each detail pair is shown only if its field is non-empty, the same test
				// onCreateView used when filling it, so blank labels never appear.
				meaningView.setVisibility(View.VISIBLE);
				if (word.partOfSpeech != null && word.partOfSpeech.length() > 0) {
					partOfSpeechLabel.setVisibility(View.VISIBLE);
					partOfSpeechView.setVisibility(View.VISIBLE);
				}
				if (word.antonym != null && word.antonym.length() > 0) {
					antonymLabel.setVisibility(View.VISIBLE);
					antonymView.setVisibility(View.VISIBLE);
				}
				if (word.synonym != null && word.synonym.length() > 0) {
					synonymLabel.setVisibility(View.VISIBLE);
					synonymView.setVisibility(View.VISIBLE);
				}
				if (word.sample != null && word.sample.length() > 0) {
					exampleLabel.setVisibility(View.VISIBLE);
					exampleView.setVisibility(View.VISIBLE);
				}
				// Show is removed after use. Nothing in this class hides the details again, so the
				// card stays revealed until its view is rebuilt.
				showButton.setVisibility(View.GONE);
			} else if (view == speakButton) {
				// App.tts is shared by every card, so only the first Speak press creates the
				// engine; later presses on any card speak at once.
				if (App.tts != null) {
					// QUEUE_ADD appends to speech already playing, so quick repeated presses speak
					// the term several times in a row instead of cutting it off.
					App.tts.speak(word.term, TextToSpeech.QUEUE_ADD, null);
				} else {
					// Speech starts in onInit once the engine is ready
					App.tts = new TextToSpeech(App.getAppContext(), this);
				}
			}
		} else if (view instanceof TextView) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_toeflflashcards, container, false);
		ArrayList<ToeflWord> toeflslider = App.getPartsOfSpeech();
		// The "s" argument set by newInstance. A fragment built without arguments gets null from
		// getArguments and throws here.
		int pageNumber = getArguments().getInt("s");
		word = toeflslider.get(pageNumber);

		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 15 on left and right with centred placement, applied further down only to the
		// sample text.
		margin.setMargins(15, 0, 15, 0);
		margin.gravity = Gravity.CENTER;

		context = App.getAppContext();
		resources = context.getResources();
		appPrefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The defaults "20" and "0" apply when the preferences were never set. The strings go to
		// App helpers that turn them into sizes and colour resources.
		String textSizeString = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
		String colorString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
		textColor = resources.getColor(App.getColorRes(colorString));
		labelColor = resources.getColor(App.getAccentColorRes(colorString));
		titleSize = App.getTextSizeSmall(textSizeString);
		labelSize = App.getTextSizeMedium(textSizeString);
		// The title is 1.2 times the small size, and the meaning is 0.7 times the title. For
		// example, a small size of 20 gives a title of 24 and meaning and detail text of 16.8.
		titleSize = titleSize * 1.2f;
		labelSize = labelSize * 1.0f;
		meaningSize = titleSize * 0.7f;
		TextView labelView = ((TextView) v.findViewById(R.id.count_label));
		// Shown one-based: page 0 of a 10-word list reads "1 of 10".
		labelView.setText(String.format("%d of %d", (pageNumber + 1), toeflslider.size()));
		labelView.setTypeface(Typeface.DEFAULT_BOLD);
		labelView.setTextSize(labelSize);
		labelView.setTextColor(labelColor);

		nextButton = (Button) v.findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);

		prevButton = (Button) v.findViewById(R.id.prev_button);
		prevButton.setOnClickListener(this);

		speakButton = (Button) v.findViewById(R.id.speak_button);
		speakButton.setOnClickListener(this);

		// With 10 words, page 0 hides Previous and page 9 hides Next because 9 >= 10 - 1; a
		// one-word list hides both.
		if (pageNumber == 0) {
			prevButton.setVisibility(View.GONE);
		}
		if (pageNumber >= toeflslider.size() - 1) {
			nextButton.setVisibility(View.GONE);
		}

		showButton = (Button) v.findViewById(R.id.show_button);
		showButton.setOnClickListener(this);

		// Term and abbreviation are joined with a trailing dot, so term "abate" with abbreviation
		// "v" gives "abate - v.".
		String title = String.format("%s - %s.", word.term, word.abbreviation);
		titleView = ((TextView) v.findViewById(R.id.t_textview));
		titleView.setTextSize(titleSize);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(textColor);
		titleView.setText(title);

		meaningView = ((TextView) v.findViewById(R.id.m_textview));
		meaningView.setTextSize(meaningSize);
		meaningView.setTextColor(textColor);
		meaningView.setText(word.meaning);
		// The meaning starts hidden; only the Show branch of onClick makes it visible.
		meaningView.setVisibility(View.GONE);

		exampleView = ((TextView) v.findViewById(R.id.e_textview));
		partOfSpeechView = ((TextView) v.findViewById(R.id.p_textview));
		antonymView = ((TextView) v.findViewById(R.id.a_textview));
		synonymView = ((TextView) v.findViewById(R.id.s_textview));
		exampleLabel = ((TextView) v.findViewById(R.id.eh_textview));
		partOfSpeechLabel = ((TextView) v.findViewById(R.id.ph_textview));
		antonymLabel = ((TextView) v.findViewById(R.id.ah_textview));
		synonymLabel = ((TextView) v.findViewById(R.id.sh_textview));

		// Detail views are styled and filled only for non-empty fields. Null or empty ones keep
		// their layout defaults, and all of them are hidden below either way.
		if (word.partOfSpeech != null && word.partOfSpeech.length() > 0) {
			partOfSpeechView.setTextSize(meaningSize);
			partOfSpeechView.setTypeface(Typeface.DEFAULT_BOLD);
			partOfSpeechView.setTextColor(textColor);
			partOfSpeechView.setText(word.partOfSpeech);

			partOfSpeechLabel.setTextSize(labelSize);
			partOfSpeechLabel.setTypeface(Typeface.DEFAULT_BOLD);
			partOfSpeechLabel.setTextColor(labelColor);
			partOfSpeechLabel.setText("Part of Speech");
		}

		if (word.antonym != null && word.antonym.length() > 0) {
			antonymView.setTextSize(meaningSize);
			antonymView.setTypeface(Typeface.DEFAULT_BOLD);
			antonymView.setTextColor(textColor);
			antonymView.setText(word.antonym);

			antonymLabel.setTextSize(labelSize);
			antonymLabel.setTypeface(Typeface.DEFAULT_BOLD);
			antonymLabel.setTextColor(labelColor);
			antonymLabel.setText("Antonym");
		}

		if (word.synonym != null && word.synonym.length() > 0) {
			synonymView.setTextSize(meaningSize);
			synonymView.setTypeface(Typeface.DEFAULT_BOLD);
			synonymView.setTextColor(textColor);
			synonymView.setText(word.synonym);

			synonymLabel.setTextSize(labelSize);
			synonymLabel.setTypeface(Typeface.DEFAULT_BOLD);
			synonymLabel.setTextColor(labelColor);
			synonymLabel.setText("Synonym");
		}

		if (word.sample != null && word.sample.length() > 0) {
			exampleView.setTextSize(meaningSize);
			// The sample is set italic, unlike the bold detail values.
			exampleView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
			exampleView.setTextColor(textColor);
			exampleView.setText(word.sample);

			exampleLabel.setTextSize(labelSize);
			exampleLabel.setTypeface(Typeface.DEFAULT_BOLD);
			exampleLabel.setTextColor(labelColor);
			exampleLabel.setText("Sample");
			exampleView.setLayoutParams(margin);
		}

		// Every detail label and value starts hidden, filled or not, and onClick reveals only the
		// non-empty ones.
		partOfSpeechLabel.setVisibility(View.GONE);
		antonymLabel.setVisibility(View.GONE);
		synonymLabel.setVisibility(View.GONE);
		exampleLabel.setVisibility(View.GONE);
		partOfSpeechView.setVisibility(View.GONE);
		antonymView.setVisibility(View.GONE);
		synonymView.setVisibility(View.GONE);
		exampleView.setVisibility(View.GONE);

		return v;
	}

	@Override
	public void onInit(int status) {
		// Runs once the engine created in onClick is ready. It speaks the term of the card whose
		// Speak press created the engine.
		if (status == TextToSpeech.SUCCESS) {
			Locale locale = Locale.ENGLISH;
			int result = App.tts.isLanguageAvailable(locale);
			switch (result) {
				// Any level of English support is accepted: the language alone, with country, or
				// with variant.
				case TextToSpeech.LANG_AVAILABLE:
				case TextToSpeech.LANG_COUNTRY_AVAILABLE:
				case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
					App.tts.setLanguage(locale);
					App.tts.speak(word.term, TextToSpeech.QUEUE_ADD, null);
					break;
				case TextToSpeech.LANG_MISSING_DATA:
					Toast.makeText(context, "Missing Voice Data, Require to install/setup a Text-To-Speech Engine",
					               Toast.LENGTH_LONG).show();
					// Shutting down and clearing App.tts makes the next Speak press create a new
					// engine and go through this check again.
					App.tts.shutdown();
					App.tts = null;
					break;
				case TextToSpeech.LANG_NOT_SUPPORTED:
					// App.tts is kept here, so later Speak presses call speak on it directly
					// without checking the language again.
					Toast.makeText(context, "Text-To-Speech engine not support for english", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		} else if (status == TextToSpeech.ERROR) {
			// On a failed start only the toast is shown, and App.tts is left as it was assigned in
			// onClick.
			Toast.makeText(context, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
		}
	}
}
