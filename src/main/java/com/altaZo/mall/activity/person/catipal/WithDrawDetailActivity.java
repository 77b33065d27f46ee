/*
 * Shows one withdrawal record passed in the "bean" intent extra: bank, card, holder, amount, fee,
 * time and remark, plus a horizontal row of status steps. onCreate sets the layout, binds the
 * views, reads the extra and then calls the base initTitleBar. initViews fills the views from the
 * record and returns early when there is none.
 */
package com.altaZo.mall.activity.person.catipal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.person.WithDrawQueryBean;

import adapter.WithdrawStatusAdapter;

/**
 * 提现详情Activity
 */
public class WithDrawDetailActivity extends SPBaseActivity{


    @BindView(R.id.tv_bank)
    public TextView tvBank;
    @BindView(R.id.tv_card_num)
    public TextView tvCardNum;
    @BindView(R.id.tv_card_person)
    public TextView tvCardPerson;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_taxfee)
    public TextView tvTaxfee;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recycler_status)
    public RecyclerView recyclerStatus;

    /**
     * 提现详情
     */
    private WithDrawQueryBean.ResultBean.WithdrawalsLogBean withdrawLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_detail);

        // Must follow setContentView, because the generated binding looks up required views and
        // throws if the layout is not attached yet.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // The cast throws ClassCastException if the extra holds another Serializable type; a
            // missing extra leaves withdrawLog null.
            this.withdrawLog = (WithDrawQueryBean.ResultBean.WithdrawalsLogBean) getIntent().getSerializableExtra("bean");
        }

        // withdrawLog is assigned before super.initTitleBar() is called.
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        if (withdrawLog == null) {
            // With no record, every view keeps its text from the layout and the status list gets
            // no adapter.
            return;
        }

        tvBank.setText(withdrawLog.getBank_name());
        tvCardNum.setText(withdrawLog.getBank_card());
        tvCardPerson.setText(withdrawLog.getRealname());
        tvMoney.setText(withdrawLog.getMoney());
        tvRemark.setText(withdrawLog.getRemark());
        tvTime.setText(withdrawLog.getCreate_time());
        tvTaxfee.setText(withdrawLog.getTaxfee());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the status steps from getLamp() read left to right, each inflated from
        // item_withdraw_status_list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerStatus.setLayoutManager(layoutManager);
        WithdrawStatusAdapter adapter = new WithdrawStatusAdapter(R.layout.item_withdraw_status_list
        , withdrawLog.getLamp());
        recyclerStatus.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        // Closing only finishes the activity; nothing is returned to the caller.
        finish();
    }
}
