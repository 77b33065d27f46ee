/*
 * Screen for changing the login password, with three fields, eye buttons that show or hide each
 * field, and an OK button. A shared text watcher enables OK only when all three fields have text.
 * onViewClick validates the input locally and sends the old and new passwords through
 * LoginManager.modifyPassword. On success, handlePasswordChanged calls changePassword, which logs
 * out on the server, broadcasts the login_change intent and clears the local session. It then
 * returns to SPMainActivity after two seconds. The loading dialog opened before the request stays
 * up until one of the logout callbacks or the modify error callback dismisses it.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPConsigneeAddress;

import app.api.LoginManager;

import app.util.AppUtils;

import account.UserManager;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.storage.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 修改密码
 */
@EActivity(R.layout.modify_password)
public class SPModifyPasswordActivity extends SPBaseActivity
        implements View.OnClickListener {

    @ViewById(R.id.old_password_edtv)
    public EditText oldPasswordEdit;

    @ViewById(R.id.password_edtv)
    public EditText passwordEdit;

    @ViewById(R.id.repassword_edtv)
    public EditText repasswordEdit;

    @ViewById(R.id.old_password_img)
    public ImageButton oldPasswordImg;

    @ViewById(R.id.password_img)
    public ImageButton passwordImg;

    @ViewById(R.id.repassword_img)
    public ImageButton repasswordImg;

    @ViewById(R.id.ok_btn)
    public TextView okButton;


    @Override
    public void initViews() {
        // Each eye button's tag holds a Boolean visibility flag, with false meaning hidden.
        // togglePasswordVisibility casts the tag, so these must be set before any eye button is
        // clicked.
        oldPasswordImg.setTag(false);
        passwordImg.setTag(false);
        repasswordImg.setTag(false);
        oldPasswordEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        repasswordEdit.addTextChangedListener(textWatcher);
        oldPasswordImg.setOnClickListener(this);
        passwordImg.setOnClickListener(this);
        repasswordImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }


    @Click(R.id.ok_btn)
    public void onViewClick(View view) {
        int id = view.getId();
        // The checks run in a fixed order and return at the first failure, so only one field shows
        // an error at a time: old empty, new empty, confirmation empty, new differs from
        // confirmation, new equals old, then password strength.
        if (id == R.id.ok_btn) {
            final String oldPwd = oldPasswordEdit.getText().toString();
            final String password = passwordEdit.getText().toString();
            String repassword = repasswordEdit.getText().toString();
            if (StringUtils.isEmpty(oldPwd)) {
                oldPasswordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.modify_pwd_old_pwd_null) + "</font>"));
                return;
            }
            if (StringUtils.isEmpty(password)) {
                passwordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.modify_pwd_new_pwd_null) + "</font>"));
                return;
            }
            if (StringUtils.isEmpty(repassword)) {
                repasswordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.modify_pwd_confirm_pwd_null) + "</font>"));
                return;
            }
            if (!password.equals(repassword)) {
                repasswordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.modify_pwd_new_confirm_pwd_not_equal) + "</font>"));
                return;
            }
            // This is reached only when the new password and the confirmation already match. For
            // example, old "abc123" with new and confirmation both "abc123" is rejected here, and
            // the error is shown on the old-password field.
            if (password.equals(oldPwd)) {
                this.oldPasswordEdit.setError(Html.fromHtml("<font color='red'>新密码与旧密码不能一致</font>"));
                return;
            }
            if (!AppUtils.isStrongPassword(password)) {
                this.passwordEdit.setError(Html.fromHtml("<font color='red'>密码格式不正确</font>"));
                return;
            }
            // Nothing dismisses this dialog when the modify call succeeds. It stays up through the
            // logout request in changePassword, whose callbacks dismiss it.
            showLoadingDialog();
            LoginManager.modifyPassword(oldPwd, password, this, new SuccessCallback() {

                @Override
                public void onSuccess(String message, Object response) {
                    handlePasswordChanged(SPModifyPasswordActivity.this, message);
                }
            }, new ErrorCallback(this) {

                @Override
                public void onError(String message, int code) {
                    dismissLoadingDialog();
                    showFailure(message);
                    // A failed change dismisses the dialog, shows the message and closes the
                    // screen.
                    finish();
                }
            });
        }
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    public static void handlePasswordChanged(final SPModifyPasswordActivity activity, final String message) {
        activity.changePassword(message);
    }

    public static void logout(SPModifyPasswordActivity activity) {
        activity.clearSession();
    }

    /**
     * Ends the login through the application object, blanks three stored user keys and saves a
     * placeholder consignee address with empty ID and district.
     */
    private void clearSession() {
        LyApplicationLike.getInstance().exitLogin();
        UserManager.putString(this, "search_key", "");
        UserManager.putString(this, "name_key", "");
        UserManager.putString(this, "code_key", "");
        SPConsigneeAddress address = new SPConsigneeAddress();
        address.setAddress("请选择地址");
        address.setAddressID("");
        address.setDistrict("");
        UserManager.saveConsigneeAddress(this, address);
    }

    /**
     * Runs after the server accepted the new password and logs the user out. Both outcomes
     * broadcast the login_change intent. Success clears the stored session, shows the message, and
     * after 2000 ms opens SPMainActivity with selectIndex 4. Error shows a toast, calls exitLogin
     * and finishes without clearing the stored keys or address.
     */
    private void changePassword(final String successMessage) {
        LoginManager.logout(new SuccessCallback() {

            @Override
            public void onSuccess(String str, Object response) {
                dismissLoadingDialog();
                sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                logout(SPModifyPasswordActivity.this);
                showSuccess(successMessage);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(SPModifyPasswordActivity.this, SPMainActivity.class);
                        intent.putExtra("selectIndex", 4);
                        startActivity(intent);
                    }
                }, 2000L);
            }
        }, new ErrorCallback(this) {

            @Override
            public void onError(String message, int code) {
                dismissLoadingDialog();
                sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                showToast(message);
                LyApplicationLike.getInstance().exitLogin();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // The title-bar settings are passed before super.onCreate. They are therefore in place
        // when initTitleBar runs from view binding after the layout is set.
        setTitleBar(true, true, this.getString(R.string.title_modify_password));
        super.onCreate(paramBundle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.old_password_img) {
            togglePasswordVisibility(oldPasswordImg.getTag(), oldPasswordImg, oldPasswordEdit);
            return;
        }
        if (id == R.id.password_img) {
            togglePasswordVisibility(passwordImg.getTag(), passwordImg, passwordEdit);
            return;
        }
        if (id == R.id.repassword_img) {
            togglePasswordVisibility(repasswordImg.getTag(), repasswordImg, repasswordEdit);
        }
    }

    /**
     * A tag of true means the text is currently visible, so this switches that field to hidden,
     * and the reverse for false. The icon, the input type and the tag change together. Moving the
     * cursor to the end lets typing continue after the last character.
     */
    private void togglePasswordVisibility(Object tag, ImageButton imageButton, EditText editText) {
        if (((Boolean)tag)) {
            imageButton.setImageResource(R.drawable.icon_secrecy_pwd);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageButton.setTag(false);
        } else {
            imageButton.setImageResource(R.drawable.icon_open_pwd);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imageButton.setTag(true);
        }
        Editable text = editText.getText();
        editText.setSelection(text.length());
    }

    /**
     * The field initializer runs when the activity is constructed, so the watcher already exists
     * when initViews registers it on the three fields. Its enabled state is only a hint, because
     * onViewClick checks the text again.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable paramEditable) {
            if(oldPasswordEdit.getText().length() == 0 ||
                    passwordEdit.getText().length() == 0 ||
                    repasswordEdit.getText().length() == 0) {
                okButton.setEnabled(false);
            } else {
                okButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence paramCharSequence,
                                      int paramInt1, int paramInt2,
                                      int paramInt3) {

        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

        }

    };

}
