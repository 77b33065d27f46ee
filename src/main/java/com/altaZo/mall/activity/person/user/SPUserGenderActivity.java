package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.altaZo.mall.activity.common.SPBaseActivity;

/**
 * 选择性别. Reads the current value from the "value" extra ("1" 男, "2" 女) and returns the
 * picked one under the same key with RESULT_OK as soon as a button is tapped.
 */
public class SPUserGenderActivity extends SPBaseActivity {

    public RadioButton maleRadioButton;
    public RadioButton femaleRadioButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "性别");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        String value = getIntent().getStringExtra("value");
        maleRadioButton.setChecked("1".equals(value));
        femaleRadioButton.setChecked("2".equals(value));
    }

    @Override
    public void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("value", v == maleRadioButton ? "1" : "2");
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        maleRadioButton.setOnClickListener(listener);
        femaleRadioButton.setOnClickListener(listener);
    }

    @Override
    public void initData() {
    }
}
