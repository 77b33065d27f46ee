/*
 * Handles a tap on a Umeng push notification. It opens SPMainActivity at tab index 0, then parses
 * the intent's "body" extra as JSON into a UMessage and hands any extra map to
 * AppUtils.openAdvertMap. It finishes itself on every path, so it never stays on screen.
 */
package com.altaZo.mall.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.altaZo.mall.SPMainActivity;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.util.AppUtils;

import org.json.JSONObject;

public class UMPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before super.onCreate sets up the content, or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        String TAG = "UMENG_UMPushActivity";
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onMessage(Intent intent) {
        String TAG = "UMENG_UMPushActivity";
        if (intent != null) {
            Log.i(TAG, intent.toString());
            super.onMessage(intent);
            try {
                Intent intent0 = new Intent(UMPushActivity.this, SPMainActivity.class);
                intent0.putExtra("selectIndex", 0);
                // The main screen opens before the body is parsed, so a missing or malformed body
                // still leaves the user there; later failures are only logged.
                UMPushActivity.this.startActivity(intent0);
                String body = intent.getStringExtra("body");
                Log.i(TAG, body);
                // Invalid JSON throws JSONException here, caught below, which skips the advert
                // step.
                UMessage msg = new UMessage(new JSONObject(body));
                if (msg.extra != null) {
                    Log.i(TAG, "av:" + msg.extra.toString());
                    AppUtils.openAdvertMap(UMPushActivity.this, msg.extra);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "Exception:" + e.toString());
            }
        }
        Log.i(TAG, "onMessage");
        // Runs whether the intent was null, handled, or failed.
        UMPushActivity.this.finish();
    }
}
