// Stands in for a store billing purchase (Purchase); a is its product id.
package c.a.a.a;

public final class j {
    public final String a;

    public j(String sku) {
        this.a = sku;
    }
}
