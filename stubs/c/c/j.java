// Stands in for the social login's error (FacebookException).
package c.c;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }
}
