package com.google.firebase.inappmessaging.a;

final class y implements b.c.e.e {
    private static final y a = new y();

    private y() {
    }

    public static b.c.e.e a() {
        return a;
    }

    /**
     * Discards the argument and always returns the result of b.c.b_2.a().
     */
    @Override
    public Object a(Object nonEmptyObservable) {
        return b.c.b_2.a();
    }
}
