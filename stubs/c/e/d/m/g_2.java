// Stand-in for the realtime database's reference (shrunk name g_2): a path in the in-memory tree
// of j, with read, write, listen and transaction.
package c.e.d.m;

import c.e.d.m.b0.n;

public class g_2 {
    private final String path;

    g_2(String path) {
        this.path = clean(path);
    }

    public g_2 i(String child) {
        return new g_2(path + "/" + child);
    }

    /** The last key of the path; null at the root. */
    public String j() {
        return last(path);
    }

    /** A new child with a unique, time-ordered key; nothing is written. */
    public g_2 k() {
        return i(j.pushKey());
    }

    public void l() {
        j.write(path, null);
    }

    public void n(Object value) {
        j.write(path, n.fromValue(value));
    }

    public void c(v listener) {
        j.once(path, listener);
    }

    public v d(v listener) {
        j.listen(path, listener, null);
        return listener;
    }

    public a_2 a(a_2 listener) {
        j.listen(path, null, listener);
        return listener;
    }

    public void f(v listener) {
        j.stop(path, listener);
    }

    public void f(a_2 listener) {
        j.stop(path, listener);
    }

    public void m(t handler, boolean fireLocalEvents) {
        j.transact(path, handler);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && ((g_2) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + path;
    }

    static String clean(String path) {
        StringBuilder out = new StringBuilder();
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(key);
        }
        return out.toString();
    }

    static String last(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
