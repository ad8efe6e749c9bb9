// Stand-in for the ad service's banner sizes, as named by the callers; with no ad server a size
// carries nothing.
package com.google.android.gms.ads;

/**
 * No width or height here, unlike the ads SDK's sizes.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize WIDE_SKYSCRAPER = new AdSize();
}
