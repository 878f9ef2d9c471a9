/*
 * Maps whatever value arrives to the cy.b_2 captured at creation, so a stream can swap its item
 * for that fixed model.
 */
package com.google.firebase.inappmessaging.a;

import io.reactivex.functions.Function;

final class v implements Function<Object, cy.b_2> {
    private final cy.b_2 a;

    private v(cy.b_2 model) {
        this.a = model;
    }

    public static Function<Object, cy.b_2> a(cy.b_2 model) {
        return new v(model);
    }

    @Override
    public cy.b_2 apply(Object ignored) {
        return a;
    }
}
