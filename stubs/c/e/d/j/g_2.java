// Stands in for the social-login credential of the sign-in service (FacebookAuthCredential).
package c.e.d.j;

public final class g_2 {
    public final String a;

    public g_2(String token) {
        this.a = token;
    }
}
