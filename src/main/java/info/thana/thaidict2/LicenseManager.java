package info.thana.thaidict2;

import android.content.Context;
import android.provider.Settings;

import com.google.android.a.a.a_2;
import com.google.android.a.a.i;
import com.google.android.a.a.m;
import com.google.android.a.a.t;

/**
 * Check against licensed version.
 */
public class LicenseManager {
	// Placeholder salt; replace with the app's own random bytes.
	private static final byte[] obfuscationSalt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static Boolean licenseDenied = false;
	public static Boolean licenseAllowed = true;

	/**
	 * Must be set before checkLicense, or the check never starts.
	 */
	public m callback = null;
	
	private i checker;
	
	public LicenseManager(Context context) {
		// The device id, package name and salt are all passed into the policy when it is built.
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Construct the license checker with a policy.
		checker = new i(
				context,
				new t(context,
						new a_2(obfuscationSalt, context.getPackageName(), deviceId)),
				"YOUR_BASE64_PUBLIC_KEY");
	}

	/** Starts the license check when a callback is set. */
	public void checkLicense() {
		// Without a callback, the check is skipped without any error.
		if (callback != null) {
		    checker.a(callback);
		}
	}

    public void onDestroy() {
    	checker.a();
	}
}
