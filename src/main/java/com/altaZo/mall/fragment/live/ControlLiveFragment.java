/*
 * Drives the overlay of a live room: it shows the host and status header, streams chat comments
 * and like counts over a WebSocket, and sends the viewer's own chat and likes. OkHttp listener
 * callbacks arrive off the main thread, so each one is posted to socketHandler, which parses and
 * applies them on the main thread. Likes are counted locally in pendingLikes and sent in one batch
 * by a five-second timer. The room comes from liveInfo, which newInstance sets; initData then
 * opens the socket and starts the timer, and onDestroy stops the timer, the socket and both
 * handlers.
 */
package com.altaZo.mall.fragment.live;

import app.fragment.BaseFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.live.LivesDetailActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.lives.DanmuBean;
import com.altaZo.mall.model.lives.LiveGoodsBean;
import com.altaZo.mall.model.lives.LivesListBean;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.live.DialogInputChat;
import com.altaZo.mall.widget.live.PressLikeView;
import com.altaZo.mall.widget.live.ShowLiveCommodityDialog;
import com.altaZo.mall.widget.recycler.AutopollRecyclerView;

import widget.list.DanmuAdapter;
import app.live.LiveApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.util.JsonUtils;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlLiveFragment extends BaseFragment{

    @BindView(R.id.head_mimgv)
    public SimpleDraweeView headMimgv;
    @BindView(R.id.tv_lives_name)
    public TextView tvLivesName;
    @BindView(R.id.tv_lives_num)
    public TextView tvLivesNum;
    @BindView(R.id.img_attention)
    public ImageView imgAttention;
    @BindView(R.id.press_viewgroup)
    public PressLikeView pressViewgroup;
    @BindView(R.id.edit_lives_detail)
    public EditText editLivesDetail;
    @BindView(R.id.img_zan)
    public ImageView imgZan;
    @BindView(R.id.linear_bottom_control)
    public LinearLayout linearBottomControl;
    @BindView(R.id.recycler_comments)
    public AutopollRecyclerView recyclerComments;
    @BindView(R.id.view_circle)
    public View viewCircle;
    @BindView(R.id.tv_status_text)
    public TextView tvStatusText;
    @BindView(R.id.linear_status)
    public LinearLayout linearStatus;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.tv_cart_num)
    public TextView tvCartNum;
    @BindView(R.id.linear_cart)
    public LinearLayout linearCart;
    @BindView(R.id.tv_name_live)
    public TextView tvNameLive;

    /**
     * what codes for socketHandler; MSG_INIT, MSG_CLOSED, MSG_CLOSING and MSG_FAILURE come from
     * LiveSocketListener, MSG_DANMU carries a raw JSON frame and MSG_SEND carries chat text.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_DANMU = 2;
    private static final int MSG_CLOSED = 3;
    private static final int MSG_CLOSING = 4;
    private static final int MSG_SEND = 5;
    private static final int MSG_FAILURE = 6;
    private List<DanmuBean> danmuList;
    private int pendingLikes;
    private OkHttpClient httpClient;
    private Request socketRequest;
    private LiveSocketListener socketListener;
    private DialogInputChat inputDialog;
    /**
     * Reused for every outgoing frame and never cleared, so a key written by one send, such as
     * likes, stays in the payloads that follow.
     */
    public JSONObject params = new JSONObject();
    private WebSocket webSocket;
    private DanmuAdapter commentAdapter;
    /**
     * Like count shown in tvNum; server frames overwrite it and local taps add one each.
     */
    private int totalLikes;
    /**
     * Chooses which server count fills the viewer label and how tall the like animation is.
     */
    private boolean isLive = false;
    private ShowLiveCommodityDialog commodityDialog;
    private LiveGoodsBean goodsBean;
    private LivesListBean.ResultBean.ListBean liveInfo;
    private Timer likeTimer;
    private static ControlLiveFragment instance;
    private SPUser loginUser;
    public Unbinder unbinder;
    @SuppressLint("HandlerLeak")
    private Handler socketHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    sendSocketMessage("init", "");
                    break;
                case MSG_DANMU:
                    try {
                        // Once the list holds more than 50 entries (51 or more) it is emptied
                        // before the next comment is added.
                        if (danmuList != null && danmuList.size() > 50) {
                            danmuList.clear();
                        }
                        DanmuBean danmuBean = JsonUtils.fromJson((String) msg.obj, DanmuBean.class);
                        if (danmuBean.getCount() != 0) {
                            // A live room shows the current viewer count, while a replay shows the
                            // total from look_total; a zero value leaves the label unchanged.
                            if (isLive){
                                tvLivesNum.setText(danmuBean.getCount() + "人观看");
                            }
                        }
                        if (danmuBean.getLook_total() != 0) {
                            if (!isLive){
                                tvLivesNum.setText(danmuBean.getLook_total() + "人观看");
                            }
                        }
                        if (danmuBean.getLikes_total() != 0) {
                            // Likes reported by other viewers start the like animation, which
                            // plays one icon per like.
                            if (danmuBean.getLikes() > 0) {
                                likeHandler.obtainMessage(0, danmuBean.getLikes()).sendToTarget();
                            }
                            totalLikes = danmuBean.getLikes_total();
                            tvNum.setText(String.valueOf(totalLikes));
                        }
                        // Like frames and frames without text update only the counters and never
                        // reach the comment list.
                        if ("likes".equals(danmuBean.getAction())) return;
                        if (TextUtils.isEmpty(danmuBean.getMessage())) return;
                        danmuList.add(danmuBean);
                        commentAdapter.setNewData(danmuList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CLOSED:
                    showToast("聊天室断开");
                    break;
                case MSG_CLOSING:
                    showToast("聊天室准备关闭");
                    break;
                case MSG_SEND:
                    // Sent as a chat frame with the text in the message field.
                    if (TextUtils.isEmpty(String.valueOf(msg.obj))) return;
                    sendSocketMessage("message", String.valueOf(msg.obj));
                    break;
                case MSG_FAILURE:
                    // Reconnects by building a fresh client and socket; nothing else is reset.
                    connectSocket();
                    break;
            }
        }
    };

    /**
     * Always builds a new fragment, replaces the static instance with it and gives it the room;
     * liveInfo is not put in the arguments Bundle.
     */
    public static ControlLiveFragment newInstance(LivesListBean.ResultBean.ListBean liveInfo) {
        if (instance != null) {
            instance = null;
        }
        if (instance == null) {
            instance = new ControlLiveFragment();
        }
        instance.liveInfo = liveInfo;
        return instance;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    @Override
    public void initViews(View view) {
        // Without a room the header keeps its layout defaults.
        if (liveInfo == null) return;
        GradientDrawable drawable = (GradientDrawable) linearStatus.getBackground();
        // status_bg is hex without the leading '#', e.g. "FF3300" becomes "#FF3300"; the layout
        // background must be a shape drawable for this cast.
        drawable.setColor(Color.parseColor("#" + liveInfo.getStatus_bg()));
        linearStatus.setBackground(drawable);
        tvStatusText.setText(liveInfo.getStatus_text());
        tvNameLive.setText(liveInfo.getTitle());
        headMimgv.setImageURI(Uri.parse(liveInfo.getPresenter_info().getHeadImg()));
        tvLivesName.setText(liveInfo.getPresenter_info().getUser_name());
        tvLivesNum.setText(liveInfo.getTip_text());
    }

    /**
     * Asks a LivesDetailActivity host to move to its floating state, then opens the product page,
     * passing the room id when a room is set.
     */
    public void openGoodsDetail(String goodsId) {
        if(getActivity() instanceof LivesDetailActivity){
            ((LivesDetailActivity)getActivity()).onReturnToFloat();
        }
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        if (liveInfo != null) {
            intent.putExtra("room_id", liveInfo.getId());
        }
        startActivity(intent);
    }

    private Handler likeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Plays a queue of like icons: each message with count n adds one icon and reschedules
            // itself with n-1 after 180 ms, e.g. 3 gives icons at 0, 180 and 360 ms, then the 0
            // message clears the queue.
            if (msg.what != 0) return;
            int count = (int) msg.obj;
            if (count > 0) {
                // The view is null once ButterKnife has unbound, while delayed messages may still
                // arrive.
                if (pressViewgroup != null) {
                    pressViewgroup.addLikeIcon();
                }
                Message message = likeHandler.obtainMessage();
                message.what = 0;
                message.obj = --count;
                likeHandler.sendMessageDelayed(message, 180);
            } else {
                likeHandler.removeMessages(0);
            }
        }
    };

    @OnClick(R.id.edit_lives_detail)
    public void setEditLivesDetail() {
        // Created on first tap and reused afterwards.
        if (inputDialog == null) {
            inputDialog = new DialogInputChat(getActivity(), new DialogInputChat.SendListener() {
                @Override
                public void send(String text) {
                    // Guests are sent to login and nothing is posted.
                    if (!LyApplicationLike.getInstance().isLogined()) {
                        showUnloginToast();
                        startLoginActivity();
                        return;
                    }
                    // Posted rather than sent directly; the frame goes out when socketHandler
                    // processes MSG_SEND.
                    socketHandler.obtainMessage(MSG_SEND, text).sendToTarget();
                    commentAdapter.setNewData(danmuList);

                    if(getActivity() instanceof SPBaseActivity){
                        ((SPBaseActivity)getActivity()).hideKeyboard();
                    }
                }
            });
        }
        inputDialog.show();
    }

    @OnClick(R.id.img_zan)
    public void setImgZan() {
        // Counted for the next timer batch and shown at once in tvNum.
        pendingLikes++;
        tvNum.setText(String.valueOf(++totalLikes));
        if (isLive){
            // 33 dp while live and 50 dp otherwise, set before each icon is added.
            pressViewgroup.setHeight(UIUtil.dip2px(getActivity(),33.0));
        }else{
            pressViewgroup.setHeight(UIUtil.dip2px(getActivity(),50.0));
        }
        pressViewgroup.addLikeIcon();
    }

    @OnClick(R.id.linear_cart)
    public void setImgShopNum() {
        // Fetches the goods list on each tap; the dialog is built once, and its listener reads
        // goodsBean when clicked, so it always indexes the latest fetched list.
        LiveApi.getRoomGoodsList(liveInfo.getId(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object objx) {
                if (objx == null) return;
                goodsBean = JsonUtils.fromJson(objx.toString(), LiveGoodsBean.class);
                if (commodityDialog == null) {
                    commodityDialog = new ShowLiveCommodityDialog(getActivity(), new ShowLiveCommodityDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            trackEvent("19-2", new String[0], new String[0]);
                            openGoodsDetail(goodsBean.getResult().get(position).getGoods_id());
                        }
                    });
                }

                commodityDialog.setGoods(goodsBean.getResult()).show();
                // An empty list leaves the previous cart count in place.
                if (goodsBean.getResult().size() > 0) {
                    tvCartNum.setText(String.valueOf(goodsBean.getResult().size()));
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int errorCode) {
                showErrorToast(msg);
            }
        });
    }

    @Override
    public void initData() {

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerComments.setLayoutManager(llm);
        // The adapter holds this list, and socketHandler adds to it and resets the adapter with
        // it.
        danmuList = new ArrayList<>();
        commentAdapter = new DanmuAdapter(R.layout.item_lives_comments, danmuList);
        recyclerComments.setAdapter(commentAdapter);
        if (danmuList.size() >= 4) {
            recyclerComments.setIndex(4);
        }
        recyclerComments.startPolling();
        // Needs liveInfo, so newInstance must have supplied a room or no socket is opened.
        connectSocket();
        startLikeTimer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the fragment container.
        View rootView = inflater.inflate(R.layout.layout_fragement_control_live, null);
        unbinder = ButterKnife.bind(this, rootView);
        super.setupView(rootView);
        return rootView;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void lazyLoad(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped first so no further like batches are sent while the socket is closing.
        likeTimer.cancel();
        if (commodityDialog != null) {
            commodityDialog.dismiss();
            commodityDialog = null;
        }
        closeSocket();
        if (socketHandler != null) {
            socketHandler.removeCallbacksAndMessages(null);
            // LiveSocketListener checks for null, so callbacks that arrive after this point are
            // dropped.
            socketHandler = null;
        }
        if (likeHandler != null) {
            likeHandler.removeCallbacksAndMessages(null);
            likeHandler = null;
        }

        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the null checks in likeHandler account
        // for.
        unbinder.unbind();
    }

    private void startLikeTimer() {
        likeTimer = new Timer();
        // Starts 5 s after initData and repeats every 5 s; e.g. three taps in one window give one
        // frame with likes set to 3.
        likeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (pendingLikes > 0) {
                    sendSocketMessage("likes", "");
                    // Reset after the send because sendSocketMessage reads pendingLikes into the
                    // frame.
                    pendingLikes = 0;
                }
            }
        }, 5000, 5000);
    }


    private void closeSocket() {
        try {
            if (webSocket != null) {
                // cancel drops any queued frames at once instead of doing a close handshake.
                webSocket.cancel();
                webSocket = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void connectSocket() {
        // Only the room's im_host URL is used; a room without it gets no chat.
        if (liveInfo == null || liveInfo.getIm_host() == null) return;
        // Each call builds a new client, with a 3-second limit on each phase.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        socketRequest = new Request.Builder().url(liveInfo.getIm_host()).build();
        socketListener = new LiveSocketListener();
        //创建WebSocket
        webSocket = httpClient.newWebSocket(socketRequest, socketListener);
        //Shut down the dispatcher's executor service.
        httpClient.dispatcher().executorService().shutdown();
    }

    private void sendSocketMessage(String action, String message) {
        try {
            // Guests send an empty username.
            if (LyApplicationLike.getInstance().isLogined()) {
                loginUser = LyApplicationLike.getInstance().getLoginUser();
                params.put("username", loginUser.getNickName());
            } else {
                params.put("username", "");
            }

            // username is already written when this return skips the send.
            if (liveInfo == null) return;
            params.put("roomid", liveInfo.getId());
            params.put("action", action);
            params.put("message", message);

            // For a like batch the count goes into the frame, e.g.
            // {"username":"..","roomid":..,"action":"likes","message":"","likes":3}.
            if ("likes".equals(action)) {
                params.put("likes", pendingLikes);
            }

            // Frames sent before the socket exists, or after it is closed, are dropped.
            if (webSocket != null) {
                webSocket.send(params.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each OkHttp callback to socketHandler as one of the MSG_* codes, and only while that
     * handler exists.
     */
    public final class LiveSocketListener extends WebSocketListener {
        private LiveSocketListener() {
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            if (socketHandler != null) {
                socketHandler.sendEmptyMessage(MSG_INIT);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (socketHandler != null) {
                socketHandler.obtainMessage(MSG_DANMU, text).sendToTarget();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are ignored; the chat protocol uses text JSON only.
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            if (socketHandler != null) {
                socketHandler.sendEmptyMessage(MSG_CLOSED);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            if (socketHandler != null) {
                socketHandler.sendEmptyMessage(MSG_CLOSING);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (socketHandler != null) {
                socketHandler.sendEmptyMessage(MSG_FAILURE);
            }
        }
    }
}
