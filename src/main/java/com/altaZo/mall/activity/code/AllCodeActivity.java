/*
 * Shows a single-column list of entries fetched through UserApi2.loadQrCodes and opens the
 * matching page when a row is tapped. The fetched list is held in codeList, which both the
 * CodeAdapter and the click listener read, so a row position maps directly to an entry. initViews
 * must run before initListeners because the adapter is created there. initData then starts the
 * load, which replaces codeList and hands the new list to the adapter.
 */
package com.altaZo.mall.activity.code;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.model.code.GetQcodeEntity;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import adapter.CodeAdapter;
import app.api.UserApi2;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.StatusBarUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import refresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllCodeActivity extends SPBaseActivity implements OnRefreshListener {

    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.relative_tabbar)
    public RelativeLayout relativeTabbar;
    @BindView(R.id.super_recycler)
    public SuperRefreshRecyclerView superRecycler;

    private CodeAdapter adapter;
    /**
     * Starts empty so the adapter has a non-null list before the first response arrives; each
     * successful load replaces this reference rather than filling it.
     */
    private List<ToPageBean> codeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_allcode);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout just inflated.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        initTitleBar();
    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Reads the field rather than the adapter's data; the two stay in step because
                // every load passes this same list to setNewData.
                AppUtils.openToPage(AllCodeActivity.this, codeList.get(position));
            }
        });
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        superRecycler.setUp(linearLayoutManager, null, null);
        // Pull-to-refresh and load-more are both switched off, so the list is filled by the load
        // started in initData rather than by gestures.
        superRecycler.setRefreshEnabled(false);
        superRecycler.setLoadingMoreEnable(false);
        adapter = new CodeAdapter(R.layout.item_all_code, codeList);
        superRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadQrcodeData();
    }

    private void loadQrcodeData() {
        showLoadingDialog();
        UserApi2.loadQrCodes(new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                dismissLoadingDialog();
                // A null payload leaves the current list in place; the loading dialog has already
                // been dismissed above.
                if (data == null) {
                    return;
                }
                // The payload's string form is parsed as JSON into GetQcodeEntity, and its result
                // list becomes the new backing list.
                GetQcodeEntity entity = JsonUtils.fromJson(data.toString(), GetQcodeEntity.class);
                codeList = entity.getResult().getList();
                adapter.setNewData(codeList);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int code) {
                // A failed request only closes the dialog, so the list keeps whatever it showed
                // before.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reruns the same load, which replaces the whole list.
        loadQrcodeData();
    }
}
