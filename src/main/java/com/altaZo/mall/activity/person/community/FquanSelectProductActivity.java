/*
 * Lets the user pick products from a searchable server list and hands the picked set back to the
 * caller. The caller's selection arrives in the "selectList" extra, fills a horizontal strip of
 * picked items, and goes back under the same key with result code 1 when the finish button is
 * tapped. Tapping a product appends it unless one with the same goods_sn is already picked, and
 * tapping an item's delete view in the strip removes it. A keyboard search action stores the
 * keyword and reloads the list through FquanApi.getGoodList.
 */
package com.altaZo.mall.activity.person.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FquanProductAdapter;
import adapter.SelectedProductAdapter;

import app.api.FquanApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.FquanProductBean;
import com.sobot.chat.utils.ToastUtil;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

import com.loopj.android.http.RequestParams;

public class FquanSelectProductActivity extends SPBaseActivity {
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.search_edtv)
    public EditText searchEdtv;
    @BindView(R.id.search_clean)
    public ImageView searchClean;
    @BindView(R.id.search_box_layout)
    public RelativeLayout searchBoxLayout;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.relative_tabbar)
    public RelativeLayout relativeTabbar;
    @BindView(R.id.recycler_selected_product)
    public RecyclerView recyclerSelectedProduct;
    @BindView(R.id.recycler_product)
    public RecyclerView recyclerProduct;

    /**
     * Page sent to the server; nothing shown here changes it from 1, so every request asks for the
     * first page.
     */
    private int pageNumber=1;
    /**
     * Replaced wholesale by each successful response, so click positions index the list the
     * adapter last received.
     */
    private List<FquanProductBean.ResultBean.OrderGoodsListBean> productList=new ArrayList<>();
    private List<FquanProductBean.ResultBean.OrderGoodsListBean> selectedList=new ArrayList<>();
    private FquanProductAdapter productAdapter;
    private SelectedProductAdapter selectedAdapter;
    /**
     * Sent with every request and empty until a search action, so the first load in initData asks
     * without a keyword.
     */
    private String keyword="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fquan_selectproduct);

        ButterKnife.bind(this);

        if (getIntent() != null) {
            // Replaces the empty list with the caller's list. This runs before super.initTitleBar(), and
            // initSubViews gives selectedAdapter whichever list is held at that point.
            selectedList = (List<FquanProductBean.ResultBean.OrderGoodsListBean>) getIntent().getSerializableExtra("selectList");
        }

        super.initTitleBar();
    }

    @OnClick(R.id.img_close)
    public void setImgClose(){
        this.finish();
    }

    @OnClick(R.id.tv_finish)
    public void setTvFinish(){
        Intent intent = new Intent();
        // Returns the list held here: the items the caller passed in plus any added or removed on
        // this screen.
        intent.putExtra("selectList", (Serializable) selectedList);
        // The result code is 1, not Activity.RESULT_OK, which is -1.
        setResult(1, intent);
        finish();
    }

    @Override
    public void initListeners() {
        productAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Duplicates are found by goods_sn rather than object identity, so a product from
                // a new search that matches a picked one is still refused with a toast.
                if (isSelected(productList.get(position))){
                    ToastUtil.showToast(FquanSelectProductActivity.this,"已添加此商品");
                    return;
                }else {
                    selectedList.add(productList.get(position));
                    // Hands the adapter the same list it already wraps, which refreshes the strip
                    // to show the new item.
                    selectedAdapter.setNewData(selectedList);
                }
            }
        });
        selectedAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only the delete child view removes an item; other child clicks are ignored. The
                // position matches selectedList because the adapter was built on that same list.
                if (view.getId()==R.id.iv_release_delete){
                    selectedList.remove(position);
                    selectedAdapter.setNewData(selectedList);
                }
            }
        });

    }

    /**
     * Linear scan comparing goods_sn with equals; stops at the first match and returns false when
     * nothing is selected.
     */
    private boolean isSelected(FquanProductBean.ResultBean.OrderGoodsListBean orderGoodsListBean) {
        boolean isselect=false;
        for (int i = 0; i<selectedList.size();i++){
            if (selectedList.get(i).getGoods_sn().equals(orderGoodsListBean.getGoods_sn())){
                isselect=true;
                break;
            }
        }
        return isselect;
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSelectedProduct.setLayoutManager(manager);
        // The adapter is built on selectedList as it stands now, which is the caller's list if
        // onCreate read one.
        selectedAdapter=new SelectedProductAdapter(R.layout.item_selected_product_fquan ,selectedList,false);
        recyclerSelectedProduct.setAdapter(selectedAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recyclerProduct.setLayoutManager(manager1);
        productAdapter=new FquanProductAdapter(R.layout.item_fquan_product_list,productList);
        recyclerProduct.setAdapter(productAdapter);

        searchEdtv.addTextChangedListener(searchWatcher);
        // Only the IME search action triggers a query, but returning true consumes every editor
        // action.
        searchEdtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text shows a toast and keeps the previous keyword; non-empty text
                    // becomes the keyword, reloads the list and hides the keyboard.
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        keyword = v.getText().toString();
                        requestProducts(true);
                        hideKeyboard();
                    } else {
                        ToastUtil.showToast(FquanSelectProductActivity.this,"请输入商品关键词");
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void initData() {
        requestProducts(true);
    }

    private void requestProducts(boolean isshowdialog){
        RequestParams params = new RequestParams();
        params.put("p", pageNumber);
        // Ten products per page.
        params.put("listRows", 10);
        params.put("keyword",keyword);//商品关键词
        FquanApi.getGoodList(this, params, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object jo) {
                // A null payload leaves the current list and adapter unchanged.
                if (jo == null) return;
                FquanProductBean fquanProductBean = JsonUtils.fromJson(jo.toString(),FquanProductBean.class);
                // The parsed list replaces productList, so the click listener reads the same items
                // the adapter shows.
                productList=fquanProductBean.getResult().getOrder_goods_list();
                if (productList.size()>0){
                    productAdapter.setNewData(productList);
                }else {
                    // An empty result is still pushed to the adapter so old rows clear before the
                    // toast is shown.
                    productAdapter.setNewData(productList);
                    ToastUtil.showToast(FquanSelectProductActivity.this,"暂未有相关商品");
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int errorNo) {

            }
        });
    }

    /**
     * Built by a field initializer, so it exists before initViews attaches it; it only shows the
     * clear icon while the box has text and hides it otherwise.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                searchClean.setVisibility(View.GONE);
            }else {
                searchClean.setVisibility(View.VISIBLE);
            }
        }
    };
}
