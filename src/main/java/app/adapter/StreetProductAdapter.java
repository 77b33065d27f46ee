/*
 * Shows a horizontal strip of store-street products, each as a square image with a name below it.
 * Each holder sizes its image at creation so that four squares fit across the screen. Binding
 * loads a 400×400 image by goods ID with Glide and sets the name. It also tags the image with the
 * goods ID so a click can report it to the optional OnProductClickListener.
 */
package app.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;
import app.storage.ImageUrlBuilder;

import java.util.List;

/**
 * 店铺街商品列表
 */
public class StreetProductAdapter extends RecyclerView.Adapter {

    private List<SPProduct> products;
    private Activity activity;
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnProductClickListener listener;

    /**
     * This one helper serves both the sizing done in each holder and the margins set during
     * binding.
     */
    private CommonUtils spacingHelper = new CommonUtils();

    public StreetProductAdapter(List<SPProduct> products, Activity activity, OnProductClickListener listener) {
        this.products = products;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 商品列表ViewHolder
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imageView;
        TextView nameView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_product_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_text);

            //设置商品图片正方形显示
            double width = spacingHelper.getScreenSize(activity, true);

            double value = DensityUtil.dpToPx(activity, 15);
            width -= (2 * (int) value);
            value = DensityUtil.dpToPx(activity, 10);
            width -= (3 * (int) value);
            // Width = (screen − 2×15dp − 3×10dp) / 4, with each dp value truncated to whole
            // pixels. For example, a 1080px screen at density 3 gives (1080 − 90 − 90) / 4 =
            // 225px.
            width /= 4;
            // The computed width is passed for three size values, so the image comes out square.
            spacingHelper.setViewSize(imageView, 0, width, width, width);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createProductViewHolder(parent, viewType);
        return holder;
    }

    public interface OnProductClickListener {
        void onProductClick(String id);
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_product_store_street, parent, false);
        ProductViewHolder holder = new StreetProductAdapter.ProductViewHolder(root);
        return holder;
    }

    public void bindProductViewHolder(StreetProductAdapter.ProductViewHolder viewHolder, int position) {
        SPProduct data = products.get(position);
        String url = SPMobileConstants.GOODS_IMAGE_URL;
        // The URL comes from the goods image base, a 400×400 size and the goods ID.
        String imgUrl = ImageUrlBuilder.buildImageUrl(url, 400, 400, data.getGoodsID());
        Glide.with(activity).load(imgUrl).asBitmap().placeholder(R.drawable.icon_product_null).into(viewHolder.imageView);
        viewHolder.nameView.setText(data.getGoodsName());
        // Every item after the first gets a 10dp margin (the first of the four values) to space it
        // from its neighbour.
        if (position > 0) {
            spacingHelper.setMarginsDp(activity, viewHolder.itemView, 10,0,0,0);
        }
        // Storing the ID on the view lets the click handler read it without holding on to the
        // bound position.
        viewHolder.imageView.setTag(data.getGoodsID());
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onProductClick((String) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

}
