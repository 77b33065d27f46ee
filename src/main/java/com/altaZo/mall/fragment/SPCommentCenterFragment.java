/*
 * Shows a paged list of comments in a pull-to-refresh RecyclerView, choosing the data source by
 * type. Type 2 loads order service comments through getServiceCommentList into a
 * ServiceCommentAdapter; any other value loads getCommentList for that type into a
 * CommentListAdapter. loadComments fetches page 1 and replaces the list, while onBannerClick,
 * reached from onLoadMore, fetches the next page and appends to it. Taps on items awaiting
 * evaluation open the evaluation screen with either the comment or the order id.
 */
package com.altaZo.mall.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPCommodityEvaluationActivity_;
import com.altaZo.mall.model.SPCommentData;
import com.altaZo.mall.model.shop.SPServiceCommentList;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.adapter.DividerItemDecoration;
import app.adapter.CommentListAdapter;
import adapter.ServiceCommentAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.api.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class SPCommentCenterFragment extends SPBaseFragment implements OnLoadMoreListener,
		OnRefreshListener, CommentListAdapter.OnEvaluateClickListener, ServiceCommentAdapter.OnOrderEvaluateListener{
	
	View emptyView;
	SuperRefreshRecyclerView recyclerView;

	/**
	 * Set by newInstance and kept in the arguments. It picks both the adapter and the request, and defaults to 0.
	 */
	protected int type;
	
	/**
	 * Last page requested; every refresh resets it to 1 and each load-more advances it before
	 * sending the request.
	 */
	int page;
	List<SPCommentData> commentList;
	List<SPServiceCommentList> orderList;
	
	CommentListAdapter commentAdapter;
	ServiceCommentAdapter orderAdapter;

    /**
     * type is set on the field and also saved in the arguments, so a fragment rebuilt from its
     * arguments gets the same value back.
     */
    public static SPCommentCenterFragment newInstance(int type){
    	SPCommentCenterFragment f = new SPCommentCenterFragment();
    	f.type = type;
    	Bundle args = new Bundle();
    	args.putInt("type", type);
    	f.setArguments(args);
        return f;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.person_order_fragment_view, null, false);
		if(getArguments() != null){
			// Restores type from the arguments before setupView runs, keeping the field's current
			// value if the key is absent.
			type = getArguments().getInt("type", type);
		}
		super.setupView(view);
		return view;
	}
	
	@Override
	public void initViews(View view) {
		emptyView = view.findViewById(R.id.empty_rlayout);
		recyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
		
		recyclerView.setEmptyView(emptyView);
		// The fragment acts as both the refresh and the load-more listener, so swipe gestures end
		// in onRefresh and onLoadMore.
		recyclerView.setupListeners(new LinearLayoutManager(getActivity()), this, this);
		recyclerView.setRefreshEnabled(true);
		recyclerView.setLoadingMoreEnable(true);
		
		// Only one of the two adapters is created and the other stays null; every later branch
		// tests type == 2 the same way to reach the matching one.
		if(type == 2 ){//订单评论
			Drawable divider16 = getResources().getDrawable(R.drawable.divider_white_large);
			recyclerView.addItemDecoration(new DividerItemDecoration(divider16));

			orderAdapter = new ServiceCommentAdapter(getActivity(), this);
			recyclerView.setAdapter(orderAdapter);
		}else{
			Drawable divider15 = getResources().getDrawable(R.drawable.divider_order_list_item);
			recyclerView.addItemDecoration(new DividerItemDecoration(divider15));

			commentAdapter = new CommentListAdapter(getActivity(), this, type);
			recyclerView.setAdapter(commentAdapter);
		}
		
		// The first load shows the progress indicator; refreshes rely on the swipe indicator,
		// which both callbacks turn off.
		loadComments(true);
	}

	@Override
	public void initData() {}

	@Override
	public void lazyLoad(View view, Bundle savedInstanceState) {}

	@Override
	public void initListeners() {}
	
	@Override
	public void onRefresh() {
		loadComments(false);
	}
	
	@Override
	public void onLoadMore() {
		// Load-more is handled by onBannerClick, which requests the page after the current one.
		onBannerClick();
	}
	
	public void loadComments(boolean first) {
		// The page resets so a refresh always restarts from the first page, and a success below
		// replaces the list instead of appending.
		page = 1;
		if(first){
			showProgress();
		}
		if(type == 2){//订单中的评论
			LoginManager.getServiceCommentList(page, this, getContext(), new SuccessCallback() {

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(String msg, Object obj) {
					hideProgress();
					recyclerView.setRefreshing(false);
					// An empty or non-list first page shows the empty placeholder while the
					// previous orderList stays in place.
					if(obj != null && obj instanceof ArrayList && ((ArrayList<SPServiceCommentList>)obj).size()>0){
						orderList = (List<SPServiceCommentList>) obj;
						orderAdapter.setData(orderList);
						recyclerView.showContent();
					}else {
						recyclerView.showEmptyPlaceholder();
					}						
				}
			}, new ErrorCallback() {

				@Override
				public void onError(String msg, int code) {
					hideProgress();
					recyclerView.setRefreshing(false);
					showFailToast(msg);
				}
			});
		}else{//按类型的评价列表
			LoginManager.getCommentList(page, type, this, getContext(), new SuccessCallback() {

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(String msg, Object obj) {
					hideProgress();
					recyclerView.setRefreshing(false);
					if(obj != null && obj instanceof ArrayList && ((ArrayList<SPCommentData>)obj).size()>0){
						commentList = (List<SPCommentData>) obj;
						commentAdapter.setData(commentList);
						recyclerView.showContent();
					}else {
						recyclerView.showEmptyPlaceholder();
					}						
				} }, new ErrorCallback() {

				@Override
				public void onError(String msg, int code) {
					hideProgress();
					recyclerView.setRefreshing(false);
					showFailToast(msg);
				}
			});
		}
	}
	
	public void onBannerClick() {
		// Incremented before the request and decremented in onError, so a failed page is asked for
		// again: page 3 failing drops back to 2 and the next load-more requests 3.
		page++;
		if(type == 2){//订单中的评论
			LoginManager.getServiceCommentList(page, this, getContext(), new SuccessCallback() {

				@SuppressWarnings({ "unchecked" })
				@Override
				public void onSuccess(String msg, Object obj) {
					recyclerView.setLoadingMore(false);
					// An empty page appends nothing and only stops the loading indicator, leaving
					// the page counter advanced.
					if(obj != null && obj instanceof ArrayList && ((ArrayList<SPServiceCommentList>)obj).size()>0){
						List<SPServiceCommentList> orderSubList;
						orderSubList = (List<SPServiceCommentList>) obj;
						// Appends to the list from the last refresh, starting one if none
						// loaded.
						if(orderList == null){
							orderList = new ArrayList<SPServiceCommentList>();
						}
						orderList.addAll(orderSubList);
						orderAdapter.setData(orderList);
					}						
				}
			}, new ErrorCallback() {

				@Override
				public void onError(String msg, int code) {
					recyclerView.setLoadingMore(false);
					showFailToast(msg);
					page--;
				}
			});
		}else{//按类型的评价列表
			LoginManager.getCommentList(page, type, this, getContext(), new SuccessCallback() {

				@SuppressWarnings({ "unchecked" })
				@Override
				public void onSuccess(String msg, Object obj) {
					recyclerView.setLoadingMore(false);
					if(obj != null && obj instanceof ArrayList && ((ArrayList<SPCommentData>)obj).size()>0){
						List<SPCommentData> commentSubList;
						commentSubList = (List<SPCommentData>) obj;
						// As with the order list, a new list is started when no refresh has
						// produced one yet.
						if(commentList == null){
							commentList = new ArrayList<SPCommentData>();
						}
						commentList.addAll(commentSubList);
						commentAdapter.setData(commentList);
					}						
				} }, new ErrorCallback() {

				@Override
				public void onError(String msg, int code) {
					recyclerView.setLoadingMore(false);
					showFailToast(msg);
					page--;
				}
			});
		}
	}

	@Override
	public void openEvaluation(SPCommentData data) {//未评论评价
		Intent intent = new Intent(getActivity(), SPCommodityEvaluationActivity_.class);
		// The whole SPCommentData is passed as the "comment" extra for an item not yet evaluated.
		intent.putExtra("comment", data);
		startActivity(intent);
	}

	@Override
	public void openEvaluationByOrder(String orderId) {//订单去评论
		Intent intent = new Intent(getActivity(), SPCommodityEvaluationActivity_.class);
		// Order-level evaluation passes only the order id.
		intent.putExtra("orderId", orderId);
		startActivity(intent);
	}
}
