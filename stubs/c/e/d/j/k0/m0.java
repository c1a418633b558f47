// Stands in for the concrete signed-in user of the sign-in service; d holds its uid and name.
package c.e.d.j.k0;

import android.net.Uri;

import c.e.b.c.l.i;
import c.e.d.j.i0;
import c.e.d.j.s;

public final class m0 extends s {
    public final a d = new a();
    private final boolean anonymous;
    private String photo;

    public static final class a {
        public String c;
        public String e;
    }

    public m0(String uid, boolean anonymous) {
        d.c = uid;
        this.anonymous = anonymous;
    }

    @Override
    public boolean u0() {
        return anonymous;
    }

    /**
     * Applies the change at once and always succeeds, unlike the real service, which updates the
     * profile through its server and can fail.
     */
    @Override
    public i H0(i0 request) {
        if (request.a != null || request.c) {
            d.e = request.a;
        }
        if (request.b != null || request.d) {
            photo = request.b;
        }
        return new i(true);
    }

    @Override
    public Uri c0() {
        return photo == null ? null : Uri.parse(photo);
    }
}
