/*
 * Stand-in for the obfuscated Umeng SDK class com.umeng.a.a_2 that the splash calls at start (SDK set-up),
 * which no registry serves. Both calls do nothing here.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {

    public static void a() {
    }

    public static void c(Context context) {
    }
}
