/*
 * Supplies the word screen's pager pages, where tabs.filter decides which tabs exist and in what
 * order. Each position is first mapped by classify to a tab id from 0 to 3. That id, not the raw
 * position, picks both the cached fragment and the title. getCount asks the same filter how many
 * tabs are enabled, so count, pages and titles all follow one filter.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;

import info.thana.thaidict2.free.R;
import info.thana.thaidict2.model.Word;

import java.util.Locale;

public class WordPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
	final WordActivity activity;
	/**
	 * Holds the filter consulted by getCount, getItem and getPageTitle.
	 */
	Word tabs;
	WordSummaryFragment summaryFragment = null;
	WordSynonymFragment thesaurusFragment = null;
	SynsetFragment volubilisFragment = null;
	WordOnlineFragment onlineFragment = null;
	FragmentManager fragmentManager = null;

	public WordPagerAdapter(WordActivity w, FragmentManager fm, Word tabStripDisplay) {
		super(fm);
		activity = w;
		fragmentManager = fm;
		tabs = tabStripDisplay;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		// Fragments are cached by tab id, so once created, each id returns the same instance
		// wherever its tab sits. An id outside 0 to 3 returns null.
		switch (tabs.filter.classify(position)) {
			case 0: {
				if (summaryFragment == null) {
					// Created without arguments, unlike the terminology pages.
					summaryFragment = new WordSummaryFragment();
				}
				f = summaryFragment;
			}
			break;
			case 1: {
				if (thesaurusFragment == null) {
					thesaurusFragment = new WordSynonymFragment();
				}
				f = thesaurusFragment;
			}
			break;
			case 2: {
				if (volubilisFragment == null) {
					volubilisFragment = new SynsetFragment();
				}
				f = volubilisFragment;
			}
			break;
			case 3: {
				if (onlineFragment == null) {
					onlineFragment = new WordOnlineFragment();
				}
				f = onlineFragment;
			}
			break;
		}
		return f;
	}

	@Override
	public int getCount() {
		return tabs.filter.countEnabled();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale locale = Locale.getDefault();
		int tabId = tabs.filter.classify(position);
		// searchMode 1 selects the alternate title strings for every tab id; otherwise the
		// standard ones are used.
		if (activity.searchMode == 1) {
			switch (tabId) {
				case 0:
					return activity.getString(R.string.t_summary_t).toUpperCase(locale);
				case 1:
					return activity.getString(R.string.t_thesau_t).toUpperCase(locale);
				case 2:
					return activity.getString(R.string.t_volub_t).toUpperCase(locale);
				case 3:
					return activity.getString(R.string.t_online_t).toUpperCase(locale);
			}
		} else {
			switch (tabId) {
				case 0:
					return activity.getString(R.string.t_summary).toUpperCase(locale);
				case 1:
					return activity.getString(R.string.t_thesau).toUpperCase(locale);
				case 2:
					return activity.getString(R.string.t_volub).toUpperCase(locale);
				case 3:
					return activity.getString(R.string.t_online).toUpperCase(locale);
			}
		}
		// Reached only for a tab id outside 0 to 3.
		return null;
	}
}
