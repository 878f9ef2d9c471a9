package com.google.firebase.inappmessaging.a;

import android.util.Log;

/**
 * Log lines of the in-app-messaging callbacks: a is debug, b is info, both under the tag
 * FIAM.Headless.
 */
final class a_2 {
    private a_2() {
    }

    static void a(String message) {
        Log.d("FIAM.Headless", message);
    }

    static void b(String message) {
        Log.i("FIAM.Headless", message);
    }
}
