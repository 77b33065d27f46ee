/*
 * Reacts to a tap on a chat notification. A user who is not logged in is sent to the login screen
 * instead. Otherwise it fills a Sobot Information with the app key and the stored user's ID and
 * nickname, then sets title and notification options before openZCChat, so the chat screen uses
 * them.
 */
package com.altaZo.mall.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import account.UserManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.LogUtils;

/**
 * des:点击通知发出的广播<BR />
 */
public class SobotNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtils.i("点击了通知发出的广播........................");
        Log.i("sobot_chat", "点击了通知发出的广播");

        // Read before the login check; the result can still be null, hence the check further down.
        final SPUser user= UserManager.getLoginUser(context);
        if(!LyApplicationLike.getInstance().isLogined()){
            // startActivityForResult needs an Activity, so this branch expects the receiver's
            // context to be one. Request code 108 lets that activity recognise the returning
            // result.
            Intent mainIntent = new Intent(context, SPLoginActivity_.class);
            ((Activity)context).startActivityForResult(mainIntent, 108);
            // Returns before any chat setup, so no chat opens until a later tap after login.
            return;
        }

        //设置聊天参数的类
        Information info = new Information();
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        // Without a user the chat opens with no uid or name set.
        if(user!=null){
            info.setUid(user.getUserID());
            info.setUname(user.getNickName());
        }
        info.setInitModeType(2);
        info.setUseVoice(true);
        /**
         * 设置标题的显示样式
         * mode : ShowCompanyName显示公司名称
         */

        ZCSobotApi.setChatTitleDisplayMode(context, SobotChatTitleDisplayMode.ShowCompanyName, "",true);

        // The same app icon is passed for both icon arguments.
        ZCSobotApi.setNotificationFlag(context, true,R.drawable.appicon,R.drawable.appicon);
        ZCSobotApi.openZCChat(context, info);
    }
}
