// Stands in for the ad service's ad request (AdRequest) and its builder a_2.
package c.e.b.c.a;

public final class e_2 {
    public static final class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
