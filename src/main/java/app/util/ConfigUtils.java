/*
 * Looks up server-sent settings by name in the list kept by LyApplicationLike, with fixed
 * fallbacks when the app object, the list or the setting is missing. getValue is a linear scan
 * that returns the first matching entry, so a duplicated name gives its earlier value. Each public
 * getter turns one setting into the type its callers need.
 */
package app.util;

import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPServiceConfig;

import java.util.List;

/**
 * The mall's settings as the server sent them at start (name and value pairs, kept by the app
 * object), with the defaults used before they arrive.
 */
public class ConfigUtils {

    private static String getValue(String name) {
        LyApplicationLike app = LyApplicationLike.getInstance();
        // Before the app object exists or the settings arrive, every lookup returns null and the
        // defaults apply.
        List<SPServiceConfig> configs = app == null ? null : app.getServiceConfigs();
        if (configs != null) {
            for (SPServiceConfig config : configs) {
                if (name.equals(config.getName())) {
                    return config.getValue();
                }
            }
        }
        return null;
    }

    /** whether the mall runs in app-store audit mode ("is_audit" = 1) */
    public static boolean isAuditMode() {
        return "1".equals(getValue("is_audit"));
    }

    /** how many points make one yuan when points pay for an order ("point_rate"; 100 by default) */
    public static String getPointRate() {
        String rate = getValue("point_rate");
        // An empty value counts as absent and falls back to "100".
        return rate == null || rate.length() == 0 ? "100" : rate;
    }

    /** seconds before a new SMS code may be asked for ("sms_time_out"; 60 by default) */
    public static int getCountdownSeconds() {
        try {
            // A missing value makes parseInt throw, as does text like "abc", so both fall back to
            // 60; zero or a negative number is returned as it is.
            return Integer.parseInt(getValue("sms_time_out"));
        } catch (Exception e) {
            return 60;
        }
    }
}
