/*
 * A Glide transformation that redraws a bitmap at its own size with rounded corners. The radius is
 * taken in dp and converted to pixels once, in the constructor, using the system display density.
 * The id includes the rounded radius, so instances with different radii give different ids.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {
    /**
     * Each instance keeps its own radius, and getId
     * reports that value.
     */
    private float radius = 0f;

    /**
     * 构造函数
     *
     * @param context (Context)
     */
    public RoundedCornerTransformation(final Context context) {
        this(context, 4);
    }

    /**
     * 构造函数
     *
     * @param context (Context)
     * @param adp (dp) 圆角度
     */
    public RoundedCornerTransformation(final Context context, final int adp) {
        super(context);
        // Uses the system display density rather than the passed context. For example, the default
        // 4 dp at density 2.0 gives a radius of 8 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * adp;
    }

    @Override
    protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth, final int outHeight) {
        // The requested outWidth and outHeight are ignored, so the output keeps the source size.
        return cropRoundedCorners(pool, toTransform);
    }

    /**
     * 剪切矩形圖片為圓角
     *
     * @param pool (BitmapPool)
     * @param source (Bitmap)
     * @return 圓角图片
     */
    private Bitmap cropRoundedCorners(final BitmapPool pool, final Bitmap source) {
        if (source == null)
            return null;

        // Reuses a pooled bitmap of the same size and config when Glide has one, otherwise
        // allocates a new one.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null)
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();

        // A clamped shader fills the round rectangle with the source pixels. Only the parts
        // outside the rounded corners are left undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), this.radius, this.radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Example: a radius of 8.0 px gives the class name followed by "8".
        return getClass().getName() + Math.round(radius);
    }
}
