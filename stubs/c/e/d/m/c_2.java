// Stand-in for the realtime database's snapshot (shrunk name c_2): a key and the immutable value
// that was at its path.
package c.e.d.m;

import c.e.d.m.b0.i;
import c.e.d.m.b0.n;

public class c_2 {
    public final i a;
    private final String key;

    public c_2(String key, n node) {
        this.key = key;
        this.a = new i(node);
    }

    public c_2 a(String childPath) {
        String path = g_2.clean(childPath);
        return new c_2(g_2.last(path), a.c_4.child(path));
    }

    public String b() {
        return key;
    }

    public Object c() {
        return a.c_4.getValue();
    }
}
