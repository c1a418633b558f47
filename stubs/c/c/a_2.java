// Stands in for the social login's access token (AccessToken); g is the token string, and it
// carries the local account it was issued for.
package c.c;

public final class a_2 {
    private static a_2 current;

    public final String g;
    final String id;
    final String name;
    final String picture;

    public a_2(String token, String id, String name, String picture) {
        this.g = token;
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

    public static a_2 f() {
        return current;
    }

    public static void setCurrent(a_2 token) {
        current = token;
    }
}
