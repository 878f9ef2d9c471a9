package com.google.firebase.inappmessaging.a;

/**
 * Bound to one cy.b_2; reports the impressed flag together with that model's c().e() value.
 */
final class t implements b.c.e.d {
    private final cy.b_2 a;

    private t(cy.b_2 model) {
        this.a = model;
    }

    public static b.c.e.d a(cy.b_2 model) {
        return new t(model);
    }

    @Override
    public void a(Object hasAlreadyImpressed) {
        cy.b_2 message = a;
        Boolean bool = (Boolean) hasAlreadyImpressed;
        a_2.b(String.format("Already impressed %s ? : %s", message.c().e(), bool));
    }
}
