// Stands in for the ad service's object wrapper (ObjectWrapper).
package c.e.b.c.f;

public final class b_2<T> {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
