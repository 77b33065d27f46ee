/*
 * Glide bitmap transformation that redraws each bitmap with rounded corners whose radius is given
 * in dp and converted to pixels once, in the constructor. transform ignores the target size and
 * returns a bitmap the size of the input, taken from Glide's pool when one is available.
 */
package app.image.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Glide圆角图片处理
 */
public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Per instance: each instance keeps the radius set by its own constructor, and getId reads
     * that value.
     */
    private float radius = 0f;


    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Uses the system display density; e.g. 5 dp at density 3.0 gives 15 px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createRoundedBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The id ends with the rounded pixel radius, e.g. the class name followed by 15 for 15.0
        // px, so different radii give different ids.
        return getClass().getName() + Math.round(radius);
    }


    private Bitmap createRoundedBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap inBitmap) {
        if (null == inBitmap)
            return null;

        Bitmap outBitmap = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == outBitmap) {
            outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        // The input is drawn through a clamped shader, so the rounded rectangle covering the whole
        // bitmap paints the image only inside the rounded shape.
        paint.setShader(new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, inBitmap.getWidth(), inBitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return outBitmap;
    }

}
