/*
 * A single shared predicate that lets a Boolean through only when it is false; a null argument
 * would throw on unboxing.
 */
package com.google.firebase.inappmessaging.a;

import io.reactivex.functions.Predicate;

final class u implements Predicate<Boolean> {
    private static final u a = new u();

    private u() {
    }

    public static Predicate<Boolean> a() {
        return a;
    }

    @Override
    public boolean test(Boolean hasAlreadyImpressed) {
        return !hasAlreadyImpressed;
    }
}
