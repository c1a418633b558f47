package app.card.game;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import c.e.d.m.g_2;
import c.f.a.f_2;

import com.albevia.twentynine.bjmi;

/**
 * The online game's controller: the game's data and history references, the seats and the turn.
 */
public class GameController {
    public bjmi activity;
    public View boardView;
    public Handler handler = new Handler();
    public g_2 gameDataRef, historyRef;
    public int playerIndex, currentSeat, roundNumber, teamOneScore, teamTwoScore;
    public int[] tricks = new int[4];
    public Drawable[] frames;
    public final GameTurnHolder turn = new GameTurnHolder(this);
    public final GameClient gameClient = new GameClient();
    public f_2 confettiEmitter, confetti2Emitter, confetti3Emitter, confetti4Emitter, confetti6Emitter, confetti7Emitter;

    public static void advance(GameController game) {
    }

    public boolean hasPassed(int seat) {
        return false;
    }

    public void markSeatDone(int seat) {
    }

    public int[] cardsOf(int seat) {
        return new int[0];
    }

    public String[] parseGameData(String data) {
        return data.replaceAll("[\\[\\] ]", "").split(",");
    }

    public void onBounced() {
    }

    public class GameClient {
        public GameClient session() {
            return this;
        }

        public void sendMessage(Object message) {
            historyRef.k().n(message);
        }
    }

    public static class GameTurnHolder {
        public final GameController controller;
        public int index, phase, leadSuit, roundPoints;

        public GameTurnHolder(GameController controller) {
            this.controller = controller;
        }

        public void startTurn() {
        }

        public void endTurn() {
        }

        public int suitOf(int card) {
            return card == 0 ? 0 : (card - 1) / 8 + 1;
        }
    }
}
