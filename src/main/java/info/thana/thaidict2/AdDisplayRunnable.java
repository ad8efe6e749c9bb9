/*
 * When run, shows an AdBuddiz ad only if the activity's adEnabled flag is set.
 */
package info.thana.thaidict2;

class AdDisplayRunnable implements Runnable {
	final WordActivity activity;

	AdDisplayRunnable(WordActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.adEnabled) {
			com.purplebrain.adbuddiz.sdk.AdBuddiz.showAd(activity);
		}
	}
}
