/*
 * Holds four player slots, each preset to a bot name, plus a serial list kept as text, and reports
 * whether the slots' ids have been set.
 */
package app.card.game;

public class BotRoster {

    public FriendInfo user1 = new FriendInfo("Bot1");
    public FriendInfo user2 = new FriendInfo("Bot2");
    public FriendInfo user3 = new FriendInfo("Bot3");
    public FriendInfo user4 = new FriendInfo("Bot4");
    public String serials = "[1,2,3,4]";

    public BotRoster() {
    }

    public BotRoster(FriendInfo user1) {
        this.user1 = user1;
    }

    /**
     * True when at least one of the four slots has a null id; all four slots must be non-null for
     * this check to run.
     */
    public boolean hasMissingId() {
        return user1.id == null || user2.id == null || user3.id == null || user4.id == null;
    }

    /**
     * True only when every one of the four ids is null.
     */
    public boolean allIdsMissing() {
        return user1.id == null && user2.id == null && user3.id == null && user4.id == null;
    }

    @Override
    public String toString() {
        // Slots are joined in order with no separator, and null slots are skipped.
        String ret = "";
        if (user1 != null) {
            ret += user1.toString();
        }
        if (user2 != null) {
            ret += user2.toString();
        }
        if (user3 != null) {
            ret += user3.toString();
        }
        if (user4 != null) {
            ret += user4.toString();
        }
        return ret;
    }

}
