/*
 * Search screen that takes a keyword from the keyboard, the search view, hot-search tags, history
 * tags, suggestion rows or an intent extra, and sends each through doSearch. doSearch saves the
 * keyword into one comma-joined history string stored through UserManager under search_key, then
 * either returns it to the caller as a result when the isStoreList extra is true, or opens
 * SPProductListSearchResultActivity, and finishes this activity. loadSearchHistory rebuilds the
 * searchHistory list from that string, capped at 20, and the history TagAdapter redraws from it.
 * fetchFindItems fills findItems from ProductApi and rebuilds the hot tags, while afterTextChanged
 * fetches suggestion keywords into the associate list.
 */
package com.altaZo.mall.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AssociatedSearchAdapter;
import app.util.AppUtils;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductListSearchResultActivity;
import com.altaZo.mall.widget.RoundTextView;
import com.altaZo.mall.widget.SPSearchView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import account.UserManager;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ProductApi;

import app.storage.StringUtils;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_search)
public class SPSearchCommonActivity extends SPBaseActivity implements SPSearchView.SearchViewListener, AssociatedSearchAdapter.OnKeywordClickListener {

    @ViewById(R.id.search_view)
    public SPSearchView searchView;
    @ViewById(R.id.rv_associate_search)
    public RecyclerView associateList;
    /**
     * Created in initListeners; the suggestion callback reaches it through getAssociateAdapter.
     */
    private AssociatedSearchAdapter associateAdapter;
    /* 历史搜索 */
    @ViewById(R.id.tv_not_history)
    public TextView tvNotHistory;
    @ViewById(R.id.iv_search_delete)
    public ImageView searchDeleteBtn;
    @ViewById(R.id.tfl_search_find)
    public TagFlowLayout findTagsLayout;
    @ViewById(R.id.tfl_search_history)
    public TagFlowLayout historyTagLayout;
    /**
     * Built in buildHistoryTags over searchHistory; null until initData has run, which
     * saveSearchHistory checks before refreshing.
     */
    private TagAdapter historyAdapter;
    /**
     * Newest first and at most 20 entries; loadSearchHistory clears and refills this same list.
     */
    public List<String> searchHistory = new ArrayList<>();
    /* 热门搜索*/
    public ArrayList<HashMap<String, String>> findItems = new ArrayList<>();
    /**
     * Set from the isStoreList extra in onCreate; when true, doSearch returns the keyword as a
     * result instead of opening the result screen.
     */
    private boolean isStoreList = false;

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initData() {
        // The hot tags arrive asynchronously, while the history tags are built at once from what
        // loadSearchHistory has just read.
        fetchFindItems(true);
        loadSearchHistory();
        buildHistoryTags(historyTagLayout);
    }

    @Override
    public void initListeners() {
        associateList.setLayoutManager(new LinearLayoutManager(this));
        associateAdapter = new AssociatedSearchAdapter(this, this);
        associateList.setAdapter(associateAdapter);
        historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes searchHistory, the same list the history adapter draws from.
                String searchKey = searchHistory.get(position);
                trackEvent("7-2", new String[]{"search"}, new String[]{searchKey});
                doSearch(searchKey);
                return true;
            }
        });
        findTagsLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HashMap<String, String> info = findItems.get(position);
                trackEvent("7-3", new String[]{"search"}, new String[]{info.get("title")});
                // When media_type is 16 the entry's ad_link is searched as a keyword; any other
                // value hands the whole entry to AppUtils.openAdvertMap.
                if (Integer.parseInt(info.get("media_type")) == 16) {
                    doSearch(info.get("ad_link"));
                } else {
                    AppUtils.openAdvertMap(SPSearchCommonActivity.this, info);
                }
                return true;
            }
        });
        if (searchView.getSearchEditText() != null) {
            searchView.getSearchEditText().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // SEARCH and ENTER both start a search, only on key release so one press
                    // searches once; returning false leaves the event to other handlers.
                    if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        String searchKey = searchView.getSearchEditText().getText().toString();
                        trackEvent("7-1", new String[]{"search"}, new String[]{searchKey});
                        doSearch(searchKey);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void initViews() {
        searchView.getSearchEditText().setFocusable(true);
        searchView.setSearchViewListener(this);
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("searchTv") != null) {
            // A non-empty searchTv extra searches at once, which in the non-store mode opens the
            // result screen and finishes this one.
            pendingSearchKey = getIntent().getExtras().getString("searchTv");
            if (!TextUtils.isEmpty(pendingSearchKey)) {
                doSearch(pendingSearchKey);
            }
        }
    }

    @Click(R.id.iv_search_delete)
    public void onButtonClick(View btn) {
        if (btn.getId() == R.id.iv_search_delete) {
            if (searchView.getSearchEditText() != null) {
                searchView.getSearchEditText().setText("");
            }
            // Storing an empty string clears the history; loadSearchHistory then yields an empty
            // list and swaps the history tags for the no-history text.
            UserManager.putString(this, "search_key", "");
            loadSearchHistory();
            historyAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set; the layout is set
        // only after this onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            isStoreList = bun.getBoolean("isStoreList", false);
        }
    }

    /**
     * 刷新热门
     *
     * @param flowLayout
     */
    private void buildFindTags(TagFlowLayout flowLayout) {
        List<String> fTitles = new ArrayList<>();
        for (HashMap<String, String> map : findItems) {
            fTitles.add(map.get("title"));
        }
        Log.i("size", "size:" + findItems.size());
        // With no hot items no adapter is set, so the layout keeps whatever it showed before.
        if (!(findItems == null || findItems.size() <= 0)) {
            final LayoutInflater inflater = LayoutInflater.from(this);
            flowLayout.setAdapter(new TagAdapter<String>(fTitles) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // attachToRoot is false because the TagFlowLayout adds the returned view
                    // itself.
                    View view = inflater.inflate(R.layout.search_button_gallery_item, flowLayout, false);
                    RoundTextView btnView = view.findViewById(R.id.id_search_item_button);
                    btnView.setText("" + o);
                    // Colours are stored as hex digits without '#', so titlecolor ff3300 becomes
                    // #ff3300; empty values fall back to fixed defaults, and Color.parseColor
                    // throws IllegalArgumentException on a malformed value.
                    String bgColor = findItems.get(position).get("titlebg");
                    String textColor = findItems.get(position).get("titlecolor");
                    btnView.setTextColor(StringUtils.isEmpty(textColor) ? 0xff666666 : Color.parseColor("#" + textColor));
                    btnView.setBackgroundColor(StringUtils.isEmpty(bgColor) ? 0xe6e0e0e0 : Color.parseColor("#" + bgColor));
                    return view;
                }
            });
        }
    }

    /**
     * 刷新历史
     *
     * @param flowLayout
     */
    private void buildHistoryTags(TagFlowLayout flowLayout) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // The adapter gets the searchHistory field itself; loadSearchHistory refills that list in
        // place and callers then call notifyDataChanged instead of building a new adapter.
        historyAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = inflater.inflate(R.layout.search_button_gallery_item, flowLayout, false);
                TextView btnView = view.findViewById(R.id.id_search_item_button);
                btnView.setText(s);
                return view;
            }
        };
        flowLayout.setAdapter(historyAdapter);
    }

    /**
     * 从本地加载搜索历史记录列表
     */
    public void loadSearchHistory() {
        searchHistory.clear();
        String histories = UserManager.getString(this, "search_key");
        if (!StringUtils.isEmpty(histories)) {
            // The stored value is one comma-joined string, newest first; for example "bag,,shoes"
            // gives [bag, shoes], because empty pieces are skipped.
            String[] searchArr = histories.split(",");
            if (searchArr != null) {
                for (String searchKey : searchArr) {
                    if (!searchKey.isEmpty()) {
                        searchHistory.add(searchKey);
                    }
                    // Removing the entry just added once the size passes 20 keeps the first 20
                    // keys, which are the newest.
                    if (searchHistory.size() > 20) {
                        searchHistory.remove(searchHistory.size() - 1);
                    }
                }
            }
        }
        if (searchHistory != null && searchHistory.size() > 0) {
            tvNotHistory.setVisibility(View.GONE);
            historyTagLayout.setVisibility(View.VISIBLE);
        } else {
            tvNotHistory.setVisibility(View.VISIBLE);
            historyTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从网络端请求热门搜索内容
     */
    public void fetchFindItems(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog();
        }
        ProductApi.requestHotSearch(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // A null payload becomes an empty list, and buildFindTags then leaves the hot tags
                // unchanged.
                findItems = obj == null ? new ArrayList<HashMap<String, String>>() : (ArrayList<HashMap<String, String>>) obj;
                refreshFindTags(SPSearchCommonActivity.this, findTagsLayout);
                dismissLoadingDialog();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errMsg, int errorNo) {
                dismissLoadingDialog();
                // An error with no message closes the dialog without a toast.
                if (!StringUtils.isEmpty(errMsg)) {
                    showToast(errMsg);
                }
            }
        });
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchHistory(String key) {
        String histories = UserManager.getString(this, "search_key");
        // The key is prepended only if it is not already a substring of the stored string, so
        // repeating a search does not move it to the front, and shoe is not added while shoes is
        // stored. A key containing a comma later splits into separate history entries.
        if (!histories.isEmpty() && !histories.contains(key)) {
            histories = key + "," + histories;
        } else {
            // An empty store becomes the key itself.
            if (StringUtils.isEmpty(histories)) {
                histories = key;
            }
        }
        UserManager.putString(this, "search_key", histories);
        if (historyAdapter != null) {
            loadSearchHistory();
            historyAdapter.notifyDataChanged();
        }
    }

    public void doSearch(String key) {
        // An empty key is not saved but is still passed on.
        if (!StringUtils.isEmpty(key)) {
            saveSearchHistory(key);
        }
        if (isStoreList) {
            Intent intent = new Intent();
            intent.putExtra("searchKey", key);
            // The caller gets result code 0, the value of Activity.RESULT_CANCELED, with the
            // keyword in the searchKey extra.
            setResult(0, intent);
            finish();
        } else {
            // Otherwise the result screen opens with the keyword and this activity then finishes.
            Intent intent = new Intent(SPSearchCommonActivity.this, SPProductListSearchResultActivity.class);
            intent.putExtra("searchKey", key);
            startActivity(intent);
            if (!TextUtils.isEmpty("searchTv")) {
                finish();
            }
        }
        // The search view shows the key even though finish() has already been requested.
        searchView.setSearchKey(key);
    }

    /**
     * Lets the anonymous success callback rebuild the hot tags through the private buildFindTags.
     */
    public static void refreshFindTags(SPSearchCommonActivity activity, TagFlowLayout flowLayout) {
        activity.buildFindTags(flowLayout);
    }

    public static AssociatedSearchAdapter getAssociateAdapter(SPSearchCommonActivity act) {
        return act.associateAdapter;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 20) {
                doSearch(msg.obj.toString());
            }
        }
    };


    /**
     * Written only by initViews from the searchTv extra.
     */
    private String pendingSearchKey = "";

    @Override
    public void afterTextChanged(final Editable s) {
        // Non-empty text asks for suggestions; on success the keywords replace the adapter's rows
        // and the list is shown, on error or empty text it is hidden.
        if (s.length() > 0) {
            RequestParams params = new RequestParams();
            params.put("key_word", s);
            ProductApi.requestAssociateKeywords(params, SPSearchCommonActivity.this, new SuccessCallback() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    List<String> keywords = (List<String>) obj;
                    getAssociateAdapter(SPSearchCommonActivity.this).setKeywords(keywords, s.toString());
                    associateList.setVisibility(View.VISIBLE);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(String errMsg, int errorNo) {
                    if (!StringUtils.isEmpty(errMsg)) {
                        showToast(errMsg);
                    }
                    associateList.setVisibility(View.GONE);
                }
            });
        } else {
            associateList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeywordClick(String keyword) {
        // A suggestion click searches without a trackEvent call, unlike the tag, keyboard and
        // onSearch paths.
        doSearch(keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focusability is reapplied each time the screen comes back to the front.
        if (searchView.getSearchEditText() != null) {
            searchView.getSearchEditText().setFocusable(true);
            searchView.getSearchEditText().setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearch(String key) {
        // Sends the same event id as a keyboard search.
        trackEvent("7-1", new String[]{"search"}, new String[]{key});
        doSearch(key);
    }
}
