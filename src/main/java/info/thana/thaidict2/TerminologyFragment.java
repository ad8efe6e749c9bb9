/*
 * Builds one page of a two-page terminology screen by adding views in code into the inflated
 * layout's LinearLayout. The "s" argument picks the content. A value of 0 gives the terms text
 * from string resources plus a spacer line. Any other value gives bold headings, each followed by
 * a selectable definition of a word-relation term. Sizes and colours come from the default shared
 * preferences through App helpers and are computed before either branch runs. getArguments must
 * not return null, so the fragment needs the arguments that TerminologyPagerAdapter sets.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.thana.thaidict2.free.R;

public class TerminologyFragment extends Fragment {
	/**
	 * Set in onCreateView from the font-size preference: labelSize for headings and bodySize for
	 * body and definition text.
	 */
	private float captionSize, labelSize, bodySize;
	private int textColor, labelColor;
	/**
	 * spacing comes from App.getLineSpacing and sets every margin on the definitions page.
	 */
	private int padding, offset, spacing;
	private Context context;
	private Resources resources;
	private SharedPreferences appPrefs;
	private SharedPreferences defaultPrefs;
	/**
	 * The inflated LinearLayout that receives this page's sub-container.
	 */
	private LinearLayout container;
	private FrameLayout frameContainer;
	int baseSize = 28;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_terminology, container, false);
		bodySize = 0;
		frameContainer = (FrameLayout) v.findViewById(R.id.container);
		// The explicit this is needed because the container parameter is the pager's ViewGroup,
		// not the inflated layout.
		this.container = (LinearLayout) v.findViewById(R.id.linearLayout);
		context = App.getAppContext();
		resources = context.getResources();
		appPrefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults "20" and "0" apply when the user never set these preferences.
		String textSizeString = defaultPrefs.getString(PrefKeys.fontSizeKey, "20");
		String colorString = defaultPrefs.getString(PrefKeys.backgroundKey, "0");
		textColor = resources.getColor(App.getColorRes(colorString));
		labelColor = resources.getColor(App.getAccentColorRes(colorString));
		bodySize = App.getTextSizeSmall(textSizeString);
		captionSize = App.getTextSizeLarge(textSizeString);
		labelSize = App.getTextSizeMedium(textSizeString);
		// The cast applies before the division, so this is integer division: a small size of 22.5
		// gives 22 / 4 = 5, plus 2 makes 7.
		padding = (int) bodySize / 4;
		padding = padding + 2;
		offset = 0;
		spacing = App.getLineSpacing(textSizeString);
		// Body text is shrunk only after padding is derived, so padding follows the unscaled size;
		// a size of 20 becomes 16 for body text.
		bodySize = bodySize * 0.8f;

		// Page index from TerminologyPagerAdapter: 0 is the terms page, and any other value is the
		// definitions page.
		int viewOffset = getArguments().getInt("s");
		if (viewOffset == 0) {
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                 LinearLayout.LayoutParams.WRAP_CONTENT);
			// A left margin of 10, a top margin of 5 and a bottom gap of twice the line spacing
			// around the whole block.
			margin.setMargins(10, 5, 0, spacing * 2);
			LinearLayout subContainer = new LinearLayout(context);
			subContainer.setOrientation(LinearLayout.VERTICAL);
			subContainer.setLayoutParams(margin);
			this.container.addView(subContainer);

			LinearLayout.LayoutParams margin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
			margin2.setMargins(0, 0, 0, 0);
			// This gravity is layout placement, centring each view inside subContainer.
			margin2.gravity = Gravity.CENTER;

			TextView termsTitle = new TextView(context);
			termsTitle.setTextColor(textColor);
			termsTitle.setTextSize(bodySize);
			// Terms text comes from the string resource and is selectable so it can be copied.
			termsTitle.setText(getString(R.string.terms));
			termsTitle.setLayoutParams(margin2);
			termsTitle.setTextIsSelectable(true);
			subContainer.addView(termsTitle);

			// Blank line of spaces below the terms text
			TextView noticeText = new TextView(context);
			noticeText.setText(
					"                                                                                                                                         ");
			// Uses the body size so the spacer takes the height of one body line.
			noticeText.setTextSize(bodySize);
			noticeText.setTextColor(textColor);
			noticeText.setLayoutParams(margin2);
			subContainer.addView(noticeText);
		} else {
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                 LinearLayout.LayoutParams.WRAP_CONTENT);
			margin.setMargins(10, 5, 0, spacing * 2);
			LinearLayout.LayoutParams margin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
			// Headings sit spacing*2+2 from the left and have a negative bottom margin of spacing,
			// which pulls the definition up under them. With spacing 5, that is 12 left and -5
			// bottom.
			margin2.setMargins((spacing * 2) + 2, 0, 0, spacing * -1);
			LinearLayout.LayoutParams margin3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
			// Definitions are indented less than headings, at spacing+2, and leave a gap of
			// spacing before the next heading: 7 and 5 when spacing is 5.
			margin3.setMargins(spacing + 2, 0, 0, spacing);
			LinearLayout.LayoutParams margin4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
			margin4.setMargins(0, 0, 0, spacing);

			final LinearLayout subContainer = new LinearLayout(context);
			subContainer.setOrientation(LinearLayout.VERTICAL);
			subContainer.setLayoutParams(margin);
			this.container.addView(subContainer);

			// Each term below follows one pattern. A bold heading in labelColor at labelSize with
			// margin2 comes first, then a selectable definition in textColor at bodySize with
			// margin3. Both are appended, so terms appear in code order.
			TextView antonymTitle = new TextView(context);
			antonymTitle.setTextSize(labelSize);
			antonymTitle.setText("Antonym");
			antonymTitle.setTextColor(labelColor);
			antonymTitle.setTypeface(Typeface.DEFAULT_BOLD);
			// margin2 is one object shared by every heading, as margin3 is by every definition, so
			// a term needing different margins needs its own LayoutParams.
			antonymTitle.setLayoutParams(margin2);
			subContainer.addView(antonymTitle);
			TextView antonymText = new TextView(context);
			antonymText.setText("A word opposite in meaning to another. big : small, long : short, and precede : follow.");
			antonymText.setTextSize(bodySize);
			antonymText.setTextColor(textColor);
			antonymText.setLayoutParams(margin3);
			// Selectable so the user can copy the definition.
			antonymText.setTextIsSelectable(true);
			subContainer.addView(antonymText);

			TextView hypernymTitle = new TextView(context);
			hypernymTitle.setTextSize(labelSize);
			hypernymTitle.setText("Hypernym");
			hypernymTitle.setTextColor(labelColor);
			hypernymTitle.setTypeface(Typeface.DEFAULT_BOLD);
			hypernymTitle.setLayoutParams(margin2);
			subContainer.addView(hypernymTitle);
			TextView hypernymText = new TextView(context);
			hypernymText
					.setText("A word that is more generic than a given word. For example, pigeon, crow, eagle and seagull are all hyponyms of bird.");
			hypernymText.setTextSize(bodySize);
			hypernymText.setTextColor(textColor);
			hypernymText.setLayoutParams(margin3);
			hypernymText.setTextIsSelectable(true);
			subContainer.addView(hypernymText);

			TextView hyponymTitle = new TextView(context);
			hyponymTitle.setTextSize(labelSize);
			hyponymTitle.setText("Hyponym");
			hyponymTitle.setTextColor(labelColor);
			hyponymTitle.setTypeface(Typeface.DEFAULT_BOLD);
			hyponymTitle.setLayoutParams(margin2);
			subContainer.addView(hyponymTitle);
			TextView hyponymText = new TextView(context);
			hyponymText
					.setText("A that is more specific than a given word. For example, Dog is a hyponym of animal.");
			hyponymText.setTextSize(bodySize);
			hyponymText.setTextColor(textColor);
			hyponymText.setLayoutParams(margin3);
			hyponymText.setTextIsSelectable(true);
			subContainer.addView(hyponymText);

			TextView meronymTitle = new TextView(context);
			meronymTitle.setTextSize(labelSize);
			meronymTitle.setText("Meronym");
			meronymTitle.setTextColor(labelColor);
			meronymTitle.setTypeface(Typeface.DEFAULT_BOLD);
			meronymTitle.setLayoutParams(margin2);
			subContainer.addView(meronymTitle);
			TextView meronymText = new TextView(context);
			// Adjacent string literals joined with + form one compile-time constant, so the two
			// pieces read as one definition.
			meronymText.setText("'X' is a meronym of 'Y' if Xs are parts of Y(s), or 'X' is a meronym of 'Y' if Xs are members of Y(s). " +
			                    "For example, 'finger' is a meronym of 'hand' because a finger is part of a hand.");
			meronymText.setTextSize(bodySize);
			meronymText.setTextColor(textColor);
			meronymText.setLayoutParams(margin3);
			meronymText.setTextIsSelectable(true);
			subContainer.addView(meronymText);

			TextView holonymTitle = new TextView(context);
			holonymTitle.setTextSize(labelSize);
			holonymTitle.setText("Holonym");
			holonymTitle.setTextColor(labelColor);
			holonymTitle.setTypeface(Typeface.DEFAULT_BOLD);
			holonymTitle.setLayoutParams(margin2);
			subContainer.addView(holonymTitle);
			TextView holonymText = new TextView(context);
			holonymText.setText("'X' is a holonym of 'Y' if Ys are parts of Xs, or 'X' is a holonym of 'Y' if Ys are members of " +
			                    "Xs. For example, 'tree' is a holonym of 'bark'.");
			holonymText.setTextSize(bodySize);
			holonymText.setTextIsSelectable(true);
			holonymText.setTextColor(textColor);
			holonymText.setLayoutParams(margin3);
			subContainer.addView(holonymText);

			TextView pertainymTitle = new TextView(context);
			pertainymTitle.setTextSize(labelSize);
			pertainymTitle.setText("Pertainym");
			pertainymTitle.setTextColor(labelColor);
			pertainymTitle.setTypeface(Typeface.DEFAULT_BOLD);
			pertainymTitle.setLayoutParams(margin2);
			subContainer.addView(pertainymTitle);
			TextView pertainymText = new TextView(context);
			pertainymText.setTextIsSelectable(true);
			pertainymText.setText("A relational adjective. A pertainym can point to a noun or another pertainym.");
			pertainymText.setTextSize(bodySize);
			pertainymText.setTextColor(textColor);
			pertainymText.setLayoutParams(margin3);
			subContainer.addView(pertainymText);

			TextView participleTitle = new TextView(context);
			participleTitle.setTextSize(labelSize);
			participleTitle.setText("Participle");
			participleTitle.setTextColor(labelColor);
			participleTitle.setTypeface(Typeface.DEFAULT_BOLD);
			participleTitle.setLayoutParams(margin2);
			subContainer.addView(participleTitle);
			TextView participleText = new TextView(context);
			participleText.setTextIsSelectable(true);
			participleText.setText("An adjective that is derived from a verb.");
			participleText.setTextSize(bodySize);
			participleText.setTextColor(textColor);
			participleText.setLayoutParams(margin3);
			subContainer.addView(participleText);

			TextView entailmentTitle = new TextView(context);
			entailmentTitle.setTextSize(labelSize);
			entailmentTitle.setText("Entailment");
			entailmentTitle.setTextColor(labelColor);
			entailmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
			entailmentTitle.setLayoutParams(margin2);
			subContainer.addView(entailmentTitle);
			TextView entailmentText = new TextView(context);
			entailmentText.setText("A verb X entails Y if X cannot be done unless Y is, or has been," +
			                       "done.");
			entailmentText.setTextSize(bodySize);
			entailmentText.setTextColor(textColor);
			entailmentText.setLayoutParams(margin3);
			entailmentText.setTextIsSelectable(true);
			subContainer.addView(entailmentText);

			// Domain is added last, so its definition ends the list, followed only by
			// subContainer's bottom margin of spacing*2.
			TextView domainTitle = new TextView(context);
			domainTitle.setTextSize(labelSize);
			domainTitle.setText("Domain");
			domainTitle.setTextColor(labelColor);
			domainTitle.setTypeface(Typeface.DEFAULT_BOLD);
			domainTitle.setLayoutParams(margin2);
			subContainer.addView(domainTitle);
			TextView domainText = new TextView(context);
			domainText.setText("A topical classification to which a synonym set has been linked with a CATEGORY, REGION," +
			                   " or USAGE");
			domainText.setTextSize(bodySize);
			domainText.setTextColor(textColor);
			domainText.setLayoutParams(margin3);
			domainText.setTextIsSelectable(true);
			subContainer.addView(domainText);
		}
		// Both branches return the same inflated view; they differ only in what was added to
		// container.
		return v;
	}

}
