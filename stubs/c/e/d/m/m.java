// Stand-in for the realtime database's mutable data (shrunk name m): the value a transaction
// handler reads and changes.
package c.e.d.m;

import c.e.d.m.b0.n;

public class m {
    private Object value;

    m(Object value) {
        this.value = value;
    }

    public Object b() {
        return new n(value).getValue();
    }

    public n a() {
        return new n(value);
    }

    public void c(Object value) {
        this.value = n.fromValue(value);
    }
}
