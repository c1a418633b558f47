// Stands in for the store billing result (BillingResult): a is the code, 0 OK, 1 user cancelled.
package c.a.a.a;

public final class g_2 {
    public final int a;

    public g_2(int code) {
        this.a = code;
    }
}
