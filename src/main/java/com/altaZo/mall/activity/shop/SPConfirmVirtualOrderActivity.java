package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.person.SPUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.math.BigDecimal;

import account.UserManager;
import api.ProductApi;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * The order form of a virtual goods (no delivery): the goods, its count and total, the mobile
 * number the goods is sent to and a message to the seller. Extras from the spec dialog: "good"
 * (SPProduct), "num" (int), "itemId" (int). Paying submits a buy-now order and goes on to the pay
 * screen, or to the success page when nothing is left to pay.
 */
public class SPConfirmVirtualOrderActivity extends SPBaseActivity {

    public EditText phoneEditText;
    public EditText messageEditText;
    public ImageView goodImage;
    public TextView goodNameTextView;
    public TextView goodPriceTextView;
    public TextView goodNumTextView;
    public TextView totalFeeTextView;
    public Button payButton;

    public SPProduct product;
    public int goodsNum;
    public int itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "确认订单");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        product = (SPProduct) intent.getSerializableExtra("good");
        goodsNum = intent.getIntExtra("num", 1);
        itemId = intent.getIntExtra("itemId", 0);
    }

    @Override
    public void initViews() {
        if (product == null) {
            return;
        }
        goodNameTextView.setText(product.getGoodsName());
        goodPriceTextView.setText("¥" + product.getShopPrice());
        goodNumTextView.setText("x" + goodsNum);
        totalFeeTextView.setText("¥" + totalFee());
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, product.getGoodsID());
        Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodImage);
        SPUser user = UserManager.getLoginUser(this);
        if (!StringUtils.isEmpty(user.getMobile())) {
            phoneEditText.setText(user.getMobile());
        }
    }

    /** Unit price times count, two decimals. */
    public String totalFee() {
        try {
            return new BigDecimal(product.getShopPrice()).multiply(new BigDecimal(goodsNum))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return product.getShopPrice();
        }
    }

    @Override
    public void initListeners() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    public void initData() {
    }

    public void submitOrder() {
        if (product == null) {
            return;
        }
        String mobile = phoneEditText.getText().toString().trim();
        if (StringUtils.isEmpty(mobile) || !mobile.matches("1\\d{10}")) {
            showToast("请输入正确的手机号码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("act", "submit_order");
        params.put("action", "buy_now");
        params.put("goods_id", product.getGoodsID());
        params.put("item_id", itemId);
        params.put("goods_num", goodsNum);
        params.put("is_virtual", 1);
        params.put("mobile", mobile);
        params.put("user_note", messageEditText.getText().toString().trim());
        showLoadingDialog();
        ProductApi.submitOrder(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                String orderId = data instanceof JSONObject ? ((JSONObject) data).optString("orderID") : null;
                if (StringUtils.isEmpty(orderId)) {
                    showToast(msg);
                    return;
                }
                checkOrderPayment(orderId);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    /** The pay screen while money is due, else the success page. */
    public void checkOrderPayment(final String orderId) {
        ProductApi.getOrderPayInfo(orderId, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                String[] datas = (String[]) data;
                double due = 0;
                try {
                    due = Double.parseDouble(datas[0]);
                } catch (Exception ignored) {
                }
                if (due > 0) {
                    Intent intent = new Intent(SPConfirmVirtualOrderActivity.this, PayOrderActivity.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SPConfirmVirtualOrderActivity.this, SPPaySucceedActivity_.class);
                    intent.putExtra("orderNum", "实付金额: ￥0.00");
                    intent.putExtra("orderMoney", "订单编号: " + orderId);
                    intent.putExtra("url", datas[1]);
                    intent.putExtra("callbackUrl", "");
                    startActivity(intent);
                }
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                showToast(msg);
            }
        });
    }
}
