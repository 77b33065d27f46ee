/*
 * Turns an error message into three outputs: an error-level log line, an analytics event named
 * "AndroidRuntime" that carries the message, and a short toast. Unknown-host and read-timeout
 * messages are shown as a fixed network-check prompt instead of the raw text, but the raw text is
 * still what gets logged and reported. Access goes through a lazily created singleton.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.Log;

import app.storage.StringUtils;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class ErrorReporter {
	private static ErrorReporter instance;

	private ErrorReporter() {
	}

	public static ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void reportError(Context context, String s, int toastType) {
		String eventName = "AndroidRuntime";
		Log.e(eventName, s);
		reportEvent(context, eventName, new String[]{"errorMsg"}, new String[]{s});
		// Matching is by substring, so the message only has to contain one of the phrases
		// somewhere.
		if (s.indexOf("UnknownHostException exception") != -1) {
			s = "亲,获取数据失败,请检查网络!";
		} else if (s.indexOf("Read timed out") != -1) {
			s = "亲,获取数据失败,请检查网络!";
		}
		XToast.makeText(context, s, XToast.LENGTH_SHORT).show(false);
	}

	/**
	 * Besides the given pairs, it adds the app version and, for a logged-in user, the push
	 * registration id and the user id when they are non-blank. It also writes the current push id
	 * onto the user object. values must be at least as long as keys, and any pair with a blank key
	 * or value is dropped.
	 */
	private static void reportEvent(Context context, String eventName, String[] keys, String[] values) {
		SPUser spUser = LyApplicationLike.getInstance().getLoginUser();
		Map<String, String> map = new HashMap<>();
		map.put("androidversion", LyApplicationLike.getInstance().getVersion());
		if (spUser != null) {
			PushAgent mPushAgent = PushAgent.getInstance(context);
			spUser.setPushId(mPushAgent.getRegistrationId());
			if (!StringUtils.isBlank(spUser.getPushId())) {
				map.put("push_id", spUser.getPushId());
			}
			if (!StringUtils.isBlank(spUser.getUserID())) {
				map.put("user_id", spUser.getUserID());
			}
		}
		for (int i = 0; i < keys.length; i++) {
			if (!StringUtils.isBlank(keys[i]) && !StringUtils.isBlank(values[i])) {
				map.put(keys[i], values[i]);
			}
		}
		MobclickAgent.onEvent(context, eventName, map);
	}
}
