/*
 * Shows a community feed of shareable posts for one product: a themed header, a horizontal type
 * menu and a paged list of posts, all loaded through FquanApi. It fades the title bar in and out
 * as the list scrolls, and lets the user copy and share a post's text, images or video. onCreate
 * reads the goods id and sn from the intent, and initData runs the first loadHomeData. Refreshes
 * and menu clicks reload page 0, and load-more appends later pages to adList. onRoundButtonClick
 * shares straight to the WeChat timeline through Umeng, while onTextButtonClick first saves the
 * media locally and then opens showShareDialog to launch WeChat.
 */
package com.altaZo.mall.activity.person.community;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.common.SPImagePreviewActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.widget.RoundTextView;
import com.altaZo.mall.widget.dialog.DialogCommunityYijianshare;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sobot.chat.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.FquanApi;
import app.adapter.CommunityHomeAdapter;
import com.altaZo.mall.activity.common.DensityUtil;
import app.recycler.HeaderAdapter;
import app.menu.CommunityMenuAdapter;
import app.storage.CommonUtils;
import app.storage.ImageSaver;
import app.ui.SharePopup;
import app.util.AppUtils;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.bumptech.glide.request.target.SimpleTarget;

import refresh.OnLoadMoreListener;
import refresh.OnPrepareListener;
import refresh.OnRefreshListener;
import refresh.OnResetListener;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_community_home)
public class CommunityHomeActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnPrepareListener, OnResetListener, CommunityHomeAdapter.CommunityListener {


    @ViewById(R.id.rl_home_layout)
    public RelativeLayout homeLayout;
    @ViewById(R.id.iv_home_close)
    public ImageView closeIcon;
    @ViewById(R.id.sdv_home_title_image)
    public SimpleDraweeView titleImage;
    @ViewById(R.id.rtv_home_help)
    public RoundTextView helpButton;
    @ViewById(R.id.v_home_line)
    public View homeLine;
    @ViewById(R.id.srrv_home_list)
    public SuperRefreshRecyclerView homeList;
    @ViewById(R.id.rtv_release_material)
    public TextView releaseButton;

    @ViewById(R.id.recyclerview_header)
    public RecyclerView headerRecyclerView;
    @ViewById(R.id.rl_home_head_all)
    public RelativeLayout headAllLayout;
    @ViewById(R.id.linear_recyclerview)
    public LinearLayout recyclerContainer;

    /**
     * Read from the "goodssn" extra and forwarded unchanged to ReleaseCommunityActivity by both
     * release buttons.
     */
    private String goodsSn;
    @ViewById(R.id.ll_home_title)
    public LinearLayout titleBar;
    /**
     * Menu type sent as the "type" request parameter. It stays 0 until a menu item is clicked and
     * then keeps the clicked entry's type for every later load.
     */
    private int menuType = 0;
    /**
     * page is the zero-based index of the last page requested. loadHomeData resets it to 0,
     * load-more pre-increments it, and a failed load-more undoes the increment; totalPages comes
     * from "total_pages" in each full load.
     */
    private int totalPages, page = 0;
    /**
     * Parsed from the "goodsid" string extra in onCreate and sent as "goods_id" on every request.
     */
    private int goodsId;
    /**
     * Video URL of the post being shared, or null when it has none. Both share paths and the
     * WeChat button in showShareDialog branch on whether it is empty.
     */
    private String videoPath;
    /**
     * Single fixed target file, so each video download overwrites the previous one.
     */
    private String videoSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LyVideoDownload/video.mp4";

    private CommonUtils commonUtils = new CommonUtils();
    /**
     * These four hold the parts of the last index response. middleMenu is only replaced when a
     * response has at least two entries, and adList is the same list object handed to homeAdapter.
     */
    public HashMap<String, String> themeSwitch = new HashMap<>();
    public HashMap<String, String> goodHeader = new HashMap<>();
    public ArrayList<HashMap<String, Object>> middleMenu = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> adList = new ArrayList<>();

    private CommunityHomeAdapter homeAdapter;
    private CommunityMenuAdapter menuAdapter;
    private HeaderAdapter headerAdapter;
    /**
     * Recycler inside the inflated header view, separate from the injected headerRecyclerView.
     * Both show menuAdapter.
     */
    private RecyclerView headRecyclerView;

    public String shareText = "";
    /**
     * Kept in a field so the anonymous client can call scanFile and disconnect on the same
     * connection it was created with.
     */
    private MediaScannerConnection mediaScanner = null;
    /**
     * Images of the post passed to onTextButtonClick. downloadImage compares its index with this
     * list's last index to decide when to open the share popup.
     */
    private List<String> imageList = new ArrayList<>();
    private ImageSaver imageSaver;

    /**
     * Each entry added to localPaths is this directory plus the URL's file name, the same name
     * given to imageSaver.saveBitmap.
     */
    public String cameraDir = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    private List<String> localPaths = new ArrayList<>();

    @org.androidannotations.annotations.AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * headMaterial lives in the header inflated by initViews, so this must run after initViews has
     * assigned it.
     */
    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        headMaterial.setOnClickListener(this);
        homeList.setOnScrollListener(scrollListener);
    }

    /**
     * The image list is handed over through the application singleton rather than the intent; the
     * preview activity receives only the start index.
     */
    @Override
    public void onImageClick(int index, ArrayList<String> images) {
        LyApplicationLike.getInstance().setImageUrl(images);
        Intent intent = new Intent(CommunityHomeActivity.this, SPImagePreviewActivity_.class);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * The product id is passed as a string under "goodsID", read from the post's "goods_id" entry.
     */
    @Override
    public void onPostClick(HashMap<String, Object> goods) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", AppUtils.getObjectString(goods, "goods_id"));
        startActivity(intent);
    }

    /**
     * Views of the list header. They stay empty and hidden until the first successful load fills
     * them in.
     */
    private View headView;
    private View headBackView;
    private LinearLayout headLayout;
    private SimpleDraweeView headImage;
    private TextView headName;
    private TextView headHint;
    private TextView headNumber;
    private TextView headMaterial;

    /**
     * Builds the hidden header and starts the title bar, its background and the floating menu
     * fully transparent, so the scroll listener can fade them in. It wires the post list through a
     * HeaderAdapter and binds one menu adapter to both menu recyclers.
     */
    @Override
    public void initViews() {
        headView = LayoutInflater.from(this).inflate(R.layout.community_home_head, null);
        headView.setVisibility(View.GONE);
        headBackView = headView.findViewById(R.id.v_home_head_back);
        headLayout = (LinearLayout) headView.findViewById(R.id.ll_home_head_layout);
        headImage = (SimpleDraweeView) headView.findViewById(R.id.sdv_home_head_image);
        headName = (TextView) headView.findViewById(R.id.tv_home_head_name);
        headHint = (TextView) headView.findViewById(R.id.tv_home_head_hint);
        headNumber = (TextView) headView.findViewById(R.id.tv_home_head_number);
        headMaterial = (TextView) headView.findViewById(R.id.tv_home_head_material);
        headRecyclerView = (RecyclerView) headView.findViewById(R.id.recyclerview_header);
        int screenWidth = (int) commonUtils.getScreenSize(this, true);
        // The header card is inset 30dp from the screen width; for example 1080px at density 3
        // gives 1080 - 90 = 990px.
        int width = screenWidth - DensityUtil.dpToPx(this, 30.0F);

        setLayoutSize(headLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutSize(homeLayout, screenWidth,
                DensityUtil.dpToPx(this, 44.0F));

        titleImage.setImageAlpha(0);
        titleImage.getBackground().mutate().setAlpha(0);
        homeLayout.getBackground().mutate().setAlpha(0);

        recyclerContainer.getBackground().mutate().setAlpha(0);
        homeLine.setVisibility(View.GONE);
        helpButton.setBackgroundColor(Color.WHITE);

        // 初始化 SuperRefreshRecyclerView
        homeList.setUpWithPrepare(new LinearLayoutManager(this),
                this, this, this, this);
        // Pull-to-refresh and load-more both stay enabled for the life of the screen; their events
        // arrive in onRefresh, onLoadMore, onPrepare and onReset.
        homeList.setRefreshEnabled(true);
        homeList.setLoadingMoreEnable(true);

        // Wrapping homeAdapter puts headView at adapter position 0 with the posts after it, which
        // getScrollDistance relies on.
        headerAdapter = new HeaderAdapter(homeAdapter);

        headerAdapter.addHeaderView(headView);

        homeList.setAdapter(headerAdapter);

        // 初始化菜单Adapter
        menuAdapter = new CommunityMenuAdapter(R.layout.item_menu_community, new ArrayList<HashMap<String, Object>>(), menuType);
        // The same menuAdapter feeds the floating menu in recyclerContainer and the one inside the
        // header, so selecting a type updates both.
        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(this);
        headerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(headerLayoutManager);
        headerRecyclerView.setAdapter(menuAdapter);
        LinearLayoutManager headRecyclerViewLayoutManager = new LinearLayoutManager(this);
        headRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerView.setLayoutManager(headRecyclerViewLayoutManager);
        headRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // Index i refers to middleMenu because refreshMenu gives that list to the adapter.
                // The click reloads page 0 with a loading dialog but does not rebuild the header.
                menuType = AppUtils.getIntValue(middleMenu.get(i), "type");
                menuAdapter.setSelectedType(menuType);
                menuAdapter.notifyDataSetChanged();
                loadHomeData(true, false);
            }
        });

    }

    /**
     * Changes the view's existing layout params in place and reapplies them so a new layout pass
     * is requested. The view must already have params from its parent layout.
     */
    private void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * On every finger lift it waits 300ms and then shows homeLayout again if its Boolean tag is
     * true, clearing the tag. onPrepare hides the bar and sets the tag during a pull, so releasing
     * the pull brings the bar back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if ((Boolean) homeLayout.getTag()) {
                        homeLayout.setVisibility(View.VISIBLE);
                        homeLayout.setTag(false);
                    }
                }
            };
            // A new Handler is created on the main thread for each lift, so the check runs on the
            // UI thread.
            handler.postDelayed(runnable, 300);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Drives the title-bar fade. The fade distance is the header height minus the floating menu
     * and title bar heights, and the background alpha grows linearly over that distance.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            //---------------------------滑动渐变--------------------------//

            //滚动的距离和title渐变有关
            int scrollDistance = getScrollDistance();
            //渐变结束时的滚动距离：头部高度减去菜单栏和标题栏的高度
            int toolbarMinAlpha = (int) commonUtils.measureSize(headView, false) -
                    (int) commonUtils.measureSize(recyclerContainer, false) -
                    (int) commonUtils.measureSize(homeLayout, false);
            //toolbar的alpha值计算，最大255
            float toolbarAlpha = (float) ((double) (255) / (double) (toolbarMinAlpha) * (double) (scrollDistance));
            //滚动距离达到头部可滚动高度时，显示悬浮菜单栏和分割线
            recyclerContainer.setVisibility(scrollDistance >= toolbarMinAlpha ? View.VISIBLE : View.GONE);
            // Example: header 600px, menu 120px, bar 132px gives a fade distance of 348. A scroll
            // of 174 gives alpha 127, and at 348 or more the alpha is clamped to 255 and the
            // floating menu and divider line appear.
            homeLine.setVisibility(scrollDistance >= toolbarMinAlpha ? View.VISIBLE : View.GONE);

            toolbarAlpha = toolbarAlpha > 255 ? 255 : toolbarAlpha;

            //背景的渐变效果
            homeLayout.getBackground().mutate().setAlpha((int) toolbarAlpha);
            recyclerContainer.getBackground().mutate().setAlpha((int) toolbarAlpha);
            //按钮的透明度，头部滑动到1/2时为255
            int whiteAlpha = (int) ((double) (255) / ((double) (toolbarMinAlpha) / 2.0) * (double) (scrollDistance));
            //标题栏按钮的渐变效果
            if (scrollDistance <= toolbarMinAlpha / 2 && scrollDistance > 0) {
                // First half of the fade: the white help button and the white back icon fade from
                // 255 toward 0. With a distance of 348 and a scroll of 87, whiteAlpha is 127, so
                // the applied alpha is 128.
                helpButton.setBackgroundColor(Color.WHITE);
                helpButton.getBackground().setAlpha(255 - whiteAlpha);
                helpButton.setTextColor(Color.rgb(135, 204, 166));
                helpButton.setTextColor(helpButton.getTextColors().withAlpha(255 - whiteAlpha));
                closeIcon.setImageResource(R.drawable.title_back_white_l);
                closeIcon.getDrawable().mutate().setAlpha(255 - whiteAlpha);
                titleImage.setImageAlpha(0);
                titleImage.getBackground().mutate().setAlpha(0);
            } else if (scrollDistance > toolbarMinAlpha / 2 && scrollDistance <= toolbarMinAlpha) {
                // Second half: whiteAlpha runs from about 255 to 510, so whiteAlpha - 255 runs
                // from 0 to 255. The button switches to the fixed RGB background with white text
                // and a black icon, and fades back in with the title image; a scroll of 261 gives
                // 382 - 255 = 127.
                helpButton.setBackgroundColor(Color.rgb(135, 204, 166));
                helpButton.getBackground().setAlpha(whiteAlpha - 255);
                helpButton.setTextColor(Color.WHITE);
                helpButton.setTextColor(helpButton.getTextColors().withAlpha(whiteAlpha - 255));

                closeIcon.setImageResource(R.drawable.title_back_black_l);
                closeIcon.getDrawable().mutate().setAlpha(whiteAlpha - 255);
                titleImage.setImageAlpha(whiteAlpha - 255);
                titleImage.getBackground().mutate().setAlpha(whiteAlpha - 255);
            } else if (dy > 0) {
                // Beyond the fade distance while scrolling down, everything is set fully opaque.
                // Scrolling up past that point leaves the current alphas as they are.
                helpButton.getBackground().setAlpha(255);
                helpButton.setTextColor(helpButton.getTextColors().withAlpha(255));
                closeIcon.getDrawable().mutate().setAlpha(255);
                titleImage.setImageAlpha(255);
                titleImage.getBackground().mutate().setAlpha(255);
            }
            // At the very top this overrides the branches above: buttons are opaque and the title
            // image hidden. A distance of 0 matches no earlier branch because the first one
            // requires a scroll greater than 0.
            if (homeList.getIsTop()) {
                helpButton.getBackground().setAlpha(255);
                helpButton.setTextColor(helpButton.getTextColors().withAlpha(255));
                closeIcon.getDrawable().mutate().setAlpha(255);
                titleImage.setImageAlpha(0);
                titleImage.getBackground().mutate().setAlpha(0);
            }
        }

    };

    /**
     * Estimates the scrolled distance as first visible position times that item's height minus its
     * top. While the header at position 0 is first visible this equals the exact offset; a header
     * top of -150 gives 150.
     */
    public int getScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) homeList.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisiblePosition);
        return firstVisiblePosition * view.getHeight() - view.getTop();
    }

    /**
     * The tag must be a Boolean before any touch reaches dispatchTouchEvent. This first load shows
     * the loading dialog and fills the header.
     */
    @Override
    public void initData() {
        homeLayout.setTag(true);
        loadHomeData(true, true);
    }

    /**
     * Called when a pull begins: the title bar is hidden and flagged so the touch-up handler
     * restores it.
     */
    @Override
    public void onPrepare() {
        homeLayout.setTag(true);
        homeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        loadMoreAdList();
    }

    /**
     * Shows the bar right away and clears the flag so the delayed touch-up check does nothing
     * more.
     */
    @Override
    public void onReset() {
        homeLayout.setTag(false);
        homeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The refresh indicator replaces the loading dialog, and the header and theme are not
        // reapplied.
        homeLayout.setTag(false);
        loadHomeData(false, false);
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both release buttons open ReleaseCommunityActivity with the same goodssn extra. The help
        // button opens the help center URL in the common web activity.
        switch (v.getId()) {
            case R.id.iv_home_close:
                finish();
                break;
            case R.id.rtv_home_help:
                Intent intentTwo = new Intent(this, SPCommonWebActivity.class);
                intentTwo.putExtra("web_url", SPMobileConstants.HELP_CENTER_URL);
                intentTwo.putExtra("web_title", "帮助中心");
                startActivity(intentTwo);
                break;
            case R.id.rtv_release_material:
                Intent intent = new Intent(CommunityHomeActivity.this, ReleaseCommunityActivity.class);
                intent.putExtra("goodssn", goodsSn);
                startActivity(intent);
                break;
            case R.id.tv_home_head_material:
                Intent intentOne = new Intent(CommunityHomeActivity.this, ReleaseCommunityActivity.class);
                intentOne.putExtra("goodssn", goodsSn);
                startActivity(intentOne);
                break;
        }
    }

    /**
     * Any exception counts as missing, for example the NullPointerException that new File(null)
     * throws, so callers only get true for a path that exists.
     */
    public boolean fileExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Loads the URL as a bitmap through Glide and saves it under the URL's file name, appending
     * the local path on success. Loads finish asynchronously, so localPaths is in completion
     * order. The share popup opens when the image at the last index of imageList is saved,
     * whatever the state of the others.
     */
    private void downloadImage(final String mUrl, final int index) {
        showLoadingDialog();
        Glide.with(this).load(mUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                        try {
                            if (bitmap != null) {
                                boolean b = imageSaver.saveBitmap(AppUtils.getFileName(mUrl), bitmap);
                                if (b) {
                                    localPaths.add(cameraDir + AppUtils.getFileName(mUrl));
                                    if (index == imageList.size() - 1) {
                                        showShareDialog();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        );
    }

    /**
     * 获取数据
     */
    private void loadHomeData(final boolean isRefresh, final boolean isFirstLoad) {
        // isRefresh shows the blocking dialog; pull-to-refresh passes false and uses its own
        // indicator. isFirstLoad applies theme colours, header texts and the main button once, so
        // later reloads only replace the list and menu.
        if (isRefresh) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        params.put("type", menuType);
        // Resetting to page 0 makes load-more continue from the first page after any reload or
        // menu change.
        page = 0;
        params.put("p", page);
        params.put("goods_id", goodsId);
        FquanApi.getFquanIndex(CommunityHomeActivity.this, params, new callback.SuccessCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String msg, Object result) {
                HashMap<String, Object> dataMap = (HashMap<String, Object>) result;
                // The "total_pages" value must be an Integer in the response map for this cast to
                // succeed.
                totalPages = (int) dataMap.get("total_pages");
                themeSwitch = (HashMap<String, String>) dataMap.get("theme_switch");
                goodHeader = (HashMap<String, String>) dataMap.get("good_header");
                ArrayList<HashMap<String, Object>> newMenu = (ArrayList<HashMap<String, Object>>) dataMap.get("middle_menu");

                adList = (ArrayList<HashMap<String, Object>>) dataMap.get("adlist");
                // A menu with fewer than two entries leaves the previous menu in place.
                if (newMenu != null && newMenu.size() >= 2) {
                    middleMenu = newMenu;
                    refreshMenu();
                }
                if (isFirstLoad) {
                    titleImage.setImageURI(Uri.parse(AppUtils.getStringValue(goodHeader, "ad_img")));

                    // The theme colours arrive as hex digits without the leading '#', for example
                    // "FF5500" becomes "#FF5500". Color.parseColor throws IllegalArgumentException
                    // for anything it cannot parse.
                    headBackView.setBackgroundColor(Color.parseColor("#" + AppUtils.getStringValue(themeSwitch, "essential_colour")));
                    releaseButton.setBackgroundColor(Color.parseColor("#" + AppUtils.getStringValue(themeSwitch, "essential_colour")));
                    helpButton.setTextColor(Color.parseColor("#" + AppUtils.getStringValue(themeSwitch, "text_color")));

                    headImage.setImageURI(Uri.parse(AppUtils.getStringValue(goodHeader, "ad_img")));
                    headName.setText(AppUtils.getStringValue(goodHeader, "ad_name"));
                    headHint.setText(AppUtils.getStringValue(goodHeader, "ad_subhead"));
                    headNumber.setText(AppUtils.getStringValue(goodHeader, "left_text"));
                    headMaterial.setText(AppUtils.getStringValue(goodHeader, "right_text"));
                    // An empty help_text hides the help button instead of showing a blank label.
                    if (TextUtils.isEmpty(AppUtils.getStringValue(goodHeader, "help_text"))) {
                        helpButton.setVisibility(View.GONE);
                    } else {
                        helpButton.setText(AppUtils.getStringValue(goodHeader, "help_text"));
                    }

                    headView.setVisibility(View.VISIBLE);

                    // An empty "mainbtn" string hides the bottom release button; otherwise it
                    // becomes the button's label.
                    if (TextUtils.isEmpty(dataMap.get("mainbtn").toString())) {
                        releaseButton.setVisibility(View.GONE);
                    } else {
                        releaseButton.setVisibility(View.VISIBLE);
                        releaseButton.setText(dataMap.get("mainbtn").toString());
                    }
                    homeAdapter.setThemeColors(themeSwitch);
                }
                // adList is handed to the adapter here, and load-more later appends to this same
                // list.
                homeAdapter.setItems(adList);

                dismissLoadingDialog();
                homeList.setRefreshing(false);

            }
        }, new callback.ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                homeList.setRefreshing(false);
                showToast(msg);
            }
        });
    }

    /**
     * 加载更多功能
     */
    private void loadMoreAdList() {
        // Stops when the next page would equal totalPages. With totalPages 3, page 0 requests p=1,
        // page 1 requests p=2, and page 2 stops.
        if (page + 1 == totalPages) {
            homeList.setLoadingMore(false);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", menuType);
        // The page is advanced before the request is sent, and the error path decrements it so the
        // next load-more asks for the same page again.
        params.put("p", ++page);
        params.put("goods_id", goodsId);
        FquanApi.getFquanIndex(CommunityHomeActivity.this, params, new callback.SuccessCallback() {

            @Override
            public void onSuccess(String msg, Object result) {
                HashMap<String, Object> list = (HashMap<String, Object>) result;
                ArrayList<HashMap<String, Object>> tempList = (ArrayList<HashMap<String, Object>>) list.get("adlist");
                // Appends to the shared adList and re-sets it on the adapter. An empty page shows
                // the "reached the bottom" toast.
                adList.addAll(tempList);
                homeAdapter.setItems(adList);
                homeList.setLoadingMore(false);
                if (tempList.size() <= 0) {
                    ToastUtil.showToast(CommunityHomeActivity.this, "到底啦！");
                }
            }
        }, new callback.ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                page--;
                homeList.setLoadingMore(false);
                showToast(msg);
            }
        });
    }

    private void refreshMenu() {
        menuAdapter.setNewData(middleMenu);
    }

    /**
     * The no-title feature has to be requested before super.onCreate sets the content view.
     * homeAdapter and imageSaver are created here for later use. "goodsid" must be a numeric
     * string, because Integer.valueOf throws NumberFormatException on null or non-digits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        imageSaver = new ImageSaver(this);

        homeAdapter = new CommunityHomeAdapter(this, this);
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        goodsId = Integer.valueOf(intent.getStringExtra("goodsid"));
        goodsSn = intent.getStringExtra("goodssn");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing post video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRoundButtonClick(HashMap<String, Object> textData) {
        // Copies the post text to the clipboard and shares straight to the WeChat timeline. A
        // video goes out with the first image as cover, one image is shared directly, several open
        // a picker dialog, and none sends text only. "images" must be present unless "video" is.
        showLoadingDialog();

        shareText = textData.get("text").toString();
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("releaseText", shareText);
        myClipboard.setPrimaryClip(myClip);

        ArrayList<String> images = (ArrayList<String>) textData.get("images");

        videoPath = null;
        if (textData.containsKey("video")) {
            videoPath = (String) textData.get("video");

            shareToWechatCircle(images);
        } else if (images.size() == 1) {
            shareToWechatCircle(images);
        } else if (images.size() > 1) {
            dismissLoadingDialog();

            //将全部图片展示在弹窗中，用户手工选择
            final DialogCommunityYijianshare dialog = new DialogCommunityYijianshare(this, images);
            dialog.setShareListener(new DialogCommunityYijianshare.OnWechatShareListener() {
                @Override
                public void onWechatShareClick() {
                    showLoadingDialog();
                    // This local list shadows the outer images and holds only the images picked in
                    // the dialog.
                    ArrayList<String> images = dialog.getSelectedImages();
                    shareToWechatCircle(images);
                }
            });

            dialog.show();
        } else {
            //没图 直接调用
            ArrayList<String> images1 = new ArrayList<>();
            shareToWechatCircle(images1);
        }
    }

    /**
     * Only the first image is used, as the picture or as the video thumbnail. A video takes
     * priority over images, and every branch targets WEIXIN_CIRCLE with shareText and
     * shareListener.
     */
    private void shareToWechatCircle(List<String> images) {
        ShareAction shareAction = new ShareAction(this);

        UMImage image = null;
        if (images.size() > 0) {
            image = new UMImage(this, images.get(0));
        }
        dismissLoadingDialog();

        //有视频则分享视频
        if (!TextUtils.isEmpty(videoPath)) {
            UMVideo video = new UMVideo(videoPath);
            if (null != image) {
                //设置视频封面
                video.setThumb(image);
            }
            //设置视频标题
            video.setTitle(shareText);

            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareText)
                    .withMedia(video)
                    .setCallback(shareListener)
                    .share();
            return;
        } else {
            if (null != image) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareText)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
            } else {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareText)
                        .setCallback(shareListener)
                        .share();
            }
        }
    }

    /**
     * 监听UMeng分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        // Only failures reach the user, as a toast of the exception message; start, result and
        // cancel do nothing.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onTextButtonClick(HashMap<String, Object> textData) {
        // Copies the text and saves media locally before sharing. With a video it downloads to
        // videoSavePath, scans it into the media store, then opens the popup. Without one it saves
        // each image when storage permission is already granted; otherwise nothing starts here.
        imageList = (ArrayList<String>) textData.get("images");

        shareText = textData.get("text").toString();

        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("releaseText", shareText);
        myClipboard.setPrimaryClip(myClip);

        videoPath = null;
        if (textData.containsKey("video")) {
            videoPath = (String) textData.get("video");

            showLoadingDialog();
            //保存视频到本地
            FileDownloader.setup(this);
            FileDownloader.getImpl().create((String) textData.get("video"))
                    .setPath(videoSavePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        public void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        }

                        @Override
                        public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                            //下载完成后扫描媒体库，视频才会出现在相册中
                            mediaScanner =
                                    new MediaScannerConnection(CommunityHomeActivity.this, new MediaScannerConnection.MediaScannerConnectionClient() {
                                        @Override
                                        public void onMediaScannerConnected() {
                                            if (mediaScanner != null) {

                                                mediaScanner.scanFile(videoSavePath, "video/mp4");
                                            }
                                        }

                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            if (mediaScanner != null) {
                                                // The connection is used for this one file, so it is
                                                // closed as soon as the scan completes.
                                                mediaScanner.disconnect();
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShareDialog();
                                                }
                                            });
                                        }
                                    });
                            mediaScanner.connect();

                        }

                        @Override
                        public void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String s, boolean b, int i, int i1) {

                        }

                        @Override
                        public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
                            // Dismisses the dialog opened for the download, so the screen does not
                            // stay blocked after a failure.
                            dismissLoadingDialog();
                            showToast("视频下载失败");
                        }

                        @Override
                        public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int i, int i1) {

                        }

                        @Override
                        public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int i, int i1) {

                        }

                        @Override
                        public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int i, int i1) {

                        }

                        @Override
                        public void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable, int i, int i1) {

                        }

                        @Override
                        public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

                        }
                    })
                    .start();
        } else if (AppUtils.checkStoragePermission(this)) {
            //本地存储权限被允许 直接用Glide加载图片到本地
            localPaths.clear();
            for (int i = 0; i < imageList.size(); i++) {
                downloadImage(imageList.get(i), i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1 is handled, and only the first permission in the result is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            case 1:
                if (permissions.length > 0 && grantResults.length > 0) {
                    switch (permissions[0]) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            // Once READ_EXTERNAL_STORAGE is granted, this repeats the image-saving
                            // loop from onTextButtonClick on the same imageList.
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                //允许了本地存储权限后执行保存图片逻辑
                                localPaths.clear();
                                for (int i = 0; i < imageList.size(); i++) {
                                    downloadImage(imageList.get(i), i);
                                }
                            } else if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                                //用户拒绝并且点击了不再询问
                                showStoragePermissionDialog();
                            }
                            break;
                    }
                }
                break;
        }

    }

    /**
     * Dims the window to 0.3 while the popup is open and restores it on dismiss. The WeChat button
     * first checks that the app is installed. A video, already saved to the gallery, just opens
     * WeChat's main screen. One saved image is sent to the timeline screen as a file URI, several
     * open the main screen for manual picking, and none does nothing.
     */
    private void showShareDialog() {
        dismissLoadingDialog();
        setWindowAlpha(0.3f);
        final SharePopup sharePopup = new SharePopup(this);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        sharePopup.setListener(new SharePopup.ShareListener() {
            @Override
            public void onWechatClick() {
                sharePopup.dismiss();
                //是否有微信 app
                boolean isInstall = UMShareAPI.get(CommunityHomeActivity.this).isInstall(CommunityHomeActivity.this, SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
                    showToast("请先安装微信!");
                    return;
                }

                //有视频时直接打开微信
                if (!TextUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(componentName);
                    startActivity(intent);
                    return;
                } else if (localPaths.size() > 0) {
                    if (localPaths.size() == 1) {
                        //单张图片分享 直接调用微信分享
                        //调用微信 单张图片接口
                        Intent it = new Intent();
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                        // The send intent is only started when the saved file is present on disk.
                        if (fileExists(localPaths.get(0))) {
                            File file = new File(localPaths.get(0));
                            Uri uri = Uri.fromFile(file);
                            it.putExtra(Intent.EXTRA_STREAM, uri);
                            it.setAction(Intent.ACTION_SEND);
                            it.setType("image/*");
                            startActivity(it);
                        }
                    } else {
                        //多图调用微信
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(componentName);
                        startActivity(intent);
                        return;
                    }
                }
            }
        });

    }
}
