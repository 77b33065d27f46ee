/*
 * Sends a complaint made from the reason handed over by the previous screen, the typed description
 * and an optional phone number. onCreate sets the layout, and initViews then finds the views and
 * reads the reason; initListeners depends on those views having been found. A watcher keeps the
 * character counter in step with the text. The submit click checks the content and sends one
 * request: success closes the screen, and failure keeps it open with the server's message.
 */
package com.altaZo.mall.activity.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.loopj.android.http.RequestParams;

import app.api.CollectApi;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 投诉, step 2: the reason picked in step 1 (extra "nowString") with the user's description and an
 * optional phone number are sent as a complaint.
 */
public class TousuContentActivity extends SPBaseActivity {

    /**
     * Upper bound on the trimmed description length, and also the second number shown in the
     * counter.
     */
    private static final int MAX_LENGTH = 200;

    private TextView reasonText;
    private EditText contentEdit;
    private TextView countText;
    private EditText phoneEdit;
    private TextView submitText;
    private String reason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "投诉");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu_content);
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        reasonText = findViewById(R.id.tv_tousu_reason);
        contentEdit = findViewById(R.id.et_tousu_content);
        countText = findViewById(R.id.tv_tousu_count);
        phoneEdit = findViewById(R.id.et_tousu_phone);
        submitText = findViewById(R.id.tv_tousu_submit);
        reason = getIntent().getStringExtra("nowString");
        // Shows empty text rather than nothing meaningful when the extra is missing; the field
        // itself keeps null.
        reasonText.setText(reason == null ? "" : reason);
        countText.setText("0/" + MAX_LENGTH);
    }

    @Override
    public void initListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, while submit measures the
                // trimmed text. So 205 characters with five leading spaces reads 205/200 and still
                // submits.
                countText.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Validates and then posts. Each failed check shows a toast and returns before any dialog or
     * request.
     */
    private void submit() {
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("请填写投诉内容");
            return;
        }
        if (content.length() > MAX_LENGTH) {
            showToast("投诉内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("reason", reason);
        params.put("content", content);
        params.put("mobile", phoneEdit.getText().toString().trim());
        // Both callbacks below dismiss this dialog, so neither outcome leaves it showing.
        showLoadingDialog();
        CollectApi.submitComplaint(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(StringUtils.isEmpty(msg) ? "投诉已提交" : msg);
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
}
