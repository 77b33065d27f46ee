/*
 * Shows a strip of products; each row has a Glide-loaded image, the name, and a price whose
 * currency sign is drawn smaller. Divider views appear only on the first and last items, padding
 * the two ends. The bound SPProduct is stored as the row's tag, with the adapter as click
 * listener. onClick reads the product back and hands it to OnProductClickListener.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;

import java.util.List;

public class HomeAcrossAdapter extends RecyclerView.Adapter<HomeAcrossAdapter.ProductViewHolder>
        implements View.OnClickListener{
    /**
     * Held by reference from the constructor; null is treated as an empty list by getItemCount.
     */
    private List<SPProduct> products;
    private Context context;
    private OnProductClickListener listener;

    public HomeAcrossAdapter(Context context, List<SPProduct> products,OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return products!=null?products.size():0;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final SPProduct product = products.get(position);
        // The product goes into the row's tag so the shared onClick can tell which item was
        // tapped.
        holder.itemView.setTag(product);
        holder.itemView.setOnClickListener(this);
        // With 5 products, position 0 shows only the left divider and position 4 only the right
        // one. A single product shows both.
        holder.leftDivider.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.rightDivider.setVisibility(position==(products.size()-1)?View.VISIBLE:View.GONE);
        // The image URL asks for a 400 by 400 image identified by the goods id.
        String url = ImageUrlBuilder
                .buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, product.getGoodsID());
        // Loaded as a center-cropped bitmap, with a placeholder while loading.
        // DiskCacheStrategy.SOURCE caches the original download.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.productImage);
        holder.productName.setText(product.getGoodsName());
        // A shop price of "99.00" gives "¥99.00". The span covers only index 0, the currency sign,
        // and sets it to 11dp, since true selects dip units.
        String price = "¥"+product.getShopPrice();
        SpannableString spannable = new SpannableString(price);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        spannable.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.productPrice.setText(spannable);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_store_home_across, parent, false);
        return new ProductViewHolder(root);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public TextView productName;
        public TextView productPrice;
        public View leftDivider;
        public View rightDivider;

        public ProductViewHolder(View root) {
            super(root);
            productImage = (ImageView) root.findViewById(R.id.iv_tab_home_across_image);
            productName = (TextView) root.findViewById(R.id.tv_tab_home_across_name);
            productPrice = (TextView) root.findViewById(R.id.tv_tab_home_across_price);
            leftDivider = root.findViewById(R.id.v_tab_home_across_left);
            rightDivider = root.findViewById(R.id.v_tab_home_across_right);
        }
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            // The tag is the SPProduct set in onBindViewHolder, so the cast matches what bind
            // stored.
            listener.onProductClick((SPProduct) v.getTag());
        }
    }

    public interface OnProductClickListener {
        void onProductClick(SPProduct product);
    }
}
