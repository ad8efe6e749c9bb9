package info.thana.thaidict2;

class YoutubeWebRunnable implements Runnable {
	final YoutubeActivity activity;

	YoutubeWebRunnable(YoutubeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Does nothing unless the activity's enabled flag is set when this runs.
		if(activity.enabled) { com.purplebrain.adbuddiz.sdk.a_2.b(activity); }
		
	}
}
