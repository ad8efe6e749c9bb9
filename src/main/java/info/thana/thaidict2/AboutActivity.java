/*
 * Hosts AboutFragment as the whole screen, adding it only when the activity is first created.
 */
package info.thana.thaidict2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows AboutFragment as the whole screen.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would put a second copy on screen.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new AboutFragment())
					.commit();
		}
	}
}
