/*
 * Binds SPCoupon objects into coupon-ticket rows whose look depends on one status fixed at
 * construction: 0, 1 or 2. The caller hands the list to setCoupons, which keeps it and redraws.
 * For each row, onBindViewHolder parses the coupon's show object into a CouponShowBean to fill the
 * amount and type labels, then uses the status to pick the date source, the colours and the state
 * text. A tap on the state label goes to the OnCouponUseListener with the status and the tapped
 * coupon.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.person.CouponShowBean;
import com.altaZo.mall.model.shop.SPCoupon;

import app.storage.StringUtils;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.List;

public class CouponAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SPCoupon> coupons;
    private int type;//0-未使用 1-已使用，2-已过期
    private OnCouponUseListener listener;
    public CouponAdapter3(Context context, int couponType, OnCouponUseListener listener) {
        this.context = context;
        this.type = couponType;
        this.listener = listener;
    }

    /**
     * Sets the selected flag on each given view. Status 0 passes true and statuses 1 and 2 pass
     * false, so all the ticket parts switch together.
     */
    private void setViewsSelected(View[] views, boolean selected) {
        for (View view : views) {
            view.setSelected(selected);
        }
    }

    /**
     * Static accessor for the listener given to the constructor. It can be null, because the
     * constructor stores whatever it receives.
     */
    public static OnCouponUseListener getListener(CouponAdapter3 adapter3) {
        return adapter3.listener;
    }

    public static int getType(CouponAdapter3 adapter3) {
        return adapter3.type;
    }

    @Override
    public int getItemCount() {
        // Until setCoupons has stored a list, coupons is null and the list shows zero rows.
        return coupons == null ? 0 : coupons.size();
    }

    public void setCoupons(List<SPCoupon> coupons) {
        // A null list is ignored, so the earlier rows stay on screen. Otherwise the given list
        // object itself is kept, and later changes to it show up on the next redraw.
        if (coupons == null) {
            return;
        }
        this.coupons = coupons;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CouponHolder couponHolder = (CouponHolder) holder;
        String time = "";
        SPCoupon coupon = coupons.get(position);
        String condition = coupon.getCondition();
        // The normal text size is read in pixels from the dimension resource and passed to
        // AppUtils.setFirstCharSize together with the amount text.
        float normalSize = context.getResources().getDimension(R.dimen.textSizeNormal);
        // The show object is turned into a string and parsed again into a CouponShowBean. Its two
        // fields drive the amount and type labels.
        CouponShowBean couponShowBean = JsonUtils.fromJson(coupon.getCouponShowObj().toString(), CouponShowBean.class);
        // A null or empty field hides its label with GONE, so the layout closes the gap instead of
        // leaving a blank space.
        if (couponShowBean.getField_2() != null && !TextUtils.isEmpty(couponShowBean.getField_2())) {
            couponHolder.moneyText.setVisibility(View.VISIBLE);
            SpannableString styledText = AppUtils.setFirstCharSize(couponShowBean.getField_2(), normalSize);
            couponHolder.moneyText.setText(styledText);
        } else {
            couponHolder.moneyText.setVisibility(View.GONE);
        }
        if (couponShowBean.getField_1() != null && !TextUtils.isEmpty(couponShowBean.getField_1())) {
            couponHolder.typeText.setVisibility(View.VISIBLE);
            couponHolder.typeText.setText(couponShowBean.getField_1());
        } else {
            couponHolder.typeText.setVisibility(View.GONE);
        }
        // The condition, name and limit-store texts are written the same way for every status.
        // Only the date, the state label and the selected flag differ below.
        couponHolder.conditionText.setText("满" + condition + "使用");
        couponHolder.explainText.setText(coupon.getName());
        couponHolder.remarkText.setText("示例商城" + coupon.getLimitStore() + "可用，其他特例商品除外");
        switch (type) {
            case 0:
                // Status 0 shows the end time. Long.valueOf throws NumberFormatException for any
                // non-empty string that is not a whole number.
                if (StringUtils.isEmpty(coupon.getUseEndTime())) {
                    time = "";
                } else {
                    time = AppUtils.formatTimestamp(Long.valueOf(coupon.getUseEndTime()), "yyyy.MM.dd HH:mm") + " 到期";
                }
                setViewsSelected(couponHolder.ticketViews, true);
                couponHolder.stateText.setTextColor(Color.parseColor("#FEFEFE"));
                couponHolder.stateText.setText("立即使用");
                couponHolder.typeTagText.setText("现金券");
                // The tag text is set but the view is hidden, and all three status branches hide
                // it.
                couponHolder.typeTagText.setVisibility(View.GONE);
                break;
            case 1:
                // Status 1 takes its date from getUseTime rather than from the end time.
                if (StringUtils.isEmpty(coupon.getUseTime())) {
                    time = "";
                } else {
                    time = AppUtils.formatTimestamp(Long.valueOf(coupon.getUseTime()), "yyyy.MM.dd HH:mm") + " 到期";
                }
                setViewsSelected(couponHolder.ticketViews, false);
                couponHolder.stateText.setTextColor(Color.parseColor("#999999"));
                couponHolder.stateText.setText("已使用");
                couponHolder.typeTagText.setVisibility(View.GONE);
                break;
            case 2:
                if (StringUtils.isEmpty(coupon.getUseEndTime())) {
                    time = "";
                } else {
                    time = AppUtils.formatTimestamp(Long.valueOf(coupon.getUseEndTime()), "yyyy.MM.dd HH:mm") + " 到期";
                }
                setViewsSelected(couponHolder.ticketViews, false);
                couponHolder.stateText.setTextColor(Color.parseColor("#999999"));
                couponHolder.stateText.setText("已过期");
                couponHolder.typeTagText.setVisibility(View.GONE);
                break;
        }
        // If type is outside 0 to 2, no branch runs. The date becomes empty and the other views
        // keep whatever a recycled holder last showed.
        couponHolder.dateText.setText(time);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // coupon, so a recycled row reports the coupon it shows now.
        couponHolder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponUse(type, coupon);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_coupon_list_item, parent, false);
        return new CouponHolder(v);
    }

    public class CouponHolder extends RecyclerView.ViewHolder {
        public View[] ticketViews;
        public TextView typeText;
        public TextView moneyText;
        public TextView conditionText;
        public TextView typeTagText;
        public TextView explainText;
        public TextView dateText;
        public TextView stateText;
        public TextView remarkText;
        public LinearLayout itemLayout;

        public CouponHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_coupon_item);
            typeText = itemView.findViewById(R.id.coupon_type);
            moneyText = itemView.findViewById(R.id.tv_coupon_money);
            conditionText = itemView.findViewById(R.id.tv_coupon_condition);
            typeTagText = itemView.findViewById(R.id.tv_coupon_type);
            explainText = itemView.findViewById(R.id.tv_coupon_explain);
            dateText = itemView.findViewById(R.id.tv_coupon_date);
            stateText = itemView.findViewById(R.id.tv_coupon_state);
            remarkText = itemView.findViewById(R.id.tv_coupon_remark);
            // Gathers the item layout, both ticket lines, both round back pieces and the state
            // label so setViewsSelected can flip them in one call. itemLayout and stateText are
            // also held in their own fields.
            ticketViews = new View[]{itemView.findViewById(R.id.ll_coupon_item), itemView.findViewById(R.id.v_line_ticket_vertical),
                    itemView.findViewById(R.id.v_line_ticket_horizontal), itemView.findViewById(R.id.v_back_ticket_round_left),
                    itemView.findViewById(R.id.v_back_ticket_round_right), itemView.findViewById(R.id.tv_coupon_state)};
        }
    }

    /**
     * Receives the adapter's status together with the coupon whose state label was tapped.
     */
    public interface OnCouponUseListener {
        void onCouponUse(int type, SPCoupon coupon);
    }

}
