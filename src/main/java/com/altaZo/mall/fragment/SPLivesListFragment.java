/*
 * Shows a two-column grid of live entries for one category, fetched page by page through
 * LiveApi.getIndex. lazyLoad and pull-to-refresh both go through refreshData, which restarts at
 * page 1 and hands the parsed result to updateList to replace the list. Reaching the last visible
 * item calls loadMore, which appends the next page to the same lives list the adapter shows. The
 * page counter and the hasMore latch are shared by both request paths and the scroll listener.
 * Views are bound in onCreateView and cleared in onDestroyView, so the request callbacks check the
 * recycler for null first.
 */
package com.altaZo.mall.fragment;

import app.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.live.LiveListActivity;
import com.altaZo.mall.activity.live.LivesDetailActivity;
import com.altaZo.mall.model.lives.LivesListBean;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.util.JsonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.live.LiveApi;

import cydalix.LivesListAdapter;

import java.util.ArrayList;
import java.util.List;

import refresh.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 直播列表
 */
public class SPLivesListFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Bound by SPLivesListFragment_ViewBinding in onCreateView and set back to null on unbind,
     * which is why the request callbacks test it before use.
     */
    @BindView(R.id.recycler_lives_list)
    public SuperRefreshRecyclerView recyclerLivesList;

    /**
     * Visible only while the latest first page has at least one entry.
     */
    @BindView(R.id.view_red)
    public View viewRed;

    /**
     * Passed to every getIndex call; newInstance sets it directly and onCreate reads it back from
     * the arguments, so a fragment recreated by the system still has it.
     */
    private String category;
    /**
     * Holds the latest parsed response, whether from the first page or a next page.
     */
    private LivesListBean livesList;
    /**
     * The list the adapter displays and item clicks index into; updateList replaces it with the
     * first page's list and loadMore appends to that same list.
     */
    private List<LivesListBean.ResultBean.ListBean> lives = new ArrayList<>();
    private LivesListAdapter adapter;

    /**
     * One-based page index. loadMore increments it before its request and decrements it on error,
     * so a failed page is asked for again: page 3 fails, page drops back to 2, and the next scroll
     * requests 3 again.
     */
    private int page = 1;
    /**
     * Works as a one-shot latch. The scroll listener clears it before calling loadMore, so
     * repeated onScrolled calls during one request start no second request. It is set once the
     * first page is shown and again by a non-empty next page, so paging starts only after the first
     * page, and an empty page or an error stops paging until the next refresh.
     */
    private boolean hasMore = false;

    @Override
    public void initData() {

    }

    /**
     * The category is kept in this instance's field and in the arguments bundle.
     */
    public static SPLivesListFragment newInstance(String category) {
        SPLivesListFragment fragment = new SPLivesListFragment();
        fragment.category = category;
        Bundle args = new Bundle();
        // The bundle copy outlives recreation by the system, which keeps only arguments and loses
        // the field set above.
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets paging before the first-page request; paging waits until that page is shown.
     */
    private void refreshData(boolean isShowProgressDialog) {
        // With hasMore cleared, the scroll listener cannot start a next-page request while page 1
        // is still loading.
        hasMore = false;
        page = 1;
        if (isShowProgressDialog) {
            showProgressDialog();
        }
        LiveApi.getIndex(category, page, new SuccessCallback() {
            @Override
            public void onSuccess(String successMsg, Object object) {
                dismissProgressDialog();
                // The view may have been destroyed while the request was running; unbinding leaves
                // this field null.
                if (recyclerLivesList == null) {
                    return;
                }
                recyclerLivesList.setRefreshing(false);
                if (object != null) {
                    // A null response skips this, leaving the list already on screen unchanged.
                    livesList = JsonUtils.fromJson(object.toString(), LivesListBean.class);
                    updateList();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                dismissProgressDialog();
                if (recyclerLivesList != null)
                    recyclerLivesList.setRefreshing(false);
                showToast(errorMsg);
            }
        });
    }

    /**
     * Applies a parsed first page: sets the host's title when hosted by LiveListActivity, swaps in
     * the response's list, toggles the red marker and then rearms paging.
     */
    private void updateList() {
        if (livesList == null) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof LiveListActivity) {
            ((LiveListActivity) getActivity()).setTitleText(livesList.getResult().getTitle());
        }
        // lives now refers to the response's own list, which loadMore later appends to in place.
        lives = livesList.getResult().getList();

        if (lives.size() > 0) {
            viewRed.setVisibility(View.VISIBLE);
        } else {
            viewRed.setVisibility(View.GONE);
        }

        adapter.setNewData(lives);
        hasMore = true;
    }

    /**
     * Called only from the scroll listener after it has cleared hasMore. It requests page plus one
     * and appends a non-empty result. An empty result keeps the incremented page and leaves paging
     * stopped.
     */
    private void loadMore() {
        page++;
        LiveApi.getIndex(category, page, new SuccessCallback() {
            @Override
            public void onSuccess(String successMsg, Object object) {
                if(recyclerLivesList != null)
                    recyclerLivesList.setLoadingMore(false);
                if (object != null) {
                    livesList = JsonUtils.fromJson(object.toString(), LivesListBean.class);
                    // Both lives and adapter must exist; otherwise the result is dropped and
                    // hasMore stays false.
                    if (livesList.getResult().getList().size() > 0 && lives != null && adapter != null) {
                        lives.addAll(livesList.getResult().getList());
                        adapter.setNewData(lives);
                        hasMore = true;
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                if(recyclerLivesList != null)
                    recyclerLivesList.setLoadingMore(false);
                // Undoes the increment and rearms the latch so the next reach of the end retries
                // the same page.
                page--;
                hasMore = true;
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews(View view) {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerLivesList.setUp(linearLayoutManager, this, null);
        recyclerLivesList.setRefreshEnabled(true);
        // The widget's built-in load-more stays off; paging is driven by the scroll listener
        // below.
        recyclerLivesList.setLoadingMoreEnable(false);

        adapter = new LivesListAdapter(R.layout.item_fragment_lives_list, lives);
        adapter.setEmptyView(R.layout.layout_empty, recyclerLivesList);
        recyclerLivesList.setAdapter(adapter);

        recyclerLivesList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires on every scroll step; testing hasMore and clearing it before
                // loadMore limits each reach of the end to one request.
                if (recyclerLivesList.isLastItemVisible() && hasMore) {
                    hasMore = false;
                    loadMore();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps position from indexing an empty list.
                if (lives != null && lives.size() > 0) {
                    Intent intent = new Intent(getActivity(), LivesDetailActivity.class);
                    intent.putExtra("id", lives.get(position).getId());
                    intent.putExtra("background", lives.get(position).getBackground());
                    // A status of "2" adds the live flag; any other status opens the detail screen
                    // without it.
                    if ("2".equals(lives.get(position).getStatus())) {
                        intent.putExtra("live", true);
                    }

                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {
        refreshData(true);
    }

    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the category stored by newInstance, also after the system recreates the
            // fragment.
            category = getArguments().getString("category");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_live_list, null);
        unbinder = ButterKnife.bind(this, view);
        super.setupView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null checks in the request callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also shows the progress dialog and restarts paging from page 1.
        refreshData(true);
    }
}
