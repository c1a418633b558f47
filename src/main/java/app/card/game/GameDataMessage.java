package app.card.game;

/**
 * One move of an online game as stored in its gamedata node: the stage, its data and the sender.
 */
public class GameDataMessage {
    public String gameStage;
    public String gameDataStr;
    public int senderIndex;

    public GameDataMessage() {
    }

    public GameDataMessage(String gameStage, String gameDataStr, int senderIndex) {
        this.gameStage = gameStage;
        this.gameDataStr = gameDataStr;
        this.senderIndex = senderIndex;
    }
}
