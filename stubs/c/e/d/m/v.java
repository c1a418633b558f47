// Stand-in for the realtime database's value listener (shrunk name v).
package c.e.d.m;

public interface v {
    /** The value at the listened path (a snapshot whose c() is null when nothing is there). */
    void b(c_2 snapshot);

    void a(d_2 error);
}
