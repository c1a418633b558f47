// Stands in for a profile change request of the sign-in service (UserProfileChangeRequest).
package c.e.d.j;

public final class i0 {
    public final String a;
    public final String b;
    public final boolean c;
    public final boolean d;

    public i0(String name, String photo, boolean nameNull, boolean photoNull) {
        this.a = name;
        this.b = photo;
        this.c = nameNull;
        this.d = photoNull;
    }
}
