package app.card.game;

import java.io.Serializable;

/**
 * A player's public profile, as shown to other players and passed between screens.
 */
public class FriendInfo implements Serializable {
    public String id;
    public String name;
    public String photoUrl;
    public String status;
    public String game;
    public int trophy;
    public int xp;

    public FriendInfo() {
    }

    public FriendInfo(String name) {
        this.name = name;
    }

    /**
     * A copy of the profile that plays in the given game with the given status.
     */
    public FriendInfo(FriendInfo info, String game, String status) {
        this.id = info.id;
        this.name = info.name;
        this.photoUrl = info.photoUrl;
        this.trophy = info.trophy;
        this.xp = info.xp;
        this.game = game;
        this.status = status;
    }
}
