// Stand-in for the realtime database's child listener (shrunk name a_2).
package c.e.d.m;

public interface a_2 {
    void d(c_2 snapshot, String previousChildKey);

    void c(c_2 snapshot, String previousChildKey);

    void b(c_2 snapshot, String previousChildKey);

    void e(c_2 snapshot);

    void a(d_2 error);
}
