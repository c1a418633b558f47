/*
 * Runs when the dialog it is registered on is dismissed, then builds and shows a follow-up alert
 * explaining the first deal and where bidding starts. The CONTINUE action goes to
 * ContinueClickListener and a BackKeyListener is attached, both bound to the table activity. The
 * text and button are restyled once the alert is showing.
 */
package app.card.game;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import c.a.c.a.a_2;

import com.albevia.twentynine.R;
import com.albevia.twentynine.TableActivity;

public class FirstDealDialog implements DialogInterface.OnDismissListener {

    public final TableActivity activity;

    public FirstDealDialog(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(activity);
        builder.a.f = "FIRST DEAL";
        builder.a.h = "At first 4 cards are dealt to each player.\n\nThen the players start bidding.Bidding starts from the player sitting right from the dealer.";
        builder.a.o = true;
        builder.a.d = activity.dialogIcon;
        ContinueClickListener continueListener = new ContinueClickListener(activity);
        builder.a.m = "CONTINUE";
        builder.a.n = continueListener;
        builder.a.q = new BackKeyListener(activity);

        b.b.k.g_2 alertDialog = builder.a();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // The window styling is skipped when there is no window; the alert is still shown.
            a_2.w(activity, R.drawable.gradient17, window, 8, 8);
        }
        alertDialog.show();

        // The views are looked up after show(), so the alert's content has been built when they
        // are fetched.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        TextView title = (TextView) alertDialog.findViewById(R.id.alertTitle);
        Typeface font = a.a.b.b.a_2.y(activity, R.font.amarante);
        // The title gets the font only when the message view was also found.
        if (textView != null) {
            textView.setTypeface(font);
            if (title != null) {
                title.setTypeface(font);
            }
        }
        Button continueBtn = (Button) alertDialog.getWindow().findViewById(android.R.id.button3);
        a_2.u(continueBtn, font, "#FF861A");
    }
}
