// Stand-in for the licensing library's licence checker. There is no licence server here: the
// stand-in server answers every check "not licensed", so each check ends in the callback's
// b(0x0231) and nothing passes it.
package com.google.android.a.a;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class i {
    final t policy;
    final String c;
    final Set<k> i = new HashSet<k>();

    public i(Context context, t policy, String publicKey) {
        this.policy = policy;
        this.c = publicKey;
    }

    /** Starts a check; its answer reaches the callback on the main thread. */
    public synchronized void a(m callback) {
        k validator = new k(policy, callback);
        i.add(validator);
        new j(this, validator).a(k.SERVER_NOT_LICENSED, null, null);
    }

    /** Releases the checker: answers still on their way are dropped. */
    public synchronized void a() {
        i.clear();
    }

    /** Ends a check once its answer has been handled. */
    static void access$1900(i checker, k validator) {
        synchronized (checker) {
            checker.i.remove(validator);
        }
    }
}
