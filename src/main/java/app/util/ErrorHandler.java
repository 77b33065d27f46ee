/*
 * Shows errors and transient messages as XToast popups and reports each error to Umeng analytics.
 * showError logs and reports the raw message before swapping known network failures for a friendly
 * prompt, so analytics keeps the original text.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.storage.StringUtils;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.XToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class ErrorHandler {
    /**
     * Holds the toast from the latest showLoading call; each call replaces it.
     */
    private static XToast toast;

    public static void showError(Context context, String errorMsg) {
        Log.e("AndroidRuntime", errorMsg);
        reportEvent(
                context, "AndroidRuntime",
                new String[]{"errorMsg"},
                new String[]{errorMsg});
        // Both substring matches map to the same fixed network-check prompt; any other message is
        // shown unchanged.
        if (errorMsg.indexOf("UnknownHostException exception") != -1) {
            errorMsg = "亲,获取数据失败,请检查网络!";
        } else if (errorMsg.indexOf("Read timed out") != -1) {
            errorMsg = "亲,获取数据失败,请检查网络!";
        }
        XToast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show(false);

    }

    public static void showLoading(Context context, String psg) {
        toast = XToast.makeText(context, psg, Toast.LENGTH_SHORT);
        toast.show(true);
    }


    /**
     * Parameters pair by index, so paramVals must be at least as long as params. Pairs with a
     * blank key or value are skipped. A key repeated later overwrites the earlier entry, including
     * the built-in push_id or user_id.
     */
    private static void reportEvent(Context context, String event, String[] params, String[] paramVals) {

        SPUser user = LyApplicationLike.getInstance().getLoginUser();
        Map<String, String> metaMap = new HashMap<String, String>();
        metaMap.put("androidversion", LyApplicationLike.getInstance().getVersion());

        if (user != null) {
            // Refreshes the logged-in user's push id from the current registration id before
            // reading it back for the report.
            user.setPushId(PushAgent.getInstance(context).getRegistrationId());
            if (!StringUtils.isBlank(user.getPushId())) {
                metaMap.put("push_id", user.getPushId());
            }
            if (!StringUtils.isBlank(user.getUserID())) {
                metaMap.put("user_id", user.getUserID());
            }
        }

        for (int i = 0; i < params.length; i++) {
            String key = params[i];
            String value = paramVals[i];
            if (StringUtils.isBlank(key) || StringUtils.isBlank(value))
                continue;

            metaMap.put(key, value);
        }

        MobclickAgent.onEvent(context, event, metaMap);
    }
}
