/*
 * Shows one balance-change record passed in by the caller. onCreate inflates the layout, binds the
 * views, reads the record map from the "data" extra and copies five of its entries into text
 * views. The close icon finishes the screen.
 */
package com.altaZo.mall.activity.person;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;

import java.util.HashMap;

/**
 * 余额变动明细界面
 */

public class AccountDetailZhmxActivity extends AppCompatActivity {

    @BindView(R.id.tv_yue)
    public TextView tvYue;
    @BindView(R.id.tv_jine)
    public TextView tvJine;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.img_close)
    public ImageView imgClose;

    /**
     * Record map taken from the "data" extra. initView reads the keys last_user_money_number,
     * user_money, add_time, order_sn and desc. If the extra is missing this is null, and initView
     * then throws NullPointerException.
     */
    private HashMap<String, String> intentData;

    private void initView() {

        tvYue.setText(intentData.get("last_user_money_number"));
        tvJine.setText(intentData.get("user_money"));
        tvTime.setText(intentData.get("add_time"));
        tvNumber.setText(intentData.get("order_sn"));
        tvDescription.setText(intentData.get("desc"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_zhmx);
        // Binding has to come after setContentView so the view IDs exist. It also has to come
        // before initView, which writes into the bound fields.
        ButterKnife.bind(this);
        intentData = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        initView();
    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }
}
