// Stands in for the compat library's dimension ids: the notification large icon's maximum size.
package b.i;

public final class b_2 {
    public static final int compat_notification_large_icon_max_width = android.R.dimen.notification_large_icon_width;
    public static final int compat_notification_large_icon_max_height = android.R.dimen.notification_large_icon_height;

    private b_2() {
    }
}
