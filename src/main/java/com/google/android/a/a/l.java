/*
 * A Runnable holding a response code and two strings; when run it logs, and only if d.a.i still
 * contains d.b does it pass them to d.b.
 */
package com.google.android.a.a;

import android.util.Log;

class l implements Runnable {

    final j d;

    final int a;

    final String b;

    final String c;

    l(j owner, int responseCode, String signedData, String signature) {
        d = owner;
        a = responseCode;
        b = signedData;
        c = signature;
    }

    @Override
    public void run() {
        Log.i("LicenseChecker", "Received response.");
        if (d.a.i.contains(d.b)) {
            d.b();
            d.b.a(d.a.c, a, b, c);
            i.access$1900(d.a, d.b);
        }
    }
}
