/*
 * Handles a click on a synonym item in a WordSynonymFragment. When App.isFullVersion() returns
 * true, it shows a cancelable dialog whose BUY button goes to MarketLinkListener. Otherwise it
 * opens SynsetActivity for the synset id stored in the clicked view's tag.
 */
package info.thana.thaidict2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import info.thana.thaidict2.free.R;

class ItemClickListener2 implements View.OnClickListener {
	
	ItemClickListener2(WordSynonymFragment vocabularyListFragment) {
		this.fragment = vocabularyListFragment;
	}

	final
	WordSynonymFragment fragment;

	@Override
	public void onClick(View view) {
		if (App.isFullVersion()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()); 
            builder.setMessage(fragment.getString(R.string.buy_full)); 
            builder.setCancelable(true);
            builder.setPositiveButton("BUY", new MarketLinkListener(fragment.getActivity())); 

            AlertDialog alert = builder.create(); 
            alert.show(); 
		}else{
			// The tag must hold an Integer; any other type fails the cast, and a null tag fails
			// when it is unboxed.
			int synsetID = (Integer) view.getTag();
			
			Intent intent = new Intent(fragment.context,SynsetActivity.class);
			intent.setAction(PrefKeys.viewAction);
			intent.putExtra(PrefKeys.pageKey, synsetID);
			intent.putExtra(PrefKeys.modeKey, 0);
			// Passes mode 0 and the current App entry's flag value along with the synset id.
			intent.putExtra(PrefKeys.wordKey, App.getCurrentEntry().flags.value);
			fragment.startActivity(intent);
		}
	}
 
}
