// Stand-in for Umeng push's OPPO channel (org.android.agoo.oppo), which no registry here serves:
// would register the OPPO push channel on OPPO phones. That vendor's push service is not in this
// build, so it only logs that push stays on the Umeng channel.
package org.android.agoo.oppo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        // appKey and appSecret are unused here, unlike in Umeng's OppoRegister.
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("OppoRegister", "OPPO push channel not available; push stays on the Umeng channel");
        }
    }
}
