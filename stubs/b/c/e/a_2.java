package b.c.e;

/** Stand-in for the reactive library's action: runs with no value. */
public interface a_2 {
    void a();
}
