package com.google.firebase.inappmessaging.a;

/**
 * Stateless shared instance; running it only passes a fixed text to a_2.a.
 */
final class w implements b.c.e.a_2 {
    private static final w a = new w();

    private w() {
    }

    public static b.c.e.a_2 b() {
        return a;
    }

    @Override
    public void a() {
        a_2.a("Wrote to cache");
    }
}
