/*
 * Binds store street goods to cells that each show a 400 by 400 image built from the goods id,
 * plus the goods name. Image size is computed once per holder so that four cells fit the screen
 * width after padding and gaps. Tapping an image sends the goods id, kept in the view's tag, to
 * the listener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;
import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.CommonUtils;

import java.util.List;

// 店铺街商品列表适配器
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    private Activity activity;
    private List<SPProduct> products;
    private CommonUtils layoutHelper = new CommonUtils();
    private ProductClickListener listener;

    public ProductListAdapter(List<SPProduct> products, Activity activity, ProductClickListener listener) {
        this.products = products;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so products must be non-null before the list is laid out.
        return products.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        SPProduct product = products.get(position);
        // The image URL combines the goods image base constant, a 400 by 400 size and the goods
        // id.
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, product.getGoodsID());
        Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.icon_product_null).into(holder.productImage);
        holder.productName.setText(product.getGoodsName());

        // Every cell after the first gets a 10 dp margin as spacing between cells.
        if(position > 0){
            layoutHelper.setMarginsDp(activity, holder.rootView, 10, 0, 0, 0);
        }

        // The tag is keyed by the image view's id resource, and onClick reads it back with the
        // same key.
        holder.productImage.setTag(R.id.iv_product_image, product.getGoodsID());
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing.
                if(listener == null){
                    return;
                }
                listener.onProductClick((String)v.getTag(R.id.iv_product_image));
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_product_store_street, parent, false);
        return new ProductViewHolder(view);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView productImage;
        public TextView productName;

        public ProductViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            productImage = itemView.findViewById(R.id.iv_product_image);
            productName = itemView.findViewById(R.id.tv_product_text);

            // 缩放到正方形
            double sizeJust = layoutHelper.getScreenSize(activity, true)
                    - DensityUtil.dpToPx(activity, 15) * 2
                    - (DensityUtil.dpToPx(activity, 10) * 3);
            sizeJust = sizeJust / 4;

            // The same value is passed for every size argument, so the image is square.
            layoutHelper.setViewSize(productImage, 0, sizeJust, sizeJust, sizeJust);
        }
    }

    public interface ProductClickListener {
        public void onProductClick(String id);
    }
}
