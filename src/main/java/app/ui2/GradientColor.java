/*
 * Blends two ARGB colors channel by channel by a progress fraction, giving either the color moving
 * from start toward end or the mirror color moving from end toward start. Callers set both colors
 * and progress through chained setters, then read the result as an int or a #RRGGBB string;
 * fromColor and toColor fix the other end at opaque black or opaque white.
 */
package app.ui2;

import android.graphics.Color;

public class GradientColor {
    private int startColor;
    private int endColor;
    private float progress;

    public GradientColor fromColor(int startcolor){
        setStartColor(startcolor);
        setEndColor(0xff000000);
        return this;
    }

    public GradientColor toColor(int endColor){
        setStartColor(0xffffffff);
        setEndColor(endColor);
        return this;
    }

    /**
     *  获取当前颜色根据变化
     *
     * @return int
     */
    public int getCurrentColor(){
        // 获取起始颜色RGB
        int red1 = Color.red(startColor);
        int green1 = Color.green(startColor);
        int blue1 = Color.blue(startColor);
        // 获取结束颜色RGB
        int red2 = Color.red(endColor);
        int green2 = Color.green(endColor);
        int blue2 = Color.blue(endColor);
        // 颜色变化
        red1 = red1 + (int)((red2 - red1) * progress);
        green1 = green1 + (int)((green2 - green1) * progress);
        blue1 = blue1 + (int)((blue2 - blue1) * progress);
        // 返回最终的渐变后颜色
        return Color.rgb(red1, green1, blue1);
    }

    /**
     *  获取反转颜色根据变化
     *
     * @return int
     */
    public int getReverseColor(){
        // 获取起始颜色RGB
        int red1 = Color.red(startColor);
        int green1 = Color.green(startColor);
        int blue1 = Color.blue(startColor);
        // 获取结束颜色RGB
        int red2 = Color.red(endColor);
        int green2 = Color.green(endColor);
        int blue2 = Color.blue(endColor);
        // 颜色变化
        red2 = red2 - (int)((red2 - red1) * progress);
        green2 = green2 - (int)((green2 - green1) * progress);
        blue2 = blue2 - (int)((blue2 - blue1) * progress);
        // 返回最终的渐变后颜色
        return Color.rgb(red2, green2, blue2);
    }

    public String getReverseHex(){
        // Masking with 0xFFFFFF strips alpha and %06X zero-pads, so 0xFF0080FF becomes #0080FF.
        return String.format("#%06X", (0xFFFFFF & getReverseColor()));
    }

    public String  getCurrentHex(){
        return String.format("#%06X", (0xFFFFFF & getCurrentColor()));
    }

    /**
     * 设置起始颜色，颜色值
     *
     * @param startColor 开始的颜色
     * @return GradientColor
     */
    public GradientColor setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    /**
     * 设置起始颜色，颜色字符串
     *
     * @param startColor  startColor
     * @return GradientColor
     */
    public GradientColor setStartColor(String startColor) {
        this.startColor = Color.parseColor(startColor);
        return this;
    }

    /**
     * 设置变化的进度
     *
     * @param progress progress
     * @return GradientColor
     */
    public GradientColor setProgress(float progress){
        this.progress = progress;
        return this;
    }

    /**
     * 设置结束颜色，颜色的值
     *
     * @param endColor 结束的颜色
     * @return GradientColor
     */
    public GradientColor setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    /**
     * 设置结束颜色，颜色字符串
     *
     * @param endColor 结束的颜色
     * @return GradientColor
     */
    public GradientColor setEndColor(String endColor){
        this.endColor = Color.parseColor(endColor);
        return this;
    }
}
