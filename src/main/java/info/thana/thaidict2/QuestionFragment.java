/*
 * Renders one flashcard from the note list chosen by the host QuestionFlashcardsActivity's mode (0
 * uses App.getTones(), otherwise App.getSounds()), at the index stored under "s". It shows an "n
 * of total" counter, the note's bold title, and labelled body and author blocks when those fields
 * are non-empty, with label words that depend on the mode. The prev and next buttons forward
 * clicks to the host, which onAttach requires to implement FlashcardListener, so the host does the
 * actual paging.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Note;

import java.util.ArrayList;

public class QuestionFragment extends Fragment implements View.OnClickListener {

	private int textColor;
	private int labelColor;
	private int spacing;
	private int padding;
	private int offset;

	private SharedPreferences preferences;
	private SharedPreferences defaultPreferences;
	private Resources resources;

	private Button nextButton;
	private Button prevButton;

	private Context context;
	FlashcardListener listener;
	float questionTextSize;
	float labelTextSize;

	/**
	 * The pager passes zero-based positions, so the stored value indexes contentList directly.
	 */
	public static QuestionFragment newInstance(int sectionNumber) {
		QuestionFragment fragment = new QuestionFragment();
		Bundle args = new Bundle();
		args.putInt("s", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);

		// Fails as soon as the fragment attaches if the host cannot receive next and previous
		// calls; the rethrown exception's message includes the host's description.
		try {
			listener = (FlashcardListener) a;
		} catch (ClassCastException e) {
			throw new ClassCastException(a.toString()
					+ " must implement EventListener");
		}
	}

	@Override
	public void onClick(View v) {
		// Compares the view against the stored button references, so only this page's two buttons
		// trigger navigation.
		if (v instanceof Button) {
			if (v == prevButton) {
				listener.previous();
			} else if (v == nextButton) {
				listener.next();
			}
		} else if (v instanceof TextView) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_question, container,
				false);

		LinearLayout linearLayout = (LinearLayout) rootView
				.findViewById(R.id.linearLayout);

			// Picks the list with the same mode test the pager uses to count pages, which keeps
			// the index and the page count in step.
			QuestionFlashcardsActivity ac = (QuestionFlashcardsActivity) getActivity();
			ArrayList<Note> contentList = ac.mode == 0 ? App.getTones()
					: App.getSounds();

			int pos = getArguments().getInt("s");

			// Requires 0 <= pos < contentList.size().
			Note quote = contentList.get(pos);

			context = App.getAppContext();
			resources = context.getResources();

			preferences = context.getSharedPreferences(
					PrefKeys.prefsName,
					Context.MODE_PRIVATE);

			defaultPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);

			String sizeKey = defaultPreferences.getString(
					PrefKeys.fontSizeKey, "20");
			String themeKey = defaultPreferences.getString(
					PrefKeys.backgroundKey, "0");

			int colorRes = App.getColorRes(themeKey);
			int accentColorRes = App.getAccentColorRes(themeKey);
			textColor = resources.getColor(colorRes);
			labelColor = resources.getColor(accentColorRes);
			questionTextSize = App.getTextSizeSmall(sizeKey);
			labelTextSize = App.getTextSizeMedium(sizeKey);
			// Both sizes are scaled to 90%. Padding is a quarter of the truncated question size
			// plus 2; for example, size 18 gives 18/4 = 4, then 6.
			questionTextSize *= 0.9F;
			labelTextSize *= 0.9F;
			padding = ((int) (questionTextSize)) / 4;
			padding += 2;
			offset = 0;
			spacing = App.getLineSpacing(sizeKey);

			nextButton = (Button) rootView.findViewById(R.id.next_button);
			nextButton.setOnClickListener(this);

			prevButton = (Button) rootView.findViewById(R.id.prev_button);
			prevButton.setOnClickListener(this);

			TextView counterLabel = (TextView) rootView
					.findViewById(R.id.count_label);
			// The counter is one-based: index 0 in a list of 12 notes shows "1 of 12".
			String counterText = String.format("%d of %d", pos + 1,
					contentList.size());

			counterLabel.setText(counterText);
			counterLabel.setTypeface(Typeface.DEFAULT_BOLD);
			counterLabel.setTextSize(labelTextSize);
			counterLabel.setTextColor(labelColor);

			// lp frames the whole card with a bottom gap of three line spacings. lp2 indents
			// labels by 2*spacing+2 and uses a negative bottom margin of one spacing to pull the
			// next text up against its label. lp3 indents the text under a label, and lp4 spaces
			// the title. For example, spacing 4 gives a label indent of 10 and a text indent of 6.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp.setMargins(10, 5, 0, 3 * spacing);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp2.setMargins(2 * spacing + 2, 0, 0, -spacing);

			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp3.setMargins(spacing + 2, 0, 0, spacing);

			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp4.setMargins(0, 0, 0, spacing);

			// All card content goes into a nested vertical layout, so lp's margins apply to the
			// card as one block.
			LinearLayout quoteLayout = new LinearLayout(context);
			quoteLayout.setOrientation(LinearLayout.VERTICAL);
			quoteLayout.setLayoutParams(lp);
			linearLayout.addView(quoteLayout);

			TextView textView;
			String titleText = quote.title;

			textView = new TextView(context);
			textView.setTextSize(questionTextSize);
			textView.setText(titleText);
			textView.setTextColor(textColor);
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setLayoutParams(lp4);
			quoteLayout.addView(textView);

			String bodyLabel;

			String authorLabel;

			// Mode 1 labels the body and author blocks with one pair of Thai words, and every
			// other mode with a different pair.
			if (ac.mode == 1) {
				bodyLabel = "โดย";
				authorLabel = "แปล";
			} else {
				bodyLabel = "เฉลย";
				authorLabel = "อธิบาย";
			}

			// Each block's label and text are added together or not at all, as App.isNonEmpty
			// decides.
			if (App.isNonEmpty(quote.body)) {

				textView = new TextView(context);
				textView.setTextSize(labelTextSize);
				textView.setText(bodyLabel);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
				textView.setTextColor(labelColor);
				textView.setLayoutParams(lp2);
				quoteLayout.addView(textView);

				textView = new TextView(context);
				textView.setTextSize(questionTextSize);
				textView.setText(quote.body);
				textView.setTextColor(textColor);
				textView.setLayoutParams(lp3);
				quoteLayout.addView(textView);

			}

			if (App.isNonEmpty(quote.author)) {

				textView = new TextView(context);
				textView.setTextSize(labelTextSize);
				textView.setText(authorLabel);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
				textView.setTextColor(labelColor);
				textView.setLayoutParams(lp2);
				quoteLayout.addView(textView);

				textView = new TextView(context);
				textView.setTextSize(questionTextSize);
				textView.setText(quote.author);
				textView.setTextColor(textColor);
				textView.setLayoutParams(lp3);
				quoteLayout.addView(textView);

			}

		return rootView;
	}
}
