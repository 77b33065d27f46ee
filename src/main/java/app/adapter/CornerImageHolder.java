package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * createView inflates the view and keeps its image view. UpdateUI must then be called on the same instance,
 * because it loads into that kept view.
 */
public class CornerImageHolder implements Holder<String> {
    private SimpleDraweeView imageView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.img_corner_radius_bac, null);
        imageView = view.findViewById(R.id.sdv_item_new_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageURI(Uri.parse(data));
    }
}
