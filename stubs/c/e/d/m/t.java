// Stand-in for the realtime database's transaction handler (shrunk name t).
package c.e.d.m;

public interface t {
    u b(m data);

    void a(d_2 error, boolean committed, c_2 snapshot);
}
