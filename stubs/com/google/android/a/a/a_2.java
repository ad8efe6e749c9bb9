// Stand-in for the licensing library's obfuscator. The stand-in policy saves no answers, so there
// is nothing to obfuscate: it only takes the salt, package name and device id it is built with.
package com.google.android.a.a;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}
