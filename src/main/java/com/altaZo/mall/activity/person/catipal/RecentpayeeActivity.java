/*
 * Shows the user's recent payee entries in a RecyclerView and returns the tapped one to the
 * caller. initData calls UserApi.getBankCardInfo; a reply is parsed into RecentPayeeBean, and its
 * result list replaces payees and the adapter's data, or a toast appears when that list is empty.
 * Tapping a row returns that entry under the "bean" extra with result code 1 and finishes, while
 * the close icon simply finishes.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.person.RecentPayeeBean;

import adapter.RecentPayeeAdapter;
import app.api.UserApi;
import app.util.JsonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 功能描述：最近提现记录
 */
public class RecentpayeeActivity extends SPBaseActivity {
    @BindView(R.id.recycler_card)
    public RecyclerView recyclerCard;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Last parsed reply; stays null until a non-null response arrives.
     */
    private RecentPayeeBean payeeBean;
    private RecentPayeeAdapter payeeAdapter;
    /**
     * Starts as an empty list handed to the adapter; showPayees replaces it with the server's list
     * so click positions index the list the adapter shows.
     */
    private List<RecentPayeeBean.ResultBean> payees = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentpayee);
        // Binds the fields after setContentView and before super.initTitleBar(), since initSubViews uses
        // recyclerCard.
        ButterKnife.bind(this);
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerCard.setLayoutManager(manager);
        payeeAdapter = new RecentPayeeAdapter(R.layout.item_list_recentpayee, payees);
        recyclerCard.setAdapter(payeeAdapter);

        payeeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //choosePayee
                if (payees != null && payees.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", (Serializable) payees.get(position));
                    // Result code 1 is not RESULT_OK (-1), so the caller must check for 1; the
                    // entry must be Serializable for the cast above.
                    setResult(1, intent);
                    RecentpayeeActivity.this.finish();
                }

            }
        });
    }

    @Override
    public void initData() {
        loadRecentPayees();
    }

    @Override
    public void initListeners() {

    }

    private void loadRecentPayees() {
        UserApi.getBankCardInfo(this, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                // A null payload leaves the list as it was and shows no message.
                if (data == null) {
                    return;
                }
                payeeBean = JsonUtils.fromJson(data.toString(), RecentPayeeBean.class);
                showPayees();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int code) {
                showFailure(tag);
            }
        });
    }

    private void showPayees() {
        if (payeeBean == null) {
            return;
        }
        payees = payeeBean.getResult();
        // On an empty result only the toast appears and the adapter keeps its earlier data, which
        // is the initial empty list unless a previous load filled it.
        if (payees.size() <= 0) {
            showToast("暂无提现历史记录");
        } else {
            payeeAdapter.setNewData(payees);
        }
    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }


}
