// Stands in for the graph request's callback adapter; a is the wrapped JSON callback.
package c.c;

public final class r {
    public final s.e_2 a;

    public r(s.e_2 callback) {
        this.a = callback;
    }
}
