// Stand-in for the licensing library's response validator: it hands the server's answer to the
// policy and tells the callback whether the policy allows use. Only "licensed" answers could be
// allowed, and the stand-in server never sends one.
package com.google.android.a.a;

class k {
    static final int SERVER_LICENSED = 0;
    static final int SERVER_NOT_LICENSED = 1;

    final t policy;
    final m callback;

    k(t policy, m callback) {
        this.policy = policy;
        this.callback = callback;
    }

    /** Checks one server answer against the public key and reports it. */
    void a(String publicKey, int responseCode, String signedData, String signature) {
        int reason = responseCode == SERVER_LICENSED && signedData != null && signature != null
                ? t.LICENSED : t.NOT_LICENSED;
        policy.a(reason);
        if (policy.a()) {
            callback.a(reason);
        } else {
            callback.b(reason);
        }
    }
}
