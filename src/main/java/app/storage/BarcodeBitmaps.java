/*
 * Turns text into Code 128 barcode, QR code and plain-text bitmaps, and can stack a barcode above
 * its own caption. The two encoders share one approach: ZXing fills a BitMatrix, each module
 * becomes a black or white ARGB pixel in a row-major int array, and the array is copied into a new
 * bitmap. createCode128Bitmap chains encodeBitmap, createTextBitmap and combineBitmaps. A null
 * from an encoder passes through combineBitmaps as another null.
 */
package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class BarcodeBitmaps {

    /**
     * With toAppend false this returns only the barcode. Otherwise the caption is rendered 40 px
     * wider than the barcode and drawn at y = h, directly under a barcode requested h pixels tall.
     * The barcode itself is shifted 20 px right by combineBitmaps.
     */
    public static Bitmap createCode128Bitmap(Context context, String content, int w, int h, boolean toAppend) {
        final BarcodeFormat format = BarcodeFormat.CODE_128;
        Bitmap temp, second;
        if (toAppend) {
            temp = encodeBitmap(content, format, w, h);
            second = createTextBitmap(content, w + 40, h, context);
            return combineBitmaps(temp, second, new PointF(0f, (float)h));
        } else {
            return encodeBitmap(content, format, w, h);
        }
    }

    /**
     * Renders the text in a detached TextView and returns its drawing cache. setWidth and
     * setHeight pin the view's size, so the UNSPECIFIED measure specs still yield width by height.
     * The layout call must come before buildDrawingCache, or the view has no size to draw.
     */
    public static Bitmap createTextBitmap(String text, int width, int height, Context context) {
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setHeight(height);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setWidth(width);
        textView.setDrawingCacheEnabled(true);
        textView.setTextColor(Color.BLACK);
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();
        Bitmap bitmap = textView.getDrawingCache();
        return bitmap;
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height) {
        try {
            // 判断内容是否为空
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII text, such as the Chinese used elsewhere in this
            // package, be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[width * height];
            // Indexes pixels row by row as y * width + x; with width 200, module (5, 2) lands at
            // index 405.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }

            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sizes the pixel array from the matrix the writer returned, not from the requested width and
     * height, so the bitmap matches whatever dimensions ZXing produced. The null hints map means
     * ZXing's default encoding options apply. On WriterException it returns null.
     */
    public static Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height) {
        BitMatrix matrix = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            matrix = writer.encode(contents, format, width, height, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int codeWidth = matrix.getWidth();
        int codeHeight = matrix.getHeight();
        int[] pixels = new int[codeWidth * codeHeight];
        for (int y = 0; y < codeHeight; y++) {
            int offset = y * codeWidth;
            for (int x = 0; x < codeWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
        return bitmap;
    }

    /**
     * Makes a canvas as wide as both bitmaps plus 20 px and as tall as both stacked. It draws
     * first at (20, 0) and second at bias. A 300x100 first bitmap and a 340x100 second give a
     * 660x200 result. Any null argument makes it return null.
     */
    public static Bitmap combineBitmaps(Bitmap first, Bitmap second, PointF bias) {
        Bitmap bitmap = null;
        int BottomOffset = 0;
        if (first != null && second != null && bias != null) {
            int padding = 20;
            bitmap = Bitmap.createBitmap(first.getWidth() + second.getWidth() + padding, first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(first, padding, BottomOffset, null);
            canvas.drawBitmap(second, bias.x, bias.y, null);
            canvas.save();
            canvas.restore();
        }
        return bitmap;
    }


}
