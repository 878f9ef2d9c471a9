package com.google.firebase.inappmessaging.a;

final class z implements b.c.e.d {
    private static final z a = new z();

    private z() {
    }

    public static b.c.e.d a() {
        return a;
    }

    /**
     * Ignores the response itself; only a fixed text reaches a_2.a.
     */
    @Override
    public void a(Object response) {
        a_2.a("Fetched from cache");
    }
}
