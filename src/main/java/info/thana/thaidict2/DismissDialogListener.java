/*
 * Dialog click listener that cancels its dialog whichever button was pressed, so the which
 * argument plays no part.
 */
package info.thana.thaidict2;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final WordActivity activity;

	DismissDialogListener(WordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
