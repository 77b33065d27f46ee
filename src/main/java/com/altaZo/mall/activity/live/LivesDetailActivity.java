/*
 * Plays the video of one live or recorded room in a full-screen player with a swipeable overlay on
 * top. onCreate binds the views and reads the room id, the live flag and an optional background
 * image from the intent, and initData then fetches the room details. Only after that response is
 * stored does initViews build the three-page overlay and decide whether playback starts now or
 * waits for a network dialog whose answer is saved for later visits. The player reports events
 * through the OnSuperPlayerViewCallback methods, which hide the loading dialog or show the replay
 * button or the ended-stream panel. Lifecycle callbacks keep a floating player running and bring
 * it back to the window on resume.
 */
package com.altaZo.mall.activity.live;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.fragment.live.EmptyFragment;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.fragment.live.ControlLiveFragment;
import com.altaZo.mall.model.lives.LivesListBean;
import com.altaZo.mall.widget.live.DialogVideoNetwork;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.ui.player.Player;

import account.UserManager;

import androidx.fragment.app.FragmentPagerAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.live.LiveApi;

import app.util.AppUtils;
import app.util.JsonUtils;

import app.storage.CommonUtils;

public class LivesDetailActivity extends SPBaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback{

    @BindView(R.id.view_player)
    public SuperPlayerView viewPlayer;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.img_float)
    public ImageView imgFloat;
    @BindView(R.id.live_viewpage)
    public ViewPager liveViewpage;
    @BindView(R.id.view_top)
    public View viewTop;
    @BindView(R.id.img_bac_room)
    public ImageView imgBacRoom;
    @BindView(R.id.img_header)
    public SimpleDraweeView imgHeader;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.linear_finish_show)
    public LinearLayout linearFinishShow;
    @BindView(R.id.relative_all_show)
    public RelativeLayout relativeAllShow;
    @BindView(R.id.img_close_finish)
    public ImageView imgCloseFinish;
    @BindView(R.id.img_replay)
    public ImageView imgReplay;

    /**
     * Taken from the intent's "live" extra; when true, onCreate applies the live layout before any
     * video loads.
     */
    public boolean isLive=false;
    private String roomId;
    /**
     * Room details from getRoomInfo. playVideo and the control page both dereference it, so they
     * may run only after initData succeeds.
     */
    private LivesListBean.ResultBean.ListBean roomBean;
    /**
     * Set only when the pager first builds page 1, so it can still be null when playback starts.
     */
    private ControlLiveFragment controlFragment;
    private DialogVideoNetwork networkDialog;
    private EmptyFragment placeholderFragment;
    private String videoUrl;
    /**
     * True once onCreate has applied the live layout (float icon shown, 10 pixel bottom margin on
     * the pager), so playVideo does not apply it a second time.
     */
    private boolean liveLayoutApplied = false;


    /**
     * 创建占位Fragment实例
     */
    private EmptyFragment createPlaceholderFragment() {
        // Creates the fragment on the first call and returns the same instance on every later
        // call.
        if (placeholderFragment == null) {
            placeholderFragment = new EmptyFragment();
        }
        return placeholderFragment;
    }

    /**
     * Loads the URL only when the room has one; the live-type check below still runs without it
     * and reads whatever type the player already holds.
     */
    private void playVideo(){
        if (roomBean.getUrl()!=null){
            videoUrl=roomBean.getUrl();
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = videoUrl;
            viewPlayer.playWithModel(model);
        }

        //直播播放
        if (viewPlayer.getmCurrentPlayType()==SuperPlayerDef.PlayerType.LIVE){
            // The pager may not have built page 1 yet, so the control fragment can be missing
            // here.
            if (controlFragment!=null){
                controlFragment.setLive(true);
            }
            // Applies the same layout as onCreate when the intent did not mark the room as live
            // but the player reports a live stream.
            if (!liveLayoutApplied) {
                imgFloat.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams liveViewpage = (RelativeLayout.LayoutParams) this.liveViewpage.getLayoutParams();
                liveViewpage.bottomMargin = 10;
                this.liveViewpage.setLayoutParams(liveViewpage);
            }
        }
    }

    /**
     * Static accessors that let the anonymous adapter and listeners read or replace the activity's
     * private state.
     */
    public static String getRoomId(LivesDetailActivity activity) {
        return activity.roomId;
    }

    public static EmptyFragment getPlaceholderFragment(LivesDetailActivity activity) {
        return activity.createPlaceholderFragment();
    }

    public static LivesListBean.ResultBean.ListBean getRoomBean(LivesDetailActivity activity) {
        return activity.roomBean;
    }

    public static LivesListBean.ResultBean.ListBean setRoomBean(LivesDetailActivity activity, LivesListBean.ResultBean.ListBean roomBean) {
        activity.roomBean = roomBean;
        return roomBean;
    }

    public static ControlLiveFragment setControlFragment(LivesDetailActivity activity, ControlLiveFragment fragment) {
        activity.controlFragment = fragment;
        return fragment;
    }

    /**
     * Called by the network dialog's continue button to start playback.
     */
    public static void onNetworkConfirmed(LivesDetailActivity activity) {
        activity.playVideo();
    }

    /**
     * 配置小窗口悬浮窗<br/>
     */
    private void configFloatWindow() {
        //获取小窗口悬浮窗单例
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 开启悬浮窗播放
        prefs.enableFloatWindow = true;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        // The floating window starts at the top-left corner, 340 wide and 680 high.
        rect.x = 0;
        rect.y = 0;
        rect.width = 340;
        rect.height = 680;
        prefs.floatViewRect = rect;

        // 最大缓存个数
        prefs.maxCacheItem = 5;


        //开启硬件加速
        prefs.enableHWAcceleration = true;

        prefs.renderMode = 1;


    }

    /**
     * On API 21 and up, lets the layout extend under a transparent status bar; viewTop, sized in
     * onCreate, keeps the overlay below it.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * 将player切换到悬浮窗
     */
    private void switchToFloat() {
        // While playing, the video moves into the floating window and the activity stays open;
        // otherwise the player is switched, reset and the activity closed.
        if (viewPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            viewPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            viewPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
            viewPlayer.resetPlayer();
            finish();
        }
    }

    /**
     * Passes the room id to the player before switching to floating mode.
     */
    public void onReturnToFloat() {
        viewPlayer.setRoom_id(roomId);
        switchToFloat();
    }

    /**
     * Reads roomBean for page 1 and for playVideo, which is why initData's success callback calls
     * it only after the bean is stored.
     */
    @Override
    public void initViews() {
        //布置界面
        trackEvent("19-1", new String[]{}, new String[]{});


        // Page 0 is the shared placeholder, page 1 the control overlay and page 2 a fresh empty
        // fragment; opening on page 1 lets the overlay be swiped away in either direction.
        liveViewpage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position==0){
                    return getPlaceholderFragment(LivesDetailActivity.this);
                }else if (position==1){
                    // Overwrites the bean's id with the intent's room id before the bean reaches
                    // the control fragment.
                    getRoomBean(LivesDetailActivity.this).setId(getRoomId(LivesDetailActivity.this));
                    new ControlLiveFragment();
                    setControlFragment(LivesDetailActivity.this,ControlLiveFragment.newInstance(getRoomBean(LivesDetailActivity.this)));
                    return controlFragment;
                }else if (position==2){
                    return new EmptyFragment() ;
                }
                return new EmptyFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        liveViewpage.setCurrentItem(1);
        liveViewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // 非WiFi网络时提示一次，确认后记住选择
        configFloatWindow();
        // Network types 0 and 1 play at once; any other type plays only when the stored "isYiDong"
        // flag is true, otherwise the dialog asks first.
        int netWorkType=new CommonUtils().getNetworkType2(this);
        if (netWorkType==0){
            playVideo();
        }
        else if (netWorkType==1){
            playVideo();
        }
        //其它情况
        else {
            Boolean continuePlay= (Boolean) UserManager.getBoolean(this,"isYiDong",false);
            if (continuePlay){
                playVideo();
            }else {
                // Removes the loading dialog so it does not sit over the network dialog.
                dismissLoadingDialog();
                // The dialog is created once and reused if this path runs again.
                if (networkDialog==null){
                    networkDialog=new DialogVideoNetwork(this);
                }
                networkDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continuing shows the spinner again, saves the flag so later visits skip
                        // the dialog, and then starts playback.
                        showLoadingDialog();
                        UserManager.putBoolean(LivesDetailActivity.this,"isYiDong",true);
                        onNetworkConfirmed(LivesDetailActivity.this);
                    }
                }).setExitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining closes the screen without playing.
                        finish();
                    }
                }).show();
            }
        }




    }

    @Override
    public void initData() {
        // Parses the room response into the bean and then builds the UI; on failure it only hides
        // the spinner and shows the message.
        LiveApi.getRoomInfo(roomId, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                setRoomBean(LivesDetailActivity.this, JsonUtils.fromJson(data.toString(),LivesListBean.ResultBean.ListBean.class));
                initViews();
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
    public void initListeners() {

    }

    @Override
    public void onClickFloatCloseBtn() {
        // Closing the floating window stops the player and ends the activity.
        viewPlayer.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {}

    @Override
    public void onStartFloatWindowPlay() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lives_detail);
        ButterKnife.bind(this);
        viewPlayer.setPlayerViewCallback(this);
        showLoadingDialog();
        // Sizes the spacer to the status bar height so overlay content clears the transparent
        // status bar set by hideSystemUi.
        int status=new CommonUtils().getStatusBarHeight(this);
        RelativeLayout.LayoutParams param= (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
        param.height=status;
        viewTop.setLayoutParams(param);
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getIntent() != null) {
            // roomId is null when the "id" extra is missing, and initData then requests with null.
            roomId=getIntent().getStringExtra("id");
            isLive=getIntent().getBooleanExtra("live",false);
            if (isLive){
                liveLayoutApplied = true;
                imgFloat.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams liveViewpage = (RelativeLayout.LayoutParams) this.liveViewpage.getLayoutParams();
                liveViewpage.bottomMargin = 10;
                this.liveViewpage.setLayoutParams(liveViewpage);
            }
            // The optional background URL is shown behind the player, blurred with radius 5 and
            // sampling 2.
            if (getIntent().getStringExtra("background")!=null){
                Glide.with(this)
                        .load(getIntent().getStringExtra("background"))
                        .dontAnimate()
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this,5,2))
                        .into(imgBacRoom);
            }

            initData();
        }


    }






    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is always released; only a player outside floating mode is also reset here.
        viewPlayer.release();
        if (viewPlayer.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            viewPlayer.resetPlayer();
        }
        // Dismisses an open network dialog so its window does not outlive the activity.
        if (networkDialog!=null){
            networkDialog.dismiss();
            networkDialog=null;
        }

    }

    @Override
    public void onStartFullScreenPlay() {}

    @Override
    public void onStopFullScreenPlay() {
        // Ending full-screen play shows the replay button.
        imgReplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLiveFinishPlay() {
        dismissLoadingDialog();
        // Only a live stream shows the ended panel; recorded video gets the replay button from
        // onVodFinishPlay instead.
        if (viewPlayer.getmCurrentPlayType()!=SuperPlayerDef.PlayerType.LIVE){
            return;
        }
        // Without presenter info the ended panel is never shown and the main overlay stays
        // visible.
        if (roomBean!=null){
            if (roomBean.getPresenter_info()!=null){
                relativeAllShow.setVisibility(View.GONE);
                imgHeader.setImageURI(AppUtils.getFileUri(this,roomBean.getPresenter_info().getHeadImg()));
                tvName.setText(roomBean.getPresenter_info().getUser_name());
                linearFinishShow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVodFinishPlay() {
        imgReplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartPlayVideo() {
        dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A floating player keeps playing while the activity is paused; the keep-screen-on flag is
        // dropped in both cases and added again in onResume.
        if (viewPlayer.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            viewPlayer.onPause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both branches resume the player. When playing, a floating player is brought back to
        // WINDOW; otherwise WINDOW is reapplied.
        if (viewPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            viewPlayer.onResume();
            if (viewPlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                viewPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        } else {
            viewPlayer.onResume();
            if (viewPlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.WINDOW) {
                viewPlayer.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
    }

    /**
     * Both the top close icon and the one on the ended-stream panel only finish the activity.
     */
    @OnClick({R.id.img_close, R.id.img_close_finish})
    public void setImgClose() {
        finish();
    }

    @OnClick(R.id.img_replay)
    public void setImgReplay() {
        // Hides the button first, then restarts the recorded video by seeking its controller to 0;
        // nothing more happens if the player or controller is missing.
        imgReplay.setVisibility(View.GONE);
        if (viewPlayer==null){
            return;
        }
        Player.Callback callback=viewPlayer.getmVodController();
        if(callback!=null){
            callback.onSeekTo(0);
        }
    }

}
