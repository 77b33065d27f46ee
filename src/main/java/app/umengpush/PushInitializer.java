/*
 * Sets up Umeng analytics, QQ and WeChat share keys, and push. preInit configures the ACCS channel
 * with the Umeng key and then pre-initialises UMConfigure, as the lighter step ahead of init. init
 * does the full UMConfigure init, installs the message and click handlers, and registers the
 * device with Umeng push. Only in the main process does it also register the Xiaomi, Huawei, OPPO
 * and vivo channels. Every method is static, and the credentials are read from PushKeys and
 * SPMobileConstants.
 */
package app.umengpush;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.altaZo.mall.common.SPMobileConstants;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushInitializer {

    /**
     * Tag for the message-handler logs; the register callback logs under its own tag instead.
     */
    private final static String logTag = "c";

    public static String getLogTag() {
        return logTag;
    }

    /**
     * 初始化友盟统计、分享平台配置与推送
     *
     * @param context Context
     */
    public static void init(Context context) {
        // Full init with the app key, channel, phone device type and push secret. It runs before
        // PushAgent is used below.
        UMConfigure.init(context, PushKeys.UMENG_APP_KEY, PushKeys.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushKeys.UMENG_APP_SECRET);
        // 40 * 1000 ms is 40 s: returning to the foreground within this gap continues the same
        // analytics session.
        MobclickAgent.setSessionContinueMillis(40 * 1000);//设置session时长

        PlatformConfig.setQQZone(SPMobileConstants.QQ_APP_ID, SPMobileConstants.QQ_APP_KEY);
        PlatformConfig.setWeixin(SPMobileConstants.WX_APP_ID, SPMobileConstants.WX_APP_SECRET);

        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Push 6.0.1 has no package-listener switch (setPackageListenerEnable), so none is set.
        // The handlers are installed before register so that messages arriving right after
        // registration already reach them.
        setupPushHandlers(context);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {

                Log.e("zws", "onSuccess: " + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Log.e("zws", "onFailure: " + errorCode + "--: " + errorDesc);
            }
        });
        // Vendor channels are registered only when UMUtils reports the main process. Other
        // processes running init get just the Umeng registration.
        if (isMainProcess(context)) {
            registerVendorPush(context);
        }
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application flags. Any exception yields false instead of
     * propagating.
     */
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 功能描述: 判断当前进程是否为主进程
     *
     * @param context Context
     * @return boolean
     **/
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }


    /**
     * 预初始化
     *
     * @param context Context
     */
    public static void preInit(Context context) {
        // ACCS setup failures are printed and swallowed, so UMConfigure.preInit below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The key gets the umeng: prefix, and the same default tag goes to the config and to
            // TaobaoRegister, so both name one ACCS config.
            builder.setAppKey("umeng:" + PushKeys.UMENG_APP_KEY);
            builder.setAppSecret(PushKeys.UMENG_APP_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, PushKeys.UMENG_APP_KEY, PushKeys.UMENG_CHANNEL);
    }


    /**
     * 设置消息回调
     */
    private static void setupPushHandlers(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        // 设置通知栏显示数量
        mPushAgent.setDisplayNotificationNumber(0);

        // 设置消息回调
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            // 自定义消息回调
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // Each callback keeps the base handling and only adds a log of the raw payload.
                super.dealWithCustomMessage(context, uMessage);
                Log.i(logTag, "custom receiver:" + uMessage.getRaw().toString());
            }

            // 通知消息回调
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i(logTag, "notification receiver:" + uMessage.getRaw().toString());
            }
        });

        // 设置通知点击回调
        mPushAgent.setNotificationClickHandler(new PushClickHandler());
    }

    /**
     * 注册厂商推送并设置友盟统计场景
     *
     * @param context Context
     */
    private static void registerVendorPush(Context context) {
        MiPushRegistar.register(context, PushKeys.MI_APP_ID, PushKeys.MI_APP_KEY, true);
        // HuaWeiRegister takes an Application, so the application context is cast to one.
        HuaWeiRegister.register((Application) context.getApplicationContext());
        OppoRegister.register(context, PushKeys.OPPO_APP_KEY, PushKeys.OPPO_APP_SECRET);
        VivoRegister.register(context);
        // Because this sits after the vendor registrations, the analytics scenario is also set
        // only in the main process.
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


}
