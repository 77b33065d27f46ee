/*
 * Binds a list of goods maps to recycler rows that each show a square product image, a name and a
 * price, with an optional "more" cell in the last row. The hideFooter flag picks one of two
 * layouts. When it is true, every row is a goods item sized to a third of the screen. When it is
 * false, the last row shows only the more cell and every other row shows a divider. Each row
 * carries its position as a tag, and one shared click handler passes that position to the listener
 * along with parentView.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 为您选择列表适配器
 */
public class ChoiceListAdapter extends RecyclerView.Adapter<ChoiceListAdapter.ChoiceViewHolder>
        implements View.OnClickListener {

    /**
     * Every bound goods row reads its map by the keys "goods_img", "goods_name" and "shop_price".
     * A missing key throws when toString is called on its value.
     */
    private ArrayList<HashMap<String, Object>> items;
    private View parentView;
    private Context context;
    /**
     * When false, the last entry of items is shown as the more cell and its map is never read, so
     * the list must already include an entry for that slot.
     */
    private boolean hideFooter;
    private CommonUtils layoutHelper = new CommonUtils();
    private ChoiceClickListener listener;

    public ChoiceListAdapter(View parentView, Context context,
                               ChoiceClickListener listener, ArrayList<HashMap<String, Object>> items, boolean hideFooter) {
        this.parentView = parentView;
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.hideFooter = hideFooter;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        // onClick reads this tag back. It is set again on every bind because holders are recycled
        // across positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // 重置margin
        layoutHelper.setMarginsDp(context, holder.getItemLayout(), 0, 0, 0, 0);

        // 隐藏分割线
        holder.getLineLayout().setVisibility(View.GONE);

        HashMap<String, Object> itemInfo = items.get(position);

        // Example: with 5 items and hideFooter false, position 4 shows the more cell and hides the
        // goods layout, while positions 0 to 3 show goods.
        if (getItemCount() - 1 == position && !hideFooter) {
            holder.getMoreLayout().setVisibility(View.VISIBLE);
            holder.getItemLayout().setVisibility(View.GONE);
            layoutHelper.setMarginsDp(context, holder.getMoreLayout(), 0, 0, 5, 0);
        } else {
            String imageUrl = itemInfo.get("goods_img").toString();
            // 设置商品图片
            Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).into(holder.getImage());
            // 设置商品名字
            holder.getName().setText(Html.fromHtml(itemInfo.get("goods_name").toString()));

            // 设置商品价格
            holder.getPrice().setText(Html.fromHtml(itemInfo.get("shop_price").toString()));

            // 隐藏查看更多字样
            holder.getMoreLayout().setVisibility(View.GONE);

            // 显示商品层
            holder.getItemLayout().setVisibility(View.VISIBLE);
        }

        if (!hideFooter && position == 0) {
            layoutHelper.setMarginsDp(context, holder.getItemLayout(), 0, 0, 0, 0);
        }

        // A divider shows under every goods row in footer mode and not under the more cell. With
        // hideFooter true, no row gets a divider.
        if (!hideFooter && getItemCount() - 1 != position) {
            holder.getLineLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ChoiceListAdapter.ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choicen_list_item, parent, false);
        return new ChoiceViewHolder(view);
    }

    /**
     * Image sizing runs once per holder in the constructor, not on each bind, and uses the outer
     * adapter's context and hideFooter.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private LinearLayout moreLayout;
        private LinearLayout lineLayout;
        private LinearLayout itemLayout;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_cli_image);
            name = itemView.findViewById(R.id.tv_cli_name);
            price = itemView.findViewById(R.id.tv_cli_price);
            moreLayout = itemView.findViewById(R.id.ll_cli_more);
            lineLayout = itemView.findViewById(R.id.ll_cli_line);
            itemLayout = itemView.findViewById(R.id.ll_cli_item);

            // The adapter's context must be an Activity, or this cast throws a ClassCastException.
            double screenWidth = layoutHelper.getScreenSize((Activity) context, true);

            // 为您选择商品列表调整
            if (hideFooter) {
                // 宽度 = 手机宽度 - 外边距
                double viewJust = screenWidth
                        - (DensityUtil.dpToPx(context, 5) * 3);
                // 商品列表，每个商品占剩余宽度的三分之一
                viewJust = viewJust / 3;

                // 调整商品图片的宽度为正方形
                layoutHelper.setViewSize(image, 0, viewJust, 800, 800);
            } else {
                // 商品图片宽度为屏幕宽度的 1/3.6
                double imageSize = screenWidth / 3.6;
                // 调整商品图片的宽度为正方形
                layoutHelper.setViewSize(image, 0, imageSize, 800, 800);
                // 查看更多 宽度与图片保持一致
                ViewGroup.LayoutParams params = moreLayout.getLayoutParams();
                // The width is truncated to int, so the more cell lines up with the image width,
                // for example 300 px.
                params.width = (int) imageSize;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                moreLayout.setLayoutParams(params);
            }
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public LinearLayout getLineLayout() {
            return lineLayout;
        }

        public LinearLayout getMoreLayout() {
            return moreLayout;
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getName() {
            return name;
        }

        public TextView getPrice() {
            return price;
        }

    }

    /**
     * The tag is the Integer set in onBindViewHolder. This adapter always passes 0 as the flag.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(0, parentView, (Integer) v.getTag());
        }
    }

    /**
     * 点击监听事件
     */
    public interface ChoiceClickListener {
        public void onItemClick(int flag, View view, int position);
    }
}
