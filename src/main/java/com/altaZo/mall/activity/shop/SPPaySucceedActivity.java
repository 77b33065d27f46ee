/*
 * Shows the payment-result screen from intent extras and sends the user on to the next screen.
 * onCreate copies the extras "orderNum", "orderMoney", "url", "callbackUrl" and "activityTip" into
 * fields. initData writes them into the views and, when activityTip holds JSON, parses it into
 * toPageBean for the optional promotion block. onClick then uses toPageBean and callbackUrl to
 * choose where to go. The @ViewById fields are only filled once a layout is set, so initData and
 * initListeners need the views bound first.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.entity.ToPageBean;

import app.util.AppUtils;
import app.util.JsonUtils;
import util.OrderStatusHelper;

import app.storage.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_succeed)
public class SPPaySucceedActivity extends SPBaseActivity implements View.OnClickListener {


    private String orderNum;
    private String orderMoney;
    private String url;
    private String callbackUrl;
    private String activityTip;


    @ViewById(R.id.linear_lottery)
    public LinearLayout lotteryLayout;

    @ViewById(R.id.tv_title)
    public TextView titleText;
    @ViewById(R.id.tv_pay_succeed_number)
    public TextView numberText;


    @ViewById(R.id.iv_pay_succeed_close)
    public ImageView closeButton;


    @ViewById(R.id.tv_pay_succeed_money)
    public TextView moneyText;


    @ViewById(R.id.tv_pay_succeed_order_num)
    public TextView orderNumText;


    @ViewById(R.id.tv_pay_succeed_home)
    public TextView homeText;


    @ViewById(R.id.tv_pay_succeed_order)
    public TextView orderText;

    @ViewById(R.id.tv_pay_succeed_lottery)
    public TextView lotteryText;

    /**
     * Null unless initData parsed a non-empty activityTip; the lottery click checks for that
     * before using it.
     */
    private ToPageBean toPageBean;

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        homeText.setOnClickListener(this);
        orderText.setOnClickListener(this);
        lotteryText.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // TextUtils.isEmpty is true for null as well as "", so a missing extra hides the block the
        // same way an empty one does.
        if (!TextUtils.isEmpty(activityTip)) {
            lotteryLayout.setVisibility(View.VISIBLE);
            toPageBean = JsonUtils.fromJson(activityTip, ToPageBean.class);
            titleText.setText(toPageBean.getTitle());
            numberText.setText(toPageBean.getText());
            lotteryText.setText(toPageBean.getBtn());
        } else {
            lotteryLayout.setVisibility(View.GONE);
        }

        moneyText.setText(orderNum);
        orderNumText.setText(orderMoney);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // With no parsed toPageBean, a lottery tap does nothing and the screen stays open.
            case R.id.tv_pay_succeed_lottery:
                if (toPageBean != null) {
                    AppUtils.openToPage(this, toPageBean);
                    finish();
                }
                break;
            case R.id.iv_pay_succeed_close:
                finish();
                break;
            // Opens the main screen at index 0 and, unlike the lottery and order branches, does
            // not call finish, so this screen stays on the back stack.
            case R.id.tv_pay_succeed_home:
                intent = new Intent(SPPaySucceedActivity.this, SPMainActivity.class);
                intent.putExtra("selectIndex", 0);
                startActivity(intent);
                break;
            case R.id.tv_pay_succeed_order:
                // An empty callbackUrl falls back to the native order list filtered to all
                // statuses; otherwise the URL goes to openWebPage with "" as its second argument.
                if (StringUtils.isEmpty(callbackUrl)) {
                    intent = new Intent(SPPaySucceedActivity.this, SPOrderListActivity.class);
                    intent.putExtra("orderStatus", OrderStatusHelper.OrderStatus.all.value());
                    startActivity(intent);
                } else {
                    openWebPage(callbackUrl, "");
                }
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // must stay ahead of super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Any extra absent from the intent leaves its field null.
        if (getIntent() != null) {
            orderNum = getIntent().getStringExtra("orderNum");
            orderMoney = getIntent().getStringExtra("orderMoney");
            url = getIntent().getStringExtra("url");
            callbackUrl = getIntent().getStringExtra("callbackUrl");
            activityTip = getIntent().getStringExtra("activityTip");
        }
    }
}
