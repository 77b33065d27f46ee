/*
 * Loads a remote icon off the main thread and sets it as the top compound drawable of a
 * RadioButton. The background step checks DataCache first. On a miss it downloads and decodes the
 * image, then stores the drawable under its URL and its target pixel size under "width_"/"height_"
 * plus keySuffix. The main-thread step reads those size entries back to set the drawable's bounds.
 */
package app.storage;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RadioButton;

import java.io.InputStream;
import java.net.URL;

import com.altaZo.mall.activity.common.DensityUtil;

public class DrawableLoadTask extends AsyncTask<String, Integer, Drawable> {
    private RadioButton radioButton;
    private DataCache dataCache;
    private Context context;
    private String keySuffix;

    public DrawableLoadTask(Context context, RadioButton radioButton, String keySuffix) {
        this.context = context;
        this.radioButton = radioButton;
        this.keySuffix = keySuffix;
        dataCache = DataCache.getInstance(this.context);
    }


    /**
     * Only url[0] is used. Any exception, including a null result from decoding, is logged and the
     * drawable is returned as it stands, which may be null.
     */
    @Override
    public Drawable doInBackground(String... url) {
        Drawable drawable = dataCache.getDrawable(url[0]);
        try {
            if (drawable == null) {
                InputStream in = new URL(url[0]).openStream();
                drawable = Drawable.createFromResourceStream(context.getResources(), null, in, "main_icon.png", null);
                // Integer division takes one third of the intrinsic minimum size, so 100 becomes
                // 33, before the dp-to-px conversion.
                int drawableWidth = DensityUtil.dpToPx(context, drawable.getMinimumWidth() / 3);
                int drawableHeight = DensityUtil.dpToPx(context, drawable.getMinimumHeight() / 3);
                dataCache.putDrawable(url[0], drawable);
                dataCache.putString("width_" + keySuffix, drawableWidth + "");
                dataCache.putString("height_" + keySuffix, drawableHeight + "");
            }
        } catch (Exception e) {
            Log.i("getUrlOrDrawable", "Exception" + e.toString());
        }
        return drawable;
    }

    @Override
    public void onPostExecute(Drawable result) {
        if (result == null) {
            Log.i("getUrlOrDrawable", "drawable空");
            return;
        }
        // After a cache hit, these sizes come from an earlier download under the same suffix. Both
        // entries must be present as integer strings.
        int mWidth = Integer.parseInt(dataCache.getString("width_" + keySuffix));
        int mHeight = Integer.parseInt(dataCache.getString("height_" + keySuffix));
        Log.i("getUrlOrDrawable", "width-" + mWidth + "--height-" + mHeight);
        Rect bounds = new Rect(0, 0, mWidth, mHeight);
        result.setBounds(bounds);
        radioButton.setCompoundDrawables(null, result, null, null);

    }
}
