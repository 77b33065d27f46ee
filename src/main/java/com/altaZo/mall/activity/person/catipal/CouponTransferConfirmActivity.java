/*
 * Lets the user transfer shopping coupons to the account named by the "account" intent extra.
 * initData loads the recipient's avatar, nickname and mobile, and at the same time asks the server
 * whether a payment password is needed, storing the answer in payType. The amount field enables
 * the next button once it is non-empty, and a click either opens PayPasswordDialog (payType 1) or
 * calls transfer directly. transfer posts the request and acts on the returned status: it may
 * switch payType to 1 and open the password dialog, show a wrong-password prompt, or open
 * SPCapitalManageActivity_ one second after success. payDialog is shared by onClick, transfer,
 * showPasswordError and onDestroy.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.person.catipal.CouponTransferBean;

import app.api.UserApi;
import app.api.VipPointsApi;
import app.ui.CustomAlertDialog;
import app.ui.PayPasswordDialog;
import app.util.JsonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.HashMap;

import app.storage.StringUtils;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

/**
 * Class:转卷 - 转卷确认
 */
@EActivity(R.layout.activity_coupon_transfer_confirm)
public class CouponTransferConfirmActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewById(R.id.sdv_transfer_head)
    public SimpleDraweeView headImage;
    @ViewById(R.id.tv_transfer_name)
    public TextView nameText;
    @ViewById(R.id.tv_transfer_account)
    public TextView accountText;
    @ViewById(R.id.et_transfer_money)
    public EditText moneyEdit;    //转卷金额
    @ViewById(R.id.tv_transfer_next)
    public TextView nextButton;       //下一步
    @ViewById(R.id.tv_transfer_sobot)
    public TextView sobotButton;      //联系在线客服

    /**
     * Recipient identifier from the intent extra; used both for the account lookup and as the
     * inLyNickName parameter of every transfer request.
     */
    private String account;
    /**
     * Null until getAccountInfo succeeds; while it is null the customer-service click does nothing
     * and transfer omits inRealname.
     */
    private CouponTransferBean transferBean;
    /**
     * Most recently built password dialog; kept so the transfer result handlers can dismiss it and
     * showPasswordError can clear its input.
     */
    private PayPasswordDialog payDialog; //支付弹窗
    /**
     * Starts at 0, is set from loadPayType's payStatus or to -1 if that call fails, and becomes 1
     * after a -100 transfer reply; it is sent with every transfer request.
     */
    private int payType;  //支付类型：1需要支付密码  -1检查用户是否设置支付密码时异常

    @Override
    public void onCreate(Bundle bundle) {
        super.setTitleBar(true, true, "转券给对方账户");
        super.onCreate(bundle);
        // Callers must start this activity with an "account" string extra, since the extras bundle
        // is read without a check.
        account = getIntent().getExtras().getString("account");
    }

    /**
     * Runs after view injection; CouponTransferConfirmActivity_ calls it from onViewChanged each
     * time a content view is set.
     */
    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        //联系在线客服
        String inquirey = sobotButton.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(inquirey);
        // Colours everything after the first full-width question mark, e.g. with "？" at index 4 of
        // a 10-character label the span covers indices 5 to 9; if there is no "？", indexOf gives
        // -1 and the start becomes 0, so the whole label is coloured.
        style.setSpan(new ForegroundColorSpan(0xFF59BD49), inquirey.indexOf("？") + 1, inquirey.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sobotButton.setText(style);

        //转卷金额--Edit支持下hint字号
        SpannableString spanString = new SpannableString("请输入转出购物券金额");
        // The size is 14 dip because the second argument is true; the span is applied only to the
        // hint string, so typed text keeps the field's own size.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);// 设置字号
        spanString.setSpan(absoluteSizeSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyEdit.setHint(new SpannedString(spanString));
    }

    @Override
    public void initListeners() {
        sobotButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        //下一步
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: any non-empty text enables the button and clearing
                // the field disables it; the text itself is sent unchanged as jifen in transfer.
                boolean isReady = (!StringUtils.isEmpty(moneyEdit.getText().toString()));
                nextButton.setEnabled(isReady);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Only the account-info callbacks below dismiss this loading dialog; checkPayStatus runs
        // alongside without touching it.
        showLoadingDialog();
        //用户是否需要校验支付密码
        checkPayStatus();

        UserApi.getAccountInfo(this, account, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                dismissLoadingDialog();
                // Parsed once and kept in transferBean, which transfer and the customer-service
                // click read later.
                transferBean = JsonUtils.fromJson(data.toString(), CouponTransferBean.class);

                // The avatar is set only when the head_pic value, turned into a string with
                // String.valueOf, is non-empty; otherwise the layout's image stays.
                if (!TextUtils.isEmpty(String.valueOf(transferBean.getUser().getHead_pic()))) {
                    headImage.setImageURI(Uri.parse(String.valueOf(transferBean.getUser().getHead_pic())));
                }

                nameText.setText(transferBean.getUser().getNickname());
                accountText.setText(transferBean.getUser().getMobile());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int code) {
                dismissLoadingDialog();
                showFailure(tag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_transfer_next:  //下一步  -- 确认转卷
                // Until loadPayType has answered, payType still holds 0 and the click takes the
                // no-password path; the server can then reply -100 to ask for a password.
                if (payType == 1) { //需要校验支付密码
                    payDialog = new PayPasswordDialog.PayPwdParams()
                            .forVerify(this)
                            .build();
                    payDialog.setListener(new PayPasswordDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Whitespace-only input is ignored and the dialog stays open;
                            // otherwise the untrimmed password is sent.
                            if (!payDialog.getFirstPassword().trim().isEmpty()) {
                                transfer(payDialog.getFirstPassword());
                            }
                        }
                    });
                    payDialog.show(getSupportFragmentManager(), "tag");
                    // Event 17-6 marks the password dialog being shown; transfer logs the same
                    // event when a -100 reply opens it.
                    trackEvent("17-6", new String[]{}, new String[]{});
                } else {
                    transfer("");
                }
                break;

            case R.id.tv_transfer_sobot:   //联系在线客服
                // The store's customer-service keys come from transferBean.getConnect(), so the
                // click is ignored until account info has loaded.
                if (transferBean == null) {
                    return;
                }
                openCustomerService(transferBean.getConnect().getStore_qq(), transferBean.getConnect().getStore_im_appkey(),
                        null);
                break;
        }
    }

    //转卷
    public void transfer(String password) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The amount goes out as typed; the rule in initListeners only ensures it is non-empty.
        params.put("jifen", moneyEdit.getText().toString());
        params.put("inLyNickName", account);
        if (transferBean != null && transferBean.getUser() != null) {
            params.put("inRealname", transferBean.getUser().getNickname());
        }
        // Sent whatever its value is, including 0 and -1.
        params.put("payType", payType);
        // On the no-password path the empty string leaves the payPassword key out entirely.
        if (!StringUtils.isEmpty(password)) {
            params.put("payPassword", password);
        }

        VipPointsApi.doTransfer(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                dismissLoadingDialog();
                HashMap<String, Object> res = (HashMap<String, Object>) data;
                // A status other than -100, 1, -1 or -2 matches no case, so only the loading
                // dialog is dismissed.
                int status = (int) res.get("status");
                switch (status) {
                    case -100: //需要支付密码
                        // Setting payType to 1 makes later next-button clicks open the password
                        // dialog directly, and the retried request carries payType 1.
                        payType = 1;
                        payDialog = new PayPasswordDialog.PayPwdParams()
                                .forVerify(CouponTransferConfirmActivity.this)
                                .build();
                        payDialog.setListener(new PayPasswordDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (!payDialog.getFirstPassword().trim().isEmpty()) {
                                    String password = payDialog.getFirstPassword();
                                    transfer(password);
                                }
                            }
                        });
                        payDialog.show(getSupportFragmentManager(), "tag");
                        trackEvent("17-6", new String[]{}, new String[]{});
                        break;

                    case 1:    //转卷成功
                        trackEvent("17-5", new String[]{}, new String[]{});
                        showToast("转券成功");
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        // The capital-management screen opens 1000 ms after the toast; this
                        // activity is not finished, so it stays on the back stack.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startActivity(new Intent(CouponTransferConfirmActivity.this, SPCapitalManageActivity_.class));
                            }
                        }, 1000);
                        break;

                    case -1:  //校验密码的时候异常（需要提示异常信息，再次校验）
                        // -1 keeps the password dialog open and shows a prompt whose buttons clear
                        // its input, so the user retries in the same dialog; the event label
                        // becomes "-1_" followed by the server message.
                        showPasswordError(tag);
                        trackEvent("17-7", new String[]{"errorMsg"}, new String[]{status + "_" + tag});
                        break;
                    case -2:     //校验密码的时候异常（需要提示异常信息，再次校验）
                        // Unlike -1, this status closes the password dialog instead of offering a
                        // retry, then shows the server message as a toast.
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        showToast(tag);
                        trackEvent("17-7", new String[]{"errorMsg"}, new String[]{"-2_" + tag});
                        break;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showToast(msg);
                // Request failures are logged as the code, an underscore and the message, and the
                // password dialog is closed, so a new attempt starts from the next button.
                trackEvent("17-7", new String[]{"errorMsg"}, new String[]{code + "_" + msg});
                if (payDialog != null) {
                    payDialog.dismiss();
                }
            }
        });
    }

    //密码错误
    public void showPasswordError(String errorTag) {
        // The dialog is shown first and filled in afterwards with title, message and two buttons.
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent(errorTag);
        dialog.setCancelButton("重新输入", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Both buttons clear the password dialog's input and close only this prompt,
                // leaving the password dialog open.
                if (payDialog != null) {
                    payDialog.clearInput();
                }
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("忘记密码", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Passes the logged-in user's mobile as the "value" extra to the pay-password
                // screen; the password dialog stays open behind it with its input cleared.
                SPUser user = LyApplicationLike.getInstance().getLoginUser();
                Intent it = new Intent(CouponTransferConfirmActivity.this, SPPayPwdActivity_.class);
                it.putExtra("value", user.getMobile());
                startActivity(it);

                if (payDialog != null) {
                    payDialog.clearInput();
                }
                dialog.dismiss();
            }
        });
    }

    //用户是否需要校验支付密码
    private void checkPayStatus() {
        // Runs alongside getAccountInfo, so payType keeps its earlier value until one of these
        // callbacks fires.
        VipPointsApi.loadPayType(this, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                HashMap<String, Object> payData = (HashMap<String, Object>) data;
                // payStatus must be an integer for this cast; a value of 1 makes the next click
                // open the password dialog.
                payType = (int) payData.get("payStatus");
                payData.get("tip").toString();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int code) {
                // -1 sends onClick down the no-password path; the server can still ask for a
                // password by replying -100.
                payType = -1;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open password dialog together with the activity and drops the reference so
        // later null checks skip it.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }
}
