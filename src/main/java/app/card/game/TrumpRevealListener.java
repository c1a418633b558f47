/*
 * Finishes trump selection when the return animation ends. It hides all six trump choice views,
 * shows the single trump view and swaps the set-trump prompt for the trump title. Then it tells
 * the host activity that trump is set. TrumpSelectListener's tap handler attaches it to the last
 * of the six return animations, and it reaches the host through that listener.
 */
package app.card.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevia.twentynine.R;

//This class implements AnimationListener for the animation that follows the trump suit selection
public class TrumpRevealListener implements Animation.AnimationListener {
    public final ImageView[] trumpViews;
    public final int selected;
    public final ImageView trumpView;
    public final TrumpSelectListener selectListener;

    public TrumpRevealListener(TrumpSelectListener trumpSelectListener, ImageView[] trumpViews, int selected, ImageView trumpView) {
        this.selectListener=trumpSelectListener;
        this.trumpViews=trumpViews;
        this.selected=selected;
        this.trumpView=trumpView;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // The chosen view's elevation drops from 2 back to 1. clearAnimation then removes the
        // filled-after slides before the views are hidden.
        this.trumpViews[this.selected].setElevation(1.0f);
        for (int i = 0; i < 6; i++) {
            this.trumpViews[i].setVisibility(View.INVISIBLE);
            this.trumpViews[i].clearAnimation();
        }
        this.trumpView.setVisibility(View.VISIBLE);
        TextView trumpTitle = this.selectListener.host.findViewById(R.id.trumptitle);
        TextView setTrumpPrompt = this.selectListener.host.findViewById(R.id.settrump);
        setTrumpPrompt.setVisibility(View.INVISIBLE);
        trumpTitle.setVisibility(View.VISIBLE);
        this.selectListener.host.onTrumpSet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
