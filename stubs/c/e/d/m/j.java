// Stand-in for the realtime database (shrunk name j). The game's server is not rebuilt: one
// in-memory tree per process; listeners are called on the main looper as values change, and
// transactions run their handler there and report.
package c.e.d.m;

import android.os.Handler;
import android.os.Looper;

import c.e.d.m.b0.n;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.SortedMap;

public final class j {
    private static final j INSTANCE = new j();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final List<Listener> listeners = new ArrayList<>();
    private static Object root;
    private static long pushCount = new Random().nextInt(Integer.MAX_VALUE);

    private static final class Listener {
        final String path;
        final v value;
        final a_2 child;
        volatile boolean active = true;

        Listener(String path, v value, a_2 child) {
            this.path = path;
            this.value = value;
            this.child = child;
        }
    }

    private j() {
    }

    public static j b() {
        return INSTANCE;
    }

    public g_2 c(String path) {
        return new g_2(path);
    }

    /** Going online: the tree is always at hand. */
    public void d() {
    }

    static void write(String path, Object value) {
        synchronized (j.class) {
            Object before = root;
            root = n.with(root, path, value);
            for (Listener l : listeners) {
                Object old = n.at(before, l.path);
                Object now = n.at(root, l.path);
                if (Objects.equals(old, now)) continue;
                if (l.value != null) post(l, () -> l.value.b(new c_2(g_2.last(l.path), new n(now))));
                else childEvents(l, old, now);
            }
        }
    }

    /**
     * Only added, changed and removed child events and value events are ever delivered here. The
     * cancel method (a) and the moved method (b) are never called, unlike in the real database,
     * which cancels a listener it is refused.
     */
    static synchronized void listen(String path, v value, a_2 child) {
        Listener l = new Listener(path, value, child);
        listeners.add(l);
        Object now = n.at(root, path);
        if (value != null) post(l, () -> value.b(new c_2(g_2.last(path), new n(now))));
        else childEvents(l, null, now);
    }

    static synchronized void once(String path, v value) {
        Object now = n.at(root, path);
        post(new Listener(path, value, null), () -> value.b(new c_2(g_2.last(path), new n(now))));
    }

    static synchronized void stop(String path, Object listener) {
        for (Iterator<Listener> it = listeners.iterator(); it.hasNext(); ) {
            Listener l = it.next();
            if (l.path.equals(path) && (l.value == listener || l.child == listener)) {
                l.active = false;
                it.remove();
            }
        }
    }

    /**
     * Runs the handler once, on the main looper, against the current tree, and always reports a
     * null error. The real database runs it off the main thread and may run it again when the
     * server's value differs.
     */
    static void transact(String path, t handler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            m data;
            synchronized (j.class) {
                data = new m(n.at(root, path));
            }
            u result = handler.b(data);
            if (result.a) write(path, result.b == null ? null : result.b.raw());
            Object after;
            synchronized (j.class) {
                after = n.at(root, path);
            }
            handler.a(null, result.a, new c_2(g_2.last(path), new n(after)));
        });
    }

    static synchronized String pushKey() {
        char[] key = new char[20];
        long time = System.currentTimeMillis();
        long count = ++pushCount;
        for (int k = 7; k >= 0; k--, time >>>= 6) key[k] = PUSH_CHARS.charAt((int) (time & 63));
        for (int k = 19; k >= 8; k--, count >>>= 6) key[k] = PUSH_CHARS.charAt((int) (count & 63));
        return new String(key);
    }

    private static void childEvents(Listener l, Object old, Object now) {
        SortedMap<String, Object> before = n.children(old);
        SortedMap<String, Object> after = n.children(now);
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                c_2 gone = new c_2(e.getKey(), new n(e.getValue()));
                post(l, () -> l.child.e(gone));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            c_2 snapshot = new c_2(e.getKey(), new n(e.getValue()));
            String previousKey = previous;
            if (!before.containsKey(e.getKey())) post(l, () -> l.child.d(snapshot, previousKey));
            else if (!before.get(e.getKey()).equals(e.getValue())) post(l, () -> l.child.c(snapshot, previousKey));
            previous = e.getKey();
        }
    }

    private static void post(Listener l, Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l.active) delivery.run();
        });
    }
}
