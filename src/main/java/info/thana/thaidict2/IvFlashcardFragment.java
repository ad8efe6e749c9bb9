/*
 * Shows one irregular verb as a flashcard: the page index from its arguments selects an Example
 * from App.getCategories(), and only the base form is shown until the show button reveals the
 * past, past participle and meaning. Previous and next presses go to the host activity through
 * FlashcardNavigator, which onAttach takes from the activity before any view exists. Sizes and
 * colors come from the default preferences, read again on every view creation.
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
import android.widget.TextView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Example;

import java.util.ArrayList;

public class IvFlashcardFragment extends Fragment implements Button.OnClickListener {
	private Context context;
	private Resources resources;
	private SharedPreferences appPrefs;
	private SharedPreferences defaultPrefs;
	private Button nextButton;
	private Button prevButton;
	private Button showButton;
	
	private int textColor;
	private int labelColor;

	/**
	 * Text sizes after the 1.4 scaling applied in onCreateView.
	 */
	float textSize;
	float meanTextSize;
	
	TextView v1Text;
	TextView v2Text;
	TextView v3Text;
	TextView meanText;
	
	FlashcardNavigator listener;  // communicates with parent activity
	
	public static IvFlashcardFragment newInstance(int sectionNumber) {
		IvFlashcardFragment fragment = new IvFlashcardFragment();
		Bundle args = new Bundle();
		args.putInt("s", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FlashcardNavigator; otherwise attaching fails at once with a
            // ClassCastException rather than later on a click.
            listener = (FlashcardNavigator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EventListener");
        }
    }
	
	@Override
	public void onClick(View v) {
		// Button extends TextView, so button clicks take this first branch; the three buttons are
		// told apart by identity.
		if (v instanceof Button) {
			if (v == prevButton) {
				listener.previous();
			} else if (v == nextButton) {
				listener.next();
			} else if (v == showButton) {
				// Revealing is one-way for this view: the show button is removed and nothing hides
				// the answers again until the view is recreated, when onCreateView hides them
				// afresh.
				v2Text.setVisibility(View.VISIBLE);
				v3Text.setVisibility(View.VISIBLE);
				meanText.setVisibility(View.VISIBLE);
				showButton.setVisibility(View.GONE);
			}
		} else if (v instanceof TextView) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ivflashcards, container, false);
		ArrayList examples = App.getCategories();
		int sectionNumber = getArguments().getInt("s");
		// The section number is a 0-based index into the category list; the pager creates at most
		// as many pages as the list has entries.
		final Example example = (Example) examples.get(sectionNumber);

		context = App.getAppContext();
		resources = context.getResources();
		appPrefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		String textSizeKey = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
	    String bgKey = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
		textColor = resources.getColor(App.getColorRes(bgKey));
	    labelColor = resources.getColor(App.getAccentColorRes(bgKey));
		textSize = App.getTextSizeSmall(textSizeKey);
		meanTextSize = App.getTextSizeMedium(textSizeKey);
		// Both sizes are enlarged by 1.4 for the card; a small size of 20 becomes 28.
		textSize = textSize * 1.4f;
		meanTextSize = meanTextSize * 1.4f;


		TextView countLabel = (TextView) rootView.findViewById(R.id.count_label);
		int count = sectionNumber + 1;
		// Shows a 1-based position: section 2 of a 10-item list reads 3 of 10.
		countLabel.setText(String.format("%d of %d", count, examples.size()));
		countLabel.setTypeface(Typeface.DEFAULT_BOLD);
		countLabel.setTextSize(meanTextSize);
		countLabel.setTextColor(labelColor);

		nextButton = (Button) rootView.findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		
		prevButton = (Button) rootView.findViewById(R.id.prev_button);
		prevButton.setOnClickListener(this);

		// The first card hides previous and the last hides next; with a single card both are
		// hidden.
		if (sectionNumber == 0) {
			prevButton.setVisibility(View.GONE);
		}

		if (sectionNumber >= examples.size()-1) {
			nextButton.setVisibility(View.GONE);
		}
		
		showButton = (Button) rootView.findViewById(R.id.show_button);
		showButton.setOnClickListener(this);

		v1Text = (TextView) rootView.findViewById(R.id.v1_textview);
		v1Text.setTextSize(textSize);
		v1Text.setTypeface(Typeface.DEFAULT_BOLD);
		v1Text.setTextColor(textColor);

		v2Text = (TextView) rootView.findViewById(R.id.v2_textview);
		v2Text.setTextSize(textSize);
		v2Text.setTypeface(Typeface.DEFAULT_BOLD);
		v2Text.setTextColor(textColor);

		v3Text = (TextView) rootView.findViewById(R.id.v3_textview);
		v3Text.setTextSize(textSize);
		v3Text.setTypeface(Typeface.DEFAULT_BOLD);
		v3Text.setTextColor(textColor);

		meanText = (TextView) rootView.findViewById(R.id.mean_textview);
		meanText.setTextSize(meanTextSize);
		meanText.setTypeface(Typeface.DEFAULT_BOLD);
		meanText.setTextColor(textColor);
		

		
		// Field mapping: v1 shows the base form, v2 the past, v3 the past participle and mean
		// the meaning.
		v1Text.setText(example.base);
		v2Text.setText(example.past);
		v3Text.setText(example.pastParticiple);
		meanText.setText(example.meaning);
		// Only the base form starts visible; the other three appear together through the show
		// button.
		v2Text.setVisibility(View.GONE);
		v3Text.setVisibility(View.GONE);
		meanText.setVisibility(View.GONE);

		return rootView;
	}
	
}
