// Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei), which no registry here serves:
// would register the Huawei push channel on Huawei phones. That vendor's push service is not in
// this build, so it only logs that push stays on the Umeng channel.
package org.android.agoo.huawei;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application application) {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("HuaWeiRegister", "Huawei push channel not available; push stays on the Umeng channel");
        }
    }
}
