/*
 * Shows the recharge amount passed in by the opening screen and closes when the button is tapped.
 * Nothing is loaded from the server.
 */
package com.altaZo.mall.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altaZo.mall.R;

import org.androidannotations.annotations.EActivity;

/**
 * 充值完成: the amount put into the balance (extra "money"); the button goes back.
 */
@EActivity(R.layout.activity_sprecharge_completed)
public class SPRechargeCompletedSecActivity extends SPBaseActivity {

    Button checkOrderBtn;
    TextView payMoneyTxtv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "充值完成");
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
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String money = getIntent().getStringExtra("money");
        // The extra is shown as given: "50" appears as ¥50. A missing extra shows ¥0.00.
        payMoneyTxtv.setText("¥" + (money != null ? money : "0.00"));
    }
}
