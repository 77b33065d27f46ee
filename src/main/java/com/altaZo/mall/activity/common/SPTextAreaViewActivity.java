/*
 * Lets the user edit a piece of text and hands it back to the activity that started it. The text
 * arrives in the launching intent's "content" extra and is placed in the input box during listener
 * setup. Pressing the OK button trims it, returns it under the same "content" key and closes the
 * screen.
 */
package com.altaZo.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altaZo.mall.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 文本域编辑
 */
@EActivity(R.layout.text_area)
public class SPTextAreaViewActivity extends SPBaseActivity {


    @ViewById(R.id.value_edtv)
    EditText valueEdit; // 内容输入框

    @ViewById(R.id.limit_txtv)
    TextView limitText; // 字数限制提示

    int maxLength = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "填写内容");
        super.onCreate(savedInstanceState);
    }

    /*
     * 在ViewById/ViewsById注解的属性完成赋值后调用此方法
     */
    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // A missing extra yields null, which EditText shows as an empty box.
        String content = getIntent().getStringExtra("content");
        valueEdit.setText(content);

        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Click({R.id.ok_btn})
    public void onButtonClick(View view) {
        if (view.getId() == R.id.ok_btn) {
            // Trimming removes leading and trailing whitespace, so "  abc " comes back as "abc"
            // and input of only spaces comes back empty.
            String contentText = valueEdit.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("content", contentText);
            // The caller must check for result code 100, not RESULT_OK (-1), to pick up the edited
            // text.
            setResult(100, intent);
            finish();
        }
    }

}
