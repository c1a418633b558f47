/*
 * Updates a three-number seat record in the stored game message. On REDOUBLEDATA, b writes a fresh
 * FULLSETDATA record of the task's seat, 0 and extra. On FULLSETDATA whose third number is 0, b
 * puts the task's seat into the first empty (0) slot of the first two and sets the third number to
 * extra. Every other stage or state returns e_2.c(), while an absent or unreadable value reaches
 * the final return unchanged. a passes a committed non-null snapshot value to n on historyRef.k().
 */
package app.card.game;

import c.a.c.a.a_2;
import c.e.b.c.d.s.e_2;
import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.m;
import c.e.d.m.t;
import c.e.d.m.u;

import java.util.Arrays;

public class SetDataTransaction implements t {

    public final SetDataTask task;

    public SetDataTransaction(SetDataTask task) {
        this.task = task;
    }

    @Override
    public void a(d_2 error, boolean committed, c_2 snapshot) {
        if (committed && snapshot != null) {
            if (snapshot.c() != null) {
                task.controller.historyRef.k().n(snapshot.c());
            }
        }
    }

    @Override
    public u b(m data) {
        if (data.b() != null) {
            GameDataMessage message = a_2.G(data, GameDataMessage.class);
            if (message != null) {
                String[] curSeatData = task.controller.parseGameData(message.gameDataStr);
                // Values are written with Arrays.toString, so {3, 0, 1} becomes "[3, 0, 1]".
                // Only a seat of the other team than the doubler answers the redouble.
                if (message.gameStage.equals("REDOUBLEDATA") && (task.seat + Integer.parseInt(curSeatData[0])) % 2 == 1) {
                    // e.g. seat 2 against a doubler at seat 3 gives 2 + 3 = 5, which is odd, so
                    // "[2, 0, extra]" is written; seat 1 against 3 gives 4 and ends in the last
                    // else.
                    final int[] newSeatData = {task.seat, 0, task.extra};
                    data.c(new GameDataMessage("FULLSETDATA", Arrays.toString(newSeatData), task.controller.playerIndex));
                } else if (message.gameStage.equals("FULLSETDATA")){
                    // Only a record whose third number is 0 accepts another seat.
                    if (Integer.parseInt(curSeatData[2]) == 0) {
                        int[] seatData = {Integer.parseInt(curSeatData[0]),
                                Integer.parseInt(curSeatData[1])};
                        // A seat already in either slot is not added twice; e.g. record 3, 0, 0
                        // with seat 2 becomes 3, 2, extra, with seat 3 it returns e_2.c(), and
                        // with both slots non-zero it also returns e_2.c().
                        if (seatData[0] != task.seat && seatData[1] != task.seat) {
                            if (seatData[0] == 0) {
                                seatData[0] = task.seat;
                            } else if (seatData[1] == 0) {
                                seatData[1] = task.seat;
                            } else {
                                return e_2.c();
                            }
                            final int[] newSeatData = {seatData[0], seatData[1], task.extra};
                            data.c(new GameDataMessage("FULLSETDATA", Arrays.toString(newSeatData), task.controller.playerIndex));
                        } else {
                            return e_2.c();
                        }
                    } else {
                        return e_2.c();
                    }
                } else {
                    return e_2.c();
                }
            }
        }
        return new u(true, data.a(), null);
    }
}
