/*
 * run() calls m on the controller's gameDataRef with a SetDataTransaction, which reads seat and
 * extra back from this task.
 */
package app.card.game;

public class SetDataTask implements Runnable {

    public final GameController controller;
    public final int seat;
    public final int extra;

    public SetDataTask(GameController controller, int seat, int extra) {
        this.controller = controller;
        this.seat = seat;
        this.extra = extra;
    }

    @Override
    public void run() {
        controller.gameDataRef.m(new SetDataTransaction(this), false);
    }
}
