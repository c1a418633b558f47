// Stand-in for shrunk helpers (shrunk name a_2): a transaction's value as a class, the display
// size, a window background with insets, a button's font and colour.
package c.a.c.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.InsetDrawable;
import android.view.Display;
import android.view.Window;
import android.widget.Button;

import c.e.d.m.m;

public final class a_2 {
    private a_2() {
    }

    public static <T> T G(m data, Class<T> type) {
        return c.e.d.m.z.d1.o.a_2.b(data.b(), type);
    }

    public static Point D(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /** The window's background becomes the drawable, inset by insetX px left and right and insetY px top and bottom. */
    public static void w(Context context, int drawableRes, Window window, int insetX, int insetY) {
        window.setBackgroundDrawable(new InsetDrawable(context.getDrawable(drawableRes), insetX, insetY, insetX, insetY));
    }

    public static void u(Button button, Typeface typeface, String colour) {
        if (button == null) return;
        button.setTypeface(typeface);
        button.setTextColor(Color.parseColor(colour));
    }
}
