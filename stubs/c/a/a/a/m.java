// Stands in for the store billing purchases listener (PurchasesUpdatedListener).
package c.a.a.a;

import java.util.List;

public interface m {
    void a(g_2 result, List<j> list);
}
