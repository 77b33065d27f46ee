/*
 * Runs the order confirmation screen: it loads the order draft from ProductApi, shows the address,
 * stores, points, balance and totals, reprices as the user changes options, and submits the order.
 * There are two request paths. One is for integral (points) goods; the other is for cart or
 * buy-now goods. A successful load puts stores in storeList, and onDataRefresh copies them into
 * storeMap, keyed by store id. After that, refreshOrderView, updatePriceText and requestOrderPrice
 * read storeMap together with the orderInfo and userInfo JSON. Submitting goes from the pay button
 * through the optional address dialog, checkAndSubmit and an optional password dialog to
 * submitOrder. It then reaches checkOrderPayment, which opens either the payment page or the
 * success page.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.common.SPTextAreaViewActivity_;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.activity.person.order.SPOrderCouponListActivity_;
import com.altaZo.mall.activity.person.order.SPOrderShoppingListActivity_;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.entity.PayPriceEntity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.model.person.CouponListBean;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.SwitchButton;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.adapter.StoreConfirmAdapter;
import app.ui.CustomAlertDialog;
import app.ui.MarginDividerDecoration;
import app.ui.PayPasswordDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils;
import app.util.ConfigUtils;
import app.util.JsonUtils;
import app.util.LogUtils2;

import account.UserManager;

import api.ProductApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import app.util.AppUtils;
import rd.JsonConverter;
import app.storage.StringUtils;

import widget.list.PayPriceAdapter;

import app.recycler.HeaderAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Receives per-store actions from StoreConfirmAdapter (invoice, shipping, seller message, coupon,
 * gift, data refresh) and view clicks for the address row, the prompt bar and its close icon. Each
 * sub-screen is opened for a result with its own request code, which onActivityResult uses to tell
 * replies apart.
 */
@EActivity(R.layout.order_confirm_order)
public class SPConfirmOrderActivity extends SPBaseActivity implements StoreConfirmAdapter.StoreActionListener, View.OnClickListener {

    /**
     * When true, loadConfirmData and buildRequestParams both add goods_id, item_id, goods_num and
     * action=buy_now, and onCouponClick passes the same values on to the coupon list.
     */
    private boolean isBuyNow; // Interface quick purchase

    /**
     * Read in onCreate from the extras goodId, itemId and num, and sent to the server exactly as
     * received.
     */
    private String goodId, itemId, goodsNum;
    /**
     * Starts as the empty string in initViews and becomes the chosen coupon's id, or the empty
     * string again, when request 104 returns. It is only forwarded in buy-now mode.
     */
    private String couponId;
    /**
     * Set to 1 by the points switch and 2 by the balance switch just before repricing. A failed
     * price request then knows which switch to turn back off, and it resets the value to 0.
     */
    public int payType = 0;
    /**
     * Read from the isIntegralGood extra. It picks the integral API for loading, pricing and
     * submitting, and it decides whether the points row is hidden in initViews.
     */
    private boolean isIntegralGood;

    /**
     * Sent as room_id only when it is not empty.
     */
    private String roomId;

    @ViewById(R.id.confirm_ll)
    public FrameLayout confirmLayout;
    @ViewById(R.id.ll_order_warn)
    public LinearLayout warnLayout;
    @ViewById(R.id.tv_warn_content)
    public TextView warnContentTextView;
    public ImageView warnIcon;
    @ViewById(R.id.iv_warn_close)
    public ImageView warnCloseImageView;
    public TextView balanceTextView;
    public SwitchButton balanceSwitch;
    public TextView pointTextView;
    public TextView addressTextView;
    public TextView consigneeTextView;
    public TextView buyTimeTextView;
    public SwitchButton pointSwitch;
    public TextView feeAmountTextView;
    public EditText inputEdit;


    @ViewById(R.id.store_listv)
    public RecyclerView storeRecyclerView;
    /**
     * Inflated in initViews and attached through wrapperAdapter, so the address block and the
     * price summary scroll together with the store rows.
     */
    public View headerView, footerView;
    public StoreConfirmAdapter orderAdapter;
    /**
     * Taken from total_integral in the integral price response. When it is zero or less,
     * updatePriceText multiplies goodsPrice by the item count.
     */
    public int totalIntegral;
    /**
     * Filled from the totalPrice field of the confirmation data, and used only when orderInfo has
     * no payables value.
     */
    private double goodsPrice;
    @ViewById(R.id.payfee_txtv)
    public TextView payFeeTextView;
    @ViewById(R.id.postfee_txtv)
    public TextView postFeeTextView;


    /**
     * Comes from the confirmation data or from the address picker (request 102). While it is null,
     * checkAndSubmit refuses to submit. Its id is sent as address_id on every request.
     */
    public SPConsigneeAddress consigneeAddress;
    private RelativeLayout addressRelativeLayout;
    private RelativeLayout addressConsigneeRelativeLayout;
    private TextView addressConsigneeTextView;
    private String invoiceTitle, invoiceTaxpayer, invoiceContent;
    /**
     * Replaced as a whole by the invoice screen's result. Holds Boolean flags invoice_switch and
     * person_company plus text fields. buildRequestParams applies the same invoice to every store.
     */
    private HashMap<String, Object> invoiceMessage = new HashMap<>();
    /**
     * Keyed by store id and rebuilt from storeList by onDataRefresh. Its values come back in hash
     * order, which the price response is matched against by index.
     */
    public Map<Integer, SPStore> storeMap;

    /**
     * Replaced by the storeList from the cart confirmation data. On the integral path, one store
     * is appended on each successful load.
     */
    public List<SPStore> storeList = new ArrayList<>();
    /**
     * Filled from orderPrompt in the cart confirmation data. If it has a name, refreshOrderView
     * shows it in the prompt bar, and if it has a link, tapping the bar opens it.
     */
    private AdvertInfo orderPrompt = null;
    public JSONObject extraInfo;
    /**
     * The most recent shipping choice returned by request 105. The value used in requests is the
     * one copied onto the store.
     */
    public String shippingCode;
    public String shippingName;
    /**
     * These three texts come from the confirmation data and are passed unchanged to the invoice
     * screen.
     */
    private String invoiceNotice;
    private String invoiceTip;
    private String invoiceIdentify;

    /**
     * A web URL opened when the shipping icon in a price row is tapped. If it is empty, the tap is
     * ignored.
     */
    private String logistics;
    /**
     * Wraps orderAdapter so the header and footer views sit around the store rows.
     */
    public HeaderAdapter wrapperAdapter;

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * Confirm order
     */
    @Click(R.id.pay_btn)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:// Confirm order
                try {
                    // This throws when extraJson is still null or lacks the key, and the catch
                    // then makes the tap do nothing. "1" asks the user to confirm the address
                    // first, "0" submits at once, and any other value does nothing.
                    String tipsOff = extraJson.getString("tipsAddress_off");
                    switch (tipsOff) {
                        case "1":
                            // Show order prompt
                            showAddressTipsDialog();
                            break;
                        case "0":
                            // Check and submit
                            checkAndSubmit();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sent as user_money. When the balance switch is on, it holds the user's full user_money;
     * otherwise it is 0.
     */
    public float userMoney;
    /**
     * Sent as pay_points. When the points switch is on, it holds the user's full pay_points;
     * otherwise it is 0.
     */
    public int payPoints;

    /**
     * Pop up order prompt box
     */
    public void showAddressTipsDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, false);
        dialog.show();
        try {
            // Set popup content
            String titles = extraJson.getString("tipsAddress_title");
            dialog.setTitle(titles);
            String contents = extraJson.getString("tipsAddress_info");
            dialog.setContent(contents);
        } catch (JSONException e) {
            // Either key can throw. If the title was set and only the info key is missing, this
            // line overwrites that title too.
            dialog.setTitle("确认收货地址是否正确");
            dialog.setContent("请确认收货地址是否正确,下单成功后将无法修改收货信息");
            e.printStackTrace();
        }
        // Set popup box cancel button
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        // Set popup box confirmation button
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                checkAndSubmit();
                dialog.dismiss();
            }
        });

    }

    // Initialize controls
    @Override
    public void initViews() {
        confirmLayout.setVisibility(View.GONE);
        // Row content does not change the list's own size, so setHasFixedSize lets RecyclerView
        // skip measuring itself again on updates.
        storeRecyclerView.setHasFixedSize(true);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        storeRecyclerView.addItemDecoration(new MarginDividerDecoration(getResources()));

        // Inflated with no parent because HeaderAdapter places them in the list itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.order_confirm_order_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.order_confirm_order_footer, null);
        // This activity is passed as the StoreActionListener, so taps in store rows come back to
        // the on...Click methods below.
        orderAdapter = new StoreConfirmAdapter(this, this, isIntegralGood);
        wrapperAdapter = new HeaderAdapter(orderAdapter);
        wrapperAdapter.addHeaderView(headerView);
        wrapperAdapter.addFooterView(footerView);
        storeRecyclerView.setAdapter(wrapperAdapter);

        addressRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.address_rl);
        addressConsigneeRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.address_consignee_rl);
        addressConsigneeTextView = (TextView) headerView.findViewById(R.id.address_consignee_tv);
        consigneeTextView = (TextView) headerView.findViewById(R.id.order_consignee_txtv);
        addressTextView = (TextView) headerView.findViewById(R.id.order_address_txtv);
        // Stays hidden until refreshOrderView has an address to show.
        addressTextView.setVisibility(View.GONE);

        pointRelativeLayout = (RelativeLayout) footerView.findViewById(R.id.order_point_rl);
        priceRecyclerView = (RecyclerView) footerView.findViewById(R.id.recycler_price);
        feeAmountTextView = (TextView) footerView.findViewById(R.id.fee_amount_txtv);
        buyTimeTextView = (TextView) footerView.findViewById(R.id.buy_time_txtv);

        balanceSwitch = (SwitchButton) footerView.findViewById(R.id.order_balance_sth);
        pointSwitch = (SwitchButton) footerView.findViewById(R.id.order_point_sth);
        // Both switches start disabled. refreshOrderView enables each one only when the user's
        // balance or points are above 0.
        balanceSwitch.setClickable(false);
        pointSwitch.setClickable(false);

        balanceTextView = (TextView) footerView.findViewById(R.id.order_balance_txtv);
        pointTextView = (TextView) footerView.findViewById(R.id.order_point_txtv);
        // Integral goods hide the points row at setup. refreshOrderView later sets this row's
        // visibility from the user's level.
        if (isIntegralGood) {
            pointRelativeLayout.setVisibility(View.GONE);
        }
        couponId = "";
        initPriceRV();

    }

    public RecyclerView priceRecyclerView;
    private List<PayPriceEntity> payPriceList = new ArrayList<>();
    private PayPriceAdapter priceAdapter;
    public RelativeLayout pointRelativeLayout;

    /**
     * Binds payPriceList to PayPriceAdapter. The list holds only the fee rows that the server
     * sends in pay_price_list.
     */
    private void initPriceRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        priceRecyclerView.setLayoutManager(linearLayoutManager);
        priceAdapter = new PayPriceAdapter(R.layout.item_order_price_new, payPriceList);
        priceRecyclerView.setAdapter(priceAdapter);
        priceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.title_shopping_img:
                        // With no logistics URL, the shipping icon does nothing.
                        if (StringUtils.isEmpty(logistics)) {
                            return;
                        }
                        Intent intent = new Intent(getBaseContext(), SPCommonWebActivity.class);
                        intent.putExtra("web_url", logistics);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    public EditText inputEditTwo;
    private PayPasswordDialog payPwdDialog;
    private String activityTip;

    /**
     * Blocks submission without an address. When the balance switch is on, it first asks for the
     * payment password, which buildRequestParams then sends.
     */
    private void checkAndSubmit() {
        if (consigneeAddress == null) {
            showFailure("请选择收货地址");
            return;
        }
        // Cleared on every attempt. If the balance switch is now off, no password from an earlier
        // attempt goes out with the new request.
        payPassword = null;
        if (balanceSwitch.isChecked()) {
            // Verify payment password
            payPwdDialog = new PayPasswordDialog.PayPwdParams().forVerify(SPConfirmOrderActivity.this).build();
            payPwdDialog.setListener(new PayPasswordDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // A blank or whitespace-only entry submits nothing. A non-blank one is kept
                    // exactly as typed, before submitOrder builds its parameters.
                    if (payPwdDialog.getFirstPassword().trim().isEmpty()) {
                    } else {
                        payPassword = payPwdDialog.getFirstPassword();
                        submitOrder();
                    }
                }
            });
            // The dialog is shown through the fragment manager, so its confirm listener runs after
            // this method has already returned.
            payPwdDialog.show(getSupportFragmentManager(), "tag");
        } else {
            submitOrder();
        }
    }


    // goto Invoice Activity
    @Override
    public void onInvoiceClick(SPStore store) {
        LyApplicationLike.getInstance().setStoreId(store.getStoreId());
        Intent intent = new Intent(this, SPOrderInvoceActivity_.class);
        intent.putExtra("invoiceMessage", invoiceMessage);
        intent.putExtra("invoiceNotice", invoiceNotice);
        intent.putExtra("invoiceTip", invoiceTip);
        intent.putExtra("invoiceIdentify", invoiceIdentify);
        intent.putExtra("isResult", true);
        startActivityForResult(intent, 10000);
    }

    /**
     * Sends the store's shipping areas as JSON text. The reply comes back under request code 105
     * with the store id and the chosen code and name.
     */
    @Override
    public void onShippingClick(SPStore store) {
        LyApplicationLike.getInstance().setStoreId(store.getStoreId());
        Intent intent = new Intent(this, SPOrderShoppingListActivity_.class);
        intent.putExtra("shippingAreaList",
                store.getshippingAreaListArray().toString());
        intent.putExtra("store_id", store.getStoreId());
        startActivityForResult(intent, 105);
    }

    // initialize listener
    @Override
    public void initListeners() {

        warnCloseImageView.setOnClickListener(this);
        addressRelativeLayout.setOnClickListener(this);
        // balance
        balanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set before the request so the error handler can turn this switch back off.
                payType = 2;
                try {
                    // Judge whether it is checked
                    if (userInfo != null && isChecked && userInfo.has("user_money")) {
                        // Read as a double and narrowed to float. This is the value later sent as
                        // user_money.
                        userMoney = Double.valueOf(userInfo.getDouble("user_money")).floatValue();
                    } else {
                        userMoney = 0;
                    }
                    requestOrderPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // leaf
        pointSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payType = 1;
                try {
                    // If it is checked
                    if (userInfo != null && isChecked && userInfo.has("pay_points")) {
                        payPoints = userInfo.getInt("pay_points");
                    } else {
                        payPoints = 0;
                    }
                    requestOrderPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * the calculation order price
     */
    public void requestOrderPrice() {
        RequestParams params = buildRequestParams(1);
        showLoadingDialog();
        if (isIntegralGood) {
            ProductApi.integralOrder(params, this, new SuccessCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    dismissLoadingDialog();
                    if (data != null && AppUtils.isJsonObject(data)) {
                        // Kept only when the data is a JSON object. Any other reply leaves the
                        // previous orderInfo and the screen unchanged.
                        orderInfo = (JSONObject) data;
                        try {
                            totalIntegral = orderInfo.getInt("total_integral");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        refreshOrderView();
                        updatePriceText();
                    }
                }
            }, new ErrorCallback(this) {
                @Override
                public void onError(String errMsg, int errCode) {
                    dismissLoadingDialog();
                    showToast(errMsg);
                    totalIntegral = errCode;
                    refreshOrderView();
                    updatePriceText();
                }
            });
        } else {
            ProductApi.getOrderPrice(
                    params, this,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            dismissLoadingDialog();

                            if (data != null) {
                                orderInfo = (JSONObject) data;
                                try {
                                    // Replaces the whole breakdown list, so rows from an earlier
                                    // price response do not remain.
                                    payPriceList = JsonUtils.fromJsonArray(orderInfo.getJSONArray(
                                            "pay_price_list").toString(), PayPriceEntity.class);
                                    priceAdapter.setNewData(payPriceList);
                                    // goods_list entries are matched to stores by position in
                                    // storeMap's iteration order. If goods_list has fewer entries,
                                    // the loop throws, the catch skips the adapter update, and
                                    // refreshOrderView still runs.
                                    List<SPStore> storeList = AppUtils.toStoreList(
                                            storeMap.values());
                                    JSONArray goodListArray = orderInfo.getJSONArray("goods_list");
                                    for (int i = 0; i < storeList.size(); i++) {
                                        JSONObject jsonObject = goodListArray.getJSONObject(i);
                                        List<SPProduct> productList = JsonConverter.toList
                                                (jsonObject.getJSONArray("cartList"),
                                                        SPProduct.class);
                                        storeList.get(i).setStoreProducts(productList);
                                    }

                                    // User levels 6 and 10 turn on the adapter's second argument.
                                    // refreshOrderView uses the same rule.
                                    int level = userInfo.getInt("level");
                                    orderAdapter.setStores(storeList, level == 6 || level == 10);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                refreshOrderView();
                                updatePriceText();
                            }
                        }
                    }, new ErrorCallback(this) {
                        @Override
                        public void onError(String errMsg, int errCode) {
                            // Turns off the switch whose change started the failing request and
                            // sets payType back to 0. A failure with payType 0 only shows the
                            // message.
                            dismissLoadingDialog();
                            showToast(errMsg);
                            if (payType == 1) {
                                payType = 0;
                                pointSwitch.setChecked(false);
                            } else if (payType == 2) {
                                payType = 0;
                                balanceSwitch.setChecked(false);
                            }

                        }
                    }
            );
        }

    }

    private String payPassword;

    /**
     * Create submit order data
     */
    public RequestParams buildRequestParams(int reqCode) {
        RequestParams params = new RequestParams();
        JSONObject cartObject = new JSONObject();
        try {
            if (isIntegralGood) {
                if (consigneeAddress != null) {
                    params.put("address_id", consigneeAddress.getAddressID());
                }
                if (reqCode == 2) {
                    params.put("act", "submit_order");
                }
                params.put("goods_id", goodId);
                params.put("item_id", itemId);
                params.put("goods_num", goodsNum);
                // user_note is written once per store into the same key, so with several stores
                // the last one in map order wins.
                List<SPStore> storeList = AppUtils.toStoreList(storeMap.values());
                for (SPStore store : storeList) {
                    if (store.getSelerMessage() != null) {
                        params.put("user_note", store.getSelerMessage());
                    } else {
                        params.put("user_note", "");
                    }

                }
                if (payPassword != null) {
                    // The integral path sends the output of AppUtils.computeSign(payPassword) as
                    // pwd.
                    params.put("pwd", AppUtils.computeSign(payPassword));
                }
                params.put("user_money", userMoney);
            } else {
                // order price
                if (reqCode == 1) {
                    // The price request never carries pwd. Only the submit branch adds it.
                    params.put("act", "order_price");
                } else {// submit order
                    params.put("act", "submit_order");
                    if (payPassword != null) {
                        params.put("pwd", payPassword);
                    }
                }
                if (consigneeAddress != null) {
                    params.put("address_id", consigneeAddress.getAddressID());
                }
                if (isBuyNow) {
                    params.put("goods_id", goodId);
                    params.put("item_id", itemId);
                    params.put("action", "buy_now");
                    params.put("goods_num", goodsNum);

                }
                JSONObject invoceJsonObject = new JSONObject();
                JSONObject shippingJsonObject = new JSONObject();
                JSONObject messageJsonObject = new JSONObject();
                JSONObject couponCheckJsonObject = new JSONObject();
                JSONObject couponJsonObject = new JSONObject();
                JSONObject couponCodeJsonObject = new JSONObject();
                // Each map below is keyed by the store id as a string. For example, store 12 gives
                // entries like {"12":"..."} in shipping_code, coupon_id and the other maps.
                for (SPStore store : storeMap.values()) {
                    String scode = store.getshippingCode();

                    // Without a chosen shipping code, the first entry of the store's shipping area
                    // list is used. An empty list throws here, and the catch returns the
                    // parameters built so far.
                    if (scode != null) {
                        shippingJsonObject.put(String.valueOf(store.getStoreId()), scode);
                    } else {
                        shippingJsonObject.put(String.valueOf(store.getStoreId()),
                                (((JSONObject) store.getshippingAreaListArray().get(
                                        0)).getString("shipping_code")));
                    }
                    // coupon
                    if (store.getSelectedCoupon() == null) {
                        couponCheckJsonObject.put(String.valueOf(store.getStoreId()), "0");
                        couponJsonObject.put(String.valueOf(store.getStoreId()), "0");
                        couponCodeJsonObject.put(String.valueOf(store.getStoreId()), "0");
                    } else {
                        couponCheckJsonObject.put(String.valueOf(store.getStoreId()), "1");
                        couponJsonObject.put(String.valueOf(store.getStoreId()),
                                store.getSelectedCoupon().getId());
                        couponCodeJsonObject.put(String.valueOf(store.getStoreId()), "0");
                    }
                    if (store.getSelerMessage() == null) {
                        messageJsonObject.put(String.valueOf(store.getStoreId()), "");
                    } else {
                        messageJsonObject.put(String.valueOf(store.getStoreId()), store.getSelerMessage());
                    }
                    // invoice
                    JSONObject objectInvoiceJSONObject = new JSONObject();
                    // Invoice fields are sent only when the map is non-empty and invoice_switch is
                    // true. person_company false adds the taxpayer and company fields, and true
                    // adds invoice_cardNum. Otherwise invoice_off is 0.
                    if (invoiceMessage != null && invoiceMessage.size() > 0 && (Boolean) invoiceMessage.get(
                            "invoice_switch")) {
                        objectInvoiceJSONObject.put("invoice_off", 1);
                        objectInvoiceJSONObject.put("invoice_cp",
                                invoiceMessage.get("invoice_cp"));
                        objectInvoiceJSONObject.put("invoice_name",
                                invoiceMessage.get("invoice_name").toString());
                        objectInvoiceJSONObject.put("invoice_title",
                                invoiceMessage.get("invoice_title").toString());
                        if (!(Boolean) invoiceMessage.get("person_company")) {
                            objectInvoiceJSONObject.put("invoice_taxpayer",
                                    invoiceMessage.get("invoice_taxpayer").toString());
                            objectInvoiceJSONObject.put("company_address",
                                    invoiceMessage.get("company_address").toString());
                            objectInvoiceJSONObject.put("company_phone",
                                    invoiceMessage.get("company_phone").toString());
                            objectInvoiceJSONObject.put("company_bank",
                                    invoiceMessage.get("company_bank").toString());
                            objectInvoiceJSONObject.put("company_account",
                                    invoiceMessage.get("company_account").toString());
                        } else {
                            objectInvoiceJSONObject.put("invoice_cardNum",
                                    invoiceMessage.get("invoice_cardNum").toString());
                        }
                        objectInvoiceJSONObject.put("taker_phone",
                                invoiceMessage.get("taker_phone").toString());
                        objectInvoiceJSONObject.put("taker_mail",
                                invoiceMessage.get("taker_mail").toString());
                        objectInvoiceJSONObject.put("invoiceContent",
                                invoiceMessage.get("invoiceContent").toString());
                    } else {
                        objectInvoiceJSONObject.put("invoice_off", 0);
                    }
                    invoceJsonObject.put(String.valueOf(store.getStoreId()),
                            objectInvoiceJSONObject);

                }
                cartObject.put("invoiceMessage", invoceJsonObject);
                cartObject.put("shipping_code", shippingJsonObject);
                cartObject.put("user_note", messageJsonObject);
                cartObject.put("couponTypeSelect", couponCheckJsonObject);
                cartObject.put("coupon_id", couponJsonObject);
                cartObject.put("couponCode", couponCodeJsonObject);
                // The JSON text is URI-encoded before it is added as a form field.
                params.put("cart_form_data", Uri.encode(cartObject.toString()));
                params.put("pay_points", payPoints);
                params.put("user_money", userMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Submit order
     */
    public void submitOrder() {
        RequestParams params = buildRequestParams(2);
        showLoadingDialog();
        if (isIntegralGood) {
            ProductApi.integralOrder(
                    params, this,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            dismissLoadingDialog();
                            // On the integral path, the success data is the order id string
                            // itself.
                            String orderId = (String) data;
                            checkOrderPayment(orderId);
                        }
                    }, new ErrorCallback(this) {
                        @Override
                        public void onError(String errMsg, int errCode) {
                            if (payPwdDialog != null) {
                                payPwdDialog.clearInput();
                            }

                            dismissLoadingDialog();
                            showToast(errMsg);
                        }
                    }
            );
        } else {
            ProductApi.submitOrder(
                    params, this,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            dismissLoadingDialog();
                            String orderId = "";
                            // result is the id passed on to checkOrderPayment, and orderID is kept
                            // in the field that goToWebPayOrder prefers. activityTip is read last,
                            // so if it is missing, the ids read before it are kept.
                            JSONObject orderIdJsonObject = (JSONObject) data;
                            try {
                                if (orderIdJsonObject.has("result")) {
                                    orderId = orderIdJsonObject.getString("result");
                                }
                                if (orderIdJsonObject.has("orderID")) {
                                    SPConfirmOrderActivity.this.orderId = orderIdJsonObject.getString("orderID");
                                }
                                activityTip = orderIdJsonObject.getJSONObject("activityTip").toString();
                            } catch (Exception e) {
                            }


                            checkOrderPayment(orderId);
                        }
                    }, new ErrorCallback(this) {
                        @Override
                        public void onError(String errMsg, int errCode) {
                            if (payPwdDialog != null) {
                                payPwdDialog.clearInput();
                            }

                            dismissLoadingDialog();
                            // Error code -5 opens the dialog for re-entering or resetting the
                            // payment password. Every other failure is shown as a toast.
                            if (errCode == -5) {
                                showPayPwdErrorDialog(errMsg);
                            } else {
                                showToast(errMsg);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Set from orderID in the cart submit response. goToWebPayOrder uses it before the order's own
     * id.
     */
    public String orderId;

    /**
     * Retrying clears the password input. Forgot-password opens the password reset screen with the
     * user's mobile number, from the application's login user or, when that number is empty, from
     * UserManager's stored user.
     */
    public void showPayPwdErrorDialog(String msg) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, false);
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent(msg);
        dialog.setCancelButton("重新输入", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                payPwdDialog.clearInput();
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("忘记密码", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                SPUser user = LyApplicationLike.getInstance().getLoginUser();
                Intent intent = new Intent(SPConfirmOrderActivity.this, SPPayPwdActivity_.class);
                if (TextUtils.isEmpty(user.getMobile())) {
                    if (UserManager.getLoginUser(SPConfirmOrderActivity.this)!=null){
                        intent.putExtra("value", UserManager.getLoginUser(SPConfirmOrderActivity.this).getMobile());
                    }
                } else {
                    intent.putExtra("value", user.getMobile());
                }
                startActivity(intent);
                payPwdDialog.clearInput();
                dialog.dismiss();
            }
        });
    }

    /**
     * Check payment amount
     *
     * @param orderId
     */
    public void checkOrderPayment(final String orderId) {

        // The server reply is an array with two strings. Only a failure here shows a toast, and
        // the screen stays open.
        ProductApi.getOrderPayInfo(
                orderId, this, new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        String[] datas = (String[]) data;
                        // datas[0] is the amount due and datas[1] the URL passed on to the success
                        // page. A positive amount leads to the payment page, otherwise to the
                        // success page, both with this method's orderId. A
                        // non-numeric amount makes Double.valueOf throw.
                        if (datas[0] != null && Double.valueOf(datas[0]) > 0) {// Total order amount is greater than 0 and payment is required
                            String orderMoney = datas[0];
                            SPOrder order = new SPOrder(orderId, orderMoney, "", false);
                            goToPayOrder(orderId);
                        } else {
                            goToPaySucceed(orderId, datas[1]);
                        }
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String errMsg, int errCode) {
                        showToast(errMsg);

                    }
                }
        );
    }

    /**
     * Jump to payment page
     *
     * @param orderId
     */
    public void goToPayOrder(String orderId) {
        Intent payOrderIntent = new Intent(SPConfirmOrderActivity.this, PayOrderActivity.class);
        payOrderIntent.putExtra("orderid", orderId);
        payOrderIntent.putExtra("type", "1");
        startActivity(payOrderIntent);
        this.finish();
    }

    /**
     * Used only when nothing is due, so the amount text is fixed at zero. url comes from the
     * payment-info reply, and activityTip comes from the cart submit reply (on the integral path
     * it is null).
     */
    public void goToPaySucceed(String orderId, String callbackUrl) {
        Intent intent = new Intent(this, SPPaySucceedActivity_.class);
        intent.putExtra("orderNum", "实付金额: ￥0.00");
        intent.putExtra("orderMoney", "订单编号: " + orderId);
        intent.putExtra("url", callbackUrl);
        intent.putExtra("callbackUrl", "");
        intent.putExtra("activityTip", activityTip);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMessageClick(SPStore store) {
        LyApplicationLike.getInstance().setStoreId(store.getStoreId());
        Intent intent = new Intent(this, SPTextAreaViewActivity_.class);
        intent.putExtra("content", store.getSelerMessage());
        startActivityForResult(intent, 106);
    }

    @Override
    public void initData() {
        storeMap = new HashMap<Integer, SPStore>();
        loadConfirmData(true);
    }

    /**
     * Load confirm order data
     *
     * @param isForce
     */
    public void loadConfirmData(boolean isForce) {
        if (isForce) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        String addressId = null;
        if (consigneeAddress != null) {
            addressId = consigneeAddress.getAddressID();
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        if (!StringUtils.isEmpty(addressId)) {
            params.put("address_id", addressId);
        }
        // The integral path identifies the single product directly. The cart path sends the
        // buy-now fields only in buy-now mode, together with new_counpon_freight=1.
        if (isIntegralGood) {
            params.put("goods_id", goodId);
            params.put("item_id", itemId);
            params.put("goods_num", goodsNum);
            ProductApi.getIntegralConfirmData(
                    params,
                    this,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            dismissLoadingDialog();
                            extraJson = (JSONObject) data;
                            if (extraJson != null) {
                                try {
                                    if (extraJson.has("consigneeAddress")) {
                                        // The API hands back typed model objects inside the JSON,
                                        // so they are cast rather than parsed.
                                        consigneeAddress = (SPConsigneeAddress) extraJson.get(
                                                "consigneeAddress");
                                    }
                                    if (extraJson.has("totalPrice")) {
                                        goodsPrice = extraJson.getDouble("totalPrice");
                                    }
                                    if (extraJson.has("userInfo")) {
                                        userInfo = extraJson.getJSONObject("userInfo");
                                    }
                                    if (extraJson.has("store")) {
                                        SPStore store = (SPStore) extraJson.get("store");
                                        // The store is appended on each reload. onDataRefresh
                                        // keys by store id, so a repeated store collapses to one
                                        // map entry.
                                        storeList.add(store);
                                    }
                                    // onDataRefresh runs first so storeMap holds the new stores
                                    // before the view and totals read it. requestOrderPrice then
                                    // fetches the server's figures.
                                    onDataRefresh();
                                    refreshOrderView();
                                    updatePriceText();
                                    requestOrderPrice();
                                    confirmLayout.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showFailure(e.getMessage());
                                }
                            }
                        }
                    }, new ErrorCallback(this) {
                        // Even when loading fails, the address row with its placeholder and the
                        // pay bar are shown, and the screen is drawn from whatever state it
                        // already holds.
                        @Override
                        public void onError(String errMsg, int errCode) {
                            dismissLoadingDialog();
                            if (!StringUtils.isEmpty(errMsg)) {
                                showToast(errMsg);
                            }
                            addressRelativeLayout.setVisibility(View.VISIBLE);
                            addressConsigneeTextView.setVisibility(View.VISIBLE);
                            refreshOrderView();
                            updatePriceText();
                            confirmLayout.setVisibility(View.VISIBLE);
                        }
                    }
            );
        } else {
            if (isBuyNow) {
                params.put("goods_id", goodId);
                params.put("item_id", itemId);
                params.put("action", "buy_now");
                params.put("goods_num", goodsNum);
            }
            params.put("new_counpon_freight", 1);
            ProductApi.getConfirmData(
                    params,
                    this,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            dismissLoadingDialog();
                            extraJson = (JSONObject) data;
                            LogUtils2.info("response", "msg:" + msg);
                            try {
                                if (extraJson != null) {
                                    if (extraJson.has("consigneeAddress")) {
                                        consigneeAddress = (SPConsigneeAddress) extraJson.get(
                                                "consigneeAddress");
                                    }
                                    if (extraJson.has("totalPrice")) {
                                        goodsPrice = extraJson.getDouble("totalPrice");
                                    }
                                    if (extraJson.has("userInfo")) {
                                        userInfo = extraJson.getJSONObject("userInfo");
                                    }
                                    if (extraJson.has("storeList")) {
                                        // Replaces the list instead of appending, so stores from
                                        // an earlier load drop out once onDataRefresh rebuilds the
                                        // map.
                                        storeList = (List<SPStore>) extraJson.get("storeList");
                                    }
                                    if (extraJson.has("orderPrompt")) {
                                        orderPrompt = (AdvertInfo) extraJson.get("orderPrompt");
                                    }
                                    if (extraJson.has("invoiceNotice")) {
                                        invoiceNotice = extraJson.getString("invoiceNotice");
                                    }

                                    if (extraJson.has("invoiceTip")) {
                                        invoiceTip = extraJson.getString("invoiceTip");
                                    }
                                    if (extraJson.has("invoiceIdentify")) {
                                        invoiceIdentify = extraJson.getString("invoiceIdentify");
                                    }
                                    if (extraJson.has("logistics")) {
                                        logistics = extraJson.getString("logistics");
                                    }
                                    onDataRefresh();
                                    refreshOrderView();
                                    updatePriceText();
                                    requestOrderPrice();
                                    confirmLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showFailure(e.getMessage());
                            }
                        }
                    }, new ErrorCallback(this) {
                        @Override
                        public void onError(String errMsg, int errCode) {
                            dismissLoadingDialog();
                            if (!StringUtils.isEmpty(errMsg)) {
                                showToast(errMsg);
                            }
                            addressRelativeLayout.setVisibility(View.VISIBLE);
                            addressConsigneeTextView.setVisibility(View.VISIBLE);
                            refreshOrderView();
                            updatePriceText();
                            confirmLayout.setVisibility(View.VISIBLE);
                        }
                    }
            );
        }


    }

    public JSONObject userInfo;

    // refresh display view
    @SuppressLint("SetTextI18n")
    public void refreshOrderView() {
        try {
            // The bar is hidden only when the prompt has no name. The click listener is added only
            // when the prompt has a link.
            if (orderPrompt != null) {
                if (!StringUtils.isEmpty(orderPrompt.getName())) {
                    warnContentTextView.setText(orderPrompt.getName());
                    warnLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(orderPrompt.getLink())) {
                        warnLayout.setOnClickListener(this);
                    }
                } else {
                    warnLayout.setVisibility(View.GONE);
                }
            }

            // With no address, the placeholder is shown in place of the consignee row and address
            // text. This is what prompts the user to pick an address.
            if (consigneeAddress != null) {
                addressRelativeLayout.setVisibility(View.VISIBLE);
                addressConsigneeRelativeLayout.setVisibility(View.VISIBLE);
                addressConsigneeTextView.setVisibility(View.GONE);
                consigneeTextView.setText(
                        consigneeAddress.getConsignee() + "      " + consigneeAddress.getMobile());
                addressTextView.setText(consigneeAddress.getFullAddress());
                addressTextView.setVisibility(View.VISIBLE);
            } else {
                addressRelativeLayout.setVisibility(View.VISIBLE);
                addressConsigneeRelativeLayout.setVisibility(View.GONE);
                addressConsigneeTextView.setVisibility(View.VISIBLE);
                addressTextView.setVisibility(View.GONE);
            }

            // Hide the leaf points row for some user levels
            if (userInfo.getInt("level") == 6
                    || userInfo.getInt("level") == 4) {
                pointRelativeLayout.setVisibility(View.GONE);
            } else if (userInfo.getInt("level") == 10) {
                pointRelativeLayout.setVisibility(View.GONE);
            } else {
                pointRelativeLayout.setVisibility(View.VISIBLE);
            }


            if (orderInfo != null) {
                DecimalFormat df = new DecimalFormat("#0.00");
                double zhekou = 0.0;
                if (orderInfo.has("order_prom_amount")) {
                    zhekou += orderInfo.getDouble("order_prom_amount");
                }
                orderInfo.has("neigou_prom_amount");
                LyApplicationLike.getInstance().getUserLevel();
            }


            // User's leaf points balance
            if (userInfo != null) {
                if (userInfo.has("pay_points")) {
                    // The deduction is points divided by the configured rate. For example, 500
                    // usable points at rate "100" show a deduction of 5.0. A non-numeric rate
                    // throws and skips the rest of the redraw.
                    String enable = ConfigUtils.getPointRate();//Get the proportion of deductible points from the system
                    double pay_points = userInfo.getDouble("pay_points");//usable points
                    double total_points = userInfo.getDouble("total_points");//Total points
                    double enablePrice = pay_points / Integer.parseInt(enable);
                    // The switch is enabled only when there are points to spend. The balance
                    // switch below follows the same rule.
                    if (pay_points <= 0) {
                        pointSwitch.setClickable(false);
                    } else {
                        pointSwitch.setClickable(true);
                    }
                    pointTextView.setText(
                            "叶子: 共" + total_points + ",可用" + pay_points + ",抵扣¥" + enablePrice);

                }
                if (userInfo.has("user_money")) {
                    double user_money = userInfo.getDouble("user_money");
                    if (user_money <= 0) {
                        balanceSwitch.setClickable(false);
                    } else {
                        balanceSwitch.setClickable(true);
                    }
                    balanceTextView.setText("可用余额:¥" + user_money);
                }
            }

            // Get the current time
            String time = AppUtils.formatDateTime(System.currentTimeMillis() / 1000);
            buyTimeTextView.setText("下单时间: " + time);
            // Display merchant information
            List<SPStore> storeList = AppUtils.toStoreList(storeMap.values());
            try {
                // Every store gets the same order-wide coupon count. If orderInfo is still null,
                // this throws and the inner catch skips it without stopping the redraw.
                for (SPStore store : storeList) {
                    store.setCouponNum(orderInfo.getInt("coupon_order_nums"));
                }
            } catch (Exception e) {
            }

            if (orderInfo != null) {
                // store_order_prom_title maps store ids to promotion titles. A store gets a title
                // only when its id is present and the title is not empty.
                if (orderInfo.has("store_order_prom_title") && AppUtils.isJsonObject(
                        orderInfo.get("store_order_prom_title"))) {
                    JSONObject item = (JSONObject) (orderInfo.getJSONObject(
                            "store_order_prom_title"));
                    for (SPStore store : storeList) {
                        if (item.has(store.getStoreId() + "")) {
                            String title = (String) item.getString(store.getStoreId() + "");
                            if (!StringUtils.isEmpty(title)) {
                                store.setPromTitle(title);
                            }
                        }
                    }
                }
                // The single shipping name is copied onto every store. When the key is missing,
                // each store's value is set to the empty string.
                if (orderInfo.has("shipping_code_name")) {
                    String shippingName = orderInfo.getString("shipping_code_name");
                    for (SPStore store : storeList) {
                        store.setShipfee(shippingName);
                    }
                } else {
                    for (SPStore store : storeList) {
                        store.setShipfee("");
                    }
                }
            }


            int level = userInfo.getInt("level");
            orderAdapter.setStores(storeList,
                    level == 6 || level == 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCouponClick(SPStore store) {
        if (store.getCouponNum() > 0) {
            Intent intent = new Intent(this, SPOrderCouponListActivity_.class);
            intent.putExtra("store_id", store.getStoreId());
            intent.putExtra("order_money", store.getCartTotalMoney());
            try {
                intent.putExtra("order_shopping", orderInfo.getDouble("postFee"));
                intent.putExtra("order_coupon", orderInfo.getDouble("couponFee"));
                intent.putExtra("order_point", orderInfo.getDouble("pointsFee"));
                intent.putExtra("order_gouwuquan", orderInfo.getDouble("lymall_coupon_price"));
                intent.putExtra("order_balance", orderInfo.getDouble("balance"));
                intent.putExtra("order_coupon_num", orderInfo.getInt("coupon_order_nums"));
                intent.putExtra("order_coupon_prices", orderInfo.getDouble("coupon_order_prices"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isBuyNow) {
                intent.putExtra("coupon_id", couponId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("goods_id", goodId);
                intent.putExtra("goods_num", goodsNum);
                intent.putExtra("action", "buy_now");
            }
            startActivityForResult(intent, 104);
        } else {
            showFailure("当前无可用优惠券");
        }
    }

    @Override
    public void onDataRefresh() {
        if (storeList == null) {
            return;
        }
        storeMap.clear();
        for (SPStore store : storeList) {
            storeMap.put(store.getStoreId(), store);
        }
    }

    /**
     * Gift receiving page
     */
    @Override
    public void onGiftClick(SPStore store) {
        HashMap<String, Object> giftInfo = (HashMap<String, Object>) JSON.parseObject(
                store.getGift(), new TypeReference<HashMap<String, Object>>() {
                });
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_url", giftInfo.get("gift_url").toString());
        intent.putExtra("web_title", "");
        startActivityForResult(intent, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            return;
        }
        try {
            if (requestCode == 102) {// consignee address
                // The new address is used by the following reload, which sends its id to the
                // server.
                consigneeAddress = (SPConsigneeAddress) data.getSerializableExtra("consignee");
                loadConfirmData(true);
                return;
            } else if (requestCode == 10000) {// Get invoice information
                invoiceMessage = (HashMap<String, Object>) (data.getExtras().getSerializable(
                        "invoiceMessage"));
                invoiceTitle = invoiceMessage.get("invoice_title") != null ? invoiceMessage.get(
                        "invoice_title").toString() : null;
                invoiceTaxpayer = invoiceMessage.get("invoice_taxpayer") != null ? invoiceMessage.get(
                        "invoice_taxpayer").toString() : null;
                invoiceContent = invoiceMessage.get("invoiceContent") != null ? invoiceMessage.get(
                        "invoiceContent").toString() : null;
                String invoiceIdentific = invoiceMessage.get("invoice_name") != null ? invoiceMessage.get(
                        "invoice_name").toString() : null;
                String invoiceType = invoiceMessage.get("invoiceType") != null ? invoiceMessage.get(
                        "invoiceType").toString() : null;

                int storeId = LyApplicationLike.getInstance().getStoreId();
                SPStore store = storeMap.get(storeId);
                if (store == null) {
                    return;
                }
                // The store's invoice line joins type, content, name and title with "-". For
                // example, "A-B-C-D", and any missing part shows as "null". With the switch off, a
                // fixed text is shown instead.
                if ((Boolean) invoiceMessage.get("invoice_switch")) {
                    store.setInvoceAview(invoiceType + "-" + invoiceContent + "-" + invoiceIdentific + "-" + invoiceTitle);
                } else {
                    store.setInvoceAview("本次不申请发票");
                }


            } else if (requestCode == 106) {//remark
                String content = data.getStringExtra("content");
                int storeId = LyApplicationLike.getInstance().getStoreId();
                SPStore store = storeMap.get(storeId);
                if (store == null) {
                    return;
                }

                store.setSelerMessage(content);

            } else if (requestCode == 104) {//Preferential.
                int storeId = data.getIntExtra("storeId", 0);
                CouponListBean coupon = (CouponListBean) data.getSerializableExtra("selectCoupon");
                SPStore store = storeMap.get(storeId);
                // A null coupon means none was chosen. couponId becomes the empty string, and the
                // store's coupon is cleared.
                couponId = coupon == null ? "" : coupon.getId();
                if (store != null) {
                    store.setSelectedCoupon(coupon);
                }
            } else if (requestCode == 105) {// distribution method
                int storeId = data.getIntExtra("storeId", 0);
                // The chosen code and name are saved on the matching store so buildRequestParams
                // sends them.
                shippingCode = data.getStringExtra("shippingCode");
                shippingName = data.getStringExtra("shippingName");
                // onDataRefresh below then rebuilds storeMap from the list.
                storeMap.get(storeId).setshippingCode(shippingCode);
                storeMap.get(storeId).setshippingName(shippingName);
                onDataRefresh();
            } else if (requestCode == 110) {
                loadConfirmData(true);
            }
            // Runs after each handled result except an early return, so the totals match the new
            // choice.
            requestOrderPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the items in all stores and fills the total bar and the footer summary. The payables
     * value in orderInfo wins. Otherwise, for integral goods with totalIntegral at or below 0,
     * goodsPrice times the count is used; for example, 30.0 × 2 shows "60.0". In every other case
     * goodsPrice itself is used.
     */
    public void updatePriceText() {

        try {
            int goodsTotalQuantity = 0;
            if (storeMap == null) {
                return;
            }
            Collection<SPStore> stores = storeMap.values();
            for (SPStore store : stores) {
                if (store.getStoreProducts() != null) {
                    for (SPProduct product : store.getStoreProducts()) {
                        goodsTotalQuantity += product.getGoodsNum();
                    }
                }
            }
            String priceText = "";
            if (orderInfo != null && orderInfo.has("payables")) {
                priceText = orderInfo.getString("payables");
            } else if (isIntegralGood && (totalIntegral <= 0)) {
                priceText += goodsPrice * goodsTotalQuantity;
            } else {
                priceText += goodsPrice;
            }
            if (orderInfo.has("payables")) {
                String moneyText = "共" + goodsTotalQuantity + "件商品  实付款: ¥" + orderInfo.getString("payables");

                // The colour and size spans run from the currency sign to the end, so only the
                // amount is highlighted.
                int startIndex = moneyText.indexOf("¥"), endIndex = moneyText.length();
                SpannableString spanStr = new SpannableString(moneyText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.light_price));
                spanStr.setSpan(colorSpan, startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(18, true), startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                feeAmountTextView.setText(spanStr);
            }

            String text = "合计：¥" + priceText;
            // In "合计：¥60.0" the sign is at index 3. It gets 14sp, and the digits after it get
            // 18sp.
            int start = text.indexOf("¥"), end = text.length();
            SpannableString styledText = new SpannableString(text);

            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_price)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            styledText.setSpan(new AbsoluteSizeSpan(14, true), start, start + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(18, true), start + 1, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payFeeTextView.setText(styledText);

            // The shipping fee is shown with two decimals, so 8.5 becomes "8.50". Without postFee,
            // the line is hidden.
            if (orderInfo.has("postFee")) {
                DecimalFormat df = new DecimalFormat("#0.00");
                postFeeTextView.setText("(含运费：¥" + df.format(orderInfo.getDouble("postFee")) + ")");
                postFeeTextView.setVisibility(View.VISIBLE);
            } else {
                postFeeTextView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Open the web payment page of the order
    public void goToWebPayOrder(SPOrder order) {
        LyApplicationLike.getInstance().fellBack = 2;
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "订单支付");
        String payOrderId = this.orderId == null ? order.getOrderID() : this.orderId;
        intent.putExtra("web_url", SPMobileConstants.BASE_HOST + "/Mobile/Cart/cart4/order_id/" + payOrderId + ".html");
        startActivity(intent);
        finish();
    }

    /**
     * The latest price response. It is null until the first price call succeeds, and until then
     * every read of it throws inside a try.
     */
    public JSONObject orderInfo;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_rl://consignee
                Intent addressIntent = new Intent(this, SPConsigneeAddressListActivity_.class);
                addressIntent.putExtra("getAddress", "1");
                startActivityForResult(addressIntent, 102);
                break;
            case R.id.ll_order_warn:
                AppUtils.openAdvert(this, orderPrompt);
                break;
            case R.id.iv_warn_close:
                warnLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is configured before super.onCreate. The intent extras read after it set
        // the fields that loading and request building branch on.
        setTitleBar(true, true, this.getString(R.string.title_confirm_order));
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            isIntegralGood = getIntent().getBooleanExtra("isIntegralGood", false);// Is it integral exchange
            isBuyNow = getIntent().getBooleanExtra("isBuyNow", false);
            goodId = getIntent().getStringExtra("goodId");
            itemId = getIntent().getStringExtra("itemId");
            goodsNum = getIntent().getStringExtra("num");
            if ((getIntent().getStringExtra("room_id") != null)) {
                roomId = getIntent().getStringExtra("room_id");
            }
        }
    }


}
