/*
 * Shows a paged, pull-to-refresh list of comments in a SuperRefreshRecyclerView, in one of two
 * modes chosen by orderType. A value of 2 loads service comments through
 * LoginManager.getServiceCommentList into a ServiceCommentAdapter; any other value loads comments
 * of that type through getCommentList into a CommentCenterAdapter. loadData restarts at page 1 and
 * replaces the list, while loadMore requests the next page and appends it, with pageIndex as the
 * counter they share. Item clicks open the evaluation screen with either the comment object or a
 * service order id.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPCommodityEvaluationActivity_;
import com.altaZo.mall.model.SPCommentData;
import com.altaZo.mall.model.shop.SPServiceCommentList;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GridDividerDecoration2;
import app.adapter.CommentCenterAdapter;
import app.adapter.ServiceCommentAdapter;
import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

/**
 * 订单列表
 *
 */
public class OrderListFragment extends BaseFragment implements CommentCenterAdapter.OnCommentClickListener, OnRefreshListener, OnLoadMoreListener, ServiceCommentAdapter.OnOrderClickListener {
  /**
   * Must be set before initViews runs, because initViews picks the adapter and divider from it and
   * both load methods branch on it.
   */
  public  int                   orderType;
  public  CommentCenterAdapter   orderAdapter;
  public  ServiceCommentAdapter   serviceAdapter;
  public  List<SPCommentData> comments;
  public  List<SPServiceCommentList> serviceComments;

  public  SuperRefreshRecyclerView listView;
  public  View                  emptyView;
  /**
   * Number of the last requested page, starting at 1; loadData resets it and loadMore advances it.
   */
  public  int                 pageIndex;
  /**
   * Creates a fragment for one list mode; a type of 2 selects service comments.
   */
  public static OrderListFragment newInstance(int type) {
    OrderListFragment fragment = new OrderListFragment();
    fragment.orderType = type;
    return fragment;
  }
  @Override
  public void initData() {

  }

  @Override
  public void initViews(View view) {
    emptyView = view.findViewById(R.id.empty_rlayout);
    listView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
    listView.setEmptyView(emptyView);
    // The fragment is both the refresh listener and the load-more listener, routed to
    // loadData(false) and loadMore.
    listView.setUp(new LinearLayoutManager(getActivity()),  this, this);
    listView.setRefreshEnabled(true);
    listView.setLoadingMoreEnable(true);
    // Service mode uses the large white divider; the other modes use the order-list divider.
    if(orderType == 2){
      Drawable line =getResources().getDrawable(R.drawable.divider_white_large);
      listView.addItemDecoration(new GridDividerDecoration2(line));
      serviceAdapter=new ServiceCommentAdapter(getActivity(),this);
      listView.setAdapter(serviceAdapter);
    }else {
      Drawable line =getResources().getDrawable(R.drawable.divider_order_list_item);
      listView.addItemDecoration(new GridDividerDecoration2(line));
      orderAdapter = new CommentCenterAdapter(getActivity(), this, orderType);
      listView.setAdapter(orderAdapter);
    }
    // The first load runs as soon as the views exist and shows the progress dialog.
    loadData(true);
  }


  public void loadMore() {
    // Advanced before the request, and each error handler steps it back. A failed page 3 leaves
    // pageIndex at 2, so the next load-more asks for page 3 again.
    pageIndex++;
    if(orderType == 2){
      app.api.LoginManager.getServiceCommentList(pageIndex,this,getContext(), new SuccessCallback() {
        @Override
        public void onSuccess(String tips, Object result) {
          listView.setLoadingMore(false);
          // Only a non-empty ArrayList is appended; an empty or other result just stops the
          // loading indicator and leaves pageIndex advanced.
          if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
            List<SPServiceCommentList> comments = (List<SPServiceCommentList>) result;
            // Created on demand for the case where no first page filled the list.
            if (serviceComments == null) {
              serviceComments = new ArrayList<SPServiceCommentList>();
            }
            serviceComments.addAll(comments);
            serviceAdapter.setData(serviceComments);
          }
        }
      }, new ErrorCallback() {
        @Override
        public void onError(String errorMsg, int errorCode) {
          listView.setLoadingMore(false);
          showErrorToast(errorMsg);
          pageIndex--;
        }
      });
    }else {
      app.api.LoginManager.getCommentList(pageIndex, orderType,this, getContext(),
              new SuccessCallback() {
                @Override
                public void onSuccess(String tips, Object result) {
                  listView.setLoadingMore(false);
                  // Same rule as service mode: only a non-empty ArrayList is appended to comments
                  // and handed back to the adapter.
                  if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                    List<SPCommentData> comosed = (List<SPCommentData>) result;
                    if (comments == null) {
                      comments = new ArrayList<SPCommentData>();
                    }
                    comments.addAll(comosed);
                    orderAdapter.setData(comments);
                  }
                }
              }, new ErrorCallback() {
                @Override
                public void onError(String errorMsg, int errorCode) {
                  listView.setLoadingMore(false);
                  showErrorToast(errorMsg);
                  pageIndex--;
                }
              });
    }
  }


  public void loadData(boolean first) {
    // Resets paging so every reload starts again from the first page.
    pageIndex = 1;
    // Only the first load shows the progress dialog; pull-to-refresh has its own indicator.
    if (first) {
      showProgressDialog();
    }
    if(orderType == 2){
      app.api.LoginManager.getServiceCommentList(pageIndex,this,getContext(), new SuccessCallback() {
        @Override
        public void onSuccess(String tips, Object result) {
          dismissProgressDialog();
          listView.setRefreshing(false);
          // A non-empty page replaces the whole list; any other result shows the empty view and
          // leaves the adapter's data untouched.
          if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
            serviceComments = (List<SPServiceCommentList>) result;
            serviceAdapter.setData(serviceComments);
            listView.showContent();
          } else {
            listView.showEmptyView();
          }
        }
      }, new ErrorCallback() {
        @Override
        public void onError(String errorMsg, int errorCode) {
          // Errors keep whatever list is on screen and only stop the indicators.
          dismissProgressDialog();
          listView.setRefreshing(false);
          showErrorToast(errorMsg);
        }
      });
    }else {
      app.api.LoginManager.getCommentList(pageIndex,orderType,this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String tips, Object result) {
              dismissProgressDialog();
              listView.setRefreshing(false);
              if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                comments = (List<SPCommentData>) result;
                orderAdapter.setData(comments);
                listView.showContent();
              } else {
                listView.showEmptyView();
              }
            }
          },
          new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
              dismissProgressDialog();
              listView.setRefreshing(false);
              showErrorToast(errorMsg);
            }
          });
    }
  }

  @Override
  public void onCommentClick(final SPCommentData order) {
    Intent intent = new Intent(getActivity(), SPCommodityEvaluationActivity_.class);
    // The whole comment object is passed as the "comment" extra.
    intent.putExtra("comment", order);
    startActivity(intent);
  }

  @Override
  public void onOrderClick(String id) {
    Intent intent2 = new Intent(getActivity(), SPCommodityEvaluationActivity_.class);
    // Service items pass only the order id, under "orderId".
    intent2.putExtra("orderId", id);
    startActivity(intent2);
  }

  @Override
  public void initListeners() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.person_order_fragment_view, null, false);
    super.setupView(view);
    return view;
  }

  @Override
  public void lazyLoad(View contentView, Bundle savedInstanceState) {

  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reloads page 1 without the dialog.
    loadData(false);
  }

  @Override
  public void onLoadMore() {
    loadMore();
  }
}
