/*
 * Two static checks used before location work: whether either location provider is on, and whether
 * an activity can still show anything.
 */
package app.mall;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /** whether the device's location (GPS or network) is switched on */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service the device is treated as having location off.
        if (manager == null) {
            return false;
        }
        // Either provider being on is enough; GPS alone is not required.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** whether the activity is finishing or gone, so no dialog or page may be shown from it */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
