/*
 * Shows one order's details and runs the actions the server allows on it. loadOrder fetches the
 * order JSON into the order field, and showOrder fills every section from it: goods rows, a price
 * list in a RecyclerView, and a bar of action buttons. Buttons appear only for flags that equal 1.
 * Cancel and confirm receipt go to base-class methods with the shared changed()/failed()
 * callbacks; changed() marks RESULT_OK, broadcasts order_change and reloads, and the reload
 * rebuilds every section. Delete instead broadcasts and finishes.
 */
package com.altaZo.mall.activity.person.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPOrderBaseActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.order.SPOrder;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.CollectApi;
import app.storage.BarcodeBitmaps;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import app.util.AppUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 订单详情 of the order in extra "orderId": consignee, goods, store, order facts, invoice, the
 * pick-up code of a self-pickup/virtual order, the price list and the actions the server allows
 * (pay, cancel, confirm receipt, logistics). An action that changes the order ends with RESULT_OK.
 */
public class SPOrderDetailActivity extends SPOrderBaseActivity {

    public RelativeLayout orderDetailRl;
    public NestedScrollView confirmScrollv; // a scroll view that lets the price list draw all its rows
    public RelativeLayout addressRl;
    public TextView orderConsigneeTxtv;
    public TextView orderMobileTxtv;
    public TextView orderAddressTxtv;
    public LinearLayout productListLayout;
    public LinearLayout orderButtonGalleryLayout;
    public TextView storeNameTxtv;
    public TextView titleGetphoneTxtv;
    public TextView phoneNumberTxtv;
    public LinearLayout codeLl;
    public TextView feeOrdersnTxtv;
    public TextView orderStatusTxtv;
    public TextView feeAddtimeTxtv;
    public TextView titleGetpointTxtv;
    public TextView feeGetpointTxtv;
    public TextView feePaytypeTxtv;
    public RelativeLayout rlInvoiceLayout;
    public TextView feeTypeTxtv;
    public TextView feeInvoceTxtv;
    public TextView feeContextTxtv;
    public TextView titleTypeTxtv;
    public TextView titleInvoceTxtv;
    public TextView titleContextTxtv;
    public RelativeLayout rlOrderTypeBack;
    public TextView tvOrderTypeName;
    public TextView tvOrderTypeTime;
    public RelativeLayout rlStripTypeCode;
    public TextView tvStripTypeCode;
    public ImageView ivStripTypeCode;
    public View vStripTypeCode;
    public TextView tvStripTypeNum;
    public RecyclerView recyclerPrice;

    private String orderId;
    /**
     * Holds the last loaded order; it stays null until the first success, which onViewClick checks
     * before use.
     */
    private JSONObject order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "订单详情");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        recyclerPrice.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll on its own; the outer scroll view
        // moves it along with the rest of the page.
        recyclerPrice.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // The id is passed on as given, null included if the extra is missing.
        loadOrder();
    }

    private void loadOrder() {
        showLoadingDialog();
        CollectApi.getOrderDetail(orderId, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // Replacing the whole object means each reload shows fresh server state
                // everywhere.
                order = (JSONObject) data;
                showOrder();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    private String text(String key) {
        // Missing keys and JSON null both give "", so a null value never shows up as the text
        // "null", which optString alone would return for JSON null.
        return order.isNull(key) ? "" : order.optString(key);
    }

    private void showOrder() {
        orderConsigneeTxtv.setText(text("consignee"));
        orderMobileTxtv.setText(text("mobile"));
        orderAddressTxtv.setText(text("address"));
        tvOrderTypeName.setText(text("order_status_desc"));
        tvOrderTypeTime.setText(text("order_status_tip"));
        // The status text fills both the header and the order facts.
        orderStatusTxtv.setText(text("order_status_desc"));
        feeOrdersnTxtv.setText(text("order_sn"));
        // optLong gives 0 for a missing key, and any value of 0 or less leaves the time blank.
        long addTime = order.optLong("add_time");
        feeAddtimeTxtv.setText(addTime > 0 ? AppUtils.formatDateTime(addTime) : "");
        feePaytypeTxtv.setText(text("pay_name"));
        String points = text("give_integral");
        // The points title hides when give_integral is empty; the value view is set either way.
        titleGetpointTxtv.setVisibility(StringUtils.isEmpty(points) ? View.GONE : View.VISIBLE);
        feeGetpointTxtv.setText(points);

        // Without a store object, name and phone are empty and the phone title is hidden.
        JSONObject store = order.optJSONObject("store");
        storeNameTxtv.setText(store == null ? "" : store.optString("store_name"));
        String phone = store == null ? "" : store.optString("store_phone");
        phoneNumberTxtv.setText(phone);
        titleGetphoneTxtv.setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);

        String invoiceTitle = text("invoice_title");
        // The whole invoice block depends on the invoice title alone; type and content are filled
        // even when hidden.
        rlInvoiceLayout.setVisibility(StringUtils.isEmpty(invoiceTitle) ? View.GONE : View.VISIBLE);
        feeTypeTxtv.setText(text("invoice_type"));
        feeInvoceTxtv.setText(invoiceTitle);
        feeContextTxtv.setText(text("invoice_desc"));

        // 自提/虚拟订单的提货码
        String code = text("code");
        // One flag drives the code section, the code strip and its divider together.
        boolean hasCode = !StringUtils.isEmpty(code);
        codeLl.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        rlStripTypeCode.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        vStripTypeCode.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        if (hasCode) {
            tvStripTypeCode.setText(code);
            tvStripTypeNum.setText("提货码：" + code);
            // The QR code image is built from the same code string that is shown as text, at 400
            // by 400.
            Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap(code, 400, 400);
            ivStripTypeCode.setImageBitmap(bitmap);
        }

        showGoods(order.optJSONArray("goods_list"));
        showPrices();
        showButtons();
    }

    private void showGoods(JSONArray goods) {
        // Rows are removed first because showOrder runs again after each reload; otherwise the
        // goods would be listed twice.
        productListLayout.removeAllViews();
        if (goods == null) {
            return;
        }
        for (int i = 0; i < goods.length(); i++) {
            // The item is final so the click listener can read its goods_id later.
            final JSONObject item = goods.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item == null) {
                continue;
            }
            View row = LayoutInflater.from(this).inflate(R.layout.order_list_product_item, productListLayout, false);
            ((TextView) row.findViewById(R.id.order_product_name_txtv)).setText(item.optString("goods_name"));
            ((TextView) row.findViewById(R.id.order_product_spec_txtv)).setText(item.isNull("spec_key_name") ? "" : item.optString("spec_key_name"));
            ((TextView) row.findViewById(R.id.order_product_price_txtv)).setText("¥" + item.optString("goods_price"));
            ((TextView) row.findViewById(R.id.order_product_count_txtv)).setText("x" + item.optString("goods_num"));
            // The image URL is built from goods_id at 200 by 200, and the placeholder shows until
            // it loads.
            String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, item.optString("goods_id"));
            Glide.with(this).load(url).placeholder(R.drawable.icon_product_null).into((ImageView) row.findViewById(R.id.order_product_img));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SPOrderDetailActivity.this, SPProductDetailActivity_.class);
                    intent.putExtra("goodsID", item.optString("goods_id"));
                    startActivity(intent);
                }
            });
            productListLayout.addView(row);
        }
    }

    private void showPrices() {
        // Each row is a name and a value. Discount rows appear only for amounts above 0, so
        // coupon_price 10 adds "-¥10" and a missing or zero amount adds nothing. Values are
        // printed as the server sent them, e.g. "10.00".
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"商品总价", "¥" + text("goods_price")});
        rows.add(new String[]{"运费", "+¥" + text("shipping_price")});
        if (order.optDouble("coupon_price", 0) > 0) {
            rows.add(new String[]{"优惠券", "-¥" + text("coupon_price")});
        }
        if (order.optDouble("integral_money", 0) > 0) {
            rows.add(new String[]{"积分抵扣", "-¥" + text("integral_money")});
        }
        if (order.optDouble("user_money", 0) > 0) {
            rows.add(new String[]{"余额抵扣", "-¥" + text("user_money")});
        }
        rows.add(new String[]{"实付款", "¥" + text("order_amount")});
        // A new adapter is set on each call, so a reload replaces every row.
        recyclerPrice.setAdapter(new PriceAdapter(rows));
    }

    private void showButtons() {
        // Cleared because a reload rebuilds the bar from the new flags.
        orderButtonGalleryLayout.removeAllViews();
        // Carries the order id and amount used by the pay, logistics and after-sale helpers.
        final SPOrder spOrder = new SPOrder(orderId, text("order_amount"), "", false);
        // optInt gives 0 for a missing flag, so that button stays hidden. Buttons are laid out in
        // the order they are added here.
        if (order.optInt("pay_btn") == 1) {
            addButton("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPayOrder(spOrder);
                }
            });
        }
        if (order.optInt("cancel_btn") == 1) {
            addButton("取消订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is closed by whichever of changed() or failed() runs.
                    showLoadingDialog();
                    cancelOrder(orderId, changed(), failed());
                }
            });
        }
        if (order.optInt("receive_btn") == 1) {
            addButton("确认收货", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    confirmReceipt(orderId, changed(), failed());
                }
            });
        }
        if (order.optInt("shipping_btn") == 1) {
            addButton("查看物流", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogistics(spOrder);
                }
            });
        }
        if (order.optInt("return_btn") == 1) {
            addButton("申请售后", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyReturn(spOrder);
                }
            });
        }
        if (order.optInt("del_btn") == 1) {
            addButton("删除订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    // A deleted order has nothing left to reload, so this path sets the result,
                    // broadcasts and finishes instead of reloading.
                    deleteOrder(orderId, new SuccessCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            dismissLoadingDialog();
                            showSuccess(msg);
                            setResult(RESULT_OK);
                            sendBroadcast(new Intent("com.tpshop.malls.order_change"));
                            finish();
                        }
                    }, failed());
                }
            });
        }
        // The bar is hidden when no flag produced a button.
        orderButtonGalleryLayout.setVisibility(orderButtonGalleryLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addButton(String title, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#333333"));
        // Padding and margin are raw pixel values.
        button.setPadding(30, 12, 30, 12);
        button.setBackgroundResource(R.drawable.back_border_5r_ffffff);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        button.setOnClickListener(listener);
        orderButtonGalleryLayout.addView(button, params);
    }

    /**
     * Builds the shared success path for order changes: it closes the dialog, sets RESULT_OK for
     * the caller, broadcasts order_change, then reloads so the status and buttons match the new
     * state.
     */
    private SuccessCallback changed() {
        return new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(msg);
                setResult(RESULT_OK);
                sendBroadcast(new Intent("com.tpshop.malls.order_change"));
                loadOrder();
            }
        };
    }

    /**
     * Builds the shared failure path: the dialog closes and the message shows, and the displayed
     * order stays as it was.
     */
    private ErrorCallback failed() {
        return new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        };
    }

    public void onViewClick(View view) {
        // Clicks do nothing until an order with a store object has loaded.
        JSONObject store = order == null ? null : order.optJSONObject("store");
        if (store == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.store_name_txtv) {
            Intent intent = new Intent(this, SPStoreHomeActivity_.class);
            intent.putExtra("storeId", store.optInt("store_id"));
            startActivity(intent);
        } else if (id == R.id.contact_customer_btn) {
            // Opens customer service with the store's store_qq and store_im_appkey values; the
            // third argument is null.
            openCustomerService(store.optString("store_qq"), store.optString("store_im_appkey"), null);
        } else if (id == R.id.call_phone_btn) {
            String phone = store.optString("store_phone");
            // An empty phone gives a toast instead of opening the dialer.
            if (StringUtils.isEmpty(phone)) {
                showToast("暂无联系方式");
                return;
            }
            // ACTION_DIAL only fills the dialer with the number; the user still places the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    private class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.Holder> {
        /**
         * Each entry holds the label at index 0 and the value at index 1.
         */
        private final List<String[]> rows;

        PriceAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_price_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.name.setText(rows.get(position)[0]);
            holder.value.setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView value;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.order_price_name_txtv);
                value = view.findViewById(R.id.order_price_value_txtv);
            }
        }
    }
}
