/*
 * Lists products that can be chosen for distribution, lets the user sort, filter by category,
 * search by keyword and page through them, then submits the checked products' ids. The query state
 * lives in page, categoryId, subCategoryId, sortField, sortOrder and searchKeyword; reloadData
 * builds a ProductQuery from them with page reset to 1, and loadMore asks for the next page and
 * appends it. Each SPProduct carries its check state as the string "1" or "0", and allChecked with
 * the check-all button mirror whether every product is checked. The filter drawer reports category
 * picks through categoryHandler, which initViews hands to SPDistributeListFilterFragment.
 */
package com.altaZo.mall.activity.person.distribution;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.GridDividerDecoration2;
import app.adapter.ProductAdapter3;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.fragment.SPDistributeListFilterFragment;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.SPDistributeFilterTabView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;

import query.ProductQuery;
import api.ProductApi;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_spditribute_list)
public class SPDistributeListActivity extends SPBaseActivity implements SPDistributeFilterTabView.OnSortClickListener, ProductAdapter3.OnProductActionListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    @Override
    public boolean shouldInterceptBack() {
        return true;
    }

    private DrawerLayout drawerLayout;
    private SuperRefreshRecyclerView recyclerView;
    /**
     * Last page requested: reloadData sets it to 1, loadMore adds one before its request and takes
     * it back on failure.
     */
    public int page = 1;
    /**
     * -1 means no category filter; only values above zero are copied into the query, and the same
     * holds for subCategoryId.
     */
    public int categoryId = -1;
    public int subCategoryId = -1;
    public String sortField = "";
    /**
     * "0" or "1"; only the price tab flips it, and "1" turns the sort indicator on in
     * updateSortView.
     */
    public String sortOrder = "0";

    private SPDistributeFilterTabView filterTabView;
    private ProductAdapter3 adapter;
    /**
     * Shared with the adapter; reloadData replaces it with the server's list and loadMore appends
     * to it.
     */
    public List<SPProduct> products;
    private View emptyView;
    private Button checkAllButton; //全选
    public boolean allChecked = false;

    private TextView addText; //提交
    private EditText searchEdit;
    private RelativeLayout searchLayout;
    private String searchKeyword = "";
    /**
     * Read from the "hasshop" intent extra; submitSelectedGoods refuses to send anything while it
     * is false.
     */
    private boolean hasShop = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.setTitleBar(true, true, "分销商品列表");
        super.onCreate(bundle);
        // A missing intent leaves hasShop false, so submitting is blocked.
        if (getIntent() != null) {
            hasShop = getIntent().getBooleanExtra("hasshop", false);
        }

    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * Uses searchLayout, checkAllButton and addText, which initViews assigns; if this ran first,
     * the first call would throw NullPointerException.
     */
    @Override
    public void initListeners() {
        searchLayout.setOnClickListener(this);
        checkAllButton.setOnClickListener(this);
        addText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        filterTabView = (SPDistributeFilterTabView) findViewById(R.id.filter_tabv);
        filterTabView.setOnSortClickListener(this);
        recyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        emptyView = findViewById(R.id.empty_lstv);
        // A span count of 1 makes the grid a single column. The activity is passed as both refresh
        // and load-more listener, which leads to onRefresh and onLoadMore.
        recyclerView.setUp(new GridLayoutManager(this, 1), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_product_list);
        GridDividerDecoration2 decoration = new GridDividerDecoration2(divider);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);
        adapter = new ProductAdapter3(this, this);
        // Starts empty so the adapter and isAllSelected have a list before the first response
        // arrives.
        products = new ArrayList<>();
        adapter.setProducts(products);
        recyclerView.setAdapter(adapter);

        checkAllButton = (Button) findViewById(R.id.check_all_btn);
        addText = (TextView) findViewById(R.id.add_txt);
        searchEdit = (EditText) findViewById(R.id.search_edtv);
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // The fragment keeps the handler statically, so its category messages reach this
        // activity's categoryHandler.
        SPDistributeListFilterFragment.setHandler(categoryHandler);
    }

    @Override
    public void initData() {

        // The first load shows the loading dialog; pull-to-refresh loads without it.
        reloadData(true);
    }

    @Override
    public void onProductClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    /**
     * Matches by identity (==), so only the exact object held in products is updated. allChecked
     * and the check-all button are then recomputed from the whole list.
     */
    @Override
    public void onSelectChanged(SPProduct product, boolean checked) {
        String isel = checked ? "1" : "0";
        for (SPProduct gd : products) {
            if (gd == product) {
                gd.setSelected(isel);
                if (isAllSelected()) {
                    checkAllButton.setBackgroundResource(R.drawable.icon_checked);
                    allChecked = true;
                } else {
                    checkAllButton.setBackgroundResource(R.drawable.icon_checkno);
                    allChecked = false;
                }
            }
        }
        adapter.setProducts(products);
    }


    @Override
    public void onRefresh() {
        reloadData(false);
    }

    /**
     * Always starts again from page 1. Categories are only sent when positive, so -1 leaves them
     * out of the query. showHud is false for pull-to-refresh, where the refresh indicator already
     * shows progress.
     */
    public void reloadData(boolean showHud) {
        page = 1;
        ProductQuery query = new ProductQuery();

        if (subCategoryId > 0) query.subCategoryId = subCategoryId;
        if (categoryId > 0) query.categoryId = categoryId;
        query.sortField = sortField;
        query.sortOrder = sortOrder;
        query.keyword = searchKeyword;
        query.page = page;
        if (showHud) {
            showLoadingDialog();
        }
        ProductApi.queryProducts(query, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                // products is replaced by the returned list (or an empty one when none returns), and
                // later pages are appended to this same list.
                products = (List<SPProduct>) data;
                // A null payload is treated as an empty list, so the branch below shows the empty
                // view and a toast.
                if (products == null) products = new ArrayList<>();
                if (products != null && products.size() > 0) {
                    // A fresh result starts with nothing checked, matching the check-all button
                    // reset just after.
                    for (SPProduct pro : products) {
                        pro.setSelected("0");
                    }
                    checkAllButton.setBackgroundResource(R.drawable.icon_checkno);
                    allChecked = false;
                    adapter.setProducts(products);
                    updateSortView();
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    showToast("没有搜到相关商品");
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int code) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showFailure(errorMsg);
            }
        });
    }

    public void loadMore() {

        // The page is advanced before the request so the query asks for the next one; e.g. after
        // page 2 is shown this requests 3.
        page = page + 1;
        ProductQuery query = new ProductQuery();
        if (subCategoryId > 0) query.subCategoryId = subCategoryId;
        if (categoryId > 0) query.categoryId = categoryId;
        query.sortField = sortField;
        query.sortOrder = sortOrder;
        query.keyword = searchKeyword;
        query.page = page;

        ProductApi.queryProducts(query, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                recyclerView.setLoadingMore(false);
                List<SPProduct> temp = (List<SPProduct>) data;
                if (temp != null && temp.size() > 0) {
                    // Appended items arrive unchecked; an empty or null page appends nothing.
                    for (SPProduct gd : temp) {
                        gd.setSelected("0");
                    }
                    products.addAll(temp);
                    adapter.setProducts(products);
                    updateSortView();
                }

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int code) {
                recyclerView.setLoadingMore(false);
                showFailure(errorMsg);
                // Rolls back the increment so the next load-more asks for the same page again;
                // e.g. a failed page 3 leaves page at 2.
                page = page - 1;
            }
        });

    }

    public void updateSortView() {
        if (sortOrder.equals("1")) {
            filterTabView.setSort(true);
        } else {
            filterTabView.setSort(false);
        }

    }

    @Override
    public void onSortClick(SPDistributeFilterTabView.SortType sortType) {
        switch (sortType) {
            case composite: // 综合
                searchEdit.setText("");
                searchKeyword = "";
                subCategoryId = -1;
                categoryId = -1;
                sortField = "goods_id";
                break;
            case news: // 新品
                subCategoryId = -1;
                categoryId = -1;
                searchEdit.setText("");
                searchKeyword = "";
                sortField = "is_new";
                break;
            case salenum:  // 销量
                subCategoryId = -1;
                categoryId = -1;
                searchEdit.setText("");
                searchKeyword = "";
                sortField = "sales_sum";
                break;
            case price:  // 价格
                subCategoryId = -1;
                categoryId = -1;
                searchEdit.setText("");
                searchKeyword = "";
                sortField = "distribut";
                if (sortOrder.equals("0")) {
                    sortOrder = "1";
                } else {
                    sortOrder = "0";
                }
                break;
            case filter:  // 筛选
                openFilterDrawer();
                return;
            default:
                break;
        }
        reloadData(true);
    }

    public void openFilterDrawer() {
        drawerLayout.openDrawer(5);
        drawerLayout.setDrawerLockMode(0, 5);
    }

    /**
     * Static accessors that hand out this instance's private views and adapter to code holding the
     * activity.
     */
    public static DrawerLayout getDrawerLayout(SPDistributeListActivity a) {
        return a.drawerLayout;
    }

    public static SuperRefreshRecyclerView getRecyclerView(SPDistributeListActivity a) {
        return a.recyclerView;
    }

    public static Button getCheckAllButton(SPDistributeListActivity a) {
        return a.checkAllButton;
    }

    public static ProductAdapter3 getAdapter(SPDistributeListActivity a) {
        return a.adapter;
    }

    public static View getEmptyView(SPDistributeListActivity a) {
        return a.emptyView;
    }

    // Receives the category picked in the filter drawer as "name,id"
    public Handler categoryHandler = new Handler() {
        // Messages with any other what are ignored. The object's text is split on commas and the
        // second part parsed as an int, so a non-numeric id throws NumberFormatException. When the
        // first part equals the literal "全部分类" the id goes to subCategoryId and categoryId is
        // cleared; otherwise, e.g. "Shoes,7" sets categoryId 7 and subCategoryId -1. The list then
        // reloads and the drawer closes.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 12) {
                if (msg.obj != null) {
                    String categoryName = msg.obj.toString();
                    String[] temp = categoryName.split(",");
                    if (temp[0].equals("全部分类")) {
                        subCategoryId = Integer.parseInt(temp[1]);
                        categoryId = -1;
                    } else {
                        subCategoryId = -1;
                        categoryId = Integer.parseInt(temp[1]);
                    }
                    reloadData(true);
                    drawerLayout.closeDrawers();
                }
            }
        }
    };


    /**
     * True unless some product is marked "0"; an empty list gives true. E.g. states "1","0","1"
     * give false.
     */
    private boolean isAllSelected() {
        boolean rel = true;
        for (SPProduct gd : products) {
            String seled = gd.getSelected();
            if (seled.equals("0")) rel = false;
        }
        return rel;
    }

    /**
     * Stops first when there is no shop, then when no product is marked "1". The checked goods ids
     * are sent as the goods_ids list, and a success reloads page 1, which clears every check.
     */
    private void submitSelectedGoods() {
        if(!hasShop){
            showToast("您还未开店");
            return;
        }
        List<String> ids = new ArrayList<String>();
        for (SPProduct gd : products) {
            String seled = gd.getSelected();
            if (seled.equals("1")) ids.add(gd.getGoodsID());
        }
        if (ids.size() < 1) {
            showToast("您还没有选择商品");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_ids", ids);
        ProductApi.submitGoods(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                showSuccess(message);
                reloadData(true);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int code) {
                showFailure(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_rl:
                // The trimmed text is stored before the check, so an empty box leaves the keyword
                // empty and skips the reload.
                searchKeyword = searchEdit.getText().toString().trim();
                if (searchKeyword.equals("")) {
                    showToast("请输入商品名称");
                    return;
                }
                reloadData(true);
                break;
            case R.id.check_all_btn:
                // With nothing loaded there is nothing to toggle. Otherwise every product is set
                // to the opposite of allChecked, and the button follows.
                if (products == null || products.size() < 1) return;
                if (allChecked) {
                    for (SPProduct gd : products) {
                        gd.setSelected("0");
                    }
                    allChecked = false;
                    checkAllButton.setBackgroundResource(R.drawable.icon_checkno);
                } else {
                    for (SPProduct gd : products) {
                        gd.setSelected("1");
                    }
                    allChecked = true;
                    checkAllButton.setBackgroundResource(R.drawable.icon_checked);
                }
                adapter.setProducts(products);
                break;

            case R.id.add_txt:
                submitSelectedGoods();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so the next back press finishes the activity; handleBack
        // does the same.
        if (drawerLayout.isDrawerOpen(5)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public void handleBack() {
        if (drawerLayout.isDrawerOpen(5)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }
}
