// Stand-in for Umeng push's vivo channel (org.android.agoo.vivo), which no registry here serves:
// would register the vivo push channel on vivo phones. That vendor's push service is not in this
// build, so it only logs that push stays on the Umeng channel.
package org.android.agoo.vivo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("VivoRegister", "vivo push channel not available; push stays on the Umeng channel");
        }
    }
}
