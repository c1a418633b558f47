/*
 * Passes the success flag from an AdSdkHost.Callback result straight to onCallbackResult on the
 * held bjmi activity.
 */
package app.card.game;

import com.albevia.twentynine.bjmi;

public final class ActivityStateCallback implements AdSdkHost.Callback{
    public final bjmi activity;

    public ActivityStateCallback(bjmi activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        activity.onCallbackResult(success);
    }
}
