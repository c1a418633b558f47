/*
 * Makes the six trump choice views clickable only once their entrance animation ends. A tap
 * disables all choices and records the trump in the host's round config as the view index plus
 * one, storing 6 as 0 and noting 5 in the call info text. It then slides all six views onto the
 * target screen point. The last slide gets a TrumpRevealListener, which completes the reveal.
 */
package app.card.game;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevia.twentynine.R;
import com.albevia.twentynine.GameActivity;

//This class implements AnimationListener for the trump suit selection animation
public class TrumpSelectListener implements Animation.AnimationListener {
    public final GameActivity host;
    public final ImageView[] trumpViews;
    public final int[] targetLocation;
    public final ImageView trumpView;

    public TrumpSelectListener(GameActivity gameActivity, ImageView[] trumpViews,
                               int[] targetLocation, ImageView trumpView) {
        this.host=gameActivity;
        this.trumpViews=trumpViews;
        this.targetLocation=targetLocation;
        this.trumpView=trumpView;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < 6; i++) {
            // Copied to a final local so each lambda captures its own index.
            final int selected = i;
            this.trumpViews[i].setOnClickListener(view -> {
                // The first tap names the trump; later taps during the move do nothing.
                for (ImageView choice : trumpViews) choice.setOnClickListener(null);
                trumpViews[selected].setElevation(2.0f);
                // Example: tapping index 5 sets 6, which is then replaced by 0; tapping index 4
                // sets 5 and appends the seventh-card line.
                host.roundConfig.setTrumpSuit(selected + 1);
                if (host.roundConfig.getTrumpSuit() == 6) {
                    host.roundConfig.setTrumpSuit(0);
                } else if (host.roundConfig.getTrumpSuit() == 5) {
                    ((TextView) host.findViewById(R.id.callinfo)).append("\nTrump Type:Seventh Card");
                }
                // Move all trump choices back to the target location
                TranslateAnimation translateAnimation = null;
                for (int j = 0; j < 6; j++) {
                    int[] location = new int[2];
                    trumpViews[j].getLocationOnScreen(location);
                    // The offsets are the target minus the view's current screen position, so each
                    // view ends on targetLocation, and fillAfter keeps it there.
                    translateAnimation = new TranslateAnimation(0.0f,
                            (float) (-(location[0] - targetLocation[0])), 0.0f, (float) (-(location[1] - targetLocation
                            [1])));
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);
                    trumpViews[j].startAnimation(translateAnimation);
                }
                // Only the last animation created, for index 5, gets the listener. All six start
                // together with a 500 ms duration, so the reveal runs after they have all about
                // finished.
                translateAnimation.setAnimationListener(new TrumpRevealListener(this, trumpViews, selected,
                        trumpView));
            });
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
