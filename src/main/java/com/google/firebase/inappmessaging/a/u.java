package com.google.firebase.inappmessaging.a;

final class u implements b.c.e.g {
    private static final u a = new u();

    private u() {
    }

    public static b.c.e.g a() {
        return a;
    }

    @Override
    public boolean a(Object hasAlreadyImpressed) {
        // Passes only false values; a null argument throws NullPointerException when it is
        // unboxed.
        return !((Boolean) hasAlreadyImpressed);
    }
}
