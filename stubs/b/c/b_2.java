package b.c;

/**
 * Stand-in for the reactive library's result of at most one value: a() gives the empty one, which
 * holds no value.
 */
public final class b_2 {
    private static final b_2 EMPTY = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return EMPTY;
    }
}
