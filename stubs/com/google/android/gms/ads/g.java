// Stand-in for the ad service's interstitial ad. There is no ad server, so a request loads
// nothing: isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    public void a(String unitId) {
    }

    public void a(b_2 request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
