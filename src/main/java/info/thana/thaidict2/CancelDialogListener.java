/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button it is attached to.
 */
package info.thana.thaidict2;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;
	CancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
