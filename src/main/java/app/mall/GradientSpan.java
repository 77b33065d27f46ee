/*
 * Draws a span's text with a vertical linear gradient from startColor to endColor. gradientText
 * wraps a whole string in one such span. Android then calls getSize to reserve the text's width
 * and copy the paint's font metrics, and draw to paint the characters through a LinearGradient
 * shader set on the paint.
 */
package app.mall;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ReplacementSpan;

/**
 * 渐变字体
 *
 */
public class GradientSpan extends ReplacementSpan {

    private int startColor;
    private int endColor;
    private int measuredWidth;

    public GradientSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * 将传递过来的字符转换为有渐变效果的SpannableStringBuilder
     */
    public static SpannableStringBuilder gradientText(String text, int startColor, int endColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        GradientSpan gradientSpan = new GradientSpan(startColor, endColor);
        builder.setSpan(gradientSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, 
                     int top, int y, int bottom, Paint paint) {
        // Font height is descent minus ascent, since ascent is negative. The gradient runs from
        // y=0 to that height in canvas coordinates, and REPEAT tiles it, so the colour band
        // restarts every textSize pixels downward.
        float textSize = paint.descent() - paint.ascent();
        Shader shader = new LinearGradient(0, 0, 0, textSize, startColor, endColor,
                Shader.TileMode.REPEAT);
        //设置渲染器
        paint.setShader(shader);
        //执行绘制
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        //测量文字宽度
        int measureText = (int) paint.measureText(text, start, end);
        // The float width is truncated to int, and that value is both stored and returned.
        measuredWidth = measureText;
        //获取画笔的度量信息
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        //将该度量信息、赋值给span样式的度量信息
        if (fm != null) {
            fm.top = metricsInt.top;
            fm.ascent = metricsInt.ascent;
            fm.descent = metricsInt.descent;
            fm.bottom = metricsInt.bottom;
        }
        return measuredWidth;

    }
}
