// Stand-in for the realtime database's error (shrunk name d_2).
package c.e.d.m;

public class d_2 {
    public final String a;

    public d_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
