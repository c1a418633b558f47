// Stands in for the social login's result callback (FacebookCallback).
package c.c;

public interface h {
    void a(Object result);

    void b();

    void c(j error);
}
