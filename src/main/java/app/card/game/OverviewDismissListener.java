/*
 * When the dialog it listens to is dismissed, builds and shows an OVERVIEW dialog about teams and
 * seating. The dialog has a GOT IT button handled by ConfirmDialogListener, and a
 * RulesDismissListener is stored for the next step. After showing, it sets the Amarante font on
 * the title and message, then passes the neutral button, the font and a color string to a_2.u.
 */
package app.card.game;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import c.a.c.a.a_2;

import com.albevia.twentynine.R;
import com.albevia.twentynine.TableActivity;

public class OverviewDismissListener implements DialogInterface.OnDismissListener {
    public final TableActivity activity;

    public OverviewDismissListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        TableActivity activity = this.activity;
        if (activity == null) {
            // throw null raises a NullPointerException, so a missing activity fails before any
            // dialog is built.
            throw null;
        }
        b.b.k.g_2.a_2 rulesBuilder = new b.b.k.g_2.a_2(activity);
        // rulesParam and nextParam both refer to rulesBuilder.a, so every setting goes into the
        // one object that rulesBuilder.a() reads.
        AlertController.b_2 rulesParam = rulesBuilder.a;
        rulesParam.f = "OVERVIEW";
        rulesParam.h = "29 card game is played by 4 players divided into 2 teams.\n" +
                "\n" +
                "Players of the same team sit opposite to each other.";
        rulesParam.o = true;
        rulesParam.d = activity.dialogIcon;

        ConfirmDialogListener confirmListener = new ConfirmDialogListener(activity);
        AlertController.b_2 nextParam = rulesBuilder.a;
        nextParam.m = "GOT IT";
        nextParam.n = confirmListener;

        RulesDismissListener rulesListener = new RulesDismissListener(activity);
        rulesBuilder.a.q = rulesListener;

        b.b.k.g_2 rulesDialog = rulesBuilder.a();

        Window window = rulesDialog.getWindow();
        if (window != null) {
            // The window is styled after building and before showing.
            a_2.w(activity, R.drawable.gradient17, window, 8, 8);
        }
        rulesDialog.show();

        // The lookups come after show() because an alert dialog creates its views when first
        // shown; before that they return null.
        TextView rulesContent = (TextView) rulesDialog.findViewById(android.R.id.message);
        TextView rulesTitle = (TextView) rulesDialog.findViewById(R.id.alertTitle);
        Typeface font = a.a.b.b.a_2.y(activity, R.font.amarante);
        // The title only gets the font when the message view was also found.
        if (rulesContent != null) {
            rulesContent.setTypeface(font);
            if (rulesTitle != null) {
                rulesTitle.setTypeface(font);
            }
        }
        // button3 is the platform id of an alert dialog's neutral button.
        Button continueBtn = (Button) rulesDialog.getWindow().findViewById(android.R.id.button3);
        a_2.u(continueBtn, font, "#FF861A");
    }
}
