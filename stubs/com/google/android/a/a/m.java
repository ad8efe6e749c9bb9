// Stand-in for the licensing library's callback: a(int) allow, b(int) don't allow,
// c(int) application error.
package com.google.android.a.a;

public interface m {
    void a(int reason);

    void b(int reason);

    void c(int errorCode);
}
