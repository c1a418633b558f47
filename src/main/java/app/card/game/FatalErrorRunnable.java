package app.card.game;

import com.albevia.twentynine.TableActivity;

public final class FatalErrorRunnable implements Runnable {
    /**
     * Holds no state, so one shared instance serves; TableActivity.instance must be set before run().
     */
    public static final FatalErrorRunnable INSTANCE = new FatalErrorRunnable();

    private  FatalErrorRunnable() {
    }

    @Override
    public final void run() {
        TableActivity.instance.fail();
    }
}
