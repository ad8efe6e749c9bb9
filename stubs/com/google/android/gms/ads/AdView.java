// Stand-in for the ad service's banner view: an empty view with no ad server, so no ad is loaded
// or shown. a() or destroy() destroys, b() or pause() pauses, c() or resume() resumes: the
// callers use both names.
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

    public void loadAd(AdRequest request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void destroy() {
        a();
    }

    public void pause() {
        b();
    }

    public void resume() {
        c();
    }
}
