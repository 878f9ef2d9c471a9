package b.c.e;

/** Stand-in for the reactive library's function: maps one value to another. */
public interface e {
    Object a(Object value);
}
