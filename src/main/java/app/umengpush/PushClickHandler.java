/*
 * Reacts to taps on push notifications. Every override first runs the base Umeng behaviour and
 * logs after_open. openActivity passes the message's extra map to AppUtils.openAdvertMap, and
 * dealWithCustomAction passes a map parsed from the custom JSON string to the same method.
 */
package app.umengpush;

import android.content.Context;
import android.util.Log;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import app.util.AppUtils;

import com.alibaba.fastjson.TypeReference;

import com.alibaba.fastjson.JSON;

public class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void openUrl(Context context, UMessage uMessage) {
        super.openUrl(context, uMessage);
        Log.i("UMENG_UMPushActivity", "after_open:" + uMessage.after_open);
    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        Log.i("UMENG_UMPushActivity", "after_open:" + uMessage.after_open);
        Log.i("UMENG_UMPushActivity", "av:" + uMessage.extra);
        //处理推送附加参数对应的跳转
        AppUtils.openAdvertMap(context, uMessage.extra);

    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
        Log.i("UMENG_UMPushActivity", "after_open:" + uMessage.after_open);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        super.dealWithCustomAction(context, uMessage);
        Log.i("UMENG_UMPushActivity", "after_open:" + uMessage.after_open);
        // Only the go_custom action gets extra handling; any other after_open value ends after the
        // base call and the log.
        switch (uMessage.after_open) {
            case "go_custom":
                // The anonymous TypeReference subclass keeps the generic type, so fastjson builds
                // a HashMap of String to String rather than a plain JSONObject.
                HashMap<String, String> working = JSON.parseObject(uMessage.custom, new TypeReference<HashMap<String, String>>() {
                });
                Log.i("UMENG_UMPushActivity", "av:" + uMessage.custom);
                AppUtils.openAdvertMap(context, working);
                break;
        }

    }

}
