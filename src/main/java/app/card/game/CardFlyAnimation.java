/*
 * Plays a two-stage card animation on a MenuActivity. Five card images first burst out from the
 * origin image's position to their own positions while scaling up from zero. Then all five slide
 * together onto the singleplayer view and are removed from the container. Each card's first-stage
 * end point is its X and Y at the moment run() starts, so the cards must already be laid out where
 * they should land. The second stage is started from the first set's end callback, and removal is
 * started from the end of the last card's move.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevia.twentynine.R;
import com.albevia.twentynine.MenuActivity;

public class CardFlyAnimation implements Runnable {
    public final MenuActivity activity;
    public final ImageView cardA;
    /**
     * Only origin's X and Y are read, as the shared start point for all five cards; origin itself
     * is never animated.
     */
    public final ImageView origin;
    public final ImageView cardB;
    public final ImageView cardC;
    public final ImageView cardD;
    public final ImageView cardE;
    public final ConstraintLayout container;

    public CardFlyAnimation(MenuActivity activity,
                            ImageView cardA,
                            ImageView origin,
                            ImageView cardB,
                            ImageView cardC,
                            ImageView cardD,
                            ImageView cardE,
                            ConstraintLayout container) {
        this.activity = activity;
        this.cardA = cardA;
        this.origin = origin;
        this.cardB = cardB;
        this.cardC = cardC;
        this.cardD = cardD;
        this.cardE = cardE;
        this.container = container;
    }

    @Override
    public void run() {

        // Each card gets an X and a Y animator running from origin to the card's present position;
        // e.g. origin at (100, 400) and cardA at (300, 50) sends cardA from (100, 400) to (300,
        // 50).
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(cardA, View.X,
                origin.getX(), cardA.getX());
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(cardA, View.Y,
                origin.getY(), cardA.getY());

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(cardB, View.X,
                origin.getX(), cardB.getX());
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(cardB, View.Y,
                origin.getY(), cardB.getY());

        ObjectAnimator anim5 = ObjectAnimator.ofFloat(cardC, View.X,
                origin.getX(), cardC.getX());
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(cardC, View.Y,
                origin.getY(), cardC.getY());

        ObjectAnimator anim7 = ObjectAnimator.ofFloat(cardD, View.X,
                origin.getX(), cardD.getX());
        ObjectAnimator anim8 = ObjectAnimator.ofFloat(cardD, View.Y,
                origin.getY(), cardD.getY());

        ObjectAnimator anim9 = ObjectAnimator.ofFloat(cardE, View.X,
                origin.getX(), cardE.getX());
        ObjectAnimator anim10 = ObjectAnimator.ofFloat(cardE, View.Y,
                origin.getY(), cardE.getY());

        // Scale runs from 0 to 1 on both axes, so each card grows from a point while it travels;
        // cardC and cardD still get both axes although their animators are declared interleaved.
        ObjectAnimator anim11 = ObjectAnimator.ofFloat(cardA, View.SCALE_X, 0, 1);
        ObjectAnimator anim12 = ObjectAnimator.ofFloat(cardA, View.SCALE_Y, 0, 1);

        ObjectAnimator anim13 = ObjectAnimator.ofFloat(cardB, View.SCALE_X, 0, 1);
        ObjectAnimator anim14 = ObjectAnimator.ofFloat(cardB, View.SCALE_Y, 0, 1);

        ObjectAnimator anim15 = ObjectAnimator.ofFloat(cardC, View.SCALE_X, 0, 1);
        ObjectAnimator anim16 = ObjectAnimator.ofFloat(cardD, View.SCALE_Y, 0, 1);
        ObjectAnimator anim19 = ObjectAnimator.ofFloat(cardC, View.SCALE_Y, 0, 1);
        ObjectAnimator anim20 = ObjectAnimator.ofFloat(cardD, View.SCALE_X, 0, 1);

        ObjectAnimator anim17 = ObjectAnimator.ofFloat(cardE, View.SCALE_X, 0, 1);
        ObjectAnimator anim18 = ObjectAnimator.ofFloat(cardE, View.SCALE_Y, 0, 1);

        // All twenty animators share the 200 ms duration and overshoot interpolator, so cards go
        // briefly past their spots before settling.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2, anim3, anim4, anim5, anim6, anim7, anim8, anim9, anim10,
                anim11,anim12,anim13,anim14,anim15,anim16,anim17,anim18,anim19,anim20);
        animSet.setDuration(200);
        animSet.setInterpolator(new OvershootInterpolator());

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Cards are made visible only when the set starts, so they can stay hidden until
                // the first frame puts them at the origin with zero scale.
                cardA.setVisibility(View.VISIBLE);
                cardB.setVisibility(View.VISIBLE);
                cardC.setVisibility(View.VISIBLE);
                cardD.setVisibility(View.VISIBLE);
                cardE.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                float targetX;
                float targetY;

                ConstraintLayout targetView;
                // The target is read when the first stage ends, not when run() starts, so it
                // reflects the singleplayer view's position at that moment; the id must belong to
                // a ConstraintLayout in the activity.
                targetView = activity.findViewById(R.id.singleplayer);
                targetX = targetView.getX();
                targetY = targetView.getY();

                // All five cards move to the same point over 500 ms; ViewPropertyAnimator starts
                // these by itself on the next frame, so no start() call is needed.
                cardA.animate().x(targetX).y(targetY).setDuration(500).setStartDelay(0);
                cardB.animate().x(targetX).y(targetY).setDuration(500).setStartDelay(0);
                cardC.animate().x(targetX).y(targetY).setDuration(500).setStartDelay(0);
                cardD.animate().x(targetX).y(targetY).setDuration(500).setStartDelay(0);
                // Only cardE carries the removal listener; because all five share duration and
                // zero delay, they finish together and every card is removed once cardE's move
                // ends.
                cardE.animate().x(targetX).y(targetY).setDuration(500).setStartDelay(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                container.removeView(cardA);
                                container.removeView(cardB);
                                container.removeView(cardC);
                                container.removeView(cardD);
                                container.removeView(cardE);
                            }
                        });
            }
        });
        animSet.start();
    }
}
