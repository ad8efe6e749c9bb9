// Stand-in for the ad service's interstitial request; with no ad server it carries nothing.
package com.google.android.gms.ads;

public class b_2 {
}
