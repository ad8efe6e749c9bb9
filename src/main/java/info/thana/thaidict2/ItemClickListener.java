/*
 * Turns a tap on the topic grid into an Intent for that topic's activity and starts it from the
 * owning fragment, using the fragment's context. Both question topics open QuestionsActivity and
 * differ only in the mode extra they pass.
 */
package info.thana.thaidict2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for the topic grid in MainContentsFragment. GridAdapter.getItem gives null, so the
 * topic is picked by position, as Topic.allTopics lists them.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Gives the context for each Intent and starts the activity, so the new screens open from the
	 * fragment.
	 */
	final MainContentsFragment fragment;

	ItemClickListener(MainContentsFragment contentsFragment) {
		this.fragment = contentsFragment;
	}

	/**
	 * Topic 7 (Conjunction) has no screen, so it opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stays null for any position without a case, such as 7, so such a tap starts nothing.
		Intent intent = null;
		switch (position) {
			case 0:
				intent = new Intent(fragment.context, YoutubeActivity.class);
				break;
			case 1:
				intent = new Intent(fragment.context, QuestionsActivity.class);
				// Position 1 passes mode 0 and position 9 passes mode 1 under the same key; that
				// extra is the only difference between the two.
				intent.putExtra(PrefKeys.questionModeKey, 0);
				break;
			case 2:
				intent = new Intent(fragment.context, IVActivity.class);
				break;
			case 3:
				intent = new Intent(fragment.context, INActivity.class);
				break;
			case 4:
				intent = new Intent(fragment.context, AffixActivity.class);
				break;
			case 5:
				intent = new Intent(fragment.context, TOEFLActivity.class);
				break;
			case 6:
				intent = new Intent(fragment.context, QuantifiersActivity.class);
				break;
			case 8:
				intent = new Intent(fragment.context, PrepositionListActivity.class);
				break;
			case 9:
				intent = new Intent(fragment.context, QuestionsActivity.class);
				intent.putExtra(PrefKeys.questionModeKey, 1);
				break;
		}
		if (intent != null) {
			// Started through the fragment rather than its activity, with the fragment's own
			// context in the Intent.
			fragment.startActivity(intent);
		}
	}
}
