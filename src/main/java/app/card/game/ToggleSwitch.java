package app.card.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch that reports each change of its state to its callback; reset() asks the callback to
 * bring the switch back to the saved setting.
 */
public class ToggleSwitch extends Switch {
    public interface Callback {
        void onReset();

        void onToggled(boolean enabled);
    }

    private Callback callback;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, checked) -> {
            if (callback != null) {
                callback.onToggled(checked);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void reset() {
        callback.onReset();
    }
}
