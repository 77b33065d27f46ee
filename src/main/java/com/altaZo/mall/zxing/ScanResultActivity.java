/*
 * Shows the raw text of a scan that the scanner could not route, passed in the "resultString"
 * extra, in a single TextView. The layout and the view binding come from the AndroidAnnotations
 * annotations, and initData reads the extra and fills the view.
 */
package com.altaZo.mall.zxing;

import android.os.Bundle;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 二维码扫描结果的显示
 */
@EActivity(R.layout.activity_scan_result)
public class ScanResultActivity extends SPBaseActivity{

    @ViewById(R.id.tv_scan_result)
    public TextView resultTextView;

    private String resultString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar settings are given before the base onCreate runs.
        setTitleBar(true, true, "提示");
        super.onCreate(savedInstanceState);
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the view shows empty text.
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
