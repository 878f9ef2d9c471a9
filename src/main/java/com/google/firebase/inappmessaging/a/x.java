/*
 * A single shared error consumer that logs a failed cache write as an Android warning under the
 * FIAM.Headless tag, using only the throwable's message.
 */
package com.google.firebase.inappmessaging.a;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class x implements Consumer<Throwable> {
    private static final x a = new x();

    private x() {
    }

    public static Consumer<Throwable> a() {
        return a;
    }

    @Override
    public void accept(Throwable error) {
        Log.w("FIAM.Headless", "Cache write error: " + error.getMessage());
    }
}
