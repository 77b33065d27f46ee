// Stand-in for Umeng push's Xiaomi channel (org.android.agoo.xiaomi), which no registry here serves:
// would register the Xiaomi push channel on Xiaomi phones. That vendor's push service is not in this
// build, so it only logs that push stays on the Umeng channel.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey, boolean checkDevice) {
        if (!checkDevice || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("MiPushRegistar", "Xiaomi push channel not available; push stays on the Umeng channel");
        }
    }
}
