/*
 * Displays distribution orders in a sectioned RecyclerView with one section per order. Each
 * section has a header row (buyer, status, order number and creation time), exactly one goods row
 * and a footer row with the order's money amount, so each order takes three adapter positions. The
 * three bind methods each read the order at the section index from the shared orders list.
 * setOrders replaces that list and requests a full refresh. The goods row shows either a strip of
 * thumbnails when the order holds several goods, or one product's price, commission and commission
 * rate.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.distribute.SPDistributeGood;
import com.altaZo.mall.model.distribute.SPDistributeOrder;

import java.util.List;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import app.util.AppUtils;
import app.storage.ImageUrlBuilder;
import com.altaZo.mall.activity.common.DensityUtil;

public class DistributeOrderAdapter extends SectionedRecyclerViewAdapter<DistributeOrderAdapter.DistributeHeaderHolder,
        DistributeOrderAdapter.DistributeItemHolder,
        DistributeOrderAdapter.DistributeFooterHolder> {

    /**
     * Assigned from the parent view's context when a holder is created, not in the constructor.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null when passed to the constructor, in which case getSectionCount reports no
     * sections; every bind method indexes it by section number.
     */
    private List<SPDistributeOrder> orders;

    public DistributeOrderAdapter(Context context, List<SPDistributeOrder> orders){
        this.context = context;
        this.orders = orders;
    }

    @Override
    public DistributeItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // onCreateSectionFooterViewHolder reuses this inflater, so an item or header holder must be created
        // before any footer holder.
        inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.distribution_order_item, parent, false);
        return new DistributeItemHolder(v);
    }

    @Override
    public DistributeFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.distribution_order_footer, parent, false);
        return new DistributeFooterHolder(v);
    }

    @Override
    public DistributeHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.distribution_order_header, parent, false);
        return new DistributeHeaderHolder(v);
    }

    @Override
    public int getSectionCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getItemCountForSection(int groupPosition) {
        // Each order always renders as a single row; onBindItemViewHolder switches between its two layouts.
        return 1;
    }

    @Override
    public void onBindItemViewHolder(DistributeItemHolder holder, int group, int child) {
        // child is ignored because each section holds exactly one row.
        SPDistributeOrder item = orders.get(group);
        List<SPDistributeGood> distributeGoods = item.getDistributeGoods();
        // Two or more goods hide the single-product detail block and show the thumbnail strip with
        // a count line; for example, three goods put 3 into the count text.
        if (distributeGoods != null && distributeGoods.size() > 1){
            holder.detailRelativeLayout.setVisibility(View.GONE);
            holder.priceRelativeLayout.setVisibility(View.VISIBLE);
            holder.goodsNumView.setText("共"+ distributeGoods.size()+"件商品");
            // Holders are recycled, so thumbnails left from the previously bound order are cleared
            // first; otherwise the strip would grow with each rebind.
            holder.goodsImagesLayout.removeAllViews();
            ImageView imageView = null;
            for (SPDistributeGood good : distributeGoods){
                imageView = new ImageView(context);
                // Each thumbnail is a 70 dp square, converted to pixels for the device density.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 70f), DensityUtil.dpToPx(context, 70f)));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every thumbnail URL is built from the goods id with the same arguments used for
                // the single-product image below.
                String imageUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400,400,""+good.getGoodsId());
                Glide.with(context).load(imageUrl)
                        .asBitmap().centerCrop()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
                holder.goodsImagesLayout.addView(imageView);
            }
        }else {
            // Exactly one good, or none, shows the detail block; with no goods it is hidden again
            // below, so both blocks end up gone.
            holder.detailRelativeLayout.setVisibility(View.VISIBLE);
            holder.priceRelativeLayout.setVisibility(View.GONE);
            if (distributeGoods != null && distributeGoods.size() > 0) {
                SPDistributeGood good = distributeGoods.get(0);
                String imgSrc = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, ""+ good.getGoodsId());
                Glide.with(context).load(imgSrc)
                        .asBitmap().centerCrop()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.goodsImage);
                holder.goodsName.setText(good.getGoodsName());
                holder.priceView.setText("￥"+good.getGoodsPrice());
                // The rate is commission as a percentage of price, to two decimals. For example,
                // commission 5 and price "50" give 5 / 50 * 100, shown as "10.00%". A null price
                // leaves "0%".
                String rate = "0";
                if (good.getGoodsPrice() != null) {
                    rate = String.format("%.2f", (good.getCommission() / Double.parseDouble(good.getGoodsPrice())) * 100);
                }
                holder.rateView.setText(rate + "%");
                holder.commissionView.setText("￥" + good.getCommission());
                holder.specView.setText(good.getSpecName());
            } else {
                // A null or empty goods list leaves neither block visible.
                holder.detailRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindSectionHeaderViewHolder(DistributeHeaderHolder holder, int group) {
        // The header reads the same order as the row and footer of this section.
        SPDistributeOrder item = orders.get(group);
        holder.buyerNameView.setText(item.getNickName());
        holder.statusView.setText(item.getStatus_name());
        holder.orderSnView.setText(item.getOrderSn());
        // The creation time is formatted by AppUtils before display.
        holder.timeView.setText(AppUtils.formatFullDateTime(item.getCreateTime()));
    }

    @Override
    public void onBindSectionFooterViewHolder(DistributeFooterHolder holder, int group) {
        SPDistributeOrder item = orders.get(group);
        // The footer shows the order's money with a currency sign in front.
        holder.moneyView.setText("￥" + item.getMoney());
    }

    /**
     * A null list is ignored and the current orders stay on screen. Otherwise the whole list is
     * redrawn, since positions for every section can shift.
     */
    public void setOrders(List<SPDistributeOrder> orders) {
        if(orders == null) return;
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasFooterInSection(int groupPosition) {
        // Every order gets a footer, so the footer factory is used for each section.
        return true;
    }

    /**
     * Caches the four header text views, looked up once per inflated header layout.
     */
    public class DistributeHeaderHolder extends RecyclerView.ViewHolder{

        public TextView statusView;
        public TextView buyerNameView;
        public TextView timeView;
        public TextView orderSnView;

        public DistributeHeaderHolder(View itemView) {
            super(itemView);
            buyerNameView = (TextView)itemView.findViewById(R.id.buy_user_name);
            statusView = (TextView)itemView.findViewById(R.id.order_status_txt);
            orderSnView = (TextView)itemView.findViewById(R.id.order_sn_txt);
            timeView = (TextView)itemView.findViewById(R.id.order_time_txt);
        }
    }

    /**
     * Holds both variants of the goods row: detailRelativeLayout for a single product, and
     * priceRelativeLayout with goodsImagesLayout for several goods; onBindItemViewHolder switches
     * their visibility.
     */
    public class DistributeItemHolder extends RecyclerView.ViewHolder{

        public RelativeLayout detailRelativeLayout;
        public RelativeLayout priceRelativeLayout;
        public LinearLayout goodsImagesLayout;

        public TextView goodsName;
        public ImageView goodsImage;
        public TextView priceView;
        public TextView commissionView;
        public TextView rateView;
        public TextView specView;

        public TextView goodsNumView;

        public DistributeItemHolder(View itemView) {
            super(itemView);
            detailRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.distribute_order_rl1);
            goodsImage = (ImageView)itemView.findViewById(R.id.distribute_order_img);//商品图片
            goodsName = (TextView)itemView.findViewById(R.id.distribute_order_name);//商品名称
            priceView = (TextView)itemView.findViewById(R.id.distribute_order_price);
            rateView = (TextView)itemView.findViewById(R.id.distribute_money_rate);
            commissionView = (TextView)itemView.findViewById(R.id.distribute_order_money);
            specView = (TextView)itemView.findViewById(R.id.distribute_spec_txt);
            priceRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.distribute_order_rl2);
            goodsImagesLayout = (LinearLayout)itemView.findViewById(R.id.distribute_goodimg_ll);
            goodsNumView = (TextView)itemView.findViewById(R.id.distribute_good_num);
        }
    }

    /**
     * Holds the footer's money text view.
     */
    public class DistributeFooterHolder extends RecyclerView.ViewHolder{

        public TextView moneyView;

        public DistributeFooterHolder(View itemView) {
            super(itemView);
            moneyView = (TextView)itemView.findViewById(R.id.distribute_money_txt);
        }
    }
}
