// Stand-in for the ad service's banner view: an empty view with no ad server, so no ad is loaded
// or shown, and destroy(), pause() and resume() have nothing to do.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    /**
     * Loads nothing here; the ads SDK fetches an ad for the request and shows it.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
