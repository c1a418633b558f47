// Stands in for the social login's callback manager implementation; the local login gets no
// activity result, so none is handled.
package c.c.l0;

import android.content.Intent;

import c.c.f_2;

public final class d_2 implements f_2 {
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
