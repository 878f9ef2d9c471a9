/*
 * A single shared consumer that ignores the response it receives and logs, through a_2.a, that it
 * was fetched from cache.
 */
package com.google.firebase.inappmessaging.a;

import io.reactivex.functions.Consumer;

final class z implements Consumer<Object> {
    private static final z a = new z();

    private z() {
    }

    public static Consumer<Object> a() {
        return a;
    }

    @Override
    public void accept(Object response) {
        a_2.a("Fetched from cache");
    }
}
