/*
 * Collects a withdrawal request (card number, name, amount and bank) and sends it after checking a
 * picture code against a value held locally. loadRandomCode asks UserApi.verifyUser for a code
 * string, keeps it in randomCode and shows it as a bitmap made by QrCodeEncoder. Submitting
 * compares the typed code with randomCode before UserApi.withdraw is called. The bank can be
 * picked from a fixed list, or the bank, name and card can be filled from a payee returned by
 * RecentpayeeActivity. A text watcher on the bank field turns the submit button on and off.
 */
package com.altaZo.mall.activity.person.catipal;

import cn.qqtheme.framework.picker.OptionPicker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.api.UserApi;
import app.util.QrCodeEncoder;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.model.person.RecentPayeeBean;

import callback.ErrorCallback;
import callback.SuccessCallback;

import androidx.annotation.Nullable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_withdraw)
public class SPWithdrawActivity extends SPBaseActivity {
    //提现申请

    @ViewById(R.id.txt_withdraw_card_number)
    public EditText cardNumberEdit;  //卡号

    @ViewById(R.id.txt_withdraw_card_ower)
    public EditText ownerEdit;       //姓名

    @ViewById(R.id.txt_withdraw_bank_balance)
    public EditText bankBalanceEdit; //提现金额

    @ViewById(R.id.txt_withdraw_bank)
    public EditText bankEdit;        //提现银行

    @ViewById(R.id.txt_withdraw_code)
    public EditText codeEdit;        //图形验证码

    @ViewById(R.id.txt_rand_code)
    public ImageView randomCodeImage;

    @ViewById(R.id.btn_submit)
    public Button submitButton;

    @ViewById(R.id.img_contacts)
    public ImageView contactsImage;

    /**
     * Null until the first verifyUser response; with null, the comparison in onSubmitClick is
     * false, so the user sees the error and a new code is requested.
     */
    public String randomCode;
    /**
     * Used both as the request code for RecentpayeeActivity and as the result code that
     * onActivityResult expects.
     */
    public static final int REQUEST_RECENT_PAYEE = 1;

    private void loadRandomCode()
    {
        UserApi.verifyUser(this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object result) {
                // The result is cast to String, and the same text is both drawn and compared.
                randomCode = (String) result;
                randomCodeImage.setImageBitmap(QrCodeEncoder.getInstance().createBitmap(randomCode));
            }
        }, new ErrorCallback(SPWithdrawActivity.this) {
            @Override
            public void onError(String message, int errorCode) {
                // On failure the previous randomCode and image stay in place.
                showFailure(message);
            }
        });
    }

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
        Intent intent = getIntent();
        // The amount hint is replaced only when the starting intent carries "userPrice", which is
        // formatted into the string resource.
        if(intent.getStringExtra("userPrice") != null)
        {
            String userPrice = intent.getStringExtra("userPrice");
            bankBalanceEdit.setHint(getString(R.string.withdraw_bank_balance_hint, userPrice));
        }
        // A fresh code is requested each time initData runs.
        loadRandomCode();
    }

    @Override
    public void initListeners() {
        bankEdit.addTextChangedListener(textWatcher);
        contactsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(SPWithdrawActivity.this,RecentpayeeActivity.class);
                // The chosen payee comes back through onActivityResult.
                startActivityForResult(intent,REQUEST_RECENT_PAYEE);
            }
        });
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Emptying the bank field disables submit; any text, typed or picked, enables it.
            if(editable.length() == 0){
               submitButton.setEnabled(false);
            }else{
                submitButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, getString(R.string.capital_withdraw));
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens SPCommonWebActivity with a fixed title and page address passed as extras.
     */
    public void onHelpClick(View view)
    {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "提现说明");
        intent.putExtra("web_url", "https://mall.example/Mobile/help/info/sid/38/id/2.html");
        startActivity(intent);
    }

    public void onWithdraw_bankClick(View view) {
        // Fixed list of seven bank names; the chosen name is written into bankEdit as plain text.
        String[] items = new String[] { "中国银行", "中国农业银行", "中国工商银行", "中国建设银行", "交通银行", "中国邮政储蓄银行", "中信银行"};
        OptionPicker picker = new OptionPicker(this, items);
        picker.setOffset(1);
        // The first bank in the list is preselected when the picker opens.
        picker.setSelectedIndex(0);
        picker.setTextSize(22);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String s) {
                // Setting the text also fires textWatcher, so picking a bank enables submit.
                bankEdit.setText(s);
            }
        });
        picker.show();
    }

    public void onRandomCodeClick(View view)
    {
        loadRandomCode();
    }

    public void onSubmitClick(View view)
    {
        // The four request values are read as typed, without trimming.
        final String cardNumber = cardNumberEdit.getText().toString();
        final String owner = ownerEdit.getText().toString();
        final String balance = bankBalanceEdit.getText().toString();
        final String bank = bankEdit.getText().toString();
        final String code = codeEdit.getText().toString();
        // The graphic code is checked locally before the request is sent
        if (code.trim().isEmpty()) {
            showToast("请输入图形验证码");
            return;
        }
        else if (!code.equalsIgnoreCase(randomCode)) {
            showToast("图形验证码错误!");
            loadRandomCode();
            return;
        }
        // Passes the stored randomCode, which after the check above equals the typed code apart
        // from letter case.
        UserApi.withdraw(cardNumber, owner, bank, balance, randomCode, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object result) {
                showSuccess(message);
                // On success the message is shown and the screen closes.
                finish();

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message, int errorCode) {
                // On failure the screen stays open and the picture code is not refreshed.
                showFailure(message);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal REQUEST_RECENT_PAYEE (1); other
        // results are ignored.
        if(requestCode == REQUEST_RECENT_PAYEE && resultCode == REQUEST_RECENT_PAYEE){
            if(data != null){
                // Reads the Serializable "bean" extra and copies its name, bank and card number
                // into the three fields.
                RecentPayeeBean.ResultBean resultBean = (RecentPayeeBean.ResultBean) data.getSerializableExtra("bean");
                ownerEdit.setText(resultBean.getRealname());
                bankEdit.setText(resultBean.getBank_name());
                cardNumberEdit.setText(resultBean.getBank_card());
            }
        }
    }
}
