/*
 * Adapter for a ListView of one store's product list. getView inflates a row only when no
 * convertView is given and keeps its views in a ProductHolder stored as the view's tag. Later
 * calls reuse both. Every call loads the goods picture at 200 by 200 by goods id and rewrites
 * name, spec, price and count, so reused rows never keep old values.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

import java.util.List;

/**
 * The goods rows of one store on the confirm-order screen: picture, name, spec, price and count.
 * With hideCoupon set (a points exchange) the price shows the points the goods costs as well.
 */
public class OrderProductAdapter extends BaseAdapter {
    private Context context;
    private List<SPProduct> products;
    /**
     * Only adds the points part to the price text; nothing else in the row depends on it.
     */
    private boolean hideCoupon;

    public OrderProductAdapter(Context context, List<SPProduct> products, boolean hideCoupon) {
        this.context = context;
        this.products = products;
        this.hideCoupon = hideCoupon;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null here, but getCount is then 0, so no position should be asked for.
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        // The views are looked up once per inflated row; a reused row gets them back from its tag
        // instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_confirm_product_item, parent, false);
            holder = new ProductHolder();
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_order_product_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_order_product_name);
            holder.specText = (TextView) convertView.findViewById(R.id.tv_order_product_spec);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_order_product_price);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_order_product_count);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        SPProduct product = products.get(position);
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, product.getGoodsID());
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImage);
        holder.nameText.setText(product.getGoodsName());
        holder.specText.setText(StringUtils.isEmpty(product.getSpecKeyName()) ? "" : product.getSpecKeyName());
        // The goods price wins, and the shop price is used when the goods price is empty. A value
        // still null shows as 0. For example, an empty goods price with shop price "99" gives
        // "¥99".
        String price = StringUtils.isEmpty(product.getGoodsPrice()) ? product.getShopPrice() : product.getGoodsPrice();
        String priceText = "¥" + (price == null ? "0" : price);
        // Points are appended only when hideCoupon is set and the points are positive. Price "10"
        // with 200 points gives "¥10 + 200积分".
        if (hideCoupon && product.getExchangeIntegral() > 0) {
            priceText = priceText + " + " + product.getExchangeIntegral() + "积分";
        }
        holder.priceText.setText(priceText);
        // The count is prefixed with x, so 2 shows as "x2".
        holder.countText.setText("x" + product.getGoodsNum());
        return convertView;
    }

    private static class ProductHolder {
        ImageView picImage;
        TextView nameText;
        TextView specText;
        TextView priceText;
        TextView countText;
    }
}
