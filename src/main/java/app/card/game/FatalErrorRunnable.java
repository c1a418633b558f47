package app.card.game;

import com.albevia.twentynine.vtrt;

public final class FatalErrorRunnable implements Runnable {
    /**
     * Holds no state, so one shared instance serves; vtrt.instance must be set before run().
     */
    public static final FatalErrorRunnable INSTANCE = new FatalErrorRunnable();

    private  FatalErrorRunnable() {
    }

    @Override
    public final void run() {
        vtrt.instance.fail();
    }
}
