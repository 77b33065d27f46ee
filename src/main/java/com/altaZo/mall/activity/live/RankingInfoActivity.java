/*
 * Shows a ranking page for one goods id: a pull-to-refresh product list under a header whose
 * title, tips, side images and background come from one ranking request. initViews inflates the
 * header and wires the adapter, and loadRankInfo fills both from the response, once from initData
 * and again on each pull-to-refresh. A scroll listener swaps a transparent title bar for a white
 * one once the list has scrolled far enough. Item taps open product details or, for logged-in
 * users, a spec dialog built from the tapped product in productList.
 */
package com.altaZo.mall.activity.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.entity.RankingInfoBean;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.ProductListAdapter3;
import app.api.CollectApi;
import app.ui.ProductSpecDialog;
import app.util.StatusBarUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import refresh.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankingInfoActivity extends SPBaseActivity implements OnRefreshListener {

    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.img_bac)
    public ImageView imgBac;
    @BindView(R.id.relative_tabbar)
    public RelativeLayout relativeTabbar;
    @BindView(R.id.recycler_rank_list)
    public SuperRefreshRecyclerView recyclerRankList;
    @BindView(R.id.relative_rank)
    public RelativeLayout relativeRank;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_close_black)
    public ImageView imgCloseBlack;
    @BindView(R.id.tv_title_black)
    public TextView tvTitleBlack;
    @BindView(R.id.relative_tabbar_white)
    public RelativeLayout relativeTabbarWhite;

    private ProductListAdapter3 adapter;
    /**
     * Shared by the adapter and the click handlers, which index it by position; a successful load
     * replaces it with the list from the response.
     */
    private List<SPProduct> productList = new ArrayList<>();

    /**
     * Read from the "goodsid" extra, all lowercase, unlike the "goodsID" extra this screen sends
     * to the detail page; null if absent, and passed straight to the request.
     */
    private String goodsId;

    /**
     * Header views found once in initViews and written on every successful load.
     */
    private TextView tipNameView;
    private TextView tipsView;
    private ImageView leftImgView;
    private ImageView rightImgView;

    /**
     * Holds the most recently built spec dialog; each buy tap builds a new one.
     */
    private ProductSpecDialog buyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_info);
        ButterKnife.bind(this);
        StatusBarUtils.setTransparent(this);

        // Both bars get the same top margin so they sit below the transparent status bar and line
        // up when the scroll listener toggles them; the casts need a LinearLayout parent.
        int statusBarH = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeTabbar.getLayoutParams();
        layoutParams.topMargin = statusBarH;
        relativeTabbar.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) relativeTabbarWhite.getLayoutParams();
        layoutParams2.topMargin = statusBarH;
        relativeTabbarWhite.setLayoutParams(layoutParams2);

        goodsId = getIntent().getStringExtra("goodsid");

        super.initTitleBar();
    }

    @Override
    public void initViews() {
        //设置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Refresh gestures call back into onRefresh on this activity.
        recyclerRankList.setUp(layoutManager, this, null);
        recyclerRankList.setRefreshEnabled(true);
        // Load-more is off because the request takes no page, and each load replaces the whole
        // list.
        recyclerRankList.setLoadingMoreEnable(false);
        adapter=new ProductListAdapter3(R.layout.item_ranking_goods,productList);
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_rank_header, null);
        tipNameView = headerView.findViewById(R.id.tv_tip_name);
        tipsView = headerView.findViewById(R.id.tv_tips);
        leftImgView = headerView.findViewById(R.id.img_left);
        rightImgView = headerView.findViewById(R.id.img_right);
        // The header must be added before the adapter is attached so it shows as the first row.
        adapter.addHeaderView(headerView);
        recyclerRankList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadRankInfo(false);
    }

    /**
     * isRefresh is true only for pull-to-refresh. In that case no loading dialog is shown, and the
     * refresh spinner is stopped on success and on error.
     */
    private void loadRankInfo(boolean isRefresh) {
        // The first load shows a blocking dialog; pull-to-refresh relies on the list's own spinner
        // instead.
        if (!isRefresh)
            showLoadingDialog();

        CollectApi.getRankingInfo(null, goodsId, this, new SuccessCallback() {
            @Override
            public void onSuccess(String sourceMethod, Object object) {
                dismissLoadingDialog();
                if (isRefresh)
                    recyclerRankList.setRefreshing(false);

                // The response values under "infoBean" and "product" are cast straight to
                // RankingInfoBean and List<SPProduct>, so the callback must deliver already-parsed
                // objects, not raw JSON.
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject.has("infoBean")) {
                    try {
                        RankingInfoBean infoBean = (RankingInfoBean) jsonObject.get("infoBean");
                        // A null bean returns before touching the header or the list, so the
                        // previous content stays.
                        if (infoBean == null) {
                            return;
                        }
                        tipNameView.setText(infoBean.getRank_title());
                        tipsView.setText(infoBean.getTips());
                        //设置左图
                        Glide.with(RankingInfoActivity.this).load(infoBean.getRole_img())
                                .into(leftImgView);
                        //设置背景颜色
                        relativeRank.setBackgroundColor(Color.parseColor(infoBean.getBg_color()));
                        // The background image goes into the activity's own view behind the title
                        // bar, not into the header.
                        Glide.with(RankingInfoActivity.this).load(infoBean.getBg_img()).into(imgBac);
                        //设置右边图片
                        Glide.with(RankingInfoActivity.this).load(infoBean.getRole_img2())
                                .into(rightImgView);
                        //设置商品
                        if (jsonObject.has("product")) {
                            // Reassigning the field keeps click positions pointing into the same
                            // list the adapter shows; if "product" is missing, the old list stays.
                            productList=(List<SPProduct>)jsonObject.get("product");
                            adapter.setNewData(productList);
                        }
                    } catch (JSONException e) {
                        // A JSONException leaves whatever header fields were set before it.
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String sourceMethod, int statusCode) {
                // On error only the loading indicators are cleared; header and list keep their
                // previous content.
                dismissLoadingDialog();
                if (isRefresh)
                    recyclerRankList.setRefreshing(false);
            }
        });
    }

    @Override
    public void initListeners() {
        recyclerRankList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: position 2 with rows 200 px tall and top at -50 gives 2*200+50 = 450,
                // over 300, so the white bar shows; position 0 with top -120 gives 120, so the
                // transparent bar stays.
                int distance = getScrollDistance();
                if (distance > 300) {
                    relativeTabbar.setVisibility(View.GONE);
                    relativeTabbarWhite.setVisibility(View.VISIBLE);
                    // White status bar plus the light flag so the status icons stay readable on
                    // white.
                    StatusBarUtils.setStatusBarColor(RankingInfoActivity.this, Color.WHITE);
                    StatusBarUtils.setLightStatusBar(RankingInfoActivity.this, true);
                } else {
                    relativeTabbar.setVisibility(View.VISIBLE);
                    relativeTabbarWhite.setVisibility(View.GONE);
                    // Runs on every scroll event below the threshold, restoring the transparent
                    // bar each time.
                    StatusBarUtils.setTransparent(RankingInfoActivity.this);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Tapping the name or the image opens the product detail with that product's id.
                if (id == R.id.product_name_txtv_single || id == R.id.relative_item_img) {
                    Intent intent = new Intent(RankingInfoActivity.this, SPProductDetailActivity_.class);
                    intent.putExtra("goodsID", productList.get(position).getGoodsID());
                    startActivity(intent);
                }
                else if (id == R.id.tv_btn_qiang){
                    // Buying needs a login; otherwise a toast is shown, the login screen opens and
                    // no dialog is built.
                    if (!LyApplicationLike.getInstance().isLogined()) {
                        showLoginRequiredToast();
                        Intent intent2 = new Intent(RankingInfoActivity.this, SPLoginActivity_.class);
                        startActivity(intent2);
                        return;
                    }
                    buyDialog = new ProductSpecDialog.ProductSpecBuilder().init(productList.get(position), RankingInfoActivity.this).build();
                    buyDialog.show(getSupportFragmentManager(), "tag");
                }
            }
        });
    }
    public int getScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerRankList.getLayoutManager();
        // The estimate assumes every row above matches the first visible row's height, so it is
        // approximate when the header differs.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = layoutManager.findViewByPosition(position);
        return position * firstVisibleItem.getHeight() - firstVisibleItem.getTop();
    }

    @Override
    public void onRefresh() {
        // Refresh path: no dialog, and the spinner is stopped in both callbacks.
        loadRankInfo(true);
    }

    /**
     * Both close icons, one per title bar style, finish the activity.
     */
    @OnClick({R.id.img_close, R.id.img_close_black})
    public void setImgClose() {
        finish();
    }

}
