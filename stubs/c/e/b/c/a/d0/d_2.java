// Stands in for the ad service's rewarded-ad load callback: a failed, b loaded.
package c.e.b.c.a.d0;

import c.e.b.c.a.l;

public class d_2 {
    public void a(l error) {
    }

    public void b() {
    }
}
