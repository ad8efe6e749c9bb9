/*
 * Holds the key strings shared by activities and fragments, so every reader and writer of a
 * preference uses identical names.
 */
package info.thana.thaidict2;

/**
 * Short names for SharedPreferences keys and intent extras.
 * <p>
 * User keys start with u_, dictionary keys with d_.
 */
public class PrefKeys {

    /**
     * Name of the private preferences file; fontSizeKey and backgroundKey are read from the
     * default preferences instead, as the list adapters and flashcard fragment do.
     */
    public static String prefsName = "f";

    /**
     * Single-letter keys must stay distinct from one another, since two constants sharing a string
     * would read and write the same stored value.
     */
    public static String searchModeKey = "a";
    public static String siteKey = "c";
    public static String dictKey = "d";
    public static String levelKey = "l";
   
    public static String reviewKey = "r";


    public static String autoReviewKey = "d_autoreview";
    public static String resultSizeKey = "d_resultsize";
    public static String resultDescKey = "d_resultdesc";
    public static String confirmQuitKey = "u_confirmquit";
    public static String backgroundKey = "u_background";
    public static String fontSizeKey = "u_fontsize";
    public static String langKey = "u_lang";
    public static String viewAction = "v";

    public static String textKey = "t";
    
    public static String questionModeKey = "t2";
    
    public static String pageKey = "n";
    
    public static String modeKey = "m";

    public static String wordKey = "w";
    
    public static String tabKey = "i";
    
    public static String sortKey = "s";
	
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String thirdPartyAdKey = "YOUR_AD_PUBLISHER_KEY";

}
