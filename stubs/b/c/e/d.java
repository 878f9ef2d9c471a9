package b.c.e;

/** Stand-in for the reactive library's consumer: takes one value. */
public interface d {
    void a(Object value);
}
