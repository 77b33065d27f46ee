/*
 * Lets the user edit a nickname and returns it to the caller. The field is seeded from the "value"
 * intent extra, and a text watcher keeps the OK and clear buttons in step with it. onResultOkClick
 * validates the trimmed text and returns it as RESULT_OK under the same "value" key.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import utils.ValidationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_spchange_nickname)
public class SPChangeNickNameActivity extends SPBaseActivity {


    public String nickname;
    @ViewById(R.id.ok_btn)
    public TextView okButton;
    @ViewById(R.id.ed_nickname)
    public EditText nicknameInput;
    @ViewById(R.id.img_nick_name)
    public ImageButton clearButton;


    /**
     * Reacts only after an edit. Empty text disables OK and hides the clear button, while any
     * character, even a single space, enables OK. A lone space passes here but is trimmed to ""
     * and rejected on submit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() < 1) {
                okButton.setEnabled(false);
                clearButton.setVisibility(View.GONE);
            } else {
                okButton.setEnabled(true);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        nicknameInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {

        // Expects the launcher to supply a "value" string extra, since trim is called on it
        // directly.
        String val = getIntent().getStringExtra("value").trim();
        nicknameInput.setText(val);

    }

    public void onCloseClick(View view) {
        nicknameInput.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is configured before the parent onCreate runs.
        setTitleBar(true, true, getString(R.string.change_nickname_title));
        super.onCreate(savedInstanceState);
    }

    public void onResultOkClick(View view) {

        // Checks run in order: empty after trimming, then ValidationUtils.isValidNickname. Either
        // failure shows a toast and keeps the screen open without setting a result.
        nickname = nicknameInput.getText().toString().trim();


        if (nickname.length() <= 0) {
            showToast("昵称不能为空");
            return;
        }

        if (!ValidationUtils.isValidNickname(nickname)) {
            showToast("昵称格式不正确");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("value", nickname);
        setResult(RESULT_OK, intent);
        finish();
    }
}
