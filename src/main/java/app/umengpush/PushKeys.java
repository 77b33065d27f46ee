package app.umengpush;

/**
 * 推送相关 Keys
 */
public class PushKeys {

    // 友盟 AppKey 和 AppSecret
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * The secret is used both by UMConfigure.init and by the ACCS client config in preInit, so one
     * value serves both.
     */
    public static final String UMENG_APP_SECRET = "YOUR_UMENG_APP_SECRET";
    public static final String THIRD_PARTY_SECRET = "YOUR_THIRD_PARTY_SECRET";

    /**
     * The same channel name is reported by preInit and by init.
     */
    public static final String UMENG_CHANNEL = "Umeng";

    // 各厂商推送平台配置
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";              // 小米 AppID
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";                   // 小米 AppKey
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";                       // 华为 AppID

    // 魅族 AppKey
    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";                  // OPPO AppKey
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";         // OPPO AppSecret
    public static final String EMPTY_VALUE = "";                              // 空白字符串
}
