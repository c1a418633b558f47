// Stands in for the ad service's ad listener (AdListener): c closed, p failed, I clicked,
// m opened, E loaded, z impression, r left the app.
package c.e.b.c.a;

public abstract class c_2 {
    public void c() {
    }

    public void p(l error) {
    }

    public void I() {
    }

    public void m() {
    }

    public void E() {
    }

    public void z() {
    }

    public void r() {
    }
}
