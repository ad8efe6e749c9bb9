// Stand-in for the ad service's banner sizes: width and height in dp, as named by the callers.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize b = new AdSize(468, 60);
    public static final AdSize c = new AdSize(728, 90);
    public static final AdSize d = new AdSize(300, 250);
    public static final AdSize BANNER = a;
    public static final AdSize FULL_BANNER = b;
    public static final AdSize LEADERBOARD = c;
    public static final AdSize MEDIUM_RECTANGLE = d;
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
