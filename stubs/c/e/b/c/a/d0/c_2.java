// Stands in for the ad service's rewarded-ad callback: c opened, d reward earned, b closed.
package c.e.b.c.a.d0;

public abstract class c_2 {
    public void c() {
    }

    public void d() {
    }

    public void b() {
    }
}
