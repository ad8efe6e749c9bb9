// Stand-in for the licensing library's policy: it keeps the last answer of the licence server and
// allows use only after a "licensed" answer, which the stand-in server never gives.
package com.google.android.a.a;

import android.content.Context;

public class t {
    static final int LICENSED = 0x0100;
    static final int NOT_LICENSED = 0x0231;

    private int lastResponse = NOT_LICENSED;

    public t(Context context, a_2 obfuscator) {
    }

    /** Records the server's answer. */
    void a(int response) {
        lastResponse = response;
    }

    /** Whether the last answer allows use. */
    boolean a() {
        return lastResponse == LICENSED;
    }
}
