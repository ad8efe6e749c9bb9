package info.thana.thaidict2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketLinkListener implements DialogInterface.OnClickListener, View.OnClickListener {
	final Activity activity;

	MarketLinkListener(Activity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		onClick((View) null);
		// The dialog is cancelled after either link opens.
		dialog.cancel();
	}

	@Override
	public void onClick(View view) {
		// The store app's link is tried first. Devices with no app for it throw
		// ActivityNotFoundException, and the web page is opened instead.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=info.thana.thaidict2")));
		} catch (ActivityNotFoundException ex) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=info.thana.thaidict2")));
		}
	}
}
