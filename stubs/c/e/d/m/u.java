// Stand-in for the realtime database's transaction result (shrunk name u): success and the node to
// write. The third argument is always passed null and carries nothing.
package c.e.d.m;

import c.e.d.m.b0.n;

public class u {
    final boolean a;
    final n b;

    public u(boolean success, n node, Object unused) {
        this.a = success;
        this.b = node;
    }
}
