/*
 * A TimerTask whose every run calls runWebRunnable on the activity, from the Timer's own thread.
 */
package info.thana.thaidict2;

import java.util.TimerTask;

class YoutubeTimerTask extends TimerTask {
					final YoutubeActivity activity;
					YoutubeTimerTask(YoutubeActivity youtubeActivity) {
						this.activity =youtubeActivity;
					}

					@Override
					public void run() {
					    activity.runWebRunnable();
					 }
	
}
