/*
 * Checks whether the system lets this app post notifications.
 */
package app.umengpush;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class PushUtils {

    /** whether the user allows this app's notifications (and so its push messages) */
    public static boolean isPushEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
