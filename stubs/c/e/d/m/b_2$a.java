// Stand-in for the realtime database's snapshot children iterator (shrunk name b_2$a): each child
// as a snapshot.
package c.e.d.m;

import java.util.Iterator;

public class b_2$a implements Iterator<c_2> {
    public final b_2 a;

    public b_2$a(b_2 children) {
        this.a = children;
    }

    @Override
    public boolean hasNext() {
        return a.b.hasNext();
    }

    @Override
    public c_2 next() {
        c.e.d.m.b0.m child = a.b.next();
        return new c_2(child.a, child.b);
    }
}
