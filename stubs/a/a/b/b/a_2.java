// Stands in for the compat resources helper's font loader (ResourcesCompat.getFont).
package a.a.b.b;

import android.content.Context;
import android.graphics.Typeface;

public final class a_2 {
    private a_2() {
    }

    public static Typeface y(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
