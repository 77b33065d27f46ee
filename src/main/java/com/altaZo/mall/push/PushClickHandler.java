/*
 * Handles taps on Umeng push notifications. Each override calls the superclass first and then logs
 * the message's after_open value. Custom actions and activity opens also pass key-value data to
 * AppUtils.openAdvertMap.
 */
package com.altaZo.mall.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        Log.i("UMENG_UMPushActivity", "after_open:" + msg.after_open);
        switch (msg.after_open) {
            case "go_custom":
            	// msg.custom is parsed as a JSON object whose values are strings. Only the
            	// "go_custom" action reaches this point; any other after_open value falls to
            	// default and does nothing more.
            	HashMap<String, String> myMap = JSON.parseObject(msg.custom, new TypeReference<HashMap<String,String>>(){});
            	Log.i("UMENG_UMPushActivity", "av:" + msg.custom);
            	// The raw Map cast lets the String-valued map pass to openAdvertMap whatever its
            	// declared parameter type.
            	AppUtils.openAdvertMap(context, (Map)myMap); 
                break;
            default:
                break;
        }

    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
        Log.i("UMENG_UMPushActivity", "after_open:" + msg.after_open);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
        Log.i("UMENG_UMPushActivity", "after_open:" + msg.after_open);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
        Log.i("UMENG_UMPushActivity", "after_open:" + msg.after_open);
        Log.i("UMENG_UMPushActivity", "av:" + msg.extra);
        // Unlike dealWithCustomAction, this passes msg.extra as it is, with no JSON parsing of
        // custom.
        AppUtils.openAdvertMap(context, msg.extra);
    }
}
