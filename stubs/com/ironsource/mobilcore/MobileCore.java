// Stand-in for the MobileCore ad service (offer wall and stickee). There is no ad server: init
// records nothing to show, no stickee is ever ready and the offer wall shows nothing.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { STICKEEZ, OFFERWALL }

    public static void init(Activity activity, String key, LOG_TYPE logType, AD_UNITS... units) {
    }

    public static void showOfferWall(Activity activity, Object listener) {
    }

    /**
     * Always false here; the SDK reports true once a stickee has loaded.
     */
    public static boolean isStickeeReady() {
        return false;
    }

    public static void showStickee(Activity activity) {
    }
}
