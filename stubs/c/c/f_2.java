// Stands in for the social login's callback manager (CallbackManager).
package c.c;

public interface f_2 {
}
