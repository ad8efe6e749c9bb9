/*
 * A TimerTask bound to a SynsetActivity, which is held in a final field set at construction.
 */
package info.thana.thaidict2;

import java.util.TimerTask;

class SynsetTimerTask extends TimerTask {

	final SynsetActivity activity;
	
	SynsetTimerTask(SynsetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
