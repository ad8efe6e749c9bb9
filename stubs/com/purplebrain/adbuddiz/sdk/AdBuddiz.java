// Stand-in for the AdBuddiz ad service: setPublisherKey sets the key, cacheAds would cache an ad
// and showAd would show it. There is no ad server, so nothing is cached or shown.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {
    public static void setPublisherKey(String key) {
    }

    public static void cacheAds(Activity activity) {
    }

    /**
     * Shows nothing here; the SDK shows a cached full-screen ad.
     */
    public static void showAd(Activity activity) {
    }
}
