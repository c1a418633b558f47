// Stands in for the compat activity base (AppCompatActivity); g is its back-press dispatcher.
package b.b.k;

import android.app.Activity;

public class h extends Activity {
    public final a g = new a();

    public class a {
        public void a() {
            h.super.onBackPressed();
        }
    }
}
