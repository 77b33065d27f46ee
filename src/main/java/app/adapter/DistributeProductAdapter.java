/*
 * Lists products, each with its name, shop price, distribution amount, a 400 by 400 picture built
 * from its goods ID, and a check button. The check button shows as checked when the product's
 * selected value is "1". Taps on the picture or name report the product at the holder's current
 * position. Taps on the check button report the bound product together with the opposite of its
 * current selection. The adapter never changes the selected value itself, so the listener must
 * update the product and refresh the list for the check icon to change.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.SPBorderImageView;

import java.util.List;

import app.storage.ImageUrlBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DistributeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    
    private DistributeProductListener listener;

    private List<SPProduct> products;


    public DistributeProductAdapter(Context context, DistributeProductListener listener) {
        this.context = context;
        this.listener = listener;
    }


    ////// SET //////

    public void setProducts(List<SPProduct> products) {
        // A null list is ignored, so the previous products stay on screen.
        if (products == null) {
            return;
        }

        this.products = products;

        notifyDataSetChanged();
    }


    ////// ADAPTER //////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribute_list_product_item, parent, false);
        return new DistributeProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DistributeProductViewHolder productHolder = (DistributeProductViewHolder) holder;

        SPProduct product = products.get(position);

        productHolder.nameText.setText(product.getGoodsName());
        String catogary ="分成金额：";
        String price = "¥" + product.getShopPrice();
        productHolder.priceText.setText(price);
        productHolder.specText.setText(catogary+product.getDistribute());

        // The picture URL comes from the goods image base, a 400 by 400 size and the product's
        // goods ID.
        String picUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, product.getGoodsID());

        Glide.with(context).load(picUrl).asBitmap().centerCrop().placeholder(
                R.drawable.icon_product_null).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productHolder.picImage);

        // Only the exact string "1" counts as checked; any other value shows the unchecked icon.
        if(product.getSelected().equals("1")){
            productHolder.checkButton.setBackgroundResource(R.drawable.icon_checked);
        }else{
            productHolder.checkButton.setBackgroundResource(R.drawable.icon_checkno);
        }

        // Storing the bound product on the button lets the shared click handler find this row's
        // current product after the holder is recycled.
        productHolder.checkButton.setTag(product);


    }

    @Override
    public int getItemCount() {
        if (products == null) {
            return 0;
        }
        return products.size();
    }


    ////// DETAIL ADAPTER VIEW HOLDER //////

    class DistributeProductViewHolder extends RecyclerView.ViewHolder {

        Button checkButton;
        SPBorderImageView picImage;
        TextView specText;
        TextView nameText;
        TextView priceText;

        public DistributeProductViewHolder(View itemView) {
            super(itemView);

            checkButton = (Button)itemView.findViewById(R.id.check_btn);

            picImage = (SPBorderImageView) itemView.findViewById(R.id.pic_imgv);
            nameText = (TextView) itemView.findViewById(R.id.name_txtv);
            specText = (TextView) itemView.findViewById(R.id.product_spec_txtv);

            priceText = (TextView) itemView.findViewById(R.id.shop_price_txtv);

            // Click handlers are set once per holder, and the product is looked up from
            // getLayoutPosition when the tap happens.
            picImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getLayoutPosition();
                        SPProduct product = products.get(position);
                        listener.onProductClick(product);
                    }
                }
            });

            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getLayoutPosition();
                        SPProduct product = products.get(position);
                        listener.onProductClick(product);
                    }
                }
            });

            checkButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {

                    SPProduct distributeProduct = (SPProduct)checkButton.getTag();
                    // status is the state being asked for: a product whose selected value is "1"
                    // reports false, and any other value reports true.
                    boolean status = !distributeProduct.getSelected().equals("1");
                    if(listener != null){
                        listener.onProductCheckChanged(distributeProduct,status);
                    }
                }
            });

        }
    }

    /**
     * Receives check toggles and product taps from the rows; a null listener turns off all three
     * click actions.
     */
    public interface DistributeProductListener {

        void onProductCheckChanged(SPProduct distributeProduct,boolean status);

        void onProductClick(SPProduct product);
    }
}
