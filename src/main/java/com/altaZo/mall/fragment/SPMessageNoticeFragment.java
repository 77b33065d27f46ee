/*
 * Shows one category of messages in a pull-to-refresh list, with the category fixed by messageType
 * when the fragment is built. initViews creates the one adapter matching that type and gives it
 * the shared messageHandler, which rows use to open an order detail or a store home page.
 * initListeners runs the first load. A refresh reloads page 1 and replaces messageList, while
 * load-more fetches the next page and appends to it, and both push the whole list through
 * bindAdapter. currentPage is shared by both paths, so a refresh resets paging to 1.
 */
package com.altaZo.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.model.SPMessageList;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import app.adapter.CapitalMessageAdapter;
import app.adapter.OrderMessageAdapter;
import app.adapter.OrderNoticeAdapter;
import app.adapter.SystemNoticeAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.api.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class SPMessageNoticeFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public SectionedRecyclerViewAdapter sectionAdapter;
    private int messageType;
    private CapitalMessageAdapter shopNoticeAdapter;
    private OrderNoticeAdapter orderNoticeAdapter;
    private SystemNoticeAdapter systemNoticeAdapter;
    private OrderMessageAdapter activityNoticeAdapter;
    private SuperRefreshRecyclerView recyclerView;

    int currentPage;
    Context context;
    List<SPMessageList> messageList;
    View emptyView;


    /**
     * Receives clicks posted by the adapters. what 11 expects msg.obj to be an SPOrder and passes
     * its order ID as orderId, what 140 passes msg.obj's string form as storeId, and other codes
     * are ignored. The no-argument Handler binds to the creating thread's Looper, so the fragment
     * must be constructed on a thread that has one.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    Intent intent = new Intent(getActivity(), SPOrderDetailActivity_.class);
                    intent.putExtra("orderId", ((SPOrder) msg.obj).getOrderID());
                    startActivity(intent);
                    break;
                case 140:
                    //storeID
                    Intent iStorHome = new Intent(getActivity(), SPStoreHomeActivity_.class);
                    iStorHome.putExtra("storeId", msg.obj.toString());
                    startActivity(iStorHome);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.message_notice_fragment, null, false);
        super.setupView(contentView);
        return contentView;
    }

    /**
     * Builds a separate fragment and sets messageType and context on that new object, not on the
     * instance it is called on. messageType must be set before initViews runs, because it picks
     * the adapter.
     */
    public SPMessageNoticeFragment newInstance(Context context,int messageType) {
        SPMessageNoticeFragment instance = new SPMessageNoticeFragment();
        instance.messageType = messageType;
        instance.context = context;

        return instance;
    }

    @Override
    public void initViews(View contentView) {
        emptyView = contentView.findViewById(R.id.empty_rlayout);
        recyclerView = (SuperRefreshRecyclerView) contentView.findViewById(R.id.super_recyclerview);
        recyclerView.setEmptyView(emptyView);
        // The fragment is passed as both the refresh and the load-more listener, so a swipe down
        // calls onRefresh and reaching the end calls onLoadMore.
        recyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);
        // Only the adapter for messageType is created and stored in sectionAdapter. bindAdapter
        // repeats the same type-to-adapter mapping, for example type 2 uses OrderNoticeAdapter in
        // both places.
        if (messageType == 0) {
            systemNoticeAdapter = new SystemNoticeAdapter(getActivity(), messageHandler);
            sectionAdapter = systemNoticeAdapter;
            recyclerView.setAdapter(systemNoticeAdapter);
        } else if(messageType == 1) {
            activityNoticeAdapter = new OrderMessageAdapter(getActivity(), messageHandler);
            sectionAdapter = activityNoticeAdapter;
            recyclerView.setAdapter(activityNoticeAdapter);
        }
        else if(messageType == 2) {
            orderNoticeAdapter = new OrderNoticeAdapter(getActivity(), messageHandler);
            sectionAdapter = orderNoticeAdapter;
            recyclerView.setAdapter(orderNoticeAdapter);
        }
        else if(messageType == 4) {
            shopNoticeAdapter = new CapitalMessageAdapter(getActivity(), messageHandler);
            sectionAdapter = shopNoticeAdapter;
            recyclerView.setAdapter(shopNoticeAdapter);
        }

    }



    @Override
    public void lazyLoad(View contentView, Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        // The first load shows the progress indicator.
        loadMessages(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRefresh() {
        // Passes false so no progress dialog appears during a swipe; both callbacks clear the
        // refreshing state.
        loadMessages(false);
    }

    @Override
    public void onLoadMore() {
        // Load-more goes through onBannerClick, which advances currentPage.
        onBannerClick();
    }

    public void loadMessages(boolean animation) {

        // Every full load restarts from page 1, so the next load-more asks for page 2.
        currentPage = 1;
        if (animation)
            showProgress();
        LoginManager.getMessageList(messageType, currentPage, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String desrc, Object obj) {
                hideProgress();
                recyclerView.setRefreshing(false);
                // A non-empty list replaces messageList wholesale. An empty or non-list result
                // shows the empty view and leaves messageList as it was.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    messageList = (List<SPMessageList>) obj;
                    bindAdapter(messageList);
                    recyclerView.showData();
                } else {
                    recyclerView.showEmptyView();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorNum) {
                hideProgress();
                recyclerView.setRefreshing(false);
                // On failure, messageList and currentPage (already 1) stay as they are and the
                // error text is shown as a toast.
                showFailToast(errorMsg);
            }
        });
    }

    /**
     * Hands the whole accumulated list, not just the newest page, to the adapter for the current
     * type; a type with no branch binds nothing.
     */
    private void bindAdapter(List<SPMessageList> messages) {
        if(messageType == 0)
            systemNoticeAdapter.setMessages(messages);
        else if(messageType == 1)
            activityNoticeAdapter.setMessages(messages);
        else if(messageType == 2)
            orderNoticeAdapter.setMessages(messages);
        else if(messageType == 4)
            shopNoticeAdapter.setMessages(messages);
    }

    /**
     * Next-page request for load-more. The fetched page is appended to the bound list, and an
     * empty page leaves the list as it was.
     */
    public void onBannerClick() {
        // Advanced before the request. Example: after loadMessages currentPage is 1, so this asks
        // for page 2, and a failure drops it back to 1 so the next load-more retries page 2.
        currentPage++;
        LoginManager.getMessageList(messageType, currentPage, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String desrc, Object obj) {
                // Stops the load-more indicator whatever the page held.
                recyclerView.setLoadingMore(false);
                if (obj != null && ((ArrayList) obj).size() > 0) {
                    // messageList is still null if no earlier load returned data, so it is created
                    // before appending.
                    if (messageList == null)
                        messageList = new ArrayList<SPMessageList>();
                    messageList.addAll((List<SPMessageList>) obj);
                    bindAdapter(messageList);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorNum) {
                recyclerView.setLoadingMore(false);
                showFailToast(errorMsg);
                currentPage--;
            }
        });
    }



}
