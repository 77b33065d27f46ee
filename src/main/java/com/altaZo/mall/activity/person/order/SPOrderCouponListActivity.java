/*
 * Lists the coupons a user can apply at checkout and returns the choice to the caller. initData
 * reads the store and order amount from the intent and calls CollectApi.getCouponList with them.
 * It turns each returned SPCoupon into a CouponListBean in the shared coupons list, which
 * CouponAdapter draws into the ListView. A row tap, or the 不使用 button, goes through select, which
 * sets the result and finishes. The success callback uses the adapter created in initViews.
 */
package com.altaZo.mall.activity.person.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.person.CouponListBean;
import com.altaZo.mall.model.shop.SPCoupon;

import java.util.ArrayList;
import java.util.List;

import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 选择优惠券 at checkout: the user's unused coupons that fit the store ("store_id") and the order
 * amount ("order_money"). Picking one, or 不使用, returns "storeId" and "selectCoupon" (a
 * CouponListBean, null for none) to SPConfirmOrderActivity.
 */
public class SPOrderCouponListActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {

    private ListView couponListView;
    private TextView emptyText;
    private int storeId;
    private double orderMoney;
    /**
     * Single list shared by the adapter and onItemClick, so a ListView position indexes it
     * directly; it is cleared and refilled on each successful load.
     */
    private final List<CouponListBean> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar settings are given before super.onCreate so they are already set when the
        // base class's onCreate runs.
        super.setTitleBar(true, true, "选择优惠券");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        couponListView = findViewById(R.id.order_coupon_listv);
        emptyText = findViewById(R.id.order_coupon_empty_txtv);
        adapter = new CouponAdapter();
        couponListView.setAdapter(adapter);
        // The empty view shows whenever the adapter count is 0: while loading, after an error on
        // first load, and when no coupon fits.
        couponListView.setEmptyView(emptyText);
    }

    @Override
    public void initListeners() {
        couponListView.setOnItemClickListener(this);
        findViewById(R.id.order_coupon_unuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null coupon means "use none"; select still returns RESULT_OK with the storeId,
                // so the caller can clear its earlier pick.
                select(null);
            }
        });
    }

    @Override
    public void initData() {
        // A missing store_id falls back to 0.
        storeId = getIntent().getIntExtra("store_id", 0);
        // The extra is read as a plain Object, so the caller may put either a number or a string;
        // it is turned into text and parsed, e.g. "128.5" gives 128.5.
        Object money = getIntent().getExtras() == null ? null : getIntent().getExtras().get("order_money");
        try {
            orderMoney = money == null ? 0 : Double.parseDouble(money.toString());
        } catch (NumberFormatException e) {
            // A missing or non-numeric amount gives 0.
            orderMoney = 0;
        }
        showLoadingDialog();
        // category 0: 未使用
        CollectApi.getCouponList(0, storeId, orderMoney, 1, this, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // Clearing first keeps a repeated success from appending duplicates.
                coupons.clear();
                // Data that is not a List, and entries that are not SPCoupon, are skipped
                // silently, which can leave the list empty and the empty view showing.
                if (data instanceof List) {
                    for (Object item : (List) data) {
                        if (item instanceof SPCoupon) {
                            coupons.add(toBean((SPCoupon) item));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                // On error the list keeps whatever it held before.
                showFailure(msg);
            }
        });
    }

    /**
     * Copies the fields the row and the caller need; the numeric store id becomes a string, e.g. 5
     * becomes "5".
     */
    private CouponListBean toBean(SPCoupon coupon) {
        CouponListBean bean = new CouponListBean();
        bean.setId(coupon.getCouponID());
        bean.setName(coupon.getName());
        bean.setMoney(coupon.getMoney());
        bean.setCondition(coupon.getCondition());
        bean.setStore_id(String.valueOf(coupon.getStoreId()));
        bean.setLimit_store(coupon.getLimitStore());
        bean.setUse_start_time(coupon.getUseTime());
        bean.setUse_end_time(coupon.getUseEndTime());
        return bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponListBean coupon = coupons.get(position);
        // The chosen bean is marked checked before it is handed back.
        coupon.setCheck(true);
        select(coupon);
    }

    private void select(CouponListBean coupon) {
        Intent intent = new Intent();
        intent.putExtra("storeId", storeId);
        // The bean travels as an intent extra, so CouponListBean must stay Serializable or
        // Parcelable.
        intent.putExtra("selectCoupon", coupon);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every text field is set again below for the new
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_coupon_list_item, parent, false);
            }
            // Money shows as "¥" plus the value, and condition 100 shows as "满100可用". The end time
            // is a numeric string parsed with Long.parseLong and formatted as yyyy.MM.dd; a null
            // end time leaves the line blank.
            CouponListBean coupon = coupons.get(position);
            ((TextView) convertView.findViewById(R.id.order_coupon_money_txtv)).setText("¥" + coupon.getMoney());
            ((TextView) convertView.findViewById(R.id.order_coupon_name_txtv)).setText(coupon.getName());
            ((TextView) convertView.findViewById(R.id.order_coupon_condition_txtv)).setText("满" + coupon.getCondition() + "可用");
            ((TextView) convertView.findViewById(R.id.order_coupon_time_txtv)).setText(
                    coupon.getUse_end_time() == null ? "" : "有效期至 " + app.util.AppUtils.formatTimestamp(Long.parseLong(coupon.getUse_end_time()), "yyyy.MM.dd"));
            return convertView;
        }
    }
}
