// Stand-in for the realtime database's indexed node (shrunk name i): a node whose children are
// iterated in key order.
package c.e.d.m.b0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class i implements Iterable<m> {
    public final n c_4;

    public i(n node) {
        this.c_4 = node;
    }

    @Override
    public Iterator<m> iterator() {
        List<m> children = new ArrayList<>();
        n.children(c_4.raw()).forEach((key, value) -> children.add(new m(key, new n(value))));
        return children.iterator();
    }
}
