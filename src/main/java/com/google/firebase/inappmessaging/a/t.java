/*
 * Logs, through a_2.b, whether the captured cy.b_2 was already impressed, formatting its c().e()
 * value together with the Boolean the stream delivers.
 */
package com.google.firebase.inappmessaging.a;

import io.reactivex.functions.Consumer;

final class t implements Consumer<Boolean> {
    private final cy.b_2 a;

    private t(cy.b_2 model) {
        this.a = model;
    }

    public static Consumer<Boolean> a(cy.b_2 model) {
        return new t(model);
    }

    @Override
    public void accept(Boolean hasAlreadyImpressed) {
        a_2.b(String.format("Already impressed %s ? : %s", a.c().e(), hasAlreadyImpressed));
    }
}
