/*
 * Shows one page of affix entries for AffixActivity. For section 1 it builds one bold row per
 * prefix in the activity's prefixes list, mending a few entries and dropping repeat copies of
 * certain prefixes. Any other section gets a single placeholder line. onCreateView reads the text
 * size and background codes from the default preferences and stores settings and mFrameLayout.
 * onResume then uses those two fields to repaint the background, so it relies on onCreateView
 * having run first.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.WordDetail;

import java.util.Iterator;

public class AffixFragment extends Fragment {

	/**
	 * Puts the section number under "section_number", which onCreateView reads back through
	 * getArguments().getInt with no null check, so the fragment must be created with arguments as
	 * done here.
	 */
	public static AffixFragment newInstance(int sectionNumber) {
		AffixFragment volubilisFragment = new AffixFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		volubilisFragment.setArguments(args);
		return volubilisFragment;
	}

	private SharedPreferences appPreferences;
	private SharedPreferences settings;
	/**
	 * Set in onCreateView and read again in onResume, where the background drawable is applied to
	 * it.
	 */
	private FrameLayout mFrameLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_affix, container,
				false);
		int section = getArguments().getInt("section_number");

		// The host must be an AffixActivity, because its prefixes list is the only data source;
		// any other host fails this cast.
		AffixActivity activity = (AffixActivity) this.getActivity();

		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.linearLayout);
		mFrameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);

		// Resources and preferences come from the application context, but every TextView below is
		// built with the activity.
		context = App.getAppContext();
		resources = context.getResources();
		appPreferences = context.getSharedPreferences(PrefKeys.prefsName,
				Context.MODE_PRIVATE);
		settings = PreferenceManager.getDefaultSharedPreferences(context);

		// Text Size & color
		String textSizeCode = settings.getString(PrefKeys.fontSizeKey, "20");
		String colorCode = settings.getString(PrefKeys.backgroundKey, "0");

		textColor = resources.getColor(App.getColorRes(colorCode));
		this.accentColor = resources.getColor(App.getAccentColorRes(colorCode));
		this.textSize = App.getTextSizeSmall(textSizeCode);
		this.largeTextSize = App.getTextSizeMedium(textSizeCode);

		// Row text is drawn at 80% of the small size, so a small size of 20 gives 16.
		textSize *= .8f;
		largeTextSize *= 1.1f;

		// Layout Params
		LayoutParams paramsMarginZero = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsMarginZero.setMargins(4, 0, 4, 0);

		LayoutParams paramsMarginLittle = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This one LayoutParams object is shared by every row and by the placeholder; the margins
		// are left 12, top 14, right 4, bottom 4.
		paramsMarginLittle.setMargins(12, 14, 4, 4);

		LayoutParams paramsMarginMedium = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsMarginMedium.setMargins(8, 10, 8, 2);

		// Only section 1 has content; every other section number falls through to the placeholder
		// branch.
		if (section == 1) {

			// Counts every entry read, 1-based, including entries later skipped, because it is
			// incremented before any continue. The thresholds below are therefore positions in
			// activity.prefixes.
			int iteration = 0;

			// Each flag lets the first matching entry through and skips later ones with continue.
			// A flag is only checked inside its position block, so a "demi-" at position 10 is
			// shown and does not set demiSeen.
			boolean angloSeen = false;
			boolean anteSeen = false;
			boolean antiSeen = false;

			boolean demiSeen = false;
			boolean equiSeen = false;
			boolean exSeen = false;
			boolean hemoSeen = false;
			boolean interSeen = false;
			boolean inSeen = false;

			boolean nonSeen = false;
			boolean panSeen = false;
			boolean pantoSeen = false;
			boolean parSeen = false;
			boolean paraSeen = false;
			boolean proSeen = false;

			boolean pseudoSeen = false;
			boolean retroSeen = false;
			boolean theoSeen = false;
			boolean thermoSeen = false;
			boolean transSeen = false;

			boolean triSeen = false;
			boolean uniSeen = false;
			// Counts "un-" entries past position 100. The first two are shown, and the third and
			// every later one is skipped because the count keeps growing.
			int unCount = 0;
			boolean microSeen = false;
			boolean multiSeen = false;
			boolean neoSeen = false;
			boolean viceSeen = false;

			boolean hypoSeen = false;
			boolean megoloSeen = false;
			int megaCount = 0;
			boolean midSeen = false;

			WordDetail wordDetail;
			// Entries are changed in place (word or meaning), so the edits land on the WordDetail
			// objects held in the activity's list.
			for (Iterator<WordDetail> listIterator = activity.prefixes
					.iterator(); listIterator.hasNext(); ) {

				wordDetail = listIterator.next();
				iteration++;

				// Row 1
				if (wordDetail.word.compareToIgnoreCase("thio-") == 0) {
					// The meaning of every "thio-" entry is replaced with fixed Thai text.
					wordDetail.meaning = "กำมะถัน";
				} else if (wordDetail.word.compareToIgnoreCase("anti-") == 0) {
					if (!antiSeen)
						antiSeen = true;
					else
						continue;
				} else if (wordDetail.word.compareToIgnoreCase("Anglo-") == 0) {
					if (!angloSeen)
						angloSeen = true;
					else
						continue;
				} else if (wordDetail.word.compareToIgnoreCase("ante-") == 0) {
					if (!anteSeen)
						anteSeen = true;
					else
						continue;
				} else if (wordDetail.word.compareToIgnoreCase("auto") == 0) {
					// A bare "auto" gets its hyphen for display; this happens at any position.
					wordDetail.word = "auto-";
				}

				// Applies from the 18th entry on; earlier copies of these prefixes are neither
				// counted nor skipped.
				if (iteration > 17) {

					if (wordDetail.word.compareToIgnoreCase("contra") == 0) {
						wordDetail.word = "contra-";
					} else if (wordDetail.word.compareToIgnoreCase("cyber") == 0) {
						// Matching ignores case, so a "CYBER" entry is shown as lower-case "cyber"
						// with a fixed meaning.
						wordDetail.word = "cyber";
						wordDetail.meaning ="คอมพิวเตอร์";
					} else if (wordDetail.word.compareToIgnoreCase("demi-") == 0) {
						if (!demiSeen)
							demiSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("equi-") == 0) {
						if (!equiSeen)
							equiSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("ex-") == 0) {
						if (!exSeen)
							exSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("hemo-") == 0) {
						if (!hemoSeen)
							hemoSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("inter-") == 0) {
						if (!interSeen)
							interSeen = true;
						else
							continue;
					}
				}

				// Applies from the 31st entry on.
				if (iteration > 30) {

					if (wordDetail.word.compareToIgnoreCase("hypo-") == 0) {
						if (!hypoSeen)
							hypoSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("megolo-") == 0) {
						if (!megoloSeen)
							megoloSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("mega-") == 0) {
						// up to two "mega-" entries are shown
						if (megaCount < 2)
							megaCount++;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("mid")==0){
						if (!midSeen)
							midSeen = true;
						else
							continue;						
					}
				}

				// Applies from the 41st entry on.
				if (iteration > 40) {
					if (wordDetail.word.compareToIgnoreCase("micro") == 0) {
						if (!microSeen)
							microSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("multi-") == 0) {
						if (!multiSeen)
							multiSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("neo-") == 0) {
						if (!neoSeen)
							neoSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("in-") == 0 
									&& wordDetail.meaning.compareToIgnoreCase("ไม่") == 0) {
						if (!inSeen)
							inSeen = true;
						else
							continue;
					}
				}

				// Applies from the 71st entry on.
				if (iteration > 70) {

					if (wordDetail.word.compareToIgnoreCase("non-") == 0) {
						if (!nonSeen)
							nonSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("pan-") == 0) {
						if (!panSeen)
							panSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("panto-") == 0) {
						if (!pantoSeen)
							pantoSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("par-") == 0) {
						if (!parSeen)
							parSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("para-") == 0) {
						if (!paraSeen)
							paraSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("pro-") == 0) {
						if (!proSeen)
							proSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("retro-") == 0) {
						if (!retroSeen)
							retroSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("pseudo-") == 0) {
						if (!pseudoSeen)
							pseudoSeen = true;
						else
							continue;
					}
				}

				// Applies from the 101st entry on.
				if (iteration > 100) {

					if (wordDetail.word.compareToIgnoreCase("theo-") == 0) {
						if (!theoSeen)
							theoSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("thermo-") == 0) {
						if (!thermoSeen)
							thermoSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("trans-") == 0) {
						if (!transSeen)
							transSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("tri-") == 0) {
						if (!triSeen)
							triSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("uni-") == 0) {
						if (!uniSeen)
							uniSeen = true;
						else
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("un-") == 0) {
						// Pre-increment: the count goes up before the test, so the values 1 and 2
						// pass and 3 is skipped.
						if (++unCount >= 3)
							continue;
					} else if (wordDetail.word.compareToIgnoreCase("vice-") == 0) {
						if (!viceSeen)
							viceSeen = true;
						else
							continue;
					}
				}

				// Each entry that survives the checks becomes one row "word | meaning", added in
				// list order. A null meaning prints as "null" through String.format.
				TextView entryTextView = new TextView(activity);
				entryTextView.setTextSize(textSize);
				entryTextView.setTextColor(textColor);
				entryTextView.setTypeface(Typeface.DEFAULT_BOLD);
				entryTextView.setText(String.format("%s | %s",
						wordDetail.word, wordDetail.meaning));
				
				entryTextView.setLayoutParams(paramsMarginLittle);
				layout.addView(entryTextView);

			}
		} else {

			TextView entryTextView = new TextView(activity);
			// The placeholder is drawn 2 units larger than a row, e.g. 18 when textSize is 16.
			entryTextView.setTextSize(textSize+2);
			entryTextView.setTextColor(textColor);
			entryTextView.setTypeface(Typeface.DEFAULT_BOLD);
			entryTextView.setText("Coming soon,Please wait...");
			entryTextView.setLayoutParams(paramsMarginLittle);
			layout.addView(entryTextView);

		}

		
		return rootView;
	}

	Context context;
	private int textColor;
	private float textSize;
	float largeTextSize;
	private Resources resources;
	private int accentColor;

	@Override
	public void onResume() {
		super.onResume();
		Resources resources = this.getResources();
		// Reads the background code again on every resume, so a changed preference shows up when
		// the user comes back to this page.
		int backgroundRes = App.getBackgroundRes(settings.getString(PrefKeys.backgroundKey, "0"));
		mFrameLayout.setBackgroundDrawable(resources.getDrawable(backgroundRes));
	}

}
