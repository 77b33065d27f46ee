/*
 * Groups independent Android helpers that share no state: number rounding, a coordinate transform,
 * network and device queries, MD5 hex digests, a time-of-day salt, timestamp formatting, and
 * sizing of views, margins and padding. The only internal calls are convertCoordinate using
 * roundDouble and getNetworkType2 using getNetworkGeneration. Most methods expect a non-null
 * Context or View and let Android exceptions propagate.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.altaZo.mall.activity.common.DensityUtil;

public class CommonUtils {

    // 保留 n 位小数，四舍五入
    private double roundDouble(int n, double d) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below that,
        // rounds to 2.67 at n = 2.
        return new BigDecimal(d).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Maps the current cellular network type to generation 2, 3 or 4. Any type not listed,
     * including unknown, returns 0.
     */
    private int getNetworkGeneration(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 2;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return 2;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return 3;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return 2;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 3;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
        }
        return 0;
    }

    /**
     * Takes latitude then longitude as decimal strings. It removes fixed offsets of 0.0065 from
     * longitude and 0.006 from latitude, then switches to polar form with small sine and cosine
     * corrections on radius and angle. It returns {latitude, longitude}, each rounded to six
     * places. Non-numeric input throws NumberFormatException.
     */
    public String[] convertCoordinate(String gcj_lt, String gcj_lg) {
        String[] temp = new String[2];
        double x_pi = 52.35987755982988;
        double x = Double.parseDouble(gcj_lg) - 0.0065;
        double y = Double.parseDouble(gcj_lt) - 0.006;
        double z = Math.sqrt(x * x + y * y) - (0.00002 * Math.sin(y * x_pi));
        double theta = Math.atan2(y, x) - (0.000003) * Math.cos(x * x_pi);
        temp[0] = String.valueOf(this.roundDouble(6, z * Math.sin(theta)));
        temp[1] = String.valueOf(this.roundDouble(6, z * Math.cos(theta)));
        return temp;
    }

    /**
     * Any exception from the package lookup counts as not installed. Null or empty names return
     * false without querying.
     */
    public boolean isPackageInstalled(Context ctx, String packageName) {
        boolean installed = false;
        try {
            if (packageName != null && !"".equals(packageName)) {
                ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Appends the current hour as two 24-hour digits, so at 14:05 the result is the prefix plus
     * "14". The value changes every hour and depends on the device's time zone.
     */
    public String buildSignSalt() {
        String initialSalt = "YOUR_SIGN_SECRET";
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date date = new Date();
        String format = sdf.format(date);
        return initialSalt + format;
    }

    /**
     * Returns the trimmed inner text of the first tag pair whose content is not blank, or "" if
     * none. For "<p> </p><b>Hi</b>" the first match trims to empty, so the next one gives "Hi".
     */
    public String extractTagText(String html) {
        Pattern pattern = Pattern.compile("<[a-zA-Z]+.*?>([\\s\\S]*?)</[a-zA-Z]*>");
        Matcher matcher = pattern.matcher(html);
        String value = "";
        if (matcher.find()) {
            do {
                value = matcher.group(1).trim();
                if (!"".equals(value)) {
                    return value;
                }
            } while (matcher.find());
        }
        return "";
    }

    /**
     * Each digest byte is made unsigned by adding 256 when negative and is padded to two hex
     * digits, giving 32 lowercase characters. The string is hashed using the platform default
     * charset.
     */
    public String md5(String str) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        return re_md5;
    }

    /**
     * Builds the string one decimal digit at a time, so leading zeros are kept. A length of zero
     * or less returns "".
     */
    public String randomDigits(int length) {
        String result = "";
        for (int i = 0; i < length; i++) {
            result = result + new Random().nextInt(10);
        }
        return result;
    }


    /**
     * Measuring with UNSPECIFIED in both directions gives the view's natural size, ignoring any
     * parent limits.
     */
    public int measureSize(View view, boolean toWidth) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        if (toWidth) {
            return view.getMeasuredWidth();
        } else {
            return view.getMeasuredHeight();
        }
    }

    /**
     * sysTime is in seconds and is scaled to milliseconds, so "1" becomes 1000 ms past the epoch.
     * A non-numeric sysTime or a bad pattern throws before the try and is not caught.
     */
    public String formatTimestamp(String sysTime, String pt) {
        Long x = Long.parseLong(sysTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pt);
        try {
            Date parse = new Date(x * 1000);
            String format = simpleDateFormat.format(parse);
            return format;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns "" only when the telephony service is absent; otherwise it logs and returns
     * getDeviceId.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getDeviceImei(Context ctx) {
        TelephonyManager telephonyManager = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
            return "";
        }
        Log.i("imei", "imei:" + telephonyManager.getDeviceId());
        return telephonyManager.getDeviceId();
    }

    /**
     * Looks up the system navigation-bar height only when the device lacks a hardware back key or
     * home key. It returns 0 when both keys exist or the dimension is missing.
     */
    public int getNavigationBarHeight(Context context) {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        int result = 0;
        if (!hasBackKey || !hasHomeKey) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Returns 1 for Wi-Fi and 2, 3 or 4 for recognised mobile generations. It returns 0 when
     * disconnected, for other connection types and for unlisted mobile types.
     */
    public int getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            boolean w = info.getType() == ConnectivityManager.TYPE_WIFI;
            if (w) {//判断是否是wifi
                return 1;
            } else {
                boolean m = info.getType() == ConnectivityManager.TYPE_MOBILE;
                if (m) {//判断是否是移动数据
                    int networkGeneration = getNetworkGeneration(context);
                    return networkGeneration;
                }
            }
        }
        return 0;
    }

    /**
     * Returns 0 when the platform defines no status_bar_height dimension.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * With toX true this returns the scale factor, such as 2.0. Otherwise it returns densityDpi,
     * such as 320, as a float.
     */
    public float getDisplayDensity(Activity context, boolean toX) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        if (toX) {
            return metrics.density;
        } else {
            return metrics.densityDpi;
        }
    }

    /**
     * Returns the default display's width or height in pixels, widened to double.
     */
    public double getScreenSize(Activity context, boolean toX) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        if (toX) {
            return metrics.widthPixels;
        } else {
            return metrics.heightPixels;
        }
    }

    /**
     * Width is s * W when s is positive, otherwise baseW; height keeps the W:H ratio. With s =
     * 0.5, W = 400 and H = 300 the result is 200 x 150. With s = 0 and baseW = 360 it is 360 x
     * 270. W must be non-zero and the view must already have layout params.
     */
    public void setViewSize(View target, double s, double baseW, double W, double H) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        double width = s > 0 ? s * W : baseW;
        layoutParams.width = (int) width;
        layoutParams.height = (int) (width / W * H);
        target.setLayoutParams(layoutParams);
    }

    /**
     * Uses the same sizing as setViewSize and also returns the computed pixel height.
     */
    public int applyAspectSize(View target, double s, double baseW, double W, double H) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        double width = s > 0 ? s * W : baseW;
        layoutParams.width = (int) width;
        layoutParams.height = (int) (width / W * H);
        target.setLayoutParams(layoutParams);
        return layoutParams.height;
    }

    public void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * The arguments go to setMargins(left, top, right, bottom) in order, so all is the left
     * margin, l the top, t the right and r the bottom. Layout params that are not
     * MarginLayoutParams throw ClassCastException.
     */
    public void setMarginsDp(Context context, View view, int all, int l, int t, int r) {
        ViewGroup.MarginLayoutParams lpView;
        lpView = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lpView.setMargins(DensityUtil.dpToPx(context, all), DensityUtil.dpToPx(context, l), DensityUtil.dpToPx(context, t), DensityUtil.dpToPx(context, r));
        view.setLayoutParams(lpView);
    }

    /**
     * Uses the same argument order as setMarginsDp: all, l, t and r become left, top, right and
     * bottom padding.
     */
    public void setPaddingDp(Context context, View view, int all, int l, int t, int r) {
        view.setPadding(DensityUtil.dpToPx(context, all), DensityUtil.dpToPx(context, l), DensityUtil.dpToPx(context, t), DensityUtil.dpToPx(context, r));
    }
}
