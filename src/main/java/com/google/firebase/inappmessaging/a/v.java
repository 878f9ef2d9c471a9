package com.google.firebase.inappmessaging.a;

final class v implements b.c.e.e {
    private final cy.b_2 a;

    private v(cy.b_2 model) {
        this.a = model;
    }

    public static b.c.e.e a(cy.b_2 model) {
        return new v(model);
    }

    /**
     * Ignores its input and always returns the cy.b_2 given at creation.
     */
    @Override
    public Object a(Object ignored) {
        return a;
    }
}
