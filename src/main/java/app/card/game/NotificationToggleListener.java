/*
 * After the press animation ends, flips the reminder setting and relabels the view. It then
 * enables or disables the ShowNotification component at package level, so the component's state
 * follows the setting.
 */
package app.card.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.albevia.twentynine.MenuActivity;
import com.albevia.twentynine.ShowNotification;

public class NotificationToggleListener extends AnimatorListenerAdapter {
    public final MenuActivity.MenuClickHandler owner;
    public final View view;

    public NotificationToggleListener(MenuActivity.MenuClickHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing the listener keeps the size reset from running this toggle a second time.
        view.animate().scaleX(1).scaleY(1).setDuration(100).setListener(null);
        if (owner.menu.settings.reminderSet) {
            owner.menu.settings.reminderSet = false;
            ((TextView) view).setText("Off");

            ComponentName receiver = new ComponentName(owner.menu.getApplicationContext(), ShowNotification.class);
            PackageManager pm = owner.menu.getApplicationContext().getPackageManager();
            // The system does not start a disabled component. DONT_KILL_APP keeps the app's
            // process alive while the state changes, and the state persists until it is set again.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        else {
            owner.menu.settings.reminderSet = true;
            ((TextView) view).setText("On");

            ComponentName receiver = new ComponentName(owner.menu.getApplicationContext(), ShowNotification.class);
            PackageManager pm = owner.menu.getApplicationContext().getPackageManager();
            // Re-enabling lets the system start the component again.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
