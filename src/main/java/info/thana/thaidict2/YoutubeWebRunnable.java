package info.thana.thaidict2;

class YoutubeWebRunnable implements Runnable {
	final YoutubeActivity activity;

	YoutubeWebRunnable(YoutubeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Does nothing unless the activity's adEnabled flag is set when this runs.
		if(activity.adEnabled) { com.purplebrain.adbuddiz.sdk.AdBuddiz.showAd(activity); }
		
	}
}
