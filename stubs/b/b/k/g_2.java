// Stands in for the compat alert dialog (AlertDialog) and its builder, on the framework dialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertController;

public class g_2 extends AlertDialog {

    protected g_2(Context context) {
        super(context);
    }

    /** The title view takes the compat id alertTitle, under which the app looks it up. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getContext().getResources();
        View title = findViewById(res.getIdentifier("alertTitle", "id", "android"));
        if (title != null) {
            title.setId(res.getIdentifier("alertTitle", "id", getContext().getPackageName()));
        }
    }

    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * Unlike the compat builder, only the title, message, icon, three buttons, cancelability
         * and dismiss listener are carried over. No cancel or key listener, list items or custom
         * view is applied.
         */
        public g_2 a() {
            g_2 dialog = new g_2(context);
            AlertController.b_2 p = a;
            dialog.setTitle(p.f);
            dialog.setMessage(p.h);
            if (p.d != null) {
                dialog.setIcon(p.d);
            }
            if (p.i != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.i, p.j);
            }
            if (p.k != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.k, p.l);
            }
            if (p.m != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.m, p.n);
            }
            dialog.setCancelable(p.o);
            if (p.o) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnDismissListener(p.q);
            return dialog;
        }
    }
}
