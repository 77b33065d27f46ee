/*
 * Binds flash-sale goods into a RecyclerView for one time slot. The slot is given once to the
 * constructor, and its type chooses the colour and label of every row's buy button. The list
 * starts null, so nothing shows until setFlashSales is called. A tap on the buy button hands the
 * goods id and item id to the BuyClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.shop.SPFlashSale;
import com.altaZo.mall.model.shop.SPFlashTime;

import app.storage.ImageUrlBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.FlashSaleViewHolder> {
    public interface BuyClickListener {
        void onBuyClick(String goodsID, String itemID);
    }

    /**
     * Fields are public so onBindViewHolder can fill them directly.
     */
    public class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView nameText;
        public TextView priceText;
        public TextView goodsPriceText;
        public TextView percentText;
        public TextView buyText;

        public FlashSaleViewHolder(View itemView) {
            super(itemView);

            picture = itemView.findViewById(R.id.product_pic_imgv);
            nameText = itemView.findViewById(R.id.product_name_txtv);
            priceText = itemView.findViewById(R.id.price_txtv);
            goodsPriceText = itemView.findViewById(R.id.goods_price_txtv);
            // Strikes through the original price once, when the holder is created. The paint flag
            // stays with the view, so it holds for every row the holder is later bound to.
            goodsPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            percentText = itemView.findViewById(R.id.percent_txtv);
            buyText = itemView.findViewById(R.id.buy_txtv);
        }
    }

    private Context context;
    private SPFlashTime flashTime;
    private BuyClickListener listener;

    /**
     * Null until setFlashSales runs, and getItemCount returns 0 in that case.
     */
    private List<SPFlashSale> flashSales;

    public FlashSaleAdapter(Context context, SPFlashTime flashTime, BuyClickListener listener) {
        this.context = context;
        this.flashTime = flashTime;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (flashSales == null) {
            return 0;
        }
        return flashSales.size();
    }

    @Override
    public void onBindViewHolder(FlashSaleViewHolder holder, int position) {
        final SPFlashSale flashSale = flashSales.get(position);
        // Uses the two-argument builder with the goods id, unlike the sized call in the store
        // goods adapter.
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, flashSale.getGoodsId());
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.picture);
        holder.nameText.setText(flashSale.getGoodsName());
        // The first text gets the flash-sale price and the struck-through text the shop price,
        // each behind the same currency sign.
        holder.priceText.setText("¥" + flashSale.getPrice());
        holder.goodsPriceText.setText("¥" + flashSale.getShopPrice());
        // The percent is shown after a fixed prefix with a percent sign and no rounding.
        holder.percentText.setText("剩余" + flashSale.getPercent() + "%");
        // Type 1 gets the light red background and the flash_sale label. Any other type gets the
        // light green background and the go_buy label. Both branches set both values, so a
        // recycled holder never keeps the other look.
        if (flashTime.getType() == 1) {
            holder.buyText.setBackgroundColor(context.getResources().getColor(R.color.light_red));
            holder.buyText.setText(context.getString(R.string.flash_sale));
        } else {
            holder.buyText.setBackgroundColor(context.getResources().getColor(R.color.light_green));
            holder.buyText.setText(context.getString(R.string.go_buy));
        }
        holder.buyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes ids, not the model, so the listener has to fetch or look up the goods
                    // itself.
                    listener.onBuyClick(flashSale.getGoodsId(), flashSale.getItemId());
                }
            }
        });
    }

    @Override
    public FlashSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_list_item, parent, false);
        return new FlashSaleViewHolder(view);
    }

    /**
     * A null argument becomes an empty list, which clears the rows.
     */
    public void setFlashSales(List<SPFlashSale> flashSales) {
        this.flashSales = flashSales == null ? new ArrayList<SPFlashSale>() : flashSales;
        notifyDataSetChanged();
    }
}
