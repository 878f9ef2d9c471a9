package com.google.firebase.inappmessaging.a;

import android.util.Log;

final class x implements b.c.e.d {
    private static final x a = new x();

    private x() {
    }

    public static b.c.e.d a() {
        return a;
    }

    /**
     * Logs only the message, so the error's stack trace is dropped.
     */
    @Override
    public void a(Object error) {
        Throwable err = (Throwable) error;
        Log.w("FIAM.Headless", "Cache write error: " + err.getMessage());
    }
}
