package b.c.e;

/** Stand-in for the reactive library's predicate: tells whether a value passes. */
public interface g {
    boolean a(Object value);
}
