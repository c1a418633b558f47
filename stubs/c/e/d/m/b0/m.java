// Stand-in for the realtime database's named node (shrunk name m): a child's key with its node.
package c.e.d.m.b0;

public final class m {
    public final String a;
    public final n b;

    public m(String key, n node) {
        this.a = key;
        this.b = node;
    }
}
