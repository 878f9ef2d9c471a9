/*
 * A single shared function that maps any value to an empty Maybe, so a stream that flat-maps
 * through it emits nothing for that value and simply completes.
 */
package com.google.firebase.inappmessaging.a;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

final class y implements Function<Object, Maybe<Object>> {
    private static final y a = new y();

    private y() {
    }

    public static Function<Object, Maybe<Object>> a() {
        return a;
    }

    /**
     * Discards the argument and always returns an empty Maybe.
     */
    @Override
    public Maybe<Object> apply(Object nonEmptyObservable) {
        return Maybe.empty();
    }
}
