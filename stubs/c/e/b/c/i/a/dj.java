// Stands in for the ad service's wrapper around a rewarded-ad callback.
package c.e.b.c.i.a;

import c.e.b.c.a.d0.c_2;

public final class dj {
    public final c_2 a;

    public dj(c_2 callback) {
        this.a = callback;
    }
}
