// Stands in for the compat alert controller; b_2 holds the alert dialog builder's parameters.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class AlertController {

    public static class b_2 {
        public Drawable d;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public CharSequence m;
        public DialogInterface.OnClickListener n;
        public boolean o = true;
        public DialogInterface.OnDismissListener q;
    }
}
