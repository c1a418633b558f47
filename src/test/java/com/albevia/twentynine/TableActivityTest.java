/*
 * Steps TableActivity's tutorial under Robolectric by pressing dialog buttons and advancing
 * main-looper time. It checks dialog titles and styling, the first deal, back handling, the
 * closing choices and the failure dialog. press clicks a button on the latest alert and idles, so
 * each press leaves the next dialog showing. toFirstDeal presses the neutral button three times to
 * reach FIRST DEAL, and dealFirstFour presses once more and then runs 10 s. The tests read the
 * activity's public fields (dealer, handViews, botViews, roundState, phase) to check state.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.card.game.FatalErrorRunnable;

@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {
    /**
     * Each test builds a fresh activity here. The Repeat test replaces it with a second one.
     */
    private TableActivity activity;

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static void press(int which) {
        latest().getButton(which).performClick();
        // Runs only the runnables due now, without advancing the clock, so delayed steps still
        // wait.
        ShadowLooper.idleMainLooper();
    }

    private void toFirstDeal() {
        activity = Robolectric.buildActivity(TableActivity.class).setup().get();
        // The START, GOT IT and NEXT presses leave FIRST DEAL as the latest dialog.
        for (int i = 0; i < 3; i++) {
            press(DialogInterface.BUTTON_NEUTRAL);
        }
    }

    private void dealFirstFour() {
        toFirstDeal();
        press(DialogInterface.BUTTON_NEUTRAL);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @Test
    public void openingChainsWelcomeOverviewRulesAndFirstDeal() {
        activity = Robolectric.buildActivity(TableActivity.class).setup().get();
        Typeface font = activity.getResources().getFont(R.font.amarante);
        // Each pair is a title and its neutral-button label, in the order the dialogs appear.
        String[][] pages = {{"WELCOME", "START"}, {"OVERVIEW", "GOT IT"}, {"OVERVIEW", "NEXT"}, {"FIRST DEAL", "CONTINUE"}};
        for (String[] page : pages) {
            AlertDialog dialog = latest();
            assertEquals(page[0], title(dialog));
            Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            assertEquals(page[1], button.getText().toString());
            assertEquals(Color.parseColor("#FF861A"), button.getCurrentTextColor());
            assertEquals(font, button.getTypeface());
            assertEquals(font, ((TextView) dialog.findViewById(android.R.id.message)).getTypeface());
            assertEquals(font, ((TextView) dialog.findViewById(R.id.alertTitle)).getTypeface());
            // FIRST DEAL is left open, because pressing it would start the deal.
            if (!page[0].equals("FIRST DEAL")) {
                press(DialogInterface.BUTTON_NEUTRAL);
            }
        }
    }

    @Test
    public void continueDealsFourCardsToEachPlayerAndStopsAtTheBidding() {
        dealFirstFour();
        Set<Integer> dealt = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // The first four entries of cards are the player's. A card number minus one indexes
            // cardDrawables, so card 1 shows drawable 0.
            int card = activity.dealer.cards[i];
            dealt.add(card);
            assertEquals(View.VISIBLE, activity.handViews[i].getVisibility());
            assertSame(activity.cardDrawables[card - 1], activity.handViews[i].getDrawable());
            // Slots 4 to 7 stay hidden while only four cards have been dealt.
            assertFalse(activity.handViews[i + 4].isShown());
            // Seats 2 to 4 each get four cards. Together with the player's four, 16 distinct
            // numbers prove that no card was dealt twice.
            for (int seat = 2; seat <= 4; seat++) {
                dealt.add(activity.dealer.hands[seat][i]);
                assertEquals(View.VISIBLE, activity.botViews[seat].getVisibility());
            }
        }
        assertEquals(16, dealt.size());
        assertEquals("BIDDING", title(latest()));
        // Another 10 s with BIDDING open must not end the tutorial, and bidder stays 0.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, activity.roundState.bidder);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyOnFirstDealLeavesTheTutorial() {
        toFirstDeal();
        latest().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileTheLastCardsMoveStopsTheDealForGood() {
        toFirstDeal();
        // Paused, the choreographer stops delivering frames, so cards in motion keep their nonzero
        // translation while looper time advances.
        ShadowChoreographer.setPaused(true);
        press(DialogInterface.BUTTON_NEUTRAL);
        // Advances 2.4 s in 50 ms steps, so each posted dealing step runs near its due time and
        // dealViews[3] is left mid-move.
        for (int ms = 0; ms < 2400; ms += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.dealViews[3].getTranslationX() != 0);
        // Sends back as a down and up pair through the decor view, the way a hardware key arrives.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        // No later dialog appears: FIRST DEAL stays the latest, and roundState is cleared to null.
        assertEquals("FIRST DEAL", title(latest()));
        assertNull(activity.roundState);
    }

    @Test
    public void wellDoneFollowsTwoSecondsLaterWithMenuAndRepeat() {
        dealFirstFour();
        press(DialogInterface.BUTTON_NEUTRAL);
        // At 1.9 s after the press, BIDDING is still the latest dialog. The next 100 ms brings
        // WELL DONE!, so it appears 2 s after the press.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals("BIDDING", title(latest()));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("WELL DONE!", title(latest()));
        assertEquals("Repeat", latest().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Repeat finishes this activity and starts a new TableActivity.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(TableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dealFirstFour();
        press(DialogInterface.BUTTON_NEUTRAL);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Menu", latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Menu finishes without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failStopsTheDealAndTellsThePlayer() {
        toFirstDeal();
        // Posted at 500 ms, before the press, so that FatalErrorRunnable runs while the cards are
        // being dealt.
        new Handler(Looper.getMainLooper()).postDelayed(FatalErrorRunnable.INSTANCE, 500);
        press(DialogInterface.BUTTON_NEUTRAL);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        AlertDialog dialog = latest();
        assertEquals("OOPS!", title(dialog));
        // After the failure, phase reads 1.
        assertEquals(1, activity.phase);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        // The OOPS! button only closes the dialog, and the activity stays open.
        assertFalse(activity.isFinishing());
    }
}
