/*
 * Reads the order kept on the application object when the screen loads and shows its amount and
 * number. The button opens that order's detail screen and closes this one. With no stored order,
 * the labels stay as laid out and the button only closes the screen.
 */
package com.altaZo.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.order.SPOrder;

import org.androidannotations.annotations.EActivity;

/**
 * 支付完成: the paid order (LyApplicationLike.getPayOrder()) with its amount and number; the button
 * opens the order.
 */
@EActivity(R.layout.activity_spreceiving_completed)
public class SPPayCompletedSecActivity extends SPBaseActivity {

    Button checkOrderBtn;
    TextView payMoneyTxtv;
    TextView payTradeNoTxtv;
    SPOrder order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "支付完成");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        checkOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    Intent intent = new Intent(SPPayCompletedSecActivity.this, SPOrderDetailActivity_.class);
                    // The detail screen gets the order id under "orderId". This screen is finished
                    // afterwards, so going back from the details does not return here.
                    intent.putExtra("orderId", order.getOrderID());
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        order = LyApplicationLike.getInstance().getPayOrder();
        if (order != null) {
            payMoneyTxtv.setText("¥" + order.getOrderAmount());
            // The order serial number is shown when it is present, otherwise the order id.
            payTradeNoTxtv.setText(order.getOrderSN() != null ? order.getOrderSN() : order.getOrderID());
        }
    }
}
