/*
 * A single shared Action that, when run, logs a cache-write success message through a_2.a.
 */
package com.google.firebase.inappmessaging.a;

import io.reactivex.functions.Action;

final class w implements Action {
    private static final w a = new w();

    private w() {
    }

    public static Action b() {
        return a;
    }

    @Override
    public void run() {
        a_2.a("Wrote to cache");
    }
}
