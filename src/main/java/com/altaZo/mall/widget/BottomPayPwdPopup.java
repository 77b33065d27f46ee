/*
 * Shows a bottom-docked dialog with an on-screen digit pad that collects a six-digit payment
 * password into one or two rows of six masked cells. The Builder picks the mode before build:
 * forSet gives a single entry that, once six digits are in, only notifies the registered listener.
 * forVerify runs a two-pass flow: the first entry is checked by AppUtils.isWeakVerifyCode, then
 * the same digits must be typed again on the second pager page. Every key press goes through
 * onClick, which updates the typed string and its cells and then calls handleInputComplete to
 * decide the next step. On a matching second entry the dialog closes and hands the mobile, verify
 * code and password to the SPPayPwdActivity.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;

import app.adapter.ViewPagerAdapter;
import app.storage.StringUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the ten digit keys, the delete key and the close button
 * share one handler keyed on view id; the forget link has its own listener.
 */
public class BottomPayPwdPopup extends DialogFragment implements View.OnClickListener {
    private Builder config;

    /**
     * This is the only place config is set, and setupViews reads it without a null check, so
     * instances must be built here; one the system recreates has none and onCreateView closes it.
     */
    public static BottomPayPwdPopup create(Builder config){
        BottomPayPwdPopup pay = new BottomPayPwdPopup();
        pay.config = config;

        return pay;
    }

    private TextView title;
    private ImageView closeButton;
    private TextView numberKey1, numberKey2, numberKey3, numberKey4, numberKey5, numberKey6, numberKey7, numberKey8, numberKey9, numberKey0;
    private ImageView deleteKey;
    private TextView explain, explainSecond;
    private TextView forgetLink;
    /**
     * Holds the two six-cell rows as pages: page 0 for the first entry and page 1 for the
     * confirmation.
     */
    private NoScrollViewPager editPager;
    private TextView[] firstRowViews;
    private TextView[] secondRowViews;
    /**
     * Digits typed so far in each row; a string's length is also the index of the next cell to
     * mask, so the two stay in step.
     */
    private String firstPwd = "", secondPwd = "";
    /**
     * False while the first row takes input, true once a non-weak first entry has moved input to
     * the second row; only the forVerify mode ever sets it.
     */
    private boolean confirming = false;

    private OnPasswordConfirmListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set here, before the framework builds the dialog, so the no-title bottom
        // style applies to it.
        super.onCreate(savedInstanceState);

        // 设置全屏幕
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_bottom_full);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

         // 设置底部动画为上下进出样式
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        // 停靠在底部并横向铺满
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        // 设置宽度占全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0;

        // Writing the attributes back is what applies the gravity and size; by onViewCreated the
        // dialog and its window already exist.
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a config the setup below cannot run, so the dialog closes itself; the state-loss
        // variant avoids failing when the host's state is already saved.
        if(config == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.pay_pwd_popup, null);
        // Both rows inflate the same item layout, so each row's cells are looked up on its own
        // root to keep the two arrays distinct.
        View firstView = inflater.inflate(R.layout.pay_pwd_edit_item, null);
        View secondView = inflater.inflate(R.layout.pay_pwd_edit_item, null);

        // find views.
        title = (TextView) view.findViewById(R.id.tv_pay_pwd_title);
        closeButton = (ImageView) view.findViewById(R.id.iv_pay_pwd_close);
        numberKey1 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_1);
        numberKey2 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_2);
        numberKey3 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_3);
        numberKey4 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_4);
        numberKey5 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_5);
        numberKey6 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_6);
        numberKey7 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_7);
        numberKey8 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_8);
        numberKey9 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_9);
        numberKey0 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_0);
        deleteKey = (ImageView) view.findViewById(R.id.iv_pay_pwd_number_delete);
        explain = (TextView) view.findViewById(R.id.tv_pay_pwd_explain);
        forgetLink = (TextView) view.findViewById(R.id.tv_pay_pwd_forget);
        explainSecond = (TextView) view.findViewById(R.id.tv_pay_pwd_explain1);
        editPager = (NoScrollViewPager) view.findViewById(R.id.vp_pay_pwd_edit);

        // Array order is the order in which digits fill the cells; handleInputComplete treats
        // index 5 turning non-blank as a full row.
        firstRowViews = new TextView[6];
        firstRowViews[0] = (TextView) firstView.findViewById(R.id.tv_pay_pwd_edit_1);
        firstRowViews[1] = (TextView) firstView.findViewById(R.id.tv_pay_pwd_edit_2);
        firstRowViews[2] = (TextView) firstView.findViewById(R.id.tv_pay_pwd_edit_3);
        firstRowViews[3] = (TextView) firstView.findViewById(R.id.tv_pay_pwd_edit_4);
        firstRowViews[4] = (TextView) firstView.findViewById(R.id.tv_pay_pwd_edit_5);
        firstRowViews[5] = (TextView) firstView.findViewById(R.id.tv_pay_pwd_edit_6);
        secondRowViews = new TextView[6];
        secondRowViews[0] = (TextView) secondView.findViewById(R.id.tv_pay_pwd_edit_1);
        secondRowViews[1] = (TextView) secondView.findViewById(R.id.tv_pay_pwd_edit_2);
        secondRowViews[2] = (TextView) secondView.findViewById(R.id.tv_pay_pwd_edit_3);
        secondRowViews[3] = (TextView) secondView.findViewById(R.id.tv_pay_pwd_edit_4);
        secondRowViews[4] = (TextView) secondView.findViewById(R.id.tv_pay_pwd_edit_5);
        secondRowViews[5] = (TextView) secondView.findViewById(R.id.tv_pay_pwd_edit_6);

        List<View> views = new ArrayList<>();
        views.add(firstView);
        views.add(secondView);
        // Page order matters: index 0 is the first row and index 1 the confirmation row that
        // handleInputComplete switches to.
        editPager.setAdapter(new ViewPagerAdapter(views));
        editPager.setNoScroll(true);

        setupViews();

        return view;
    }

    private void setupViews() {
        // config views state for pay / set opt
        if(config.isSetMode) {
            title.setText("请输入支付密码");
            explain.setVisibility(View.GONE);
            forgetLink.setVisibility(View.VISIBLE);
            explainSecond.setVisibility(View.VISIBLE);
        }

        closeButton.setOnClickListener(this);
        numberKey1.setOnClickListener(this);
        numberKey2.setOnClickListener(this);
        numberKey3.setOnClickListener(this);
        numberKey4.setOnClickListener(this);
        numberKey5.setOnClickListener(this);
        numberKey6.setOnClickListener(this);
        numberKey7.setOnClickListener(this);
        numberKey8.setOnClickListener(this);
        numberKey9.setOnClickListener(this);
        numberKey0.setOnClickListener(this);
        deleteKey.setOnClickListener(this);
        forgetLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password activity with the logged-in user's mobile under the key
                // value, then wipes the first row, the only row set mode uses.
                SPUser user = LyApplicationLike.getInstance().getLoginUser();
                Intent intent = new Intent(config.activity, SPPayPwdActivity_.class);
                intent.putExtra("value", user.getMobile());
                startActivity(intent);
                clearInput();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each digit key masks the cell at the current length of the active string and then
        // appends the digit, so with firstPwd "12" a press on 3 masks cell 2 and makes "123".
        switch(v.getId()) {
            case R.id.tv_pay_pwd_number_0:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "0";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "0";}
                break;
            case R.id.tv_pay_pwd_number_1:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "1";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "1";}
                break;
            case R.id.tv_pay_pwd_number_2:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "2";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "2";}
                break;
            case R.id.tv_pay_pwd_number_3:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "3";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "3";}
                break;
            case R.id.tv_pay_pwd_number_4:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "4";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "4";}
                break;
            case R.id.tv_pay_pwd_number_5:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "5";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "5";}
                break;
            case R.id.tv_pay_pwd_number_6:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "6";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "6";}
                break;
            case R.id.tv_pay_pwd_number_7:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "7";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "7";}
                break;
            case R.id.tv_pay_pwd_number_8:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "8";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "8";}
                break;
            case R.id.tv_pay_pwd_number_9:
                if(!confirming) {firstRowViews[firstPwd.length()].setText("•");firstPwd += "9";}
                else {secondRowViews[secondPwd.length()].setText("•"); secondPwd += "9";}
                break;
            case R.id.iv_pay_pwd_number_delete:
                // Delete shortens the active string first and then blanks the cell at the new
                // length: "123" becomes "12" and cell 2 is cleared. On an empty row it returns
                // early and skips handleInputComplete.
                if(!confirming) {
                    if(firstPwd.length() <= 0) return;
                    firstPwd = firstPwd.substring(0, firstPwd.length() - 1);
                    firstRowViews[firstPwd.length()].setText("");
                } else {
                    if(secondPwd.length() <= 0) return;
                    secondPwd = secondPwd.substring(0, secondPwd.length() - 1);
                    secondRowViews[secondPwd.length()].setText("");
                }
                break;
            case R.id.iv_pay_pwd_close:
                dismiss();
                break;
        }

        // Runs after every handled key, so completion is checked right after the sixth digit
        // lands.
        handleInputComplete();
    }

    /**
     * The sixth cell turning non-blank marks a full row; this matches the typed string reaching
     * six digits because the cells and strings move together.
     */
    private void handleInputComplete() {
        if(!confirming && !StringUtils.isBlank(firstRowViews[5].getText().toString())) {
            // Set mode stops after one row and only notifies the listener; the digits stay in
            // firstPwd, readable through getFirstPwd, and confirming stays false.
            if(config.isSetMode) {
                if(listener != null) listener.onPasswordConfirm();
            } else {
                // valid first pay pwd input.
                if(!AppUtils.isWeakVerifyCode(firstPwd)) {
                    for (TextView tv : secondRowViews) {
                        tv.setText("");
                    }
                    secondPwd = "";
                    confirming = true;
                    editPager.setCurrentItem(1);
                    title.setText("请再次确认支付密码");

                    explain.setText("支付密码不能与之前密码一致，不能是重复、连续的数字");
                    explain.setTextColor(0xFF999999);
                } else {
                    firstPwd = "";
                    for (TextView tv : firstRowViews) {
                        tv.setText("");
                    }
                    explain.setText("支付密码不能与之前密码一致，不能是重复、连续的数字");
                    explain.setTextColor(0xFFFF0000);
                }
            }
        } else if(confirming && !StringUtils.isBlank(secondRowViews[5].getText().toString())) {
            // The two entries are compared by content. A match closes the popup and passes the
            // host's mobile and verify code with the confirmed password to submitPassword;
            // payPwdActivity is set only by forVerify, the only mode that reaches this branch.
            if(firstPwd == secondPwd || firstPwd.equals(secondPwd)) {
                // accept input pwd
                dismiss();
                config.payPwdActivity.submitPassword(config.mobile, config.verifyCode, secondPwd);
            } else {
                // re-input pwd
                for (TextView tv : firstRowViews) {
                    tv.setText("");
                }
                firstPwd = "";
                confirming = false;
                editPager.setCurrentItem(0);
                title.setText("请输入6位数字支付密码");
                explain.setText("两次密码输入不一致");
                explain.setTextColor(0xFFFF0000);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the framework's show is printed and swallowed, so a caller that shows
        // the popup at a bad moment just gets no dialog.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only the first row and firstPwd; the null check makes it a no-op before onCreateView
     * has built the cells, and confirming and the second row are left as they are.
     */
    public void clearInput() {
        if(firstRowViews != null && firstRowViews.length > 0) {
            for(TextView tv : firstRowViews) {
                tv.setText("");
            }
            firstPwd = "";
        }
    }

    /**
     * In set mode the six entered digits end up here, since that mode never fills secondPwd.
     */
    public String getFirstPwd() {
        return firstPwd;
    }

    /**
     * Only set mode calls the listener; without one, a full row in that mode has no effect.
     */
    public void setListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the mode and host data; call forVerify or forSet before build, since build hands this
     * object to create as it is.
     */
    public static class Builder {
        public boolean isSetMode;
        public Activity activity;
        public SPPayPwdActivity payPwdActivity;
        public String mobile;
        public String verifyCode;

        /**
         * The cast means the activity passed here must be an SPPayPwdActivity, or a
         * ClassCastException is thrown; mobile and verifyCode are forwarded unchanged to
         * submitPassword.
         */
        public Builder forVerify(Activity activity, String mobile, String verifyCode) {
            isSetMode = false;
            this.activity = activity;
            this.payPwdActivity = (SPPayPwdActivity) activity;
            this.mobile = mobile;
            this.verifyCode = verifyCode;
            return this;
        }

        /**
         * Leaves payPwdActivity, mobile and verifyCode as they were, which is enough because set
         * mode never reaches submitPassword.
         */
        public Builder forSet(Activity activity) {
            isSetMode = true;
            this.activity = activity;
            return this;
        }

        public BottomPayPwdPopup build() {
            return BottomPayPwdPopup.create(this);
        }
    }

    /**
     * Carries no data; the entered digits are available from getFirstPwd.
     */
    public interface OnPasswordConfirmListener {
        void onPasswordConfirm();
    }
}
