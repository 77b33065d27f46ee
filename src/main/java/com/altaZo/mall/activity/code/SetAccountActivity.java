/*
 * Lets the user pick one of the accounts tied to their mobile number as the main account and set
 * an amount, then posts that choice to the server. loadAccounts fills the list, the mobile number
 * and the amount field from the server and preselects the account already flagged. Taps on the
 * list move the single selection. The confirm button checks the inputs and shows a dialog
 * describing the setting; on confirm, submitAccount sends the chosen account's user id and the
 * amount and closes the screen when the server answers. accountList and selectedIndex are shared
 * by these steps and must refer to the same list.
 */
package com.altaZo.mall.activity.code;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.SelectAccountBean;
import com.altaZo.mall.widget.dialog.DialogSetAccount;
import com.sobot.chat.utils.ToastUtil;

import app.api.UserApi2;
import app.util.JsonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import cydalix.AccountAdapter;

import com.loopj.android.http.RequestParams;

public class SetAccountActivity extends SPBaseActivity {

    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.relative_tabbar)
    public RelativeLayout relativeTabbar;
    @BindView(R.id.recycler_account_list)
    public RecyclerView recyclerAccountList;
    @BindView(R.id.edit_money)
    public EditText editMoney;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Starts as an empty list handed to the adapter. loadAccounts later replaces it with the
     * server's list and passes that same list to the adapter, keeping the field and the adapter in
     * step.
     */
    private List<SelectAccountBean.ResultBean.ListAccount> accountList = new ArrayList<>();
    private AccountAdapter adapter;

    /**
     * -1 means no account is chosen; any other value is an index into accountList.
     */
    private int selectedIndex = -1;
    private String mobile;
    private DialogSetAccount dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setaccount);

        Window window = this.getWindow();
        // ADJUST_PAN shifts the window instead of resizing it, so the focused amount field stays
        // visible above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerAccountList.setLayoutManager(linearLayoutManager);

        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // an enclosing scrolling parent.
        recyclerAccountList.setNestedScrollingEnabled(false);

        adapter = new AccountAdapter(R.layout.item_select_account, accountList);
        recyclerAccountList.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter _adapter, View view, int position) {
                // Sets the flag of only the tapped row to 1 and every other row to 0. For example,
                // a tap on position 2 of three rows gives 0, 0, 1 and selectedIndex 2.
                for (int i = 0; i < accountList.size(); i++) {
                    if (i == position) {
                        accountList.get(i).setSelected(1);
                    } else {
                        accountList.get(i).setSelected(0);
                    }
                }
                selectedIndex = position;
                // The whole list is rebound because the previously selected row, wherever it is,
                // must be redrawn as well.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        loadAccounts();
    }

    @Override
    public void initListeners() {
    }

    @OnClick({R.id.img_close})
    public void setImgClose() {
        finish();
    }

    @OnClick({R.id.tv_sure})
    public void setTvSure() {
        // Checks run in order: a non-empty list, a non-empty amount, then a chosen account. Each
        // failure stops here, and the last two also show a toast.
        if (null == accountList || accountList.size() <= 0) {
            return;
        }

        if (TextUtils.isEmpty(editMoney.getText().toString())) {
            ToastUtil.showToast(SetAccountActivity.this, "请设置您的免验证扣券额度");
            return;
        }

        if (selectedIndex == -1) {
            ToastUtil.showToast(SetAccountActivity.this, "请选择您的消费主账号");
            return;
        }
        final SelectAccountBean.ResultBean.ListAccount aData = accountList.get(selectedIndex);

        if (null == aData) {
            return;
        }

        // Any earlier dialog is dismissed and dropped first, so repeated taps do not stack
        // dialogs.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new DialogSetAccount(this);
        // The tips text joins the mobile number, the chosen account's VIP code and the amount as
        // typed. It tells the user that purchases under that number settle against that account
        // and that single deductions below the amount need no SMS code.
        dialog.setTipsText("设置成功后，您在星河门店报手机号码 '" + mobile + "' " +
                "消费，系统将自动使用 '" + aData.getVip_code() + "' 进行结算（扣券等）。单笔消费扣券低于" + editMoney.getText().toString() + "免短信验证码").setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the request starts, and submitAccount reads the amount
                // from the field again at that point.
                submitAccount(aData);
            }
        }).show();
    }


    private void submitAccount(SelectAccountBean.ResultBean.ListAccount data) {
        RequestParams params = new RequestParams();
        // The amount is sent under "threshold" exactly as typed, as text, with no parsing or range
        // check here.
        params.put("user_ids", data.getUser_id());
        params.put("threshold", editMoney.getText().toString());

        UserApi2.setPostDefault(params, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object rs) {
                // A null result ends the handler without a toast and leaves the screen open.
                // Otherwise the server's message is shown and the activity finishes.
                if (rs == null) {
                    return;
                }
                ToastUtil.showToast(SetAccountActivity.this, msg);
                setImgClose();
            }
        }, new ErrorCallback() {

            @Override
            public void onError(String tag, int rc) {
                // On failure the tag string becomes the toast text, and the screen stays open for
                // another try.
                ToastUtil.showToast(SetAccountActivity.this, tag);
            }
        });
    }

    private void loadAccounts() {
        UserApi2.loadMobileAccounts(new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object rs) {
                dismissLoadingDialog();
                if (rs == null) {
                    return;
                }
                SelectAccountBean data = JsonUtils.fromJson(rs.toString(), SelectAccountBean.class);

                if (null != data.getResult()) {
                    mobile = data.getResult().getMobile();
                    // This replaces the list, which is why setNewData below must receive this same
                    // reference: the click handler reads the field, not the adapter.
                    accountList = data.getResult().getList();

                    // If several rows arrive flagged as selected, the last one wins; for flags 0,
                    // 1, 1, selectedIndex becomes 2. With none flagged, selectedIndex keeps its
                    // previous value.
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getSelected() == 1) {
                            selectedIndex = i;
                        }
                    }

                    editMoney.setText(String.valueOf(data.getResult().getThreshold()));
                }
                // Runs even when the result is missing, and then simply shows the list already
                // held.
                adapter.setNewData(accountList);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int rc) {


            }
        });
    }
}
