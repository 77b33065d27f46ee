/*
 * Shows coupon rows from coupon_center_list_item and forwards taps to a CouponActionListener.
 * setCoupons replaces the list and refreshes. onBindViewHolder uses getIsget to put each coupon in
 * one of two states: already obtained, with the use area and the obtained mark visible, or not yet
 * obtained, with a claim-progress ring visible. The claim button calls onObtain only for coupons
 * not yet obtained and the use button calls onUse only for obtained ones, so each tap leads to at
 * most one callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPCoupon;
import com.shinelw.library.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setCoupons is first called; until then getItemCount reports zero.
     */
    private List<SPCoupon> coupons;
    /**
     * May be null; both click handlers check it before calling it.
     */
    public CouponActionListener listener;

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public CouponAdapter(Context context, CouponAdapter.CouponActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCoupons(List<SPCoupon> coupons) {
        // A null argument becomes an empty list, so once this has run, binding never sees a null
        // list.
        this.coupons = coupons == null ? new ArrayList<SPCoupon>() : coupons;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CouponViewHolder viewHolder = (CouponViewHolder) holder;
        final SPCoupon coupon = coupons.get(position);
        // Glide loads the full URL as a center-cropped bitmap, shows the product placeholder while
        // loading, and caches the source image on disk.
        Glide.with(context)
                .load(AppUtils.toFullUrl(coupon.getImage()))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(viewHolder.couponImage);
        viewHolder.titleText.setText("【" + coupon.getName() + "】" + coupon.getTitle());
        viewHolder.moneyText.setText(coupon.getMoney());
        // Parses the condition string and truncates toward zero, so 99.9 shows as 99. A null or
        // non-numeric condition throws from Double.valueOf.
        int conditon1 = Double.valueOf(coupon.getCondition()).intValue();
        viewHolder.conditionText.setText("满" + conditon1 + "可用");

        // Both branches set all three visibilities because holders are recycled between coupons in
        // different states.
        if (coupon.getIsget() == 1) {//代表已领取
            viewHolder.useLayout.setVisibility(View.VISIBLE);
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.obtainImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.useLayout.setVisibility(View.GONE);
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            viewHolder.obtainImage.setVisibility(View.GONE);

            // The ring is reconfigured on each bind with a scale of 0 to 100, so the current value
            // set below is a percentage.
            viewHolder.progressBar.setMaxValues(100);
            viewHolder.progressBar.setDiameter(60);
            viewHolder.progressBar.setTextSize(13);
            viewHolder.progressBar.setBgArcColor("#48b3b5");
            viewHolder.progressBar.invalidate();
            // A create count of zero or less would cause a division by zero, so the ring shows 0
            // instead.
            if (coupon.getCreateNum() <= 0) {
                viewHolder.progressBar.setCurrentValues(0);
            } else {
                // Integer percentage, rounded down: 30 sent out of 120 created gives 3000 / 120 =
                // 25, and 1 of 3 gives 33. The product sendNum * 100 is computed as an int.
                int progress = coupon.getSendNum() * 100 / coupon.getCreateNum();
                viewHolder.progressBar.setCurrentValues(progress);
            }

        }

        viewHolder.integralBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps on this button do nothing for coupons already obtained.
                    if (coupon.getIsget() == 1) {

                    } else {
                        listener.onObtain(coupon);
                    }
                }

            }
        });

        viewHolder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && coupon.getIsget() == 1) {
                    listener.onUse(coupon);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_center_list_item, parent, false);
        return new CouponViewHolder(itemView);
    }

    /**
     * Inner holder that caches the row views; its fields are public because onBindViewHolder reads
     * them directly.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public View progressLayout;
        public View useLayout;
        public ImageView obtainImage;
        public ImageView useButton;

        public ImageView couponImage;
        public TextView titleText;
        public TextView moneyText;
        public TextView conditionText;
        public ImageView integralBuyButton;
        public ColorArcProgressBar progressBar;

        public CouponViewHolder(View itemView) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.coupon_progress_rlayout);
            useLayout = itemView.findViewById(R.id.coupon_use_rlayout);
            obtainImage = itemView.findViewById(R.id.obtain_imgv);
            useButton = itemView.findViewById(R.id.use_coupon_btn);

            couponImage = (ImageView) itemView.findViewById(R.id.coupon_pic_imgv);
            titleText = (TextView) itemView.findViewById(R.id.title_txtv);
            moneyText = (TextView) itemView.findViewById(R.id.money_txtv);
            conditionText = (TextView) itemView.findViewById(R.id.condition_txtv);
            integralBuyButton = (ImageView) itemView.findViewById(R.id.integral_buy_btn);
            progressBar = (ColorArcProgressBar) itemView.findViewById(R.id.arc_bar);
        }
    }

    /**
     * Callbacks for the claim and use buttons; each receives the coupon bound to the tapped row.
     */
    public interface CouponActionListener {
        void onObtain(SPCoupon coupon);

        void onUse(SPCoupon coupon);
    }
}
