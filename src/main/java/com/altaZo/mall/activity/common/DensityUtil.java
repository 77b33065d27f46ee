/*
 * Static conversions between dp, sp and pixels using the context's display metrics, plus the
 * screen width and a digit-only text check.
 */
package com.altaZo.mall.activity.common;

import android.content.Context;

/**
 * dp/sp/px conversions with the display metrics of the given context.
 */
public class DensityUtil {

    /** dp to px, rounded half away from zero so negative offsets keep their sign */
    public static int dpToPx(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        // Example: -3 dp at density 1.5 gives -4.5, minus 0.5 is -5.0, cast to -5. Adding 0.5
        // instead would give -4.
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Adds 0.5 and truncates, which rounds half up for non-negative values: 3 px at density
        // 2.0 gives 1.5 + 0.5 = 2 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system text-size
        // setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** true for a non-empty run of digits only, such as a QQ number */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts any Unicode digit, such as full-width digits, not only
            // ASCII 0 to 9.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
