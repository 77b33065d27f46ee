/*
 * Shows home-page goods, each one a string-keyed map, in a RecyclerView. Each row gets a rounded
 * image, a name, a price whose currency sign is drawn smaller, and up to two tag labels. The
 * adapter is its own click listener: every row stores its position in the view tag, and onClick
 * reads it back to pass that row's map to the GoodsClickListener.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import app.storage.StringUtils;
import app.image.transform.RoundedCornersTransformation;
import app.util.AppUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeGoodsAdapter extends RecyclerView.Adapter<HomeGoodsAdapter.GoodsViewHolder> implements View.OnClickListener {
    public interface GoodsClickListener {
        void onGoodsClick(HashMap<String, Object> goods);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView tag1Text;
        public TextView tag2Text;
        public TextView priceText;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_home_goods_image);
            name = itemView.findViewById(R.id.tv_home_goods_name);
            tag1Text = itemView.findViewById(R.id.tv_home_goods_tag1);
            tag2Text = itemView.findViewById(R.id.tv_home_goods_tag2);
            priceText = itemView.findViewById(R.id.tv_home_goods_price);
        }
    }

    private GoodsClickListener listener;

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null, so
     * getItemCount checks for null.
     */
    private ArrayList<HashMap<String, Object>> goods = new ArrayList<>();

    public HomeGoodsAdapter(Context context, GoodsClickListener listener, ArrayList<HashMap<String, Object>> goods) {
        this.context = context;
        this.listener = listener;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // The tag is rewritten on each bind, so a recycled row reports its current position when
        // clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> data = goods.get(position);
        // The image is center-cropped first and then has rounded corners applied, in that order.
        Glide.with(context)
                .load(AppUtils.getObjectString(data, "original_img"))
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5))
                .into(holder.image);
        holder.name.setText(AppUtils.getObjectString(data, "goods_name"));

        String priceStr = "¥" + AppUtils.getObjectString(data, "shop_price");
        // With shop_price "99" the text is "¥99", and the span from index 0 to 1 sets only the
        // sign to 12dp, since the true flag means the size is in dip.
        SpannableString sp = new SpannableString(priceStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        sp.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceText.setText(sp);

        String signText = AppUtils.getObjectString(data, "integral_tip");
        String couponText = AppUtils.getObjectString(data, "coupon_tip");
        String commission = AppUtils.getObjectString(data, "commission");
        // Each tag is shown only when its text is non-empty and hidden otherwise. This also clears
        // a tag left over from the row the holder showed before.
        if (!StringUtils.isEmpty(signText)) {
            holder.tag1Text.setText(signText);
            holder.tag1Text.setVisibility(View.VISIBLE);
        } else {
            holder.tag1Text.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(couponText)) {
            holder.tag2Text.setText(couponText);
            holder.tag2Text.setVisibility(View.VISIBLE);
        } else {
            holder.tag2Text.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_goods_list, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Looks the map up by the position in the tag, read at click time from the current
            // list.
            listener.onGoodsClick(goods.get((int) v.getTag()));
        }
    }
}
