/*
 * When a dialog is dismissed, waits two seconds on the TableActivity's handler, then builds a
 * b.b.k.g_2 through its builder and shows it. The builder's fields receive the well-done text, a
 * Menu label with a CloseDialogListener, and a Repeat label with a RestartDialogListener. Before
 * show() the window gets a gradient background and is made non-focusable. After show() the text
 * views and both buttons get the Typeface that a_2.y returns for the amarante font, and both
 * buttons get the same text colour.
 */
package app.card.game;

import a.a.b.b.a_2;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.albevia.twentynine.R;
import com.albevia.twentynine.TableActivity;

public class TutorialEndDismissListener implements DialogInterface.OnDismissListener {

    public final TableActivity tutorial;

    public TutorialEndDismissListener(TableActivity tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Show the end-of-tutorial dialog after a short delay.
        Runnable openMenuDialog = new Runnable() {
            @Override
            public void run() {

                b.b.k.g_2.a_2 dialogBuilder = new
                        b.b.k.g_2.a_2(tutorial);
                dialogBuilder.a.f = "WELL DONE!";
                dialogBuilder.a.h = "That is the end of this tutorial.";

                final CloseDialogListener closeDialogListener =
                        new CloseDialogListener(tutorial);
                dialogBuilder.a.i = ("Menu");
                dialogBuilder.a.j = closeDialogListener;

                final RestartDialogListener restartGamePartOneListener =
                        new RestartDialogListener(tutorial);
                dialogBuilder.a.k = ("Repeat");
                dialogBuilder.a.l = restartGamePartOneListener;

                b.b.k.g_2 dialog = dialogBuilder.a();

                Window window = dialog.getWindow();
                // Background and flags are set before show() so they apply from the first frame;
                // FLAG_NOT_FOCUSABLE keeps the dialog's window from taking input focus.
                if(window != null) {
                    window.setBackgroundDrawable(tutorial.getDrawable(R.drawable.gradient17));
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                dialog.show();

                // These lookups follow show(), and either may give null, which the checks below
                // allow for.
                final TextView message = dialog.findViewById(android.R.id.message);
                final TextView title = dialog.findViewById(R.id.alertTitle);
                final Typeface font = a_2.y(
                        tutorial, R.font.amarante);
                if (message != null) {
                    message.setTypeface(font);
                    if (title != null)
                        title.setTypeface(font);
                }

                // android.R.id.button1 and button2 are the platform's positive and negative dialog
                // buttons, and both are styled the same way.
                Button cancelBtn = dialog.getWindow()
                        .findViewById(android.R.id.button1);
                Button acceptBtn = dialog.getWindow()
                        .findViewById(android.R.id.button2);
                cancelBtn.setTypeface(font);
                acceptBtn.setTypeface(font);
                cancelBtn.setTextColor(Color.parseColor("#FF861A"));
                acceptBtn.setTextColor(Color.parseColor("#FF861A"));
            }
        };
        // Each dismiss posts its own delayed task, so dismissing the source dialog twice shows two
        // end dialogs.
        tutorial.handler.postDelayed(openMenuDialog, 2000);
    }
}
