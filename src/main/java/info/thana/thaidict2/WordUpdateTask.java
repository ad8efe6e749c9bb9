/*
 * Timer task that, on the Timer's thread, only calls activity.postRefreshTabs.
 */
package info.thana.thaidict2;

import java.util.TimerTask;

class WordUpdateTask extends TimerTask {
	final WordActivity activity;

	WordUpdateTask(WordActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.postRefreshTabs();
	}
}
