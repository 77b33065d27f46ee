/*
 * Lets the user pick one complaint reason, call the store, or go on to write the complaint.
 * initData calls LoginManager.requireLogin; a non-null response is parsed as TousuEntity, its
 * reasons are added to the list shown by the adapter and the store phone is saved. Tapping a row
 * marks only that row and records its text. The next-step button passes that text to
 * TousuContentActivity.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.SelectTousuBean;
import com.altaZo.mall.entity.TousuEntity;

import app.adapter.SelectTousuAdapter;
import app.api.LoginManager;
import app.util.JsonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class TousuActivity extends SPBaseActivity {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recycler_reason)
    public RecyclerView recyclerReason;
    @BindView(R.id.tv_link_kefu)
    public LinearLayout tvLinkKefu;
    @BindView(R.id.linear_to_content)
    public LinearLayout linearToContent;
    /**
     * The same list instance is given to the adapter, so changing it and then notifying the
     * adapter updates the screen. The click handler also indexes it by adapter position.
     */
    private List<SelectTousuBean> reasons;
    /**
     * Stays null until a row is tapped; setClickView will not open the next screen while it is
     * empty.
     */
    private String selectedContent;
    private SelectTousuAdapter adapter;
    private String storePhone;

    public TousuActivity() {
        reasons = new ArrayList<>();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerReason.setLayoutManager(layoutManager);
        adapter = new SelectTousuAdapter(R.layout.item_tousu_list, reasons);
        recyclerReason.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Single choice: clear every flag, then set the tapped one. Example: rows 0 and 2,
                // tap 0 then 2, and only row 2 stays selected, with selectedContent holding its
                // text.
                for (int i = 0; i < reasons.size(); i++) {
                    reasons.get(i).setSelected(false);
                }
                reasons.get(position).setSelected(true);
                selectedContent = reasons.get(position).getContent();
                // Refreshes the whole list, because both the old row and the new row change.
                TousuActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        LoginManager.requireLogin(this, new SuccessCallback() {
            @Override
            public void onSuccess(String transCode, Object responseInfo) {
                // With no response the list stays empty and storePhone keeps its value.
                if (null == responseInfo) {
                    return;
                }
                TousuEntity result = JsonUtils.fromJson(responseInfo.toString(), TousuEntity.class);
                for (int i = 0; i < result.getReason().size(); i++) {
                    // Each reason starts unselected. Rows are appended, so entries already in the
                    // list are kept.
                    reasons.add(new SelectTousuBean((String) result.getReason().get(i), false));
                }
                // Passes back the list the adapter already holds, so the adapter gets the appended
                // rows.
                adapter.setNewData(reasons);
                storePhone = result.getConnect().getStore_phone();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String transCode, int errorCode) {

            }
        });
    }

    /**
     * bind must run before initRecyclerView, which uses recyclerReason. The adapter must exist
     * before initData's callback calls setNewData on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @OnClick({R.id.img_left, R.id.tv_link_kefu, R.id.linear_to_content})
    public void setClickView(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_link_kefu:
                // The dial action opens the dialer with the number filled in and places no call.
                // resolveActivity skips the start when no app can handle it.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" + this.storePhone));
                if (phoneIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(phoneIntent);
                }
                break;
            case R.id.linear_to_content:
                // Return and break have the same effect here; either way nothing starts until a
                // reason is chosen.
                if (TextUtils.isEmpty(selectedContent)) {
                    showToast("请选择投诉原因");
                    return;
                }
                Intent intent = new Intent(this, TousuContentActivity.class);
                // The chosen reason text goes under the key nowString.
                intent.putExtra("nowString", selectedContent);
                startActivity(intent);
                break;
        }
    }

}
