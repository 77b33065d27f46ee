/*
 * Shows one paged list of messages in a pull-to-refresh recycler view, and the list type picks
 * which adapter shows it. initViews builds that adapter and routes refresh and load-more gestures
 * back to this fragment. loadData restarts at page 1 and replaces the list, while loadMore fetches
 * the next page and appends it. Both get their data from LoginManager.getMessageList and pass it
 * to the adapter through updateList. Adapters report item taps as Handler messages, which open
 * order-detail or store pages.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.model.SPMessageList;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LogisticsNoticeAdapter;
import app.adapter.OrderNoticeAdapter;
import app.adapter.PromotionNoticeAdapter;
import app.adapter.SystemNoticeAdapter;
import app.api.LoginManager;
import app.base.BaseListAdapter;
import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

public class MessageListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
  private SuperRefreshRecyclerView recyclerView;
  public View emptyView;
  /**
   * Picks the adapter: 0 system, 1 order, 2 logistics, 4 promotion; any other value leaves every
   * adapter and currentAdapter null, and setAdapterData then does nothing.
   */
  private int listType;
  private SystemNoticeAdapter systemAdapter;
  private LogisticsNoticeAdapter logisticsAdapter;
  private OrderNoticeAdapter orderAdapter;
  private PromotionNoticeAdapter promotionAdapter;
  /**
   * Last page requested: loadData sets it to 1, loadMore raises it before requesting, and a failed
   * load-more lowers it again.
   */
  public int pageNo;
  /**
   * Pages received since the last non-empty refresh, in order; a non-empty refresh replaces it
   * wholesale.
   */
  public List<SPMessageList> messageList;
  public BaseListAdapter currentAdapter;
  public Context context;
  /**
   * Given to every adapter; the no-argument Handler delivers messages on the looper of the thread
   * that created the fragment, and codes other than 11 and 140 are ignored.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent;
      // 11 opens the order detail page, 140 opens the store home page
      switch (msg.what) {
        case 11:
          intent = new Intent(getActivity(), SPOrderDetailActivity_.class);
          // msg.obj must be an SPOrder here, or the cast throws ClassCastException; for 140 the
          // store id is whatever obj.toString() returns.
          intent.putExtra("orderId", ((SPOrder)msg.obj).getOrderID());
          MessageListFragment.this.startActivity(intent);
          break;
        case 140:
          intent = new Intent(getActivity(), SPStoreHomeActivity_.class);
          intent.putExtra("storeId", msg.obj.toString());
          MessageListFragment.this.startActivity(intent);
          break;
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.message_notice_fragment, null, false);
    super.setupView(view);
    return view;
  }

  @Override
  public void initData() {
    loadData(true);
  }

  /**
   * Builds and returns a new fragment rather than configuring this one; listType must be set
   * before initViews runs, because the adapter is chosen there.
   */
  public MessageListFragment newInstance(Context context, int listType) {
    MessageListFragment messageListFragment = new MessageListFragment();
    messageListFragment.listType = listType;
    messageListFragment.context = context;
    return messageListFragment;
  }

  @Override
  public void initViews(View view) {
    emptyView = view.findViewById(R.id.empty_rlayout);
    recyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
    recyclerView.setEmptyView(emptyView);
    // This fragment is both listeners, so pull-to-refresh calls onRefresh and scrolling to the end
    // calls onLoadMore.
    recyclerView.setUp(new LinearLayoutManager(getActivity()), this, this);
    recyclerView.setRefreshEnabled(true);
    recyclerView.setLoadingMoreEnable(true);
    if (listType == 0) {
      systemAdapter = new SystemNoticeAdapter(getActivity(), handler);
      currentAdapter = systemAdapter;
      recyclerView.setAdapter(systemAdapter);
    } else if (listType == 1) {
      orderAdapter = new OrderNoticeAdapter(getActivity(), handler);
      currentAdapter = orderAdapter;
      recyclerView.setAdapter(orderAdapter);
    } else if (listType == 2) {
      logisticsAdapter = new LogisticsNoticeAdapter(getActivity(), handler);
      currentAdapter = logisticsAdapter;
      recyclerView.setAdapter(logisticsAdapter);
    } else if (listType == 4) {
      promotionAdapter = new PromotionNoticeAdapter(getActivity(), handler);
      currentAdapter = promotionAdapter;
      recyclerView.setAdapter(promotionAdapter);
    }
  }

  @Override
  public void initListeners() {

  }

  @Override
  public void lazyLoad(View view, Bundle bundle) {

  }

  @Override
  public void onRefresh() {
    loadData(false);
  }

  /**
   * Always restarts from page 1; showProgress only controls whether the progress dialog is shown.
   */
  public void loadData(boolean showProgress) {
    pageNo = 1;
    if (showProgress) {
      showProgressDialog();
    }
    LoginManager.getMessageList(listType, pageNo, this, getContext(), new SuccessCallback() {
      @Override
      public void onSuccess(String str, Object object) {
        dismissProgressDialog();
        // The refresh spinner is stopped whether or not any data came back.
        getRecyclerView(MessageListFragment.this).setRefreshing(false);
        // Only a non-empty ArrayList counts as data; null, another type or an empty list shows the
        // empty view and leaves messageList as it was.
        if (object != null && (object instanceof ArrayList) && ((ArrayList) object).size() > 0) {
          messageList = (List) object;
          updateList(MessageListFragment.this, messageList);
          getRecyclerView(MessageListFragment.this).showContent();
        } else {
          getRecyclerView(MessageListFragment.this).showEmptyView();
        }
      }
    }, new ErrorCallback() {
      @Override
      public void onError(String str, int i) {
        dismissProgressDialog();
        getRecyclerView(MessageListFragment.this).setRefreshing(false);
        showToast(str);
      }
    });
  }

  public static SuperRefreshRecyclerView getRecyclerView(MessageListFragment messageListFragment) {
    return messageListFragment.recyclerView;
  }

  /**
   * Hands the list to the adapter of the list type; unknown list types are ignored.
   */
  private void setAdapterData(List<SPMessageList> list) {
    if (listType == 0) {
      systemAdapter.setMessages(list);
    } else if (listType == 1) {
      orderAdapter.setMessages(list);
    } else if (listType == 2) {
      logisticsAdapter.setMessages(list);
    } else if (listType == 4) {
      promotionAdapter.setMessages(list);
    }
  }

  /**
   * Static route into the private setAdapterData, used from the callbacks.
   */
  public static void updateList(MessageListFragment MessageListFragment, List list) {
    MessageListFragment.setAdapterData(list);
  }

  @Override
  public void onLoadMore() {
    loadMore();
  }

  public void loadMore() {
    // Example: after loadData pageNo is 1, so this requests page 2; if that fails, pageNo drops
    // back to 1, and the next attempt asks for page 2 again.
    int i = this.pageNo + 1;
    this.pageNo = i;
    LoginManager.getMessageList(listType, i, this, getContext(), new SuccessCallback() {
      @Override
      public void onSuccess(String location, Object object) {
        getRecyclerView(MessageListFragment.this).setLoadingMore(false);
        // An empty page leaves messageList and the adapter untouched, so the list simply stops
        // growing at the end.
        if (object != null && ((ArrayList) object).size() > 0) {
          // After this, messageList holds the earlier pages followed by the page just received.
          List<SPMessageList> merged = new ArrayList<>();
          // messageList is still null when no refresh has returned data yet.
          if (messageList != null) {
            merged.addAll(messageList);
          }
          merged.addAll((List) object);
          messageList = merged;
          updateList(MessageListFragment.this, messageList);
        }
      }
    }, new ErrorCallback() {
      @Override
      public void onError(String errorMsg, int errorCode) {
        getRecyclerView(MessageListFragment.this).setLoadingMore(false);
        showToast(errorMsg);
        // Undoes the increment made before the request, so the same page is tried again.
        MessageListFragment.this.pageNo--;
      }
    });
  }
}
