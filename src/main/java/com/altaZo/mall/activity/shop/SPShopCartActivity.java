/*
 * Shows the shopping cart as a list of stores and their products inside the header of a two-column
 * grid of recommended products, with a bottom bar for totals, select-all, checkout and an edit
 * mode for deleting. Each change to quantity or selection first edits cartJson, a flat JSON mirror
 * of the cart, and then calls reloadCart, which sends that mirror to ProductApi.getShopCartList.
 * The reply replaces extraJson and stores, fillCartFromStores rebuilds the mirror and totals from
 * it, and refreshContentView switches between the filled and the empty layout. A successful
 * rebuild snapshots the mirror into cartJsonBackup, and a failed load restores the mirror from
 * that snapshot when one exists. forceReload makes the next load send null instead of the mirror;
 * onResume, pull-to-refresh and deletions set it.
 */
package com.altaZo.mall.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPJsonArray;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import com.altaZo.mall.global.CartCountManager;
import callback.ErrorCallback;
import callback.SuccessCallback;
import api.ProductApi;
import refresh.OnRefreshListener;
import app.recycler.HeaderAdapter;

import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.ShopCartAdapter;
import app.storage.CommonUtils;
import app.ui.CartCountDialog;
import app.util.ConfirmDialog;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons, the cart adapter's row actions, the confirm dialog, pull-to-refresh
 * and the recommended-products grid.
 */
public class SPShopCartActivity extends SPBaseActivity implements View.OnClickListener,
        ShopCartAdapter.CartActionListener,
        ConfirmDialog.ClickCallback,
        OnRefreshListener,
        ProductListAdapter2.OnProductClickListener {

    /**
     * Holds the cart list itself. It is looked up inside headerView, so it is laid out as the
     * header of refreshRecyclerView and gets its height from CartLayoutManager.
     */
    public SuperRefreshRecyclerView emptyRecyclerView;

    /**
     * These static accessors take the activity and read or write that instance's field or call its
     * private method directly; the anonymous callbacks below use them to reach private state.
     */
    public static boolean isReturnToOrder(SPShopCartActivity currentActivity) {
        return currentActivity.returnToOrder;
    }

    public static boolean setReturnToOrder(SPShopCartActivity currentActivity, boolean returnToOrder) {
        currentActivity.returnToOrder = returnToOrder;
        return returnToOrder;
    }

    public static ShopCartAdapter getCartAdapter(SPShopCartActivity currentActivity) {
        return currentActivity.cartAdapter;
    }

    public static void updateCartCount(SPShopCartActivity currentActivity) {
        currentActivity.updateCartBadge();
    }

    public static void refreshViews(SPShopCartActivity currentActivity) {
        currentActivity.refreshContentView();
    }


    public static SPJsonArray getCartJsonBackup(SPShopCartActivity currentActivity) {
        return currentActivity.cartJsonBackup;
    }

    public static SPJsonArray getCartJson(SPShopCartActivity currentActivity) {
        return currentActivity.cartJson;
    }

    public static ProductListAdapter2 getStoreAdapter(SPShopCartActivity currentActivity) {
        return currentActivity.storeAdapter;
    }

    /**
     * Static, so it is shared by every instance. onResume and deleteCartItems set it, and
     * CartLayoutManager clears it after measuring.
     */
    private static boolean cartDirty = false;
    public static boolean setCartDirty(boolean cartDirty) {
        SPShopCartActivity.cartDirty = cartDirty;
        return cartDirty;
    }

    /**
     * 标识数据是否需要刷新
     */
    public boolean forceReload = false;
    /**
     * Scratch value for fillCartFromStores. It is reset to true at the start of each store and
     * cleared when one of that store's in-stock products is unselected.
     */
    public boolean allStoresSelected;
    /**
     * True after a rebuild only when every store was fully selected; updatePriceViews uses it to
     * pick the select-all icon.
     */
    public boolean allChecked;

    /**
     * Decides whether reloadCart shows the loading dialog. A successful load turns it off, so
     * actions that want the dialog set it again just before reloading.
     */
    public boolean showLoading = true;

    //titlebar
    private ImageView backImg;
    /**
     * Its tag holds a Boolean: true is normal mode (text 编辑, fee layout and buy button shown),
     * false is edit mode (text 完成, delete layout shown). Readers cast the tag, so it must be set
     * first, as initViews does.
     */
    private TextView editBtn;

    //bottom
    private TextView totalFeeTxtv;
    private TextView cutFeeTxtv;
    private TextView weightTxtv;
    private Button checkAllBtn;
    private Button buyBtn;

    private RelativeLayout moneyAccountsLayout; // rl_money_accounts
    /**
     * 去逛逛
     */
    private TextView goLookTxtv;

    /**
     * 收藏
     */
    private TextView collectTxtv;

    /**
     * 删除
     */
    private TextView deleteTxtv;

    /**
     * feeDetailLayout and deleteDetailLayout are swapped by edit mode; one is visible while the
     * other is gone.
     */
    private LinearLayout feeDetailLayout;
    private LinearLayout deleteDetailLayout;

    /**
     * Footer spacers; updateBottomBar keeps exactly one of them visible.
     */
    private View bottom50Layout;
    private View bottom5Layout;
    //login
    /**
     * 猜你喜欢标题
     */
    public TextView emptyHintTxtv;
    private LinearLayout emptyTopLayout;

    // 登录布局
    public Button loginBtn;
    /**
     * 整个购物车列表
     */
    public SuperRefreshRecyclerView refreshRecyclerView;

    private CommonUtils autoLayoutHelper = new CommonUtils();

    /**
     * 空列表（登录）
     */
    private LinearLayout emptyListLayout;

    /**
     * One JSONObject per product with storeID, cartID, goodsNum, selected and goodsID. The toggles
     * write selected as the strings 1 or 0, and the whole array is sent with each load.
     */
    private SPJsonArray cartJson;
    /**
     * Copy of cartJson taken at the end of the last successful rebuild; used to roll back local
     * edits when a load fails.
     */
    private SPJsonArray cartJsonBackup;
    /**
     * Both totals are strings taken verbatim from the load response and only formatted by
     * updatePriceViews.
     */
    private String totalFee;
    private String cutFee;

    //stores
    public List<SPStore> stores;
    public List<SPProduct> productList;
    private ShopCartAdapter cartAdapter;
    public LinearLayoutManager linearLayoutManager;


    /**
     * 猜你喜欢
     */
    private ProductListAdapter2 storeAdapter;

    /**
     * 空列表头布局
     */
    public View headerView;

    /**
     * 空列表尾布局
     */
    public View footerView;
    public HeaderAdapter headerFooterAdapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * When true, checkout reloads first and opens the order screen from that load's success
     * callback, and onPause reloads before leaving; reloadCart clears it at the start.
     */
    private boolean pendingSync = false;
    /**
     * Set by the buy button so the next successful load opens the order screen; the success
     * callback resets it right after.
     */
    private boolean returnToOrder = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android only accepts requestWindowFeature before content is added, so it runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcart_fragment);
        super.initTitleBar();
    }

    /**
     * Fetches recommended products and hands a non-null result to the grid adapter; a null result
     * keeps the current grid and a failure only shows the message. refreshContentView calls it
     * whether the cart is empty or not.
     */
    private void loadCartData() {
        ProductApi.getRecommendProducts(this, null, 0,
                new SuccessCallback() {

                    @Override
                    public void onSuccess(String message, Object data) {
                        if (data != null) {
                            productList = (List<SPProduct>) data;
                            getStoreAdapter(SPShopCartActivity.this).setProducts(productList);
                        }
                    }
                }, new ErrorCallback() {

                    @Override
                    public void onError(String message, int code) {
                        showFailure(message);
                    }
                });

    }

    /**
     * Copies the num field of the last response into CartCountManager. A missing field leaves the
     * stored count as it was, and a value that is not an int is only logged.
     */
    private void updateCartBadge() {
        try {
            if (extraJson.has("num")) {
                int n_NUm = extraJson.getInt("num");
                CartCountManager.getInstance(this).setCartCount(n_NUm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the layout from stores, which the last load set: a non-empty list shows the cart,
     * totals bar, edit button and the 50 spacer; otherwise the empty layout and the 5 spacer.
     */
    private void refreshContentView() {
        if (stores != null && stores.size() > 0) {
            loadCartData();
            emptyRecyclerView.showContent();
            moneyAccountsLayout.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            emptyListLayout.setVisibility(View.GONE);
            emptyRecyclerView.setVisibility(View.VISIBLE);
            updateBottomBar(true);
        } else {
            loadCartData();
            emptyRecyclerView.showEmptyView();
            moneyAccountsLayout.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            emptyListLayout.setVisibility(View.VISIBLE);
            emptyRecyclerView.setVisibility(View.GONE);
            updateBottomBar(false);
            // Tag false means edit mode. It is switched back to normal here so the delete layout
            // does not stay up over an empty cart.
            if (!(boolean) editBtn.getTag()) {
                //编辑模式要关闭
                editBtn.setText("编辑");
                editBtn.setTag(true);
                feeDetailLayout.setVisibility(View.VISIBLE);
                buyBtn.setVisibility(View.VISIBLE);
                deleteDetailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true shows cart_bottom_50 and hides cart_bottom_5; false does the reverse.
     */
    private void updateBottomBar(boolean isShow) {
        if (isShow) {
            bottom50Layout.setVisibility(View.VISIBLE);
            bottom5Layout.setVisibility(View.GONE);
        } else {
            bottom50Layout.setVisibility(View.GONE);
            bottom5Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据商品信息更新选中的合计信息
     */
    private void updateStoreSummary(int section) {
        // Sums price × quantity and weight × quantity over the selected products of one store.
        // Example: selected lines of 12.5 × 2 and 3.0 × 1 give 28.0; weights of 500 × 2 and 250 ×
        // 1 give 1250 / 1000 = 1.25. Prices and weights are strings parsed with Float.parseFloat,
        // so a non-numeric value throws out of this method.
        float totalPayFee = 0.00f;
        float totalWeight = 0.00f;
        for (SPProduct product : ((SPStore) cartAdapter.getStoreList().get(section)).getStoreProducts()) {
            if ("1".equals(product.getSelected())) {
                totalPayFee += Float
                        .parseFloat(product.getMemberGoodsPrice())
                        * product.getGoodsNum();
                totalWeight += Float.parseFloat(product.getWeight())
                        * product.getGoodsNum() / 1000;
            }
        }

        // The label puts ¥ at index 4. endPos is the first index after ¥ and dotPos is the first
        // period; Float's string form always contains one. For 合计: ¥28.0, 合计: is gray and 18dp,
        // ¥28.0 is bold, and only 28 (indices 5 to 7) is 18dp.
        String totalMoney = ("合计: ¥" + totalPayFee);
        int endPos = totalMoney.indexOf("¥") + 1;
        int dotPos = totalMoney.indexOf(".");

        SpannableString spantext = new SpannableString(totalMoney);

        spantext.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, totalMoney.indexOf(
                "¥"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), totalMoney.indexOf("¥"),
                totalMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spantext.setSpan(new AbsoluteSizeSpan(18, true), 0, totalMoney.indexOf(
                "¥"), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext.setSpan(new AbsoluteSizeSpan(18, true), endPos, dotPos, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        totalFeeTxtv.setText(spantext);

        // 设置按钮文本
        String buyBtnText;
        // The count comes from the adapter, so the button shows whatever the adapter reports as
        // selected, not only this store's products.
        if (cartAdapter.getSelectedCount() <= 0) {
            buyBtnText = "去结算";
        } else {
            buyBtnText = "去结算(" + cartAdapter.getSelectedCount() + ")";
        }

        buyBtn.setText(buyBtnText);
        // The pattern keeps exactly two decimals, so 1.25 stays 1.25 and 1.5 becomes 1.50.
        DecimalFormat myformat = new DecimalFormat(".00");
        String weight = "总重:" + myformat.format(totalWeight) + "kg";
        weightTxtv.setText(weight);
    }

    /**
     * Opens the product page by goodsID; both the image click and the item click of the
     * recommended grid land here.
     */
    private void openProductDetail(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    /**
     * Joins the cartID of each entry whose selected is 1 with commas, so selected A and C out of
     * A, B, C give A,C. getInt accepts the string 1 written by the toggles because org.json
     * converts numeric strings. Returns an empty string for a null mirror, no selection or a
     * malformed entry.
     */
    private String getSelectedCartIds() {
        if (cartJson == null) {
            return "";
        }
        try {
            String carIds = "";
            for (int i = 0; i < cartJson.length(); i++) {
                JSONObject itemObject = this.cartJson
                        .getJSONObject(i);
                if (itemObject.getInt("selected") == 1) {
                    if (carIds.length() == 0) {
                        carIds = itemObject.getString("cartID");
                    } else {
                        carIds = carIds + "," + itemObject.getString("cartID");
                    }
                }
            }
            return carIds;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Receives the confirm dialog's result. The delete button opens that dialog with 1 as its last
     * argument, and only action 1 deletes the current selection.
     */
    @Override
    public void onClick2(int action) {
        // 确认删除后删除已选择的商品
        if (action == 1) {
            String cartIds = getSelectedCartIds();
            deleteCartItems(cartIds);
        }
    }

    /**
     * 全选后更新UI
     */
    public void toggleAllChecked() {
        // Without a mirror there is nothing to toggle and no load is started.
        if (cartJson == null) {
            return;
        }

        try {
            // Works as a flip: if any entry is 0, every entry becomes 1; otherwise every entry
            // becomes 0. Example: [1, 0, 1] becomes [1, 1, 1] and [1, 1] becomes [0, 0]. An empty
            // mirror still triggers a load.
            String newSelectedValue = "0";
            boolean canSelectAll = false;
            for (int i = 0, count = cartJson.length(); i < count; i++) {
                JSONObject itemObject = this.cartJson.getJSONObject(i);
                String selected = itemObject.getString("selected");
                // 如果集合当中有一个商品没有被选中，则全选设置为可全选
                if (selected.equals("0")) {
                    canSelectAll = true;
                    break;
                }
            }
            // 取非
            if (canSelectAll) {
                newSelectedValue = "1";
            }
            for (int i = 0, count = cartJson.length(); i < count; i++) {
                JSONObject itemObject = this.cartJson.getJSONObject(i);
                itemObject.put("selected", newSelectedValue);
            }

            // The new selection is only sent here; the screen changes when the server's reply is
            // rebuilt.
            reloadCart();
        } catch (Exception e) {
            e.printStackTrace();
            showFailure(e.getMessage());
        }
    }

    /**
     * 根据店铺列表生成购物车数据
     *
     * @param items 数据集
     */
    public void fillCartFromStores(List<SPStore> items) {
        // A fresh array is built on each call, so products missing from the response also
        // disappear from the mirror.
        this.cartJson = new SPJsonArray();
        // Starts true and is lowered by any store that is not fully selected.
        this.allChecked = true;
        if (items == null || items.size() < 1) {
            //等于0
            this.totalFee = "0.00";
            this.cutFee = "0.00";
            try {
                //空列表
                updatePriceViews();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // updatePriceViews above drew the checked icon because allChecked was just set true,
            // so the icon is reset to unchecked for an empty cart.
            checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
            //缺省去结算按钮禁用
            buyBtn.setEnabled(false);
            return;
        }
        try {
            // Becomes true when any product is selected, in stock or not; it alone decides whether
            // checkout is enabled.
            boolean isChecked = false;
            for (SPStore itemObject : items) {
                //店铺商品全选状态
                this.allStoresSelected = true;
                // A null store or one without a product list is skipped before its own selected
                // flag is set, so it cannot lower allChecked.
                if (itemObject == null) {
                    continue;
                }
                if (itemObject.getStoreProducts() == null) {
                    continue;
                }
                for (SPProduct product : itemObject.getStoreProducts()) {

                    JSONObject oItem = new JSONObject();
                    oItem.put("storeID", product.getStoreId());
                    oItem.put("cartID", product.getCartID());
                    oItem.put("goodsNum", product.getGoodsNum());
                    oItem.put("selected", product.getSelected());
                    oItem.put("goodsID", product.getGoodsID());

                    String isChecked2 = product.getSelected();
                    if ("1".equals(isChecked2)) {
                        // 有一个商品选中即可结算
                        isChecked = true;
                    }
                    // 有库存的商品未被选中时店铺不算全选
                    if (product.getStoreCount() > 0) {
                        // Products with stock of zero or less are ignored here. Example: store A
                        // with (stock 5, selected) and (stock 0, unselected) counts as fully
                        // selected; store B with (stock 3, unselected) does not, which makes
                        // allChecked false.
                        if ("0".equals(isChecked2)) {
                            this.allStoresSelected = false;
                        }
                    }
                    this.cartJson.put(oItem);
                }

                // allChecked stays true only while every store that reached this point is fully
                // selected.
                if (allStoresSelected) {
                    itemObject.setSelected("1");
                    allChecked = allChecked && allStoresSelected;
                } else {
                    itemObject.setSelected("0");
                    allChecked = false;
                }

            }
            // The snapshot is taken only after the whole rebuild; reloadCart's error path restores
            // cartJson from it.
            cartJsonBackup = cartJson.clone();
            // A field missing from the response keeps the value from the previous load.
            if (extraJson.has("totalFee")) {
                this.totalFee = extraJson.getString("totalFee");
            }
            if (extraJson.has("cutFee")) {
                this.cutFee = extraJson.getString("cutFee");
            }
            // Checkout stays disabled until at least one product is selected.
            buyBtn.setEnabled(isChecked);
            this.updatePriceViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除购物车商品
     *
     * @param cartIds 购物车ID
     */
    public void deleteCartItems(final String cartIds) {
        // Blocks the screen with the loading dialog until either callback dismisses it.
        showLoadingDialog();
        ProductApi.deleteCartProducts(this, null, cartIds,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        dismissLoadingDialog();
                        // data is read as the remaining cart count and written to the badge
                        // counter; a non-numeric value throws NumberFormatException here.
                        int carNum = Integer.valueOf(data.toString());
                        CartCountManager.getInstance(SPShopCartActivity.this).setCartCount(carNum);
                        showSuccess(message);
                        // forceReload makes the follow-up load send null instead of the mirror,
                        // which still lists the deleted rows.
                        forceReload = true;
                        setCartDirty(true);
                        // 刷新数据显示
                        reloadCart();
                    }
                }, new ErrorCallback() {

                    @Override
                    public void onError(String message, int code) {
                        dismissLoadingDialog();
                        showToast(message);
                    }
                });
    }

    @Override
    public void onProductImageClick(SPProduct product) {
        openProductDetail(product);
    }

    @Override
    public void onProductClick(SPProduct product) {
        openProductDetail(product);
    }

    @Override
    public void onProductLongClick(SPProduct product) {

    }

    /**
     * Measures the nested cart list to the summed height of all its rows, so the whole list is
     * laid out at full size inside the grid's header.
     */
    public class CartLayoutManager extends LinearLayoutManager {

        public CartLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Measures only when the RecyclerView has items and stores is loaded. cartCount
            // expects one row per store plus one per product, so stores with 3 and 1 products give
            // 2 + 4 = 6 rows.
            if (state.getItemCount() > 0 && stores != null) {
                int cartCount = stores.size();
                for (SPStore itemObject : stores) {
                    cartCount += itemObject.getStoreProducts().size();
                }

                // If the adapter has fewer rows than stores imply, it has not received the new
                // stores yet, and measuring would request positions it does not have.
                if (cartCount > state.getItemCount()) {
                    //避免在此时RecyclerView还为空
                    return;
                }

                int height = 0;
                int width = 0;
                // Height is the sum of every row's measured height; width is always the size from
                // widthSpec.
                for (int i = 0; i < cartCount; i++) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        measureChild(view, widthSpec, heightSpec);
                        int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                        int measuredHeight = view.getMeasuredHeight();
                        width = width > measuredWidth ? width : measuredWidth;
                        height += measuredHeight;
                    }
                }
                setMeasuredDimension(width, height);
                // The summed height is also written into the RecyclerView's own layout params,
                // fixing its height until the next measure.
                ViewGroup.LayoutParams params = emptyRecyclerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = height;
                emptyRecyclerView.setLayoutParams(params);
                // Marks the cart layout as measured for the current data.
                setCartDirty(false);
            }
        }
    }

    @Override
    public void onAdvertClick(AdvertInfo info) {
        AppUtils.openAdvert(this, info);
    }

    /**
     * 刷新所有视图
     */
    public void reloadCart() {
        // Cleared first because this load carries whatever local edits were pending.
        pendingSync = false;
        // Whether the dialog appears depends on showLoading as set by the calling action.
        if (showLoading) {
            showLoadingDialog();
        }
        // The header's top empty-cart area is hidden for logged-in users and shown otherwise.
        if (LyApplicationLike.getInstance().isLogined()) {
            emptyTopLayout.setVisibility(View.GONE);
        } else {
            emptyTopLayout.setVisibility(View.VISIBLE);
        }

        // With forceReload the request carries null instead of the mirror, so local selections and
        // quantities are not sent.
        if (forceReload) {
            cartJson = null;
        }

        ProductApi.getShopCartList(this, null, cartJson, new SuccessCallback() {

            @Override
            public void onSuccess(String message, Object data) {
                //如果需要结算，重新加载数据后返回
                if (isReturnToOrder(SPShopCartActivity.this)) {
                    openConfirmOrder();
                    // 重置变量
                    setReturnToOrder(SPShopCartActivity.this, false);
                }

                dismissLoadingDialog();
                showLoading = false;
                refreshRecyclerView.setRefreshing(false);
                // The whole response is kept; updateCartBadge, fillCartFromStores and
                // updatePriceViews later read num, totalFee, cutFee and weight from it.
                extraJson = (JSONObject) data;
                try {
                    if (extraJson.has("stores")) {
                        //有商品
                        stores = (List<SPStore>) extraJson.get("stores");
                        getCartAdapter(SPShopCartActivity.this).setStores(stores);
                        fillCartFromStores(stores);
                        // A new CartLayoutManager is installed on each non-empty load, making the
                        // cart list measure its full height for the new rows.
                        emptyRecyclerView.setLayoutManager(new CartLayoutManager(SPShopCartActivity.this));
                    } else {
                        //空数据
                        stores = new ArrayList<>();
                        getCartAdapter(SPShopCartActivity.this).setStores(stores);
                        fillCartFromStores(null);
                    }
                    updateCartCount(SPShopCartActivity.this);
                    // Cleared only when the reply was processed without an exception, so a failed
                    // parse forces the next load as well.
                    forceReload = false;
                } catch (Exception e) {
                    showFailure(e.getMessage());
                    e.printStackTrace();
                }

                //显示数据
                refreshViews(SPShopCartActivity.this);

            }
        }, new ErrorCallback() {

            @Override
            public void onError(String message, int code) {
                dismissLoadingDialog();
                // Refreshes the views from the current stores so the screen leaves the loading
                // state even on failure.
                refreshViews(SPShopCartActivity.this);
                refreshRecyclerView.setRefreshing(false);
                // Rolls the mirror back to a clone of the last successful snapshot, undoing edits
                // such as a quantity raised from 2 to 3. Without a snapshot the mirror is left as
                // it is.
                if(getCartJsonBackup(SPShopCartActivity.this) != null) {
                    setCartJson(SPShopCartActivity.this,getCartJsonBackup(SPShopCartActivity.this).clone());
                }
                /**
                 * 如果接口返回错误类型是用户需要退出到登录界面
                 */
                if (!AppUtils.isLoginErrorCode(code)) {
                    // Login error codes show no message here.
                    showFailure(message);
                }
            }
        });
    }

    /**
     * Replaces the given activity's mirror; reloadCart's error path uses it to restore the
     * snapshot.
     */
    public static SPJsonArray setCartJson(SPShopCartActivity currentActivity ,SPJsonArray cartJsonBackup) {
        currentActivity.cartJson = cartJsonBackup;
        return cartJsonBackup;
    }

    @Override
    public void initListeners() {
        // Uses views assigned by initViews, which therefore has to run first or these calls throw
        // NullPointerException. It also empties the mirror and turns showLoading off, so a load
        // started before any user action shows no dialog.
        this.backImg.setOnClickListener(this);
        this.collectTxtv.setOnClickListener(this);
        this.deleteTxtv.setOnClickListener(this);
        this.checkAllBtn.setOnClickListener(this);
        this.buyBtn.setOnClickListener(this);
        this.loginBtn.setOnClickListener(this);
        this.goLookTxtv.setOnClickListener(this);
        this.editBtn.setOnClickListener(this);
        this.cartJson = new SPJsonArray();
        this.allChecked = false;
        this.allStoresSelected = false;
        this.showLoading = false;
    }

    /**
     * Renders totalFee and cutFee as received. The integer-size span needs a period after ¥ in
     * totalFee, as in 0.00. Example: 合计: ¥128.50 gets 128 at 18dp, while ¥ and .50 are bold at
     * default size. Throws JSONException only if the weight field exists but cannot be read.
     */
    public void updatePriceViews() throws JSONException {

        if (allChecked) {
            checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
        } else {
            checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
        }
        String totalMoney = ("合计: ¥" + totalFee);
        String cutMoney = ("已减 ¥ " + cutFee);
        int endPos = totalMoney.indexOf("¥") + 1;
        int dotPos = totalMoney.indexOf(".");

        SpannableString spantext = new SpannableString(totalMoney);

        spantext.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, totalMoney.indexOf(
                "¥"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), totalMoney.indexOf("¥"),
                totalMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spantext.setSpan(new AbsoluteSizeSpan(18, true), 0, totalMoney.indexOf(
                "¥"), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext.setSpan(new AbsoluteSizeSpan(18, true), endPos, dotPos, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        // 合计
        totalFeeTxtv.setText(spantext);

        cutFeeTxtv.setText(cutMoney);

        // Hidden only for the exact string 0.00; values such as 0 or 0.0 are still shown.
        if (cutFee == "0.00" || cutFee.equals("0.00")) {
            cutFeeTxtv.setVisibility(View.GONE);
        } else {
            cutFeeTxtv.setVisibility(View.VISIBLE);
        }

        // The weight text is shown verbatim; without the field the weight line is hidden.
        if (extraJson.has("weight")) {
            weightTxtv.setText(extraJson.getString("weight"));
            weightTxtv.setVisibility(View.VISIBLE);
        } else {
            weightTxtv.setVisibility(View.GONE);
        }

        // 设置按钮文本
        String buyBtnText;
        // Same labeling rule as updateStoreSummary: no count in the text when the adapter reports
        // none selected.
        if (cartAdapter.getSelectedCount() <= 0) {
            buyBtnText = "去结算";
        } else {
            buyBtnText = "去结算(" + cartAdapter.getSelectedCount() + ")";
        }

        buyBtn.setText(buyBtnText);
    }

    @Override
    public void initViews() {
        // Header and footer are inflated without a parent because HeaderAdapter places them in the
        // grid.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        headerView = layoutInflater.inflate(R.layout.shopcart_empty_header, null);
        footerView = layoutInflater.inflate(R.layout.shopcart_empty_footer, null);

        backImg = (ImageView) findViewById(R.id.titlebar_back_imgv);
        backImg.setVisibility(View.VISIBLE);

        // The cart list is looked up in headerView, not in the activity layout, because it lives
        // in the grid's header.
        emptyRecyclerView = (SuperRefreshRecyclerView) this.headerView.findViewById(R.id.super_recyclerview);

        TextView titleTxtv = (TextView) findViewById(R.id.titlebar_title_txtv);
        titleTxtv.setText(getString(R.string.title_shopcart));

        editBtn = (TextView) findViewById(R.id.titlebar_title_btn);
        editBtn.setText("编辑");
        // Tag true marks normal mode; every reader casts this tag, so it must be set here before
        // any click or resume.
        editBtn.setTag(true);

        totalFeeTxtv = (TextView) findViewById(R.id.totalfee_txtv);
        cutFeeTxtv = (TextView) findViewById(R.id.cutfee_txtv);
        weightTxtv = (TextView) findViewById(R.id.weight_txtv);
        checkAllBtn = (Button) findViewById(R.id.checkall_btn);
        buyBtn = (Button) findViewById(R.id.buy_btn);


        //recyclerview with header
        linearLayoutManager = new LinearLayoutManager(this);
        // Starts with a plain LinearLayoutManager; reloadCart replaces it with CartLayoutManager
        // once stores arrive.
        emptyRecyclerView.setUp(linearLayoutManager, this, null);
        cartAdapter = new ShopCartAdapter(this, this);
        emptyRecyclerView.setAdapter(cartAdapter);


        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.cart_empty_listv);
        // Recommended products are laid out in two columns; refresh is on and load-more is off, so
        // only pull-to-refresh reloads.
        gridLayoutManager = new GridLayoutManager(this, 2);
        refreshRecyclerView.setUp(gridLayoutManager, this, null);
        refreshRecyclerView.setRefreshEnabled(true);
        //关闭loadMore
        refreshRecyclerView.setLoadingMoreEnable(false);


        // The item spacing is 8 scaled by getDisplayDensity and truncated to an int.
        int spacingInPixels = (int) (8 * new CommonUtils().getDisplayDensity(this, true));
        refreshRecyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels, true));
        storeAdapter = new ProductListAdapter2(this, this, false);
        // The cart (header) and the footer spacers are wrapped around the recommendations in a
        // single adapter, so all three scroll together.
        headerFooterAdapter = new HeaderAdapter(storeAdapter);
        //添加空列表的头部
        headerFooterAdapter.addHeaderView(headerView);
        headerFooterAdapter.addFooterView(footerView);
        refreshRecyclerView.setAdapter(headerFooterAdapter);

        loginBtn = (Button) headerView.findViewById(R.id.login_btn);

        emptyHintTxtv = (TextView) headerView.findViewById(R.id.cart_empty_hint_txtv);
        emptyTopLayout = (LinearLayout) headerView.findViewById(R.id.cart_empty_top_layout);
        emptyListLayout = (LinearLayout) headerView.findViewById(R.id.ll_recycler_empty);
        moneyAccountsLayout = (RelativeLayout) findViewById(R.id.rl_money_accounts);
        bottom50Layout = footerView.findViewById(R.id.cart_bottom_50);//50高度的布局
        bottom5Layout = footerView.findViewById(R.id.cart_bottom_5);//5高度的布局

        goLookTxtv = (TextView) headerView.findViewById(R.id.tv_cart_golook);

        feeDetailLayout = (LinearLayout) findViewById(R.id.ll_detail_fee);//合计fee的layout
        deleteDetailLayout = (LinearLayout) findViewById(R.id.ll_detail_delete);//删除的layout

        collectTxtv = (TextView) findViewById(R.id.tv_cart_collect);//移入收藏夹
        deleteTxtv = (TextView) findViewById(R.id.tv_cart_delete);//删除

        //设置图片尺寸
        ImageView iv_look_hot = (ImageView) headerView.findViewById(R.id.iv_look_hot);
        ImageView iv_shopcart_empty = (ImageView) headerView.findViewById(R.id.iv_shopcart_empty);

        double screenSize = autoLayoutHelper.getScreenSize(this, true);
        autoLayoutHelper.setViewSize(iv_look_hot, 0, screenSize, 1125, 126);
        // Both header images are sized from the measured screen size through setViewSize.
        autoLayoutHelper.setViewSize(iv_shopcart_empty, 0, screenSize, 1125, 521);

    }


    @Override
    public void onCountClick(SPProduct clickProduct, int position) {
        // 点击尾部数量，弹出输入数量对话框
        final CartCountDialog dialog = new CartCountDialog(this, clickProduct);
        dialog.setListener(new CartCountDialog.OnConfirmListener() {

            @Override
            public void onConfirm(SPProduct product, String num) {
                // Empty input returns without dismissing, leaving the dialog open.
                if (num.length() <= 0) {
                    return;
                }

                try {
                    // Non-numeric input throws NumberFormatException into the catch, which shows
                    // the message; the dialog is dismissed in both cases.
                    int n_num = Integer.parseInt(num);
                    showLoading = true;
                    int j = 0, l1 = getCartJson(SPShopCartActivity.this).length();

                    while (j < l1) {
                        JSONObject localItemObject = getCartJson(SPShopCartActivity.this)
                                .getJSONObject(j);
                        if (localItemObject.getString("cartID").equals(
                                product.getCartID())) {
                            // Updates only the first entry with a matching cartID; with no match
                            // the mirror is unchanged and a load still runs.
                            localItemObject.put("goodsNum", n_num);
                            break;
                        }
                        j++;
                    }
                    reloadCart();
                } catch (Exception e) {
                    e.printStackTrace();
                    showFailure(e.getMessage());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Acts only when isMinus is true. It lowers the matching entry's goodsNum by one (3 becomes 2)
     * and reloads; unlike onPlusClick it leaves showLoading as it is.
     */
    @Override
    public void onMinusClick(SPProduct clickProduct, boolean isMinus, int position) {
        // 点击减号处理
        if (!isMinus) {
            return;
        }
        try {
            for (int j = 0, l1 = cartJson.length(); j < l1; j++) {
                JSONObject localItemObject = this.cartJson.getJSONObject(j);
                if (localItemObject.getString("cartID").equals(clickProduct.getCartID())) {
                    Integer currNum = localItemObject.getInt("goodsNum");
                    currNum--;
                    localItemObject.put("goodsNum", currNum);
                    break;
                }
            }
            reloadCart();
        } catch (Exception e) {
            e.printStackTrace();
            showFailure(e.getMessage());
        }
    }

    /**
     * Acts only when isPlus is true. It raises the matching entry's goodsNum by one (2 becomes 3)
     * and reloads with the loading dialog.
     */
    @Override
    public void onPlusClick(SPProduct clickProduct, boolean isPlus, int position) {
        // 点击加号处理
        if (!isPlus) {
            return;
        }
        try {
            this.showLoading = true;
            for (int j = 0, l1 = cartJson.length(); j < l1; j++) {
                JSONObject localItemObject = this.cartJson.getJSONObject(j);
                if (localItemObject.getString("cartID").equals(clickProduct.getCartID())) {
                    Integer temNum = localItemObject.getInt("goodsNum");
                    temNum++;

                    localItemObject.put("goodsNum", temNum);
                    break;
                }
            }
            reloadCart();
        } catch (Exception e) {
            e.printStackTrace();
            showFailure(e.getMessage());
        }
    }

    @Override
    public void onSelectChanged(SPProduct clickProduct, boolean isChecked, int position) {
        // Writes 1 or 0 into the matching entry and sends it; the checkbox state shown afterwards
        // comes from the server's reply.
        try {
            String i_SelectValue = "0";
            if (isChecked) {
                i_SelectValue = "1";
            }
            for (int i = 0, l1 = cartJson.length(); i < l1; i++) {
                JSONObject oItem = this.cartJson
                        .getJSONObject(i);
                if (oItem.getString("cartID").equals(clickProduct.getCartID())) {
                    oItem.put("selected", i_SelectValue);
                    break;
                }
            }
            //更新数据
            this.reloadCart();
        } catch (Exception e) {
            e.printStackTrace();
            showFailure(e.getMessage());
        }
    }


    @Override
    public void onStoreClick(SPStore store) {
        // Opens the store page with the main activity instance as the intent's context.
        Intent intent = new Intent(SPMainActivity.getInstance(), SPStoreHomeActivity_.class);
        intent.putExtra("storeId", store.getStoreId());
        startActivity(intent);
    }

    @Override
    public void onStoreAdvertClick(AdvertInfo info) {
        AppUtils.openAdvert(this, info);
    }

    @Override
    public void onStoreCheckClick(SPStore store) {
        // Same flip as toggleAllChecked, limited to entries whose storeID equals the store's id:
        // any unselected entry of this store makes all of them 1, otherwise all become 0. Entries
        // of other stores keep their values.
        try {
            String i_SelectValue = "0";
            boolean canAllStoreSelect = false;//是否可以选中本店铺的产品
            int l1 = cartJson.length();

            for (int i = 0; i < l1; i++) {

                JSONObject oItem = this.cartJson.getJSONObject(i);
                // 如果集合当中有一个商品没有被选中，则全选设置为可全选
                if (store.getStoreId() == oItem.getInt("storeID")
                        && oItem.getString("selected").equals("0")) {
                    canAllStoreSelect = true;
                    break;
                }
            }

            // 取非
            if (canAllStoreSelect) {
                // 要全选
                i_SelectValue = "1";
            }

            for (int i = 0; i < l1; i++) {

                JSONObject oItem = this.cartJson.getJSONObject(i);
                int id = oItem.getInt("storeID");
                if (store.getStoreId() == id) {
                    cartJson.getJSONObject(i).put("selected", i_SelectValue);
                }
            }
            //更新数据
            this.reloadCart();

        } catch (Exception e) {
            e.printStackTrace();
            showFailure(e.getMessage());
        }
    }

    @Override
    public void initData() {
        // The first data load is a reloadCart with whatever forceReload and mirror are set at that
        // point.
        reloadCart();
    }

    public void openConfirmOrder() {
        // Opens the order screen without passing data.
        Intent intent = new Intent(this, SPConfirmOrderActivity_.class);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkall_btn:
                // The select-all flip always shows the loading dialog.
                showLoading = true;
                toggleAllChecked();
                break;
            case R.id.titlebar_title_btn:
                // 点击编辑按钮
               if((boolean)editBtn.getTag()){
                   // Entering edit mode hides the totals and buy button and shows the delete
                   // layout; the else branch reverses it.
                   editBtn.setTag(false);
                   editBtn.setText("完成");
                   feeDetailLayout.setVisibility(View.GONE);
                   buyBtn.setVisibility(View.GONE);
                   deleteDetailLayout.setVisibility(View.VISIBLE);

               }else{
                   editBtn.setTag(true);
                   editBtn.setText("编辑");
                   feeDetailLayout.setVisibility(View.VISIBLE);
                   buyBtn.setVisibility(View.VISIBLE);
                   deleteDetailLayout.setVisibility(View.GONE);
               }
                break;
            case R.id.tv_cart_collect:
                //点击收藏按钮

                if (!LyApplicationLike.getInstance().isLogined()) {
                    // Logged-out users are sent to login with request code 108, the same code as
                    // the other login launches on this screen.
                    showLoginRequiredToast();
                    Intent intent = new Intent(this, SPLoginActivity_.class);
                    this.startActivityForResult(intent, 108);
                    return;
                }

                break;
            case R.id.tv_cart_delete:
                //点击删除按钮

                // 删除所有选择的商品
                // 获取选中的商品ID
                String cartIds = getSelectedCartIds();
                // Nothing is selected, so no dialog is opened.
                if (cartIds.length() <= 0) {
                    return;
                }
                showConfirmDialog("确定删除该商品？", "删除提醒", this, 1);

                break;
            case R.id.login_btn:

                Intent intent = new Intent(this, SPLoginActivity_.class);
                this.startActivityForResult(intent, 108);
                break;
            case R.id.buy_btn:

                // 点击去结算按钮
                if (LyApplicationLike.getInstance().isLogined()) {
                    // 如果是刷新过程中点击去结算，则需要跳转到结算中心
                    if (pendingSync) {
                        // While local edits are pending, checkout waits for a load; its success
                        // callback opens the order screen.
                        setReturnToOrder(SPShopCartActivity.this, true);
                        showLoading = true;
                        // 重新刷新界面
                        reloadCart();
                    } else {
                        // With nothing pending, the order screen opens directly.
                        openConfirmOrder();
                    }
                } else {
                    showLoginRequiredToast();
                    Intent loginIntent = new Intent(this, SPLoginActivity_.class);
                    this.startActivityForResult(loginIntent,
                            108);
                }
                break;
            case R.id.titlebar_back_imgv:
                finish();
                break;
            case R.id.tv_cart_golook:
                // 去逛逛
                Intent inten1 = new Intent(this, SPProductListActivity.class);
                this.startActivity(inten1);

                break;
        }
    }


    @Override
    public void onPause() {
        // Sends pending local edits before the screen goes into the background.
        super.onPause();
        // 当购物车处于未同步状态下，则先同步购物车
        if (pendingSync) {
            reloadCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads without the local mirror, dropping edits that were not sent, and
        // marks the cart layout for re-measuring.
        forceReload = true;
        cartDirty = true;
        // 重新加载购物车详情列表
        reloadCart();

        // Leaves edit mode on each resume so the screen always comes back in normal mode.
        if(!(boolean)editBtn.getTag()){
            //编辑模式要关闭
            editBtn.setText("编辑");
            editBtn.setTag(true);
            feeDetailLayout.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
            deleteDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also drops the local mirror and asks the server for the cart as stored.
        forceReload = true;
        reloadCart();
    }

}
