// Stand-in for the realtime database's snapshot children (shrunk name b_2).
package c.e.d.m;

import java.util.Iterator;

public class b_2 implements Iterable<c_2> {
    public final c_2 a;
    public final Iterator<c.e.d.m.b0.m> b;

    public b_2(c_2 snapshot, Iterator<c.e.d.m.b0.m> children) {
        this.a = snapshot;
        this.b = children;
    }

    @Override
    public Iterator<c_2> iterator() {
        return new b_2$a(this);
    }
}
