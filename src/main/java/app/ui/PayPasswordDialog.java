/*
 * Shows a bottom dialog with a numeric keypad for a six-digit payment password and runs in either
 * verify or setup mode, as chosen through PayPwdParams. Each key click updates firstPwd or
 * confirmPwd, depending on confirming, and marks the matching cell row with bullets.
 * checkPasswordStep then reacts when the row is full. In verify mode, a full row calls the
 * listener, and the caller reads the digits with getFirstPassword. In setup mode, a first entry
 * that passes AppUtils.isWeakVerifyCode moves the pager to a second row; a matching second entry
 * dismisses the dialog and submits through SPPayPwdActivity, and a mismatch starts over.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ViewPagerAdapter;
import app.storage.StringUtils;
import app.util.AppUtils;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.NoScrollViewPager;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义DialogFragment,支付密码输入
 */

public class PayPasswordDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    /**
     * Set in newInstance. setupListeners and checkPasswordStep read it without a null check, so
     * instances must come from newInstance or PayPwdParams.build; one the system recreates has
     * none and onCreateView closes it.
     */
    private PayPwdParams params;


    /**
     * Optional; it is only called when it is not null, and only in verify mode.
     */
    private OnConfirmListener listener;  // 确认回调

    /**
     * Digits typed so far in the first row. Its length is always the index of the next empty cell
     * in firstCells.
     */
    private String firstPwd = "";  // 第一次输入

    /**
     * Digits typed so far in the second row, which mirrors confirmCells the same way firstPwd
     * mirrors firstCells.
     */
    private String confirmPwd = "";  // 确认输入

    /**
     * Becomes true only after a first entry is accepted in setup mode. It decides which string and
     * which cell row the keys edit.
     */
    private boolean confirming = false;  // 是否再次确认


    private TextView titleText;

    private ImageView closeButton;

    private TextView key1;
    private TextView key2;
    private TextView key3;
    private TextView key4;
    private TextView key5;
    private TextView key6;
    private TextView key7;
    private TextView key8;
    private TextView key9;
    private TextView key0;
    private ImageView deleteKey;

    private TextView hintText;
    private TextView forgetText;

    private TextView secondaryHintText;

    /**
     * Page 0 holds firstCells and page 1 holds confirmCells; checkPasswordStep switches between
     * them with setCurrentItem.
     */
    private NoScrollViewPager passwordPager;
    /**
     * Six cells; onClick uses the array length as the maximum number of digits.
     */
    private TextView[] firstCells;
    private TextView[] confirmCells;

    /**
     * Static accessor that the anonymous forget-link listener and checkPasswordStep use to reach
     * params.
     */
    public static PayPwdParams getParams(PayPasswordDialog dialog) {
        return dialog.params;
    }

    public static PayPasswordDialog newInstance(PayPwdParams params) {
        PayPasswordDialog dialog = new PayPasswordDialog();
        dialog.params = params;
        return dialog;
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        // An exception thrown by super.show is caught and only its stack trace printed, so it does
        // not reach the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取第一次输入的密码
     */
    public String getFirstPassword() {
        // In verify mode this holds the full six digits at the moment onConfirm fires, because
        // nothing clears them there.
        return this.firstPwd;
    }

    /**
     * 清空输入
     */
    public void clearInput() {
        // Does nothing before onCreateView has built the cells. It resets only the first row, so
        // confirmPwd and confirming keep their values.
        if (this.firstCells != null && this.firstCells.length > 0) {
            for (TextView cell : this.firstCells) {
                cell.setText("");
            }
            firstPwd = "";
        }
    }

    /**
     * 注册确认回调
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Digit keys are ignored once the active entry already has six characters, so the cell
        // index used below never goes past 5. For example, with firstPwd "123456", pressing 7
        // returns here. Close and delete always pass through.
        if (v.getId() != R.id.iv_pay_pwd_close && v.getId() != R.id.iv_pay_pwd_number_delete
                && (confirming ? confirmPwd : firstPwd).length() >= firstCells.length) return;
        switch (v.getId()) {
            case R.id.iv_pay_pwd_close:  //关闭弹窗
                dismiss();
                return;
            case R.id.iv_pay_pwd_number_delete:  // 删除
                if (!confirming) {
                    // Delete on an empty entry returns without running checkPasswordStep.
                    if (firstPwd.length() <= 0) return;
                    firstPwd = firstPwd.substring(0, firstPwd.length() - 1);
                    // After the last character is removed, the new length is the index of the cell
                    // just vacated: "123" becomes "12" and cell 2 is cleared.
                    firstCells[firstPwd.length()].setText("");
                } else {
                    if (confirmPwd.length() <= 0) return;
                    confirmPwd = confirmPwd.substring(0, confirmPwd.length() - 1);
                    confirmCells[confirmPwd.length()].setText("");
                }
                break;
            case R.id.tv_pay_pwd_number_0:  // 0
                if (!confirming) {
                    // The bullet goes into the cell at the old length before the digit is
                    // appended: with "12", cell 2 gets the bullet and the entry becomes "123".
                    // Every digit case follows this order.
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "0";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "0";
                }
                break;
            case R.id.tv_pay_pwd_number_1:  // 1
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "1";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "1";
                }
                break;
            case R.id.tv_pay_pwd_number_2:  // 2
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "2";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "2";
                }
                break;
            case R.id.tv_pay_pwd_number_3:  // 3
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "3";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "3";
                }
                break;
            case R.id.tv_pay_pwd_number_4:  // 4
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "4";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "4";
                }
                break;
            case R.id.tv_pay_pwd_number_5:  // 5
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "5";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "5";
                }
                break;
            case R.id.tv_pay_pwd_number_6:  // 6
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "6";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "6";
                }
                break;
            case R.id.tv_pay_pwd_number_7:  // 7
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "7";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "7";
                }
                break;
            case R.id.tv_pay_pwd_number_8:   // 8
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "8";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "8";
                }
                break;
            case R.id.tv_pay_pwd_number_9:  // 9
                if (!confirming) {
                    firstCells[firstPwd.length()].setText("•");
                    firstPwd = firstPwd + "9";
                } else {
                    confirmCells[confirmPwd.length()].setText("•");
                    confirmPwd = confirmPwd + "9";
                }
                break;
        }

        // Runs after every click except close, so a filled row is acted on at once.
        checkPasswordStep();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);// 设置dialog全屏显示
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (params == null) {
            // The state-loss variant avoids the exception a normal dismiss raises if the fragment
            // state has already been saved. Returning null leaves the dialog with no content view.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.pay_pwd_popup, null);
        // Two copies of the same item layout give two independent rows whose cells share IDs;
        // looking up each copy separately keeps firstCells and confirmCells apart.
        View pager1 = inflater.inflate(R.layout.pay_pwd_edit_item, null);
        View pager2 = inflater.inflate(R.layout.pay_pwd_edit_item, null);
        this.titleText = (TextView) view.findViewById(R.id.tv_pay_pwd_title);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_pay_pwd_close);
        this.key1 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_1);
        this.key2 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_2);
        this.key3 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_3);
        this.key4 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_4);
        this.key5 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_5);
        this.key6 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_6);
        this.key7 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_7);
        this.key8 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_8);
        this.key9 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_9);
        this.key0 = (TextView) view.findViewById(R.id.tv_pay_pwd_number_0);
        this.deleteKey = (ImageView) view.findViewById(R.id.iv_pay_pwd_number_delete);

        this.hintText = (TextView) view.findViewById(R.id.tv_pay_pwd_explain);
        this.forgetText = (TextView) view.findViewById(R.id.tv_pay_pwd_forget);
        this.secondaryHintText = (TextView) view.findViewById(R.id.tv_pay_pwd_explain1);

        this.passwordPager = (NoScrollViewPager) view.findViewById(R.id.vp_pay_pwd_edit);
        this.firstCells = new TextView[]{
                (TextView) pager1.findViewById(R.id.tv_pay_pwd_edit_1),
                (TextView) pager1.findViewById(R.id.tv_pay_pwd_edit_2),
                (TextView) pager1.findViewById(R.id.tv_pay_pwd_edit_3),
                (TextView) pager1.findViewById(R.id.tv_pay_pwd_edit_4),
                (TextView) pager1.findViewById(R.id.tv_pay_pwd_edit_5),
                (TextView) pager1.findViewById(R.id.tv_pay_pwd_edit_6)
        };
        this.confirmCells = new TextView[]{
                (TextView) pager2.findViewById(R.id.tv_pay_pwd_edit_1),
                (TextView) pager2.findViewById(R.id.tv_pay_pwd_edit_2),
                (TextView) pager2.findViewById(R.id.tv_pay_pwd_edit_3),
                (TextView) pager2.findViewById(R.id.tv_pay_pwd_edit_4),
                (TextView) pager2.findViewById(R.id.tv_pay_pwd_edit_5),
                (TextView) pager2.findViewById(R.id.tv_pay_pwd_edit_6)
        };

        List<View> pages = new ArrayList<>();
        pages.add(pager1);
        pages.add(pager2);
        passwordPager.setAdapter(new ViewPagerAdapter(pages));
        passwordPager.setNoScroll(true);

        // Runs only after every view above is found, because it dereferences them and params.
        setupListeners();

        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置dialog进入和退出的动画
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        // 定义Dialog布局
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Same bottom, full-width window layout as the content-only bottom dialog.
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0f;// 水平间距占宽度比例
        getDialog().getWindow().setAttributes(params);
    }


    /**
     * 事件监听
     */
    private void setupListeners() {

        // In verify mode the title changes, the setup hint is hidden, and the forget link and
        // second hint are shown; setup mode keeps the layout's defaults.
        if (params.verifyMode) {
            this.titleText.setText("请输入支付密码");
            this.hintText.setVisibility(View.GONE);
            this.forgetText.setVisibility(View.VISIBLE);
            this.secondaryHintText.setVisibility(View.VISIBLE);
        }
        this.closeButton.setOnClickListener(this);
        this.key1.setOnClickListener(this);
        this.key2.setOnClickListener(this);
        this.key3.setOnClickListener(this);
        this.key4.setOnClickListener(this);
        this.key5.setOnClickListener(this);
        this.key6.setOnClickListener(this);
        this.key7.setOnClickListener(this);
        this.key8.setOnClickListener(this);
        this.key9.setOnClickListener(this);
        this.key0.setOnClickListener(this);
        this.deleteKey.setOnClickListener(this);
        this.forgetText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The forget link uses params.activity as the Intent context, passes the logged-in
                // user's mobile number under the extra "value", and then clears the first row so a
                // later entry starts empty.
                SPUser user = LyApplicationLike.getInstance().getLoginUser();
                Intent intent = new Intent(getParams(PayPasswordDialog.this).activity, SPPayPwdActivity_.class);
                intent.putExtra("value", user.getMobile());
                startActivity(intent);
                clearInput();
            }
        });

    }


    /**
     * 检查密码输入合法性
     */
    private void checkPasswordStep() {
        if (confirming == false) {
            // The row counts as full once cell 5 shows text, which only happens when the sixth
            // digit is entered; delete clears that cell again.
            String pwdTxt = firstCells[5].getText().toString();
            if (StringUtils.isEmpty(pwdTxt) == false) {
                // The dialog stays open after the listener is notified, and onClick ignores
                // further digits until delete or clearInput empties the row.
                if (params.verifyMode) {
                    if (listener != null) listener.onConfirm();
                } else {
                    // 检查支付密码校验规则
                    if (AppUtils.isWeakVerifyCode(firstPwd)) {
                        firstPwd = "";
                        for (TextView cell : firstCells) {
                            cell.setText("");
                        }
                        hintText.setText("支付密码不能与之前密码一致，不能是重复、连续的数字");
                        hintText.setTextColor(Color.RED);
                    } else {
                        // Accepting the entry clears any earlier second row, switches to page 1
                        // for the repeat, and turns the hint back to grey, rgb(153, 153, 153).
                        for (TextView cell : confirmCells) {
                            cell.setText("");
                        }
                        confirmPwd = "";
                        confirming = true;
                        passwordPager.setCurrentItem(1);
                        titleText.setText("请再次确认支付密码");
                        hintText.setText("支付密码不能与之前密码一致，不能是重复、连续的数字");
                        hintText.setTextColor(Color.rgb(153, 153, 153));
                    }
                }
            }
        } else {
            String pwdTxt = confirmCells[5].getText().toString();
            if (StringUtils.isEmpty(pwdTxt) == false) {
                // The == check only matches identical references, and equals compares the digits,
                // so a match on either accepts.
                if (firstPwd == confirmPwd || firstPwd.equals(confirmPwd)) {
                    // confirming is only set to true in setup mode, so payPwdActivity, which only
                    // forSetup fills, is present here. dismiss() is called before the submit.
                    dismiss();
                    this.getParams(this).payPwdActivity.submitPayPassword(params.orderId, params.orderNo, confirmPwd);
                } else {
                    // On a mismatch the first row is reset and page 0 returns with a red message.
                    // confirmCells is left alone here and cleared the next time a first entry is
                    // accepted.
                    for (TextView cell : firstCells) {
                        cell.setText("");
                    }
                    firstPwd = "";
                    confirming = false;
                    passwordPager.setCurrentItem(0);
                    titleText.setText("请输入6位数字支付密码");
                    hintText.setText("两次密码输入不一致");
                    hintText.setTextColor(Color.RED);
                }
            }
        }
    }


    /**
     * 确认回调
     */
    public interface OnConfirmListener {
        /**
         * Carries no arguments; the caller reads the digits through getFirstPassword.
         */
        void onConfirm();
    }

    /**
     * Builder
     */
    public static class PayPwdParams {

        /**
         * Filled only by forSetup, and read in checkPasswordStep on the setup path.
         */
        public SPPayPwdActivity payPwdActivity;

        /**
         * Used as the Intent context when the forget link opens the password activity.
         */
        public Activity activity;

        public String orderId;          // 订单id
        public String orderNo;          // 订单编号

        public boolean verifyMode;      // 是否验证模式

        /**
         * Each call makes a new dialog that shares this params object.
         */
        public PayPasswordDialog build() {
            return PayPasswordDialog.newInstance(this);
        }

        /**
         * 验证模式
         *
         * @param activity 使用该弹框的Activity
         * @return PayPwdParams
         */
        public PayPwdParams forVerify(Activity activity) {
            // Leaves payPwdActivity, orderId and orderNo unchanged, because verify mode never
            // reads them.
            this.verifyMode = true;
            this.activity = activity;
            return this;
        }

        /**
         * 设置模式
         *
         * @param activity 使用该弹框的Activity
         * @param orderId  订单id
         * @param orderNo  订单编号
         * @return PayPwdParams
         */
        public PayPwdParams forSetup(Activity activity,String orderId, String orderNo) {
            this.verifyMode = false;
            this.activity = activity;
            // Setup mode requires the activity to be an SPPayPwdActivity; any other activity makes
            // this cast throw ClassCastException.
            this.payPwdActivity = (SPPayPwdActivity) activity;
            this.orderId = orderId;
            this.orderNo = orderNo;
            return this;
        }
    }

}
