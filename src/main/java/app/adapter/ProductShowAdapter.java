/*
 * Lists order products with an image, name, spec, quantity and price, and shows return and comment
 * buttons only for products whose flags allow them. setProducts swaps in the list and refreshes
 * the view, and getView binds each recycled row to one product. A button click posts a message
 * carrying the product to the handler given to the constructor: 21 for return, 22 for comment.
 * Clicks do nothing when that handler is null.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ProductShowAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    /**
     * Null until setProducts gets a non-null list; until then the adapter reports no rows.
     */
    private List<SPProduct> products;

    public ProductShowAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * A null list is ignored and keeps the current products; otherwise the given list is stored by
     * reference and the view is refreshed.
     */
    public void setProducts(List<SPProduct> products) {
        if(products == null) {
            return;
        }

        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(products == null) {
            return 0;
        }
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        if(products == null) {
            return null;
        }
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        if(products == null) {
            return -1;
        }
        // The goods ID is converted to a long row ID; -1 is returned before any products are set.
        return Long.valueOf(products.get(position).getGoodsID());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // Child views are looked up once per inflated row and reused through the holder when the
        // row is recycled.
        if(convertView == null) {
            holder = new ListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.product_show_list_item, parent, false);
            holder.picImage = (ImageView) convertView.findViewById(R.id.product_pic_imgv);
            holder.nameText = (TextView) convertView.findViewById(R.id.product_name_txtv);
            holder.specText = (TextView) convertView.findViewById(R.id.product_spec_txtv);
            holder.countText = (TextView) convertView.findViewById(R.id.product_count_txtv);
            holder.priceText = (TextView) convertView.findViewById(R.id.product_price_txtv);
            holder.returnButton = (Button) convertView.findViewById(R.id.product_apply_return_btn);
            holder.commentButton = (Button) convertView.findViewById(R.id.product_apply_comment_btn);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        final SPProduct product = products.get(position);
        // The URL is built from the goods image base and the product's goods ID. Glide loads it as
        // a center-cropped bitmap, shows a placeholder until it arrives, and caches the source
        // data on disk.
        String imageUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, product.getGoodsID());
        Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImage);
        // Blank fields are set to an empty string rather than skipped, so a recycled row never
        // keeps the previous product's text.
        if(!StringUtils.isBlank(product.getGoodsName())) {
            holder.nameText.setText(product.getGoodsName());
        } else {
            holder.nameText.setText("");
        }
        if(!StringUtils.isBlank(product.getSpecKeyName())) {
            holder.specText.setText(product.getSpecKeyName());
        } else {
            holder.specText.setText("");
        }
        // Quantity gets an x prefix, so a count of 3 reads x3.
        holder.countText.setText("x" + product.getGoodsNum());
        if(!StringUtils.isBlank(product.getGoodsPrice())) {
            holder.priceText.setText("¥" + product.getGoodsPrice());
        } else {
            holder.priceText.setText("");
        }
        // Shown only when both the return flag and the sent flag are 1. Otherwise it is made
        // invisible, which keeps its layout space. The listener is reattached on each bind so it
        // captures this position's product rather than one from an earlier bind of the recycled
        // row.
        if(product.getReturnBtn() == 1 && product.getIsSend() == 1) {
            holder.returnButton.setVisibility(View.VISIBLE);
            holder.returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(handler != null) {
                        Message msg = handler.obtainMessage(21);
                        msg.obj = product;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            holder.returnButton.setVisibility(View.INVISIBLE);
        }
        // Shown only for products not yet commented whose order status is WAITCCOMMENT; otherwise
        // hidden the same way as the return button.
        if(product.getIsComment() == 0 && product.getOrderStatusCode().equals("WAITCCOMMENT")) {
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(handler != null) {
                        Message msg = handler.obtainMessage(22);
                        msg.obj = product;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            holder.commentButton.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Cached child views of one product row, stored as the row view's tag.
     */
    class ListViewHolder {
        ImageView picImage;
        TextView nameText;
        TextView specText;
        TextView countText;
        TextView priceText;
        Button returnButton;
        Button commentButton;
    }
}
