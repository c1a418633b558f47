package com.albevia.twentynine;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import a.a.b.b.a_2;

import app.card.game.NoOpDialogListener;
import app.card.game.OverviewDismissListener;
import app.card.game.TutorialButtonListener;
import app.card.game.TutorialDismissListener;
import app.card.game.TutorialEndDismissListener;
import app.card.game.TutorialNoopClickListener;

/**
 * The tutorial: the game's table with a chain of dialogs on top. Each dialog's dismissal opens
 * the next; FIRST DEAL's CONTINUE deals the first four cards, and the tutorial ends where the
 * bidding would start.
 */
public class TableActivity extends GameActivity {
    public static TableActivity instance;
    public Drawable dialogIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        dialogIcon = getDrawable(R.mipmap.icon);
        super.onCreate(savedInstanceState);
    }

    /** Instead of a game against the bots, the tutorial opens with its first dialog. */
    @Override
    public void newGame() {
        tutorialDialog("WELCOME", "This tutorial shows you how to play 29.", "START",
                new TutorialButtonListener(this), new OverviewDismissListener(this));
    }

    /** The first four cards are dealt and the bidding would start: its page is the tutorial's last. */
    @Override
    public void startBidding() {
        tutorialDialog("BIDDING", "Each player in turn bids the points his team will win, from 16 to 28, or passes.\n\n"
                        + "The highest bidder chooses the trump suit, then the last 4 cards are dealt to each player.",
                "GOT IT", new TutorialNoopClickListener(this), new TutorialEndDismissListener(this));
    }

    /** The tutorial cannot go on: its steps stop and the player is told. */
    public void fail() {
        stopDeal();
        tutorialDialog("OOPS!", "Something went wrong, so the tutorial stopped.\n\nPress back to return to the menu.",
                "OK", new NoOpDialogListener(this), new TutorialDismissListener(this));
    }

    /** Shows a tutorial page styled like the rules pages: background, font, orange button. */
    public void tutorialDialog(String title, String message, String button,
                               DialogInterface.OnClickListener click, DialogInterface.OnDismissListener next) {
        b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(this);
        AlertController.b_2 p = builder.a;
        p.f = title;
        p.h = message;
        p.o = true;
        p.d = dialogIcon;
        p.m = button;
        p.n = click;
        p.q = next;
        b.b.k.g_2 dialog = builder.a();
        Window window = dialog.getWindow();
        if (window != null) {
            c.a.c.a.a_2.w(this, R.drawable.gradient17, window, 8, 8);
        }
        dialog.show();

        TextView text = dialog.findViewById(android.R.id.message);
        TextView titleView = dialog.findViewById(R.id.alertTitle);
        Typeface font = a_2.y(this, R.font.amarante);
        if (text != null) {
            text.setTypeface(font);
            if (titleView != null) {
                titleView.setTypeface(font);
            }
        }
        c.a.c.a.a_2.u((Button) dialog.getWindow().findViewById(android.R.id.button3), font, "#FF861A");
    }
}
