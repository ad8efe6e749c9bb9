// Stand-in for the AdBuddiz ad service: a(String) sets the publisher key, a(Activity) would cache
// an ad. There is no ad server, so nothing is cached.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {
    public static void a(String key) {
    }

    public static void a(Activity activity) {
    }
}
