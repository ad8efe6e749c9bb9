// Stand-in for the ad service's request for a banner or interstitial; with no ad server it
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
