// Stands in for the signed-in user of the sign-in service (FirebaseUser).
package c.e.d.j;

import android.net.Uri;

import c.e.b.c.l.i;

public abstract class s {
    public abstract boolean u0();

    public abstract i H0(i0 request);

    public abstract Uri c0();
}
