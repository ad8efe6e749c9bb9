// Stand-in for the licensing library's obfuscator: it keeps the salt, package name and device id
// that the policy's saved answers would be bound to.
package com.google.android.a.a;

public class a_2 {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public a_2(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
