// Stand-in for the builder of the ad service's interstitial request: a() builds it.
package com.google.android.gms.ads;

public class d_2 {
    public b_2 a() {
        return new b_2();
    }
}
