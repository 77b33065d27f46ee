/*
 * Screen for editing an email address. initData fills the field from the caller's "value" extra,
 * and a text watcher keeps the OK button enabled only while the field is non-empty.
 * onResultOkClick returns the current text under the same "value" key with RESULT_OK and closes
 * the screen.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_spchange_email)
public class SPChangeEmailActivity extends SPBaseActivity {
    @ViewById(R.id.ok_btn)
    public Button okButton;
    /**
     * Set only in onResultOkClick.
     */
    public String email;
    @ViewById(R.id.txt_email_address)
    public EditText emailInput;
    // Enables the OK button only while an address is entered
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // For example, deleting the last character leaves length 0 and disables OK, and typing
            // one character enables it again.
            if (editable.length() == 0) {
                SPChangeEmailActivity.this.okButton.setEnabled(false);
            } else {
                SPChangeEmailActivity.this.okButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i4) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate, so the title is in place before the base activity's
        // onCreate runs.
        setTitleBar(true, true, getString(R.string.change_email_title));
        super.onCreate(bundle);
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        // Annotated @AfterViews so it runs once the views are bound; it only hands off to the base
        // title bar setup.
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        // Without this listener the OK button's enabled state would not follow the field's
        // contents.
        this.emailInput.addTextChangedListener(this.emailWatcher);
    }

    @Override
    public void initViews() {
    }

    public void onResultOkClick(View view) {
        this.email = this.emailInput.getText().toString();
        Intent intent = new Intent();
        // The caller reads the result back under the same "value" key it sent.
        intent.putExtra("value", this.email);
        // The text is returned exactly as typed, without trimming.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        // Null when the caller passed no "value" extra.
        String stringExtra = getIntent().getStringExtra("value");
        this.emailInput.setText(stringExtra);
    }
}
