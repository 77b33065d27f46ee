package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

public  class BannerViewHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
    private SimpleDraweeView image;


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_home_bac, null);
        image = (SimpleDraweeView) view.findViewById(R.id.sdv_item_new_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Needs createView() to have run on this instance first, or image is still null; data is parsed as
        // a URI.
        image.setImageURI(Uri.parse(data));
    }


}
