/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list that is filtered by a status
 * tab, a date range and a keyword. When a refresh returns no orders, it shows a grid of
 * recommended products instead. refreshOrders resets page to 1 and replaces the orders list, while
 * loadMore increments page and appends to it; both send the same type, stime, etime and keyword
 * parameters, so the filter fields must be set before either call. Row buttons in OrderListAdapter
 * post Messages to the handler, and each message code picks an action such as cancel, confirm
 * receipt, invoice or detail; these actions end in refreshOrders or set pendingRefresh so that
 * onResume reloads. A side drawer sets the date range from server-provided presets or from two
 * date pickers, and a broadcast receiver reloads the list when an order or comment changes.
 */
package com.altaZo.mall.activity.person.order;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPOrderBaseActivity;
import com.altaZo.mall.activity.shop.SPOrderInvoceActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.entity.SelectionListBean;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.order.SPButtom;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sobot.chat.utils.ToastUtil;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.util.ConfirmDialog;
import app.util.AppUtils;
import app.util.JsonUtils;
import util.OrderStatusHelper;
import app.util.StatusBarUtils;

import app.storage.CommonUtils;

import app.api.CollectApi;

import api.ProductApi;

import account.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import rd.JsonConverter;
import app.storage.StringUtils;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.GridSpacingDecoration;
import adapter.OrderListAdapter;
import app.adapter.ProductListAdapter2;

import selection.SelectionListAdapter;

import app.recycler.HeaderAdapter;

import com.loopj.android.http.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity acts as its own refresh and load-more listener, confirm-dialog callback,
 * recommended-product click listener and tab listener, so most of its entry points are the
 * interface methods below.
 */
public class SPOrderListActivity extends SPOrderBaseActivity implements OnRefreshListener, OnLoadMoreListener, ConfirmDialog.ClickCallback, ProductListAdapter2.OnProductClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Assigned as a whole by each successful refreshOrders response and appended to by loadMore;
     * it stays null until the first refresh response assigns it.
     */
    public List<SPOrder> orders;
    @BindView(R.id.tl_order_type)
    public TabLayout tl_order_type;
    @BindView(R.id.super_recyclerview)
    public SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Turned into the "type" request parameter by OrderStatusHelper.getType. It is set from the
     * launch intent in initData and by tabs 0 to 3 in onTabSelected.
     */
    public OrderStatusHelper.OrderStatus orderStatus;
    public OrderListAdapter orderAdapter;
    private SPOrder pendingOrder;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only refreshes the list while
     * the activity exists.
     */
    private OrderChangeReceiver receiver;

    /**
     * Only onTabUnselected writes this, so it holds the index of the tab the user most recently
     * left, which is the index the tab-4 delay selects again.
     */
    private int tabPosition;
    public GridLayoutManager emptyLayoutManager;
    /**
     * Wraps productAdapter so the empty-orders header and the footer scroll together with the
     * recommended products.
     */
    public HeaderAdapter headerAdapter;

    private ProductListAdapter2 productAdapter;
    @BindView(R.id.empty_recyclerview)
    public RecyclerView mEmptyRecyclerView;
    public CommonUtils commonUtils = new CommonUtils();
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_shaixuan)
    public TextView tvShaixuan;
    //上面筛选布局
    @BindView(R.id.drawer_order)
    public DrawerLayout drawerOrder;
    @BindView(R.id.tv_suretime)
    public TextView tvSuretime;
    @BindView(R.id.tv_chongzhi)
    public TextView tvChongzhi;
    @BindView(R.id.tv_set_start)
    public TextView tvSetStart;
    @BindView(R.id.tv_set_end)
    public TextView tvSetEnd;
    @BindView(R.id.recycler_drawer)
    public RecyclerView recyclerDrawer;
    /**
     * Shows the preset date ranges held in selections, three per row in the drawer.
     */
    private SelectionListAdapter selectionAdapter;
    /**
     * Created the first time either picker opens. Both pickers share it, so each picker opens on
     * the date last set in either one.
     */
    private Calendar calendar;   //用于保存用户选择的日期
    /**
     * These are the values actually sent as stime and etime. Both start at 0, and the reset button
     * sets them back to 0; a preset item copies its own stime/etime, and the confirm button copies
     * them from startMillis/endMillis.
     */
    private int startTime, endTime;
    /**
     * Despite the name, these hold seconds since the epoch, because parseDate divides the
     * millisecond time by 1000.
     */
    private long startMillis, endMillis;//记录日期变成分割后的数字

    /**
     * Read once when the activity object is constructed, before onCreate; requestInvoice takes the
     * user id from it.
     */
    public SPUser user = UserManager.getLoginUser(this);
    /**
     * Set by handler actions that open another screen. onResume reloads once and then clears it,
     * so returning twice without a new action does not reload twice.
     */
    private boolean pendingRefresh = false;

    /**
     * OrderListAdapter gets this handler in initViews. msg.what chooses the action, and msg.obj
     * carries the SPOrder, except for code 140, where its toString() is parsed as an int store id.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fetches the invoice help texts first; the invoice screen opens only after that
                // request succeeds.
                case 706://申请发票
                    requestInvoice((SPOrder) msg.obj);
                    break;
                case 704://查看发票
                    SPOrder order1 = (SPOrder) msg.obj;
                    // The order's invoice JSON string must contain both invoice_detail and
                    // invoice_title, because toString() is called on both values below.
                    HashMap<String, Object> invoiceInfo = JSON.parseObject(order1.getInvoiceInfo(),
                            new TypeReference<HashMap<String, Object>>() {
                            });

                    // An empty title falls back to the "查看发票" caption, so the dialog never has a
                    // blank heading.
                    showInvoiceDetail(invoiceInfo.get("invoice_detail").toString(),
                            invoiceInfo.get("invoice_title").toString().length() <= 0 ? "查看发票" : invoiceInfo.get("invoice_title").toString());
                    break;
                // Hands the order to openPayOrder from the base activity.
                case 669:
                    openPayOrder((SPOrder) msg.obj);
                    break;
                case 667:
                    // Sets fellBack on the application singleton to 3 and clears the order's
                    // virtual flag before applyReturn runs. pendingRefresh makes the list reload
                    // when the user comes back.
                    LyApplicationLike.getInstance().fellBack = 3;
                    SPOrder order = (SPOrder) msg.obj;
                    order.setVirtual(false);
                    applyReturn(order);
                    pendingRefresh = true;
                    break;
                case 666:
                    // The order is kept until the user answers the dialog. onClick2 reads it back
                    // when the dialog returns id 666.
                    pendingOrder = (SPOrder) msg.obj;
                    showCancelConfirm();
                    break;
                // Opens the detail screen with request code 2. The list can reload twice on
                // return: once in onActivityResult for result RESULT_OK or 2, and once in onResume
                // because of pendingRefresh.
                case 11://查看详情
                    pendingRefresh = true;
                    Intent intent = new Intent(SPOrderListActivity.this,
                            SPOrderDetailActivity_.class);
                    intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderID());
                    startActivityForResult(intent, 2);
                    break;
                case 701:
                    openServiceChat((SPOrder) msg.obj);
                    break;
                // The store id comes from msg.obj as text, so a non-numeric value makes
                // Integer.parseInt throw here.
                case 140:
                    Intent intent_store = new Intent(SPOrderListActivity.this, SPStoreHomeActivity_.class);
                    intent_store.putExtra("storeId", Integer.parseInt(msg.obj.toString()));
                    startActivity(intent_store);
                    break;
                // Unlike code 666, this cancels at once without a confirmation dialog.
                case 668:
                    cancelOrder((SPOrder) msg.obj);
                    break;
                // Confirms receipt through the base class's confirmReceipt; success reloads the
                // first page.
                case 703:
                    confirmReceive((SPOrder) msg.obj);
                    break;
            }
        }
    };

    /**
     * Holds the preset date ranges. It starts empty and is replaced by the time_arr of the first
     * successful refresh; the drawer's click listener reads whatever list this field points to at
     * click time.
     */
    private List<SelectionListBean> selections = new ArrayList<>();
    /**
     * startSelected and endSelected record whether each picker holds a date, and the confirm
     * button checks them.
     */
    private boolean startSelected = false;
    private boolean endSelected = false;
    /**
     * Set by the reset button so that a later confirm with neither date picked only closes the
     * drawer instead of asking for dates.
     */
    private boolean resetRequested = false;
    @BindView(R.id.search_clean)
    public ImageView searchClean;
    @BindView(R.id.search_edtv)
    public EditText searchEdtv;
    /**
     * Sent with every list request. It is set only by the keyboard search action, and the clear
     * button empties it without reloading, so the next request goes out without a keyword.
     */
    private String keyword = "";
    /**
     * time_arr is read only from the first successful refresh response, so the drawer presets are
     * not rebuilt on later reloads.
     */
    private boolean firstLoad = true; // 标记第一次加载数据

    /**
     * 点击搜索文字监听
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
            // The clear icon is visible only while the search box holds text.
            if (TextUtils.isEmpty(s.toString())) {
                searchClean.setVisibility(View.GONE);
            } else {
                searchClean.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Picks the contact route in order: the store app key with an order card, then storeQQ without
     * a card, then a "no contact" toast.
     */
    private void openServiceChat(SPOrder order) {
        SPStore store = order.getStore();
        String storeQQ = store.getStoreQQ();
        String storeAppkey = store.getStoreAppkey();

        if (!StringUtils.isEmpty(storeAppkey)) {
            // Stays 0 when the order has no product list or an empty one, so the card then reads
            // 共0件商品.
            int good_number = 0;
            if ((order.getProducts() != null) &&
                    (order.getProducts().size() > 0)) {
                good_number = OrderStatusHelper.getProductCount(order);
            }
            HashMap map = new HashMap();
            map.put("title", "订单号：" + order.getOrderSN());
            map.put("image", "");
            map.put("price", "");
            // With 3 items, an amount of 100 and shipping of 10, this reads 共3件商品,合计:¥100
            // (含运费¥10).
            map.put("describe", "共" + good_number + "件商品" + "," + "合计:¥" + order.getOrderAmount() + " (含运费¥" + order.getShippingPrice() + ")");
            // Carries the order id together with a signature that AppUtils.computeImSign computes
            // from that same id.
            map.put("urlId", "https://mall.example/api/imsdk?type=orderinfo&orderid=" + order.getOrderID() + "&sign=" + AppUtils.computeImSign(order.getOrderID()));
            openCustomerService(storeQQ, storeAppkey, map);
        } else if (!StringUtils.isEmpty(storeQQ)) {
            // A null map means no order card is attached when only storeQQ is available.
            openCustomerService(storeQQ, storeAppkey, null);
        } else {
            showToast("暂无联系方式");
        }
    }

    /**
     * Requests the first recommended-product page, offset 0, with no extra filter. On a non-null
     * result it swaps the order list for the product grid. It also dismisses the loading dialog,
     * because refreshOrders leaves the dialog open when it falls into the empty branch.
     */
    private void loadRecommendList() {
        ProductApi.getRecommendProducts(this, null, 0, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                if (obj != null) {
                    // The success object is cast unchecked to a product list, so the callback
                    // relies on ProductApi delivering that type.
                    productAdapter.setProducts((List<SPProduct>) obj);
                    mEmptyRecyclerView.setVisibility(View.VISIBLE);
                    refreshRecyclerView.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                showToast(msg);
                dismissLoadingDialog();
            }
        });
    }

    private void openProductDetail(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    /**
     * Both the recommended grid and openProductDetail open the product by goodsID.
     */
    @Override
    public void onProductClick(SPProduct product) {
        openProductDetail(product);
    }

    /**
     * Records the tab being left; onTabSelected for tab 4 uses this value to select that tab
     * again.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int mCurrentIndex = tab.getPosition();
        tabPosition = mCurrentIndex;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Only dialog id 666 is handled, and it needs pendingOrder to have been set by handler case
     * 666 first. Orders with pay status 1 and all other orders take the same request and the same
     * callbacks here.
     */
    @Override
    public void onClick2(int id) {
        if (id == 666) {//取消订单
            SPOrder order = pendingOrder;

            if (pendingOrder.getPayStatus() == 1) {
                showLoadingDialog();
                cancelOrder(order.getOrderID(), new SuccessCallback() {
                    @Override
                    public void onSuccess(String tip, Object o) {
                        dismissLoadingDialog();
                        showSuccess(tip);
                        // Reloads page 1 so the cancelled order shows its new state or drops out
                        // of the current tab.
                        refreshOrders(true);
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String errorTip, int errorCode) {
                        dismissLoadingDialog();
                        showFailure(errorTip);
                    }
                });
            } else {
                showLoadingDialog();
                cancelOrder(order.getOrderID(), new SuccessCallback() {
                    @Override
                    public void onSuccess(String tip, Object o) {
                        dismissLoadingDialog();
                        showSuccess(tip);
                        refreshOrders(true);
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String errorTip, int errorCode) {
                        dismissLoadingDialog();
                        showFailure(errorTip);
                    }
                });
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 4 does not filter the list. It opens the comment center with the user's counts.
        // After 2000 ms, the code runs getTabAt(...).select() on the index that onTabUnselected last stored in tabPosition.
        if (tab.getPosition() == 4) {
            Intent intent = new Intent(SPOrderListActivity.this, SPCommentCenterActivity_.class);
            SPUser user = LyApplicationLike.getInstance().getLoginUser();
            intent.putExtra("had", user.getCommentCount());
            intent.putExtra("no", user.getUnCommentCount());
            intent.putExtra("serve", user.getServiceCount());
            startActivity(intent);
            //延时2s
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tl_order_type.getTabAt(SPOrderListActivity.this.tabPosition).select();
                }
            }, 2000);
        } else {
            // Tabs 0 to 3 map to the statuses in the order the tabs were added in initViews; any
            // other index keeps the previous status.
            switch (tab.getPosition()) {
                case 0:
                    orderStatus = OrderStatusHelper.OrderStatus.all;
                    break;
                case 1:
                    orderStatus = OrderStatusHelper.OrderStatus.waitPay;
                    break;
                case 2:
                    orderStatus = OrderStatusHelper.OrderStatus.waitSend;
                    break;
                case 3:
                    orderStatus = OrderStatusHelper.OrderStatus.waitReceive;
                    break;
            }

            // Every tab change starts again from page 1 with the loading dialog. The date range
            // and keyword stay as they were.
            refreshOrders(true);
        }
    }

    @Override
    public void initViews() {
        searchEdtv.setHint("搜索我的订单");
        // The order of these five tabs must match the cases in onTabSelected and the index
        // returned by OrderStatusHelper.getTabIndex.
        tl_order_type.addTab(tl_order_type.newTab().setText("全部"));
        tl_order_type.addTab(tl_order_type.newTab().setText("待付款"));
        tl_order_type.addTab(tl_order_type.newTab().setText("待发货"));
        tl_order_type.addTab(tl_order_type.newTab().setText("待收货"));
        tl_order_type.addTab(tl_order_type.newTab().setText("评价"));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not trigger a request.
        tl_order_type.setOnTabSelectedListener(this);
        adjustTabPadding(tl_order_type);
        // Passing this twice makes onRefresh and onLoadMore the pull-down and scroll-end hooks.
        refreshRecyclerView.setUp(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        // The adapter receives the handler, which is how row buttons reach the message codes
        // above.
        orderAdapter = new OrderListAdapter(this, handler);
        refreshRecyclerView.setAdapter(orderAdapter);
        //空布局
        View headView = LayoutInflater.from(this).inflate(R.layout.order_empty_list, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.shopcart_empty_footer, null);
        mEmptyRecyclerView.setHasFixedSize(true);
        // The recommended products are laid out as a two-column grid under the empty-orders
        // header.
        emptyLayoutManager = new GridLayoutManager(this, 2);
        mEmptyRecyclerView.setLayoutManager(emptyLayoutManager);

        mEmptyRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // 8 dp converted to pixels; at a density of 3 this gives 24 px between grid cells.
        int spacing = (int) (commonUtils.getDisplayDensity(this, true) * 8);
        mEmptyRecyclerView.addItemDecoration(new GridSpacingDecoration(spacing, true));
        productAdapter = new ProductListAdapter2(this, this, false);
        headerAdapter = new HeaderAdapter(productAdapter);
        headerAdapter.addHeaderView(headView);
        headerAdapter.addFooterView(footerView);
        mEmptyRecyclerView.setAdapter(headerAdapter);
        ImageView iv_look_hot = (ImageView) headView.findViewById(R.id.iv_look_hot);
        ImageView iv_not_order = (ImageView) headView.findViewById(R.id.iv_not_order);
        // The two header images are sized from the value getScreenSize returns, each with its own
        // pair of base sizes.
        double id = commonUtils.getScreenSize(this, true);
        commonUtils.setViewSize(iv_look_hot, 0, id, 1125, 126);
        commonUtils.setViewSize(iv_not_order, 0, id, 1500, 840);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerDrawer.setLayoutManager(gridLayoutManager);

        selectionAdapter = new SelectionListAdapter(R.layout.item_selection_order_list, selections);
        recyclerDrawer.setAdapter(selectionAdapter);
        selectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An id of tv_name_selected skips re-marking, but the code after the switch still
                // applies that item's range and reloads.
                switch (view.getId()) {
                    case R.id.tv_name_selected:

                        break;
                    case R.id.tv_name:
                        for (int i = 0; i < selections.size(); i++) {
                            selections.get(i).setSelected(false);
                        }
                        selections.get(position).setSelected(true);
                        selectionAdapter.notifyDataSetChanged();
                        break;
                }
                // A preset replaces the range directly and leaves the date pickers' flags and
                // texts as they were.
                startTime = selections.get(position).getStime();
                endTime = selections.get(position).getEtime();
                refreshOrders(true);
                drawerOrder.closeDrawers();
            }
        });

        searchEdtv.addTextChangedListener(searchWatcher);

        searchEdtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        keyword = v.getText().toString();
                        refreshOrders(true);
                        hideKeyboard();
                    } else {
                        ToastUtil.showToast(SPOrderListActivity.this, "请输入订单关键词");
                    }
                }
                // Returning true consumes every editor action, including ones that are not search.
                return true;
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // A missing extra gives 0, which OrderStatusHelper.getStatus turns into a status; the
            // matching tab is then selected.
            orderStatus = OrderStatusHelper.getStatus(getIntent().getIntExtra("orderStatus", 0));
        } else {
            orderStatus = OrderStatusHelper.OrderStatus.all;
        }
        int position = OrderStatusHelper.getTabIndex(orderStatus);
        // Selecting a different tab here also fires onTabSelected, which sends its own refresh
        // next to the one below.
        tl_order_type.getTabAt(position).select();
        refreshOrders(true);
    }

    public void showCancelConfirm() {
        // The id 666 comes back through onClick2, which cancels pendingOrder.
        showConfirmDialog("确定取消订单", "订单提醒", this, 666);
    }

    /**
     * Overloads the base class's id-based cancelOrder; handler case 668 uses it without
     * confirmation.
     */
    public void cancelOrder(SPOrder order) {
        showLoadingDialog();
        cancelOrder(order.getOrderID(), new SuccessCallback() {
            @Override
            public void onSuccess(String tip, Object o) {
                dismissLoadingDialog();
                showSuccess(tip);
                refreshOrders(true);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorTip, int errorCode) {
                dismissLoadingDialog();
                showFailure(errorTip);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Returns the start of the given day in seconds, in the device's default time zone. The
     * "yyyy-MM-dd" pattern also accepts single-digit months and days, as the pickers build them.
     */
    public long parseDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime() / 1000;
    }

    /**
     * A 1-based page number. refreshOrders sets it to 1, and loadMore increments it before
     * sending.
     */
    public int page;

    public void loadMore() {
        page++;
        // Unlike refreshOrders, this omits type entirely when the helper returns an empty value.
        final String type = OrderStatusHelper.getType(orderStatus);
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("p", page);
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("keyword", keyword);

        CollectApi.getOrderList(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                refreshRecyclerView.setLoadingMore(false);
                JSONObject responseJSONObj = (JSONObject) obj;
                try {
                    List<SPOrder> data = JsonConverter.toList(responseJSONObj.getJSONArray("result"), SPOrder.class);
                    // An empty page only shows 到底啦！ and page is not decremented, so the next
                    // load-more asks for the page after this one.
                    if (data != null && data.size() > 0) {
                        for (SPOrder order : data) {
                            // The buttom, store and product fields arrive as raw JSON strings and
                            // are converted into objects here, the same way refreshOrders converts
                            // them.
                            SPButtom buttom = JsonConverter.toObject(order.getButtomObject(), SPButtom.class);

                            SPStore store = JsonConverter.toObject(order.getStoreObject(), SPStore.class);

                            List<SPProduct> tempRefunds = JsonConverter.toList(order.getProductsArray(), SPProduct.class);

                            order.setButtom(buttom);
                            order.setStore(store);
                            order.setProducts(tempRefunds);
                        }
                        //使用addAll添加到原来的数组中
                        orders.addAll(data);
                        // The adapter gets the whole accumulated list, not just the new page.
                        orderAdapter.setOrders(orders);
                    } else {
                        ToastUtil.showToast(SPOrderListActivity.this, "到底啦！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorTip, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailure(errorTip);
                // Undoing the increment makes a retry request the same page again.
                page--;//这里设置页面返回去
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode: RESULT_OK (-1) or 2 from any launched
        // screen reloads, and every other code does nothing.
        switch (resultCode) {
            case RESULT_OK:
                refreshOrders(true);
                break;
            case 2:
                refreshOrders(true);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setLightStatusBar(this, true);
        IntentFilter filter = new IntentFilter();
        // These two actions are the same ones OrderChangeReceiver checks before it reloads.
        filter.addAction("com.tpshop.malls.order_change");
        filter.addAction("com.tpshop.malls.comment_change");
        receiver = new OrderChangeReceiver();
        // From UPSIDE_DOWN_CAKE on, Android needs an explicit export flag for receivers registered
        // at runtime; earlier versions use the two-argument call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, filter);
        } else {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        super.initTitleBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the loading dialog, because the refresh indicator
        // already shows progress.
        refreshOrders(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once per return from a screen that a handler action opened.
        if (pendingRefresh) {
            refreshOrders(true);
            pendingRefresh = false;
        }
    }

    /**
     * show controls only the loading dialog. On success the dialog is closed in the non-empty
     * branch or by loadRecommendList in the empty branch, and the error callback closes it too.
     */
    public void refreshOrders(boolean show) {
        page = 1;
        // type is captured here so the reply can be compared with orderStatus as it stands when
        // the reply arrives.
        String type = OrderStatusHelper.getType(orderStatus);
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("keyword", keyword);

        if (show) {
            showLoadingDialog();
        }
        CollectApi.getOrderList(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                refreshRecyclerView.setRefreshing(false);
                // A late reply for a tab that is no longer chosen doesn't replace that tab's orders.
                if (!type.equals(OrderStatusHelper.getType(orderStatus))) return;
                // 请求成功，处理返回的数据
                JSONObject responseJSONObj = (JSONObject) obj;
                try {
                    // Replaces the list, so a later loadMore appends to this first page.
                    orders = JsonConverter.toList(responseJSONObj.getJSONArray("result"), SPOrder.class);
                    if (orders != null && orders.size() > 0) {
                        for (SPOrder order : orders) {
                            String buttomObject = order.getButtomObject();
                            SPButtom butko = JsonConverter.toObject(buttomObject, SPButtom.class);

                            String storeObject = order.getStoreObject();
                            SPStore store = JsonConverter.toObject(storeObject, SPStore.class);

                            String refundprodocuts = order.getProductsArray();
                            List<SPProduct> tempRefunds = JsonConverter.toList(refundprodocuts, SPProduct.class);

                            order.setButtom(butko);
                            order.setStore(store);
                            order.setProducts(tempRefunds);
                        }
                        orderAdapter.setOrders(orders);
                        // When orders exist, the order list is shown and the recommended grid
                        // hidden, which undoes what loadRecommendList switched.
                        refreshRecyclerView.setVisibility(View.VISIBLE);
                        mEmptyRecyclerView.setVisibility(View.GONE);
                        dismissLoadingDialog();
                    } else {
                        //走到这里说明是刷新过来的，但是数据为空了
                        loadRecommendList();
                    }

                    if (firstLoad) {
                        // If the first reply has no time_arr, getJSONArray throws into the catch
                        // and firstLoad stays true, so the next refresh tries again.
                        JSONArray time_arr = responseJSONObj.getJSONArray("time_arr");
                        selections = JsonUtils.fromJsonArray(time_arr.toString(), SelectionListBean.class);
                        // The field and the adapter get the same new list, so the drawer's click
                        // listener and the adapter read the same items.
                        selectionAdapter.setNewData(selections); // 加载数据后更新列表
                        firstLoad = false; // 首次加载完成
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorTip, int errorCode) {
                dismissLoadingDialog();
                refreshRecyclerView.setRefreshing(false);
                showFailure(errorTip);
            }
        });
    }


    //=======申请发票================

    public void requestInvoice(SPOrder order) {
        // Looks up the invoice texts by order SN, then opens the invoice screen with the user,
        // order and store ids, an empty invoice message map and isResult set to false.
        showLoadingDialog();
        CollectApi.getInvoiceInfo(order.getOrderSN(), this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                dismissLoadingDialog();
                // The reply is read as a String map, and the invoice_help, invoice_tip and
                // invoice_identify entries are passed on.
                HashMap<String, String> responseJSONObj = (HashMap<String, String>) obj;
                Intent intent = new Intent(SPOrderListActivity.this, SPOrderInvoceActivity_.class);
                intent.putExtra("user_id", user.getUserID());
                intent.putExtra("order_id", order.getOrderID());
                intent.putExtra("store_id", order.getStoreId());

                intent.putExtra("invoiceMessage", new HashMap<String,String>());

                intent.putExtra("invoiceNotice", responseJSONObj.get("invoice_help"));
                intent.putExtra("invoiceTip", responseJSONObj.get("invoice_tip"));
                intent.putExtra("invoiceIdentify", responseJSONObj.get("invoice_identify"));
                intent.putExtra("isResult", false);
                startActivity(intent);
                // Set after startActivity so the list reloads when the invoice screen closes.
                pendingRefresh = true;
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorTip, int errorCode) {
                dismissLoadingDialog();
                showFailure(errorTip);
            }
        });
    }

    /**
     * One ButterKnife click handler serves all seven views, and the view id chooses the action.
     */
    @OnClick({R.id.img_close, R.id.search_clean, R.id.tv_shaixuan, R.id.tv_chongzhi, R.id.tv_set_start, R.id.tv_set_end, R.id.tv_suretime})
    public void setImgClose(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.search_clean:
                // Clears the box and the keyword without sending a new request.
                keyword = "";
                searchEdtv.setText("");
                break;
            case R.id.tv_chongzhi:
                // Reset clears the preset marks and both pickers, sets the range to 0 and reloads
                // at once. The flag lets a later confirm with no dates only close the drawer.
                resetRequested = true;
                for (int i = 0; i < selections.size(); i++) {
                    selections.get(i).setSelected(false);
                }
                selectionAdapter.notifyDataSetChanged();

                tvSetStart.setText("选择开始时间");
                startSelected = false;
                tvSetStart.setTextColor(Color.parseColor("#999999"));
                tvSetEnd.setText("选择结束时间");
                endSelected = false;
                tvSetEnd.setTextColor(Color.parseColor("#999999"));
                startTime = 0;
                endTime = 0;
                refreshOrders(true);
                break;
            case R.id.tv_set_start:
                if (calendar == null) {
                    // Opening a picker for the first time starts it on today's date.
                    calendar = Calendar.getInstance();
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(SPOrderListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //日历选择器的月份。从0开始0代表1月
                        calendar.set(year, month, dayOfMonth);

                        tvSetStart.setText(getString(R.string.user_age_format, year, month + 1, dayOfMonth));
                        tvSetStart.setTextColor(Color.BLACK);
                        // startMillis holds seconds. Picking a start after an end does not compare
                        // the two, because only the end picker checks the order.
                        startMillis = parseDate(year + "-" + (month + 1) + "-" + dayOfMonth);
                        Log.e("SPOrderListActivity", year + "-" + (month + 1) + "-" + dayOfMonth);
                        startSelected = true;
                        if (!endSelected) {
                            ToastUtil.showToast(SPOrderListActivity.this, "请选择结束时间");
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.tv_set_end:
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                DatePickerDialog datePickerDialogend = new DatePickerDialog(SPOrderListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //日历选择器的月份。从0开始0代表1月
                        calendar.set(year, month, dayOfMonth);
                        endMillis = parseDate(year + "-" + (month + 1) + "-" + dayOfMonth);
                        Log.e("SPOrderListActivity", year + "-" + (month + 1) + "-" + dayOfMonth);
                        // Without a start date, the end is accepted as picked and the user is
                        // asked to choose a start.
                        if (!startSelected) {
                            tvSetEnd.setText(getString(R.string.user_age_format, year, month + 1, dayOfMonth));
                            tvSetEnd.setTextColor(Color.BLACK);
                            endSelected = true;
                            ToastUtil.showToast(SPOrderListActivity.this, "请选择开始时间");
                        } else {
                            // The check is strict, so an end on the same day as the start is
                            // accepted.
                            if (endMillis < startMillis) {
                                ToastUtil.showToast(SPOrderListActivity.this, "结束日期必须大于开始日期");
                                tvSetEnd.setText("选择结束时间");
                                endSelected = false;
                                tvSetEnd.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tvSetEnd.setText(getString(R.string.user_age_format, year, month + 1, dayOfMonth));
                                tvSetEnd.setTextColor(Color.BLACK);
                                endSelected = true;
                            }
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogend.show();
                break;
            case R.id.tv_shaixuan:
                drawerOrder.openDrawer(Gravity.END);
                break;
            case R.id.tv_suretime:
                // Confirming after a reset with no dates picked just closes the drawer, because
                // reset has already reloaded.
                if (resetRequested && !startSelected && !endSelected) {
                    resetRequested = false;
                    drawerOrder.closeDrawers();
                    return;
                }
                if (!startSelected) {
                    ToastUtil.showToast(this, "请选择开始时间");
                } else if (!endSelected) {
                    ToastUtil.showToast(this, "请选择结束时间");
                } else {
                    // The end day's midnight plus 86400 seconds reaches the next midnight, so the
                    // end day is included in full. Picking the same day for both sends stime S and
                    // etime S+86400.
                    startTime = (int) startMillis;
                    endTime = (int) endMillis + 24 * 60 * 60;
                    refreshOrders(true);
                    drawerOrder.closeDrawers();
                }
                break;
        }
    }

    // 查看发票
    public void showInvoiceDetail(String detail, String title) {
        // A plain dialog whose single button only closes it.
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(detail)
                .setPositiveButton("确定", null).show();
    }

    // 确认收货
    public void confirmReceive(SPOrder order) {
        // Uses confirmReceipt from the base activity; success reloads page 1 with the loading
        // dialog.
        showLoadingDialog();
        confirmReceipt(order.getOrderID(), new SuccessCallback() {
            @Override
            public void onSuccess(String tip, Object o) {
                dismissLoadingDialog();
                showSuccess(tip);
                refreshOrders(true);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorTip, int errorCode) {
                dismissLoadingDialog();
                showFailure(errorTip);
            }
        });
    }

    /**
     * 订单状态修改广播接收器
     */
    public class OrderChangeReceiver extends BroadcastReceiver {

        /**
         * Either action reloads page 1 with the loading dialog, using the current tab, range and
         * keyword.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("com.tpshop.malls.order_change") || intent.getAction()
                    .equals("com.tpshop.malls.comment_change")) {
                refreshOrders(true);
            }
        }

    }
}
