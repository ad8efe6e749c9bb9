/*
 * Renders one page of a list of word senses and routes that page's clicks. onCreateView must run
 * first: it reads the arguments, then colors, sizes and label language from preferences, and only
 * then calls buildContent, which relies on all of them. buildContent takes the summary at the page
 * position, loads its semantic links and then its lexical links from WordnetRepo, groups each set
 * by link text, and adds for every link a numbered definition followed by underlined word views
 * that wrap into new rows by measured pixel width. Buttons call the host's PageNavigationListener.
 * Tagged definition lines are spoken through the shared App.tts. Any other clicked word replaces
 * App.relatedSenses and restarts SynsetActivity in mode 1.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.data.WordnetRepo;
import info.thana.thaidict2.model.Meaning;
import info.thana.thaidict2.model.Result;
import info.thana.thaidict2.model.Summary;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class SynsetPageFragment extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {

	/**
	 * Host activity, cast in onAttach; onClick calls it for the left and right buttons.
	 */
	PageNavigationListener listener;

	String meanLabel;
	String synonymLabel;
	String definitionLabel;

	private FrameLayout frameContainer;
	private Button rightButton;
	private Button leftButton;
	private TextView navText;

	private SharedPreferences prefs;
	private SharedPreferences defaultPrefs;

	private Resources resources;
	private Context context;

	private LinearLayout contentLayout;

	/**
	 * Kept so onInit can speak it once an engine created by a click has finished starting.
	 */
	String lastSpokenWord;
	
	private String searchWord;

	/**
	 * 0 reads pages from App.senses; any other value reads them from App.relatedSenses.
	 */
	int mode = 0;
	int defaultTextSize = 28;
	/**
	 * Index of this page in the list chosen by mode, read from argument "s".
	 */
	private int position = 0;
	private int totalCount;

	private float textSize;
	private float subTextSize;

	private int spacing;
	/**
	 * Set to 0 in onCreateView, so in the shown code first words and wrapped rows get no left
	 * padding.
	 */
	private int indent;
	private int headColor;
	private int bodyColor;
	/**
	 * Line spacing from App.getLineSpacing; scales every margin in buildContent and can shrink the
	 * sub label size.
	 */
	private int margin;

	/**
	 * The value stored under "s" is read back in onCreateView as the page position, an index into
	 * App.senses (mode 0) or App.relatedSenses (any other mode). The total sets the "x of n"
	 * caption and hides the right button on the last page.
	 */
	public static SynsetPageFragment newInstance(int synsetId, String searchWord, int mode, int total) {

		SynsetPageFragment fragment = new SynsetPageFragment();
		Bundle args = new Bundle();
		args.putInt("s", synsetId);
		args.putInt("m", mode);
		args.putString("w", searchWord);
		args.putInt("n", total);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Requires onCreateView to have set context, sizes, colors, labels and the found views. Throws
	 * if position is outside the chosen sense list.
	 */
	private void buildContent() {
		// Clears earlier children so a second call does not append a duplicate page.
		contentLayout.removeAllViews();

		// Pixel width that the word-wrapping counters below are compared against.
		int screenWidth = App.screenSize.x;

		LinearLayout.LayoutParams unitLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		unitLayoutParams.setMargins(10, 5, 0, margin * 2);

		LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The negative bottom margin pulls the word row up toward its label.
		wordParams.setMargins(margin * 2 + 2, 0, 0, margin * -1);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(margin + 2, 0, 0, margin);

		LinearLayout.LayoutParams meaningParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		meaningParams.setMargins(0, 0, 0, margin);

		LinearLayout.LayoutParams defnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		defnParams.setMargins(0, margin, 0, margin);

		Summary summary = null;

		summary = (Summary) (mode == 0 ? App.senses.get(position) : App.relatedSenses.get(position));

		// The word id is used only to restrict the lexical links further down.
		int searchWordId = WordnetRepo.findWordId(context, searchWord);

		ArrayList<Result> meanings = WordnetRepo.findSemLinks(context, summary.synsetId);
		// Groups links by their text. Hashtable rejects null keys, so every m.text must be
		// non-null. Its keySet order is hash based, so groups are not shown in query order.
		Map<String, ArrayList<Result>> map = new Hashtable<String, ArrayList<Result>>();
		for (Result m : meanings) {
			if (map.containsKey(m.text)) {
				ArrayList<Result> list = map.get(m.text);
				list.add(m);
			} else {
				ArrayList<Result> list = new ArrayList<Result>();
				list.add(m);
				map.put(m.text, list);
			}
		}

		for (String key : map.keySet()) {

			LinearLayout unitLayout = new LinearLayout(context);
			unitLayout.setOrientation(LinearLayout.VERTICAL);
			unitLayout.setLayoutParams(unitLayoutParams);
			contentLayout.addView(unitLayout);

			ArrayList<Result> list = map.get(key);

			String collectData = String.format(Locale.ENGLISH, "%s", key);
			TextView meaningLabelView = new TextView(context);
			meaningLabelView.setTextSize(textSize);
			meaningLabelView.setText(collectData);
			meaningLabelView.setTextColor(headColor);
			meaningLabelView.setTypeface(Typeface.DEFAULT_BOLD);
			meaningLabelView.setLayoutParams(labelParams);

			unitLayout.addView(meaningLabelView);

			// Numbers the definitions inside one group from 1, so the second link in a group gets
			// the prefix "2. ".
			int diff = 0;

			for (Result synset : list) {

				LinearLayout defLayout = new LinearLayout(context);
				defLayout.setOrientation(LinearLayout.VERTICAL);
				defLayout.setLayoutParams(defnParams);
				unitLayout.addView(defLayout);

				Meaning def = WordnetRepo.findSynset(context, synset.linkedSynsetId);

				collectData = String.format(Locale.ENGLISH, "%d. %s", ++diff, def.text);

				TextView definitionView = new TextView(context);
				definitionView.setTextSize(textSize);
				definitionView.setText(collectData);
				// Tag "1" tells onClick to speak this line instead of searching for it. Lexical
				// definition lines below get neither this tag nor a click listener.
				definitionView.setTag("1");

				definitionView.setOnClickListener(this);

				definitionView.setTextIsSelectable(true);
				definitionView.setTextColor(bodyColor);

				defLayout.addView(definitionView);

				ArrayList<String> words = WordnetRepo.findSynsetLemmas(context, synset.linkedSynsetId);

				TextView defnLabelView = new TextView(context);
				defnLabelView.setTextSize(subTextSize);
				defnLabelView.setText(synonymLabel);
				defnLabelView.setTextColor(headColor);
				defnLabelView.setTypeface(Typeface.DEFAULT_BOLD);
				defnLabelView.setLayoutParams(wordParams);

				defLayout.addView(defnLabelView);

				LinearLayout wordLayout = new LinearLayout(context);
				wordLayout.setOrientation(LinearLayout.HORIZONTAL);
				wordLayout.setLayoutParams(labelParams);
				defLayout.addView(wordLayout);

				boolean firstTime = true;
				// Running row width in pixels, starting with a fixed allowance of 12.
				int accumulative = 12;

				for (String w : words) {

					TextView wordView = new TextView(context);
					wordView.setText(w);
					wordView.setTextIsSelectable(true);
					wordView.setTextColor(bodyColor);
					wordView.setTextSize(textSize);
					wordView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

					int padding = 0;
					// The first word is padded by indent and later words by 2 * spacing. If
					// spacing were 7, each later word would add 14 pixels of padding before its
					// text.
					if (firstTime) {
						accumulative += indent;
						padding = indent;
						firstTime = false;
					} else {
						accumulative += 2 * spacing;
						padding = 2 * spacing;
					}
					wordView.setPadding(padding, 0, 0, 0);
					wordView.setOnClickListener(this);
					wordView.setPaintFlags(wordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					Paint tp = wordView.getPaint();
					Rect bg = new Rect();
					// getTextBounds measures only the drawn text; the padding was added to the
					// counter separately.
					tp.getTextBounds(w, 0, w.length(), bg);

					int length = bg.width();
					accumulative += length;
					// wrap onto a new row when the words no longer fit the screen width
					if (accumulative >= screenWidth) {
						// A word that opens a new row restarts the counter the way a first word
						// does. For example, with indent 0 and a 100-pixel word, the counter
						// becomes 112.
						wordView.setPadding(indent, 0, 0, 0);
						accumulative = indent + 12 + length;

						// A new row keeps LinearLayout's default horizontal orientation.
						wordLayout = new LinearLayout(context);
						wordLayout.setLayoutParams(labelParams);
						defLayout.addView(wordLayout);
					}
					wordLayout.addView(wordView);
				}

			}
		}

		// Lexical links of the same synset, limited to the searched word; these feed a second set
		// of groups built the same way.
		meanings = WordnetRepo.findLexLinks(context, summary.synsetId, searchWordId);
		map = new Hashtable<String, ArrayList<Result>>();

		for (Result m : meanings) {
			// Each sense shows the single word from findLemma. It must be non-null, since its
			// width is measured below.
			m.linkedWord = WordnetRepo.findLemma(context, m.linkedWordId);
			if (map.containsKey(m.text)) {
				ArrayList<Result> list = map.get(m.text);
				list.add(m);
			} else {
				ArrayList<Result> list = new ArrayList<Result>();
				list.add(m);
				map.put(m.text, list);
			}
		}

		for (String key : map.keySet()) {

			LinearLayout unitLayout = new LinearLayout(context);
			unitLayout.setOrientation(LinearLayout.VERTICAL);
			unitLayout.setLayoutParams(unitLayoutParams);
			contentLayout.addView(unitLayout);

			ArrayList<Result> list = map.get(key);

			String collectData = String.format(Locale.ENGLISH, "%s", key);
			TextView meaningLabelView = new TextView(context);
			meaningLabelView.setTextSize(textSize);
			meaningLabelView.setText(collectData);
			meaningLabelView.setTextColor(headColor);
			meaningLabelView.setTypeface(Typeface.DEFAULT_BOLD);
			meaningLabelView.setLayoutParams(labelParams);

			unitLayout.addView(meaningLabelView);

			int diff = 0;

			for (Result r : list) {

				LinearLayout defLayout = new LinearLayout(context);
				defLayout.setOrientation(LinearLayout.VERTICAL);
				defLayout.setLayoutParams(defnParams);
				unitLayout.addView(defLayout);

				Meaning def = WordnetRepo.findSynset(context, r.linkedSynsetId);

				collectData = String.format(Locale.ENGLISH, "%d. %s", ++diff, def.text);

				TextView definitionView = new TextView(context);
				definitionView.setTextSize(textSize);
				definitionView.setText(collectData);
				definitionView.setTextIsSelectable(true);
				definitionView.setTextColor(bodyColor);

				defLayout.addView(definitionView);

				// A one-element list lets the same wrapping loop render the single linked word.
				ArrayList<String> words = new ArrayList<String>(1);
				words.add(r.linkedWord);

				TextView defnLabelView = new TextView(context);
				defnLabelView.setTextSize(subTextSize);
				defnLabelView.setText(synonymLabel);
				defnLabelView.setTextColor(headColor);
				defnLabelView.setTypeface(Typeface.DEFAULT_BOLD);
				defnLabelView.setLayoutParams(wordParams);

				defLayout.addView(defnLabelView);

				LinearLayout wordLayout = new LinearLayout(context);
				wordLayout.setOrientation(LinearLayout.HORIZONTAL);
				wordLayout.setLayoutParams(labelParams);
				defLayout.addView(wordLayout);

				boolean firstTime = true;
				int accumulative = 12;

				for (String w : words) {

					TextView wordView = new TextView(context);
					wordView.setText(w);
					wordView.setTextIsSelectable(true);
					wordView.setTextColor(bodyColor);
					wordView.setTextSize(textSize);
					wordView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

					int padding = 0;
					if (firstTime) {
						accumulative += indent;
						padding = indent;
						firstTime = false;
					} else {
						accumulative += 2 * spacing;
						padding = 2 * spacing;
					}
					wordView.setPadding(padding, 0, 0, 0);
					wordView.setOnClickListener(this);
					wordView.setPaintFlags(wordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					Paint tp = wordView.getPaint();
					Rect bg = new Rect();
					tp.getTextBounds(w, 0, w.length(), bg);

					int length = bg.width();
					accumulative += length;
					if (accumulative >= screenWidth) {
						wordView.setPadding(indent, 0, 0, 0);
						accumulative = indent + 12 + length;

						wordLayout = new LinearLayout(context);
						wordLayout.setLayoutParams(labelParams);
						defLayout.addView(wordLayout);
					}
					wordLayout.addView(wordView);
				}

			}
		}

		// Buttons are only ever hidden here. With totalCount 5 and position 4, the right button
		// goes and the caption reads "5 of 5".
		if (position == 0) {
			leftButton.setVisibility(View.GONE);
		}

		if (position >= totalCount - 1) {
			rightButton.setVisibility(View.GONE);
		}

		String title = String.format("%d of %d", (position + 1), totalCount);
		navText.setText(title);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container, which the fragment framework attaches
		// itself.
		View view = inflater.inflate(R.layout.fragment_synset, container, false);

		Bundle args = getArguments();
		// Argument "s" holds the page position, not a synset id.
		position = args.getInt("s");
		searchWord = args.getString("w");
		mode = args.getInt("m");
		totalCount = args.getInt("n");

		frameContainer = (FrameLayout) view.findViewById(R.id.container);
		contentLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		navText = (TextView) view.findViewById(R.id.navText);
		rightButton = (Button) view.findViewById(R.id.rightButton);
		rightButton.setOnClickListener(this);

		leftButton = (Button) view.findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);

		// Uses the application context, not the activity, for lookups, views and later toasts.
		context = App.getAppContext();
		resources = context.getResources();
		prefs = context.getSharedPreferences(info.thana.thaidict2.PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Preference values are strings; the font size defaults to "20" and the background key to
		// "0".
		String textSizeValue = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
		String color = defaultPrefs.getString(PrefKeys.backgroundKey, "0");

		// The background choice picks both the body color and the accent color used for headings.
		bodyColor = resources.getColor(App.getColorRes(color));
		headColor = resources.getColor(App.getAccentColorRes(color));

		textSize = App.getTextSizeSmall(textSizeValue);
		// The cast applies before the division, so this is integer division. A textSize of 18.5
		// gives 18 / 4 = 4, then spacing is 6.
		spacing = (int) textSize / 4;
		spacing += 2;
		subTextSize = textSize;
		indent = 0;

		margin = App.getLineSpacing(textSizeValue);

		String accent = defaultPrefs.getString(PrefKeys.langKey, "2");
		// "2", the default, picks English labels and makes sub labels smaller by margin - 2. With
		// textSize 20 and margin 6, that gives 16. Any other value keeps Thai labels at full size.
		if (accent.compareTo("2") == 0) {
			meanLabel = "MEAN";
			synonymLabel = "SYNONYM";
			definitionLabel = "DEFINITION";
			subTextSize -= margin;
			subTextSize += 2;
		} else {
			meanLabel = "ความหมาย";
			synonymLabel = "คำเหมือน";
			definitionLabel = "ความหมาย";
		}

		// Must follow the size, color and label setup above, since buildContent reads all of them.
		buildContent();

		navText.setTextSize(textSize);
		navText.setTextColor(headColor);
		navText.setTypeface(Typeface.DEFAULT_BOLD);

		return view;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			Locale loc = Locale.ENGLISH;
			int result = App.tts.isLanguageAvailable(loc);
			switch (result) {
			case TextToSpeech.LANG_COUNTRY_AVAILABLE:
			case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
			case TextToSpeech.LANG_AVAILABLE:
				App.tts.setLanguage(loc);
				App.tts.speak(lastSpokenWord, TextToSpeech.QUEUE_ADD, null);
				break;
			case TextToSpeech.LANG_MISSING_DATA:
				Toast.makeText(context, "Missing Voice Data, Require to install/setup a Text-To-Speech Engine", Toast.LENGTH_LONG).show();
				// Shuts down the engine and clears App.tts, so the next click creates a new engine
				// and comes back here.
				App.tts.shutdown();
				App.tts = null;
				break;
			case TextToSpeech.LANG_NOT_SUPPORTED:
				// The engine stays set here, so later clicks call speak on it directly.
				Toast.makeText(context, "Text-To-Speech engine not support for english", Toast.LENGTH_LONG).show();
				break;
			}
		} else if (status == TextToSpeech.ERROR) {
			Toast.makeText(context, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (PageNavigationListener) activity;
		} catch (ClassCastException ex) {
			throw new ClassCastException(activity.toString() + " must implement EventListener");
		}
	}

	@Override
	public void onClick(View view) {
		// Button extends TextView, so buttons must be tested first or they would fall into the
		// word branch.
		if (view instanceof Button) {
			if (view == leftButton) {
				listener.onPreviousPage();
			} else if (view == rightButton) {
				listener.onNextPage();
			}
		} else if (view instanceof TextView) {

			TextView clickedText = (TextView) view;

			String tag = null;
			Object object = clickedText.getTag();
			// Only semantic definition lines carry a tag; word views have none.
			if (object != null)
				tag = (String) object;

			// definition lines are tagged "1" and are spoken; other words open a new search
			if (tag != null && tag.compareToIgnoreCase("1") == 0) {
				CharSequence cs = clickedText.getText();
				if (cs != null) {
					String str = cs.toString();
					// Keeps the text after the last period. "2. a small dog" speaks " a small
					// dog", and a definition with periods of its own speaks only its final
					// segment.
					String split[] = str.split("\\.");
					lastSpokenWord = split[split.length - 1];
					if (App.tts != null) {
						String word = split[split.length - 1];
						App.tts.speak(word, TextToSpeech.QUEUE_ADD, null);
					} else {
						// With no engine, this click only creates one; the word is spoken later
						// from onInit using lastSpokenWord.
						App.tts = new TextToSpeech(App.getAppContext(), this);
					}
				}
			} else {
				String text = clickedText.getText().toString();
				// Replaces the shared relatedSenses, which pages in any mode other than 0 index
				// into.
				App.relatedSenses = WordnetRepo.findSynsetsByLemma(context, text);

				Intent intent = new Intent(context, SynsetActivity.class);
				intent.setAction(PrefKeys.viewAction);
				// CLEAR_TOP removes activities above an existing SynsetActivity rather than
				// stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(PrefKeys.pageKey, 0);
				// Page 0 in mode 1 makes the new page read the App.relatedSenses list set just
				// above.
				intent.putExtra(PrefKeys.modeKey, 1);
				intent.putExtra(PrefKeys.wordKey, text);
				startActivity(intent);
			}
		}
	}

}
