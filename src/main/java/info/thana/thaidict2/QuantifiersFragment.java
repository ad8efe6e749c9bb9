/*
 * Builds one page of quantifier entries by filtering the host QuantifiersActivity's quantifierList
 * by section: 1 keeps records whose partOfSpeech is "countable noun", 2 keeps "uncountable noun"
 * and 3 keeps "both", compared ignoring case. Under a bold section heading, each match adds a bold
 * headword and its meaning, then its note and an italic example when those are longer than two
 * characters. Text colours and sizes come from the default shared preferences through App helpers
 * and are read each time the view is created. onResume reapplies the theme background to the frame
 * layout, so it relies on onCreateView having already set frameLayout and defaultPreferences.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Record;

import java.util.ArrayList;

public class QuantifiersFragment extends Fragment {

	private SharedPreferences preferences;
	private SharedPreferences defaultPreferences;
	private Resources resources;

	private QuantifiersActivity activity;
	Context context;
	
	private int bodyTextColor;
	private int titleTextColor;
	private float bodyTextSize;
	float titleTextSize;

	private FrameLayout frameLayout;
	
	/**
	 * Stores the section number in the arguments bundle, where onCreateView reads it back; the
	 * pager adapter passes 1, 2 or 3.
	 */
	public static QuantifiersFragment newInstance(int sectionNumber) {
		QuantifiersFragment fragment = new QuantifiersFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_quantifiers, container, false);
		int sectionNumber = getArguments().getInt("section_number");

		// The host must be a QuantifiersActivity; any other host throws ClassCastException here.
		// Every page reads and filters the same activity list.
		activity = (QuantifiersActivity) getActivity();
		ArrayList<Record> definitionList = activity.quantifierList;

		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
		frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);

		context = App.getAppContext();
		resources = context.getResources();
		
		preferences = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// When unset, font size defaults to "20" and theme to "0"; the App helpers turn these keys
		// into colour resource ids and text sizes.
		String sizeKey = defaultPreferences.getString(PrefKeys.fontSizeKey, "20");
		String themeKey = defaultPreferences.getString(PrefKeys.backgroundKey, "0");
		
		int colorRes = App.getColorRes(themeKey);
		int accentColorRes = App.getAccentColorRes(themeKey);
		bodyTextColor = resources.getColor(colorRes);
		titleTextColor = resources.getColor(accentColorRes);
		bodyTextSize = App.getTextSizeSmall(sizeKey);
		titleTextSize = App.getTextSizeMedium(sizeKey);
		
		// Body text is shrunk to 80% of the small size and titles grown to 110% of the medium
		// size; for example, a medium size of 20 would give titles of 22.
		bodyTextSize *= 0.8F;
		titleTextSize *= 1.1F;
		
		TextView textView;
		TextView textView3;
		// lp slightly indents the meaning, note and example rows, lp2 gives each headword a larger
		// top margin to separate entries, and lp3 spaces the section heading. All margins are raw
		// pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(4, 0, 4, 0);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp2.setMargins(12, 14, 4, 4);

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp3.setMargins(8, 10, 8, 2);
		
		// Section 1: countable, 2: uncountable, 3: both
		if (sectionNumber == 2) {
			
			// A section number outside 1–3 adds no heading, and the loop below then matches
			// nothing, leaving the page empty.
			textView3 = new TextView(activity);
			textView3.setTextSize(titleTextSize);
			textView3.setTextColor(titleTextColor);
			textView3.setTypeface(Typeface.DEFAULT_BOLD);
			textView3.setText("With Uncountable Nouns");
			textView3.setLayoutParams(lp3);
			linearLayout.addView(textView3);

		}
		else if (sectionNumber == 1) {
			
			textView3 = new TextView(activity);
			textView3.setTextSize(titleTextSize);
			textView3.setTextColor(titleTextColor);
			textView3.setTypeface(Typeface.DEFAULT_BOLD);
			textView3.setText("With Countable Nouns");
			textView3.setLayoutParams(lp3);
			linearLayout.addView(textView3);
			
		}
		else if (sectionNumber == 3) {
			
			textView3 = new TextView(activity);
			textView3.setTextSize(titleTextSize);
			textView3.setTextColor(titleTextColor);
			textView3.setTypeface(Typeface.DEFAULT_BOLD);
			textView3.setText("With Both Countable & Uncountable Nouns");
			textView3.setLayoutParams(lp3);
			linearLayout.addView(textView3);
			
		}

		// Each record is tested against this section's partOfSpeech label, so records with any
		// other label appear on no page. For sections 1–3, each record needs a non-null
		// partOfSpeech.
		for (Record definition : definitionList) {

			if (sectionNumber == 2 ) {
				if (definition.partOfSpeech.compareToIgnoreCase("uncountable noun") == 0) {

					textView = new TextView(activity);
					textView.setTextSize(bodyTextSize);
					textView.setTextColor(bodyTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
					textView.setText(definition.headword);
					textView.setLayoutParams(lp2);
					linearLayout.addView(textView);

					textView = new TextView(activity);
					textView.setTextSize(bodyTextSize);
					textView.setTextColor(bodyTextColor);
					textView.setLayoutParams(lp);
					textView.setText(definition.meaning);
					linearLayout.addView(textView);

					// Note and example are shown only when they are non-null and longer than two
					// characters, so strings of two characters or fewer are skipped.
					if (definition.note != null && definition.note.length() > 2) {
						textView3 = new TextView(activity);
						textView3.setTextSize(bodyTextSize);
						textView3.setTextColor(bodyTextColor);
						textView3.setLayoutParams(lp);
						textView3.setText(definition.note);
						linearLayout.addView(textView3);
					}

					if (definition.example != null && definition.example.length() > 2) {
						textView3 = new TextView(activity);
						textView3.setLayoutParams(lp);
						textView3.setTextSize(bodyTextSize);
						textView3.setTextColor(bodyTextColor);
						// Passing a null family with ITALIC gives an italic form of the default
						// typeface.
						textView3.setTypeface(null, Typeface.ITALIC);
						textView3.setText(definition.example);
						linearLayout.addView(textView3);
					}
					
				}
				
			} 
			else if (sectionNumber == 1) {
				// Renders the same four rows as section 2, for countable nouns.
				if (definition.partOfSpeech.compareToIgnoreCase("countable noun") == 0) {

					textView = new TextView(activity);
					textView.setTextSize(bodyTextSize);
					textView.setTextColor(bodyTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
					textView.setText(definition.headword);
					textView.setLayoutParams(lp2);
					linearLayout.addView(textView);

					textView = new TextView(activity);
					textView.setTextSize(bodyTextSize);
					textView.setTextColor(bodyTextColor);
					textView.setLayoutParams(lp);
					textView.setText(definition.meaning);
					linearLayout.addView(textView);

					if (definition.note != null && definition.note.length() > 2) {
						textView3 = new TextView(activity);
						textView3.setTextSize(bodyTextSize);
						textView3.setTextColor(bodyTextColor);
						textView3.setLayoutParams(lp);
						textView3.setText(definition.note);
						linearLayout.addView(textView3);
					}

					if (definition.example != null && definition.example.length() > 2) {
						textView3 = new TextView(activity);
						textView3.setLayoutParams(lp);
						textView3.setTextSize(bodyTextSize);
						textView3.setTextColor(bodyTextColor);
						textView3.setTypeface(null, Typeface.ITALIC);
						textView3.setText(definition.example);
						linearLayout.addView(textView3);
					}
					
				}
			} 
			else if (sectionNumber == 3 ) {
				// Renders the same four rows, for records marked as taking both kinds of noun.
				if (definition.partOfSpeech.compareToIgnoreCase("both") == 0) {
					
					textView = new TextView(activity);
					textView.setTextSize(bodyTextSize);
					textView.setTextColor(bodyTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
					textView.setText(definition.headword);
					textView.setLayoutParams(lp2);
					linearLayout.addView(textView);

					textView = new TextView(activity);
					textView.setTextSize(bodyTextSize);
					textView.setTextColor(bodyTextColor);
					textView.setLayoutParams(lp);
					textView.setText(definition.meaning);
					linearLayout.addView(textView);

					if (definition.note != null && definition.note.length() > 2) {
						textView3 = new TextView(activity);
						textView3.setTextSize(bodyTextSize);
						textView3.setTextColor(bodyTextColor);
						textView3.setLayoutParams(lp);
						textView3.setText(definition.note);
						linearLayout.addView(textView3);
					}

					if (definition.example != null && definition.example.length() > 2) {
						textView3 = new TextView(activity);
						textView3.setLayoutParams(lp);
						textView3.setTextSize(bodyTextSize);
						textView3.setTextColor(bodyTextColor);
						textView3.setTypeface(null, Typeface.ITALIC);
						textView3.setText(definition.example);
						linearLayout.addView(textView3);
					}
					
				}
			}
		}

		return rootView;
	}

	@Override
	public void onResume() {
		// Reads the background key again on every resume, so a theme change made elsewhere shows
		// on return; colours and sizes are read only in onCreateView.
		super.onResume();
		Resources res = getResources();
		String key = defaultPreferences.getString(PrefKeys.backgroundKey, "0");
		int bgRes = App.getBackgroundRes(key);
		frameLayout.setBackgroundDrawable(res.getDrawable(bgRes));
	}

}
