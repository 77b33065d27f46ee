/*
 * Files an after-sales request for one order line. initData reads the line id and loads its
 * details. showInfo then fills the goods row, refund amount, store address and phone, replaces the
 * reason list when the server sends one, and sets the quantity cap. Dialogs pick the service type
 * and the reason, the minus and plus buttons keep the quantity between 1 and that cap, and the
 * picture selector adds up to three local images. submit checks type, reason and description,
 * uploads every field with the pictures as files, then broadcasts an order change and closes.
 */
package com.altaZo.mall.activity.person.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.widget.SPArrowRowView;
import com.bumptech.glide.Glide;
import com.fenbevan.zhujianyu.pictureselector_library.PictureListActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.adapter.ReleaseImageAdapter;
import app.api.CollectApi;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 申请售后 for one ordered item (extra "rec_id"): service type, reason, quantity, description and
 * up to three pictures; the refund amount, the store's return address and phone come from the
 * server.
 */
public class SPApplySeriverActivity extends SPBaseActivity implements ReleaseImageAdapter.ImageActionListener {

    /**
     * Cap on pictures, used by the grid adapter and when merging the selector's results.
     */
    private static final int MAX_PICTURES = 3;
    private static final int REQUEST_PICTURE = 1;
    /**
     * The chosen type is sent as its index here: 0, 1 or 2.
     */
    private static final String[] SERVICE_TYPES = {"仅退款", "退货退款", "换货"};

    /**
     * These public views are not assigned in this class, so they must be set before initViews
     * runs.
     */
    public ImageView goodImg;
    public TextView goodName;
    public TextView goodNum;
    public SPArrowRowView arvService;
    public SPArrowRowView arvReason;
    public SPArrowRowView arvRefundMoney;
    public SPArrowRowView arvProblem;
    public EditText problemEt;
    public TextView storeAddress;
    public TextView servicePhone;
    public TextView btnNumMinus;
    public TextView tvNumCount;
    public TextView btnNumPlus;
    public TextView tvNumMax;
    public GridView picGrid;
    public TextView tvSubmitApply;
    public View vLineMoney;

    private String recId;
    /**
     * -1 means no type has been chosen yet, and submit refuses that.
     */
    private int type = -1;
    private String reason = "";
    /**
     * Default choices, replaced by the server's list when it sends a non-empty one.
     */
    private String[] reasons = {"七天无理由退换货", "商品质量问题", "商品与描述不符", "发错货", "其他"};
    /**
     * Quantity to return, kept between 1 and maxCount by the buttons.
     */
    private int count = 1;
    /**
     * Stays 1 until the goods info arrives, so before then the plus button does nothing.
     */
    private int maxCount = 1;
    private ReleaseImageAdapter imageAdapter;
    private final ArrayList<String> pictures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "申请售后");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        arvService.setText("服务类型");
        arvService.setSubText("请选择");
        arvReason.setText("申请原因");
        arvReason.setSubText("请选择");
        arvRefundMoney.setText("退款金额");
        arvProblem.setText("问题描述");
        imageAdapter = new ReleaseImageAdapter(this, this, MAX_PICTURES);
        picGrid.setAdapter(imageAdapter);
        // Shows a quantity of 1 with a cap of 1 until showInfo sets the real cap.
        showCount();
    }

    @Override
    public void initListeners() {
        arvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SPApplySeriverActivity.this).setItems(SERVICE_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        type = which;
                        arvService.setSubText(SERVICE_TYPES[which]);
                        // 换货 refunds nothing
                        int money = which == 2 ? View.GONE : View.VISIBLE;
                        // The amount row and its divider both follow the chosen type, and picking
                        // another type shows them again.
                        arvRefundMoney.setVisibility(money);
                        vLineMoney.setVisibility(money);
                    }
                }).show();
            }
        });
        arvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reads reasons each time it opens, so it lists the server's reasons
                // once showInfo has replaced the array.
                new AlertDialog.Builder(SPApplySeriverActivity.this).setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reason = reasons[which];
                        arvReason.setSubText(reason);
                    }
                }).show();
            }
        });
        btnNumMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1 and plus stops at maxCount, so the quantity never leaves that
                // range.
                if (count > 1) {
                    count--;
                    showCount();
                }
            }
        });
        btnNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count < maxCount) {
                    count++;
                    showCount();
                }
            }
        });
        tvSubmitApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showCount() {
        tvNumCount.setText(String.valueOf(count));
        tvNumMax.setText("最多可申请" + maxCount + "件");
    }

    @Override
    public void initData() {
        recId = getIntent().getStringExtra("rec_id");
        showLoadingDialog();
        CollectApi.getReturnGoodsInfo(recId, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // The data may be a JSONObject, or a Map that is converted to one. Anything else
                // becomes an empty object, so showInfo finds only defaults.
                JSONObject info = data instanceof JSONObject ? (JSONObject) data
                        : data instanceof Map ? new JSONObject((Map) data) : new JSONObject();
                showInfo(info);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    private void showInfo(JSONObject info) {
        // Goods fields come from a nested "goods" object when there is one, otherwise from the top
        // level.
        JSONObject goods = info.optJSONObject("goods");
        if (goods == null) {
            goods = info;
        }
        goodName.setText(goods.optString("goods_name"));
        // A missing or non-positive quantity becomes 1; for example, goods_num 0 gives a cap of 1.
        maxCount = Math.max(1, goods.optInt("goods_num", 1));
        goodNum.setText("x" + maxCount);
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, goods.optString("goods_id"));
        Glide.with(this).load(url).placeholder(R.drawable.icon_product_null).into(goodImg);
        // refund_money is shown when present, and otherwise the goods price.
        arvRefundMoney.setSubText("¥" + info.optString("refund_money", goods.optString("goods_price")));
        storeAddress.setText(info.optString("store_address"));
        servicePhone.setText(info.optString("service_phone"));
        JSONArray reasonArray = info.optJSONArray("return_reason");
        if (reasonArray != null && reasonArray.length() > 0) {
            // A missing or empty array leaves the current reasons as they are.
            reasons = new String[reasonArray.length()];
            for (int i = 0; i < reasonArray.length(); i++) {
                reasons[i] = reasonArray.optString(i);
            }
        }
        // count needs no clamp here, because it could not rise above the previous cap of 1.
        showCount();
    }

    /**
     * Checks type, reason and description in that order. The first one missing shows a toast, and
     * nothing is sent.
     */
    private void submit() {
        if (type < 0) {
            showToast("请选择服务类型");
            return;
        }
        if (StringUtils.isEmpty(reason)) {
            showToast("请选择申请原因");
            return;
        }
        String describe = problemEt.getText().toString().trim();
        if (StringUtils.isEmpty(describe)) {
            showToast("请填写问题描述");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        // type goes as the index into SERVICE_TYPES and goods_num as the chosen quantity.
        params.put("type", type);
        params.put("reason", reason);
        params.put("describe", describe);
        params.put("goods_num", count);
        try {
            for (int i = 0; i < pictures.size(); i++) {
                // A missing file makes put throw FileNotFoundException. The catch shows a toast
                // and sends nothing.
                params.put("return_imgs[" + i + "]", new File(pictures.get(i)));
            }
        } catch (Exception e) {
            showToast("图片读取失败");
            return;
        }
        showLoadingDialog();
        CollectApi.submitReturnGoods(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(StringUtils.isEmpty(msg) ? "申请已提交" : msg);
                // Broadcasts the order-change action before closing, so any receiver registered
                // for it can react.
                sendBroadcast(new Intent("com.tpshop.malls.order_change"));
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    @Override
    public void onAddClick() {
        // the app's picture selector; maxImg is how many pictures the form already holds
        Intent intent = new Intent(this, PictureListActivity.class);
        intent.putExtra("maxImg", pictures.size());
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    public void onImageClick(int index) {
    }

    @Override
    public void onDeleteClick(int index) {
        // An index outside the list is ignored.
        if (index >= 0 && index < pictures.size()) {
            pictures.remove(index);
            imageAdapter.setImagePaths(new ArrayList<>(pictures));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the selector answers with its own result code and the chosen paths under "options"
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("options");
        // The result code is not checked; only the request code and the returned paths matter.
        if (requestCode != REQUEST_PICTURE || paths == null) {
            return;
        }
        for (String path : paths) {
            // Drops duplicates and anything over three. With 2 pictures held and 3 returned, only
            // the first path not already held is kept.
            if (pictures.size() < MAX_PICTURES && !pictures.contains(path)) {
                pictures.add(path);
            }
        }
        imageAdapter.setImagePaths(new ArrayList<>(pictures));
    }
}
