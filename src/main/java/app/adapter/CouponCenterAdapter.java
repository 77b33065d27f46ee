/*
 * Shows a list of coupons, each with an image, a bracketed name and title, an amount and a spend
 * threshold. Each row shows one of two panels, chosen by the coupon's isget flag: a use panel with
 * an obtained badge when isget is 1, or otherwise a circular progress arc of sendNum against
 * createNum. The obtain and use buttons forward the bound coupon to a CouponCenterListener, and
 * each button only does so in its matching state. setCoupons replaces the list and rebinds every
 * row; until it is first called the adapter reports no rows.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPCoupon;
import com.shinelw.library.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CouponCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<SPCoupon> coupons;

    /**
     * May be null; both click handlers check it before calling, so a null listener makes the
     * buttons do nothing.
     */
    CouponCenterListener listener;


    public interface CouponCenterListener {

        void onObtainCoupon(SPCoupon coupon);
        void onUseCoupon(SPCoupon coupon);

    }

    public CouponCenterAdapter(Context context, CouponCenterListener listener) {
        this.context = context;
        this.listener = listener;
    }


    ////// LIST //////

    public void setCoupons(List<SPCoupon> coupons) {
        // A null list is stored as an empty list, so after any call onBindViewHolder and
        // getItemCount work on a real list and the view is cleared.
        this.coupons = coupons == null ? new ArrayList<SPCoupon>() : coupons;
        this.notifyDataSetChanged();
    }


    ////// ADAPTER //////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_center_list_item, parent, false);
        return new CouponCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponCenterViewHolder couponHolder = (CouponCenterViewHolder) holder;
        final SPCoupon coupon = coupons.get(position);

        // The image path is turned into a full URL, and the placeholder shows while it loads or if
        // it fails.
        Glide.with(context).load(AppUtils.toFullUrl(coupon.getImage())).asBitmap().centerCrop().placeholder(
                R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(couponHolder.picImage);

        couponHolder.titleText.setText("【" + coupon.getName() + "】" + coupon.getTitle());
        couponHolder.moneyText.setText(coupon.getMoney());
        // The threshold is cut to a whole number toward zero, so a condition of 99.5 gives the
        // text 满99可用.
        int conditionInt = Double.valueOf(coupon.getCondition()).intValue();
        couponHolder.conditionText.setText("满" + conditionInt + "可用");

        // Both branches set every toggled view, because a recycled holder may still show the other
        // state from an earlier row.
        if (coupon.getIsget() == 1) {
            couponHolder.useLayout.setVisibility(View.VISIBLE);
            couponHolder.progressLayout.setVisibility(View.GONE);

            couponHolder.obtainImage.setVisibility(View.VISIBLE);

        } else {
            couponHolder.useLayout.setVisibility(View.GONE);
            couponHolder.progressLayout.setVisibility(View.VISIBLE);

            couponHolder.obtainImage.setVisibility(View.GONE);

            // 进度条
            couponHolder.progressBar.setMaxValues(100);
            // The arc's size, text and background colour are set again on every bind, because
            // holders are reused across rows.
            couponHolder.progressBar.setDiameter(60);
            couponHolder.progressBar.setTextSize(13);
            couponHolder.progressBar.setBgArcColor("#48b3b5");
            couponHolder.progressBar.invalidate();
            // A zero or negative createNum shows an empty arc and avoids dividing by zero.
            if (coupon.getCreateNum() <= 0) {
                couponHolder.progressBar.setCurrentValues(0);
            } else {
                // Integer percentage, rounded down: sendNum 37 and createNum 120 give 3700 / 120 =
                // 30.
                int progress = coupon.getSendNum() * 100 / coupon.getCreateNum();
                couponHolder.progressBar.setCurrentValues(progress);
            }
        }

        // isget is read when the tap happens, not at bind time, so a change to the captured coupon
        // object after binding changes which button responds.
        couponHolder.integralBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && coupon.getIsget() != 1) {
                    listener.onObtainCoupon(coupon);
                }
            }
        });
        couponHolder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && coupon.getIsget() == 1) {
                    listener.onUseCoupon(coupon);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // coupons stays null until setCoupons is first called.
        if (coupons == null) {
            return 0;
        } else {
            return coupons.size();
        }
    }


    ////// VIEW HOLDER //////

    class CouponCenterViewHolder extends RecyclerView.ViewHolder {

        View progressLayout;
        View useLayout;

        ImageView obtainImage;
        ImageView picImage;
        TextView titleText;
        TextView moneyText;
        TextView conditionText;

        ImageView integralBuyButton;
        ImageView useButton;

        ColorArcProgressBar progressBar;

        /**
         * All child views are looked up once here, and onBindViewHolder reuses them for every row
         * the holder shows.
         */
        public CouponCenterViewHolder(View itemView) {
            super(itemView);

            progressLayout = itemView.findViewById(R.id.coupon_progress_rlayout);
            useLayout = itemView.findViewById(R.id.coupon_use_rlayout);

            obtainImage = (ImageView) itemView.findViewById(R.id.obtain_imgv);

            useButton = (ImageView) itemView.findViewById(R.id.use_coupon_btn);
            picImage = (ImageView) itemView.findViewById(R.id.coupon_pic_imgv);
            titleText = (TextView) itemView.findViewById(R.id.title_txtv);
            moneyText = (TextView) itemView.findViewById(R.id.money_txtv);
            conditionText = (TextView) itemView.findViewById(R.id.condition_txtv);

            integralBuyButton = (ImageView) itemView.findViewById(R.id.integral_buy_btn);

            progressBar =  (ColorArcProgressBar) itemView.findViewById(R.id.arc_bar);
        }
    }

}
