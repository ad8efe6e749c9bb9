/*
 * Shows the activity's interstitial ad when run, but only once it has loaded.
 */
package info.thana.thaidict2;

class AdCheckRunnable implements Runnable {
	final WordActivity activity;

	AdCheckRunnable(WordActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
	}
}
