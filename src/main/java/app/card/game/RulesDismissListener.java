/*
 * When the dialog it listens to is dismissed, shows a rules dialog listing the 32 cards, their
 * order and their points. It repeats the steps of the overview dialog before it, with a NEXT
 * button handled by NoOpDialogClickListener and a FirstDealDialog stored for the next step. After
 * showing, it applies the Amarante font to the text and styles the neutral button through a_2.u.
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

public class RulesDismissListener implements DialogInterface.OnDismissListener {
    public final TableActivity activity;

    public RulesDismissListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        TableActivity activity = this.activity;
        if (activity == null) {
            // throw null raises a NullPointerException before any dialog is built.
            throw null;
        }
        b.b.k.g_2.a_2 rulesBuilder = new b.b.k.g_2.a_2(activity);
        AlertController.b_2 rulesParam = rulesBuilder.a;
        rulesParam.f = "OVERVIEW";
        // The listed points add up to 3 + 2 + 1 + 1 = 7 per suit, or 28 across the four suits.
        rulesParam.h = "32 cards are used to play 29. J 9 A 10 K Q 8 7 (from each of the four suits: clubs,diamonds,hearts," +
                "spades)." + "\n" + "\n" +
                "Card order: J 9 A 10 K Q 8 7 (from high to low)" + "\n" + "\n" +
                "Card Points:" +
                "J(3) 9(2) A(1) 10(1) and other cards have no points.";
        rulesParam.o = true;
        rulesParam.d = activity.dialogIcon;
        // NoOpDialogClickListener is a separate class from NoOpDialogListener in this package.
        NoOpDialogClickListener nextListener = new NoOpDialogClickListener(activity);
        // nextParam is the same object as rulesParam.
        AlertController.b_2 nextParam = rulesBuilder.a;
        nextParam.m = "NEXT";
        nextParam.n = nextListener;
        FirstDealDialog firstDealListener = new FirstDealDialog(activity);
        rulesBuilder.a.q = firstDealListener;
        b.b.k.g_2 rulesDialog = rulesBuilder.a();

        Window window = rulesDialog.getWindow();
        if (window != null) {
            // The window is styled after building and before showing.
            a_2.w(activity, R.drawable.gradient17, window, 8, 8);
        }
        rulesDialog.show();

        // The lookups come after show() because the dialog's views only exist once it has been
        // shown.
        TextView rulesContent = (TextView) rulesDialog.findViewById(android.R.id.message);
        TextView rulesTitle = (TextView) rulesDialog.findViewById(R.id.alertTitle);
        Typeface font = a.a.b.b.a_2.y(activity, R.font.amarante);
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
