package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import l6.b_2;

public class HeadImageHolder implements b_2<String> {

    private SimpleDraweeView imageView;

    @Override
    public View a(Context context) {
        // Inflated with no parent, so layout attributes on the root of the item layout are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_item_head_img,null);
        imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_item_head_img);
        return view;
    }

    @Override
    public void b(Context context, int i, String s) {
        // imageView is only set by a, so a must run before b on the same holder.
        imageView.setImageURI(Uri.parse(s));
    }

}
