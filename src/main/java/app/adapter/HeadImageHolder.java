package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import com.bigkoo.convenientbanner.holder.Holder;

public class HeadImageHolder implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so layout attributes on the root of the item layout are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_item_head_img,null);
        imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_item_head_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int i, String s) {
        // imageView is only set by createView, so createView must run before UpdateUI on the same holder.
        imageView.setImageURI(Uri.parse(s));
    }

}
