package info.thana.thaidict2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketLinkListener implements DialogInterface.OnClickListener {
	final WordActivity activity;

	MarketLinkListener(WordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The store app's link is tried first. Devices with no app for it throw
		// ActivityNotFoundException, and the web page is opened instead. The dialog is cancelled
		// after either link opens.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?idx=info.thana.thaidict2")));
		} catch (ActivityNotFoundException ex) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?idx=info.thana.thaidict2")));
		}
		dialog.cancel();
	}
}
