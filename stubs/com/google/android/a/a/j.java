// Stand-in for the licensing library's listener for one check's server answer: it posts the
// answer (l) to the main thread and keeps the check's validator.
package com.google.android.a.a;

import android.os.Handler;
import android.os.Looper;

class j {
    final i a;
    final k b;
    private final Handler handler = new Handler(Looper.getMainLooper());

    j(i owner, k validator) {
        a = owner;
        b = validator;
    }

    /** Called with the licence server's answer. */
    void a(int responseCode, String signedData, String signature) {
        handler.post(new l(this, responseCode, signedData, signature));
    }

    /** Clears the check's time-out once its answer arrives; the stand-in sets none. */
    void b() {
    }
}
