package com.altaZo.mall.zxing;

import android.os.Bundle;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import zi.e_2;
import zi.o_2;
import zi.x1_2;

/**
 * 二维码扫描结果的显示
 */
@o_2(R.layout.activity_scan_result)
public class ScanResultActivity extends SPBaseActivity{

    @x1_2(R.id.tv_scan_result)
    public TextView resultTextView;

    private String resultString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupTitleBar(true, true, "提示");
        super.onCreate(savedInstanceState);
    }

    @Override
    @e_2
    public void initAfterViews() {
        super.initAfterViews();
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            resultString = extras.getString("resultString");
        } else {
            resultString = "";
        }
        resultTextView.setText(resultString);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }
}
