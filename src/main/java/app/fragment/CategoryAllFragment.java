/*
 * Shows a two-pane category browser: a left RecyclerView of top-level categories from
 * ProductService.getAllCategoryList, and a right RecyclerView whose adapter gets the same list,
 * with a title and a "more" link for the current category. A left click highlights the entry,
 * updates the title and tag, and scrolls the right list to the matching position. Scrolling the
 * right list by hand moves the left highlight to the section at its top. The pendingScroll,
 * scrollTarget and suppressSync fields carry state between the click handlers and the shared
 * scroll listener. Header icons open the scanner, the message center (after a login check) and
 * search.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ErrorCallback;
import callback.SuccessCallback;
import request.ProductService;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryAdapter2;

/**
 * Acts as the click listener for the header views and as the left adapter's category click
 * listener.
 */
public class CategoryAllFragment extends BaseFragment implements View.OnClickListener, CategoryAdapter.OnCategoryClickListener {


    public  Button             refreshButton;
    public  View               emptyView;
    /**
     * Holds the Activity passed to onAttach.
     */
    public  Context            context;

    /**
     * Request code given to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    private static final int   REQUEST_SCAN = 1;
    /**
     * Shared instance built by getInstance, until that instance is destroyed.
     */
    public static CategoryAllFragment instance;
    /**
     * Each list has its own vertical layout manager; scroll sync reads positions only from
     * rightLayoutManager.
     */
    private LinearLayoutManager leftLayoutManager,rightLayoutManager;
    private RecyclerView       leftList;
    private RecyclerView       rightList;
    private List<SPCategory>   categories;//一级(二级?)分类列表
    private List<SPCategory>   subCategories;

    private TextView           rightTitle,rightMore;

    private CategoryAdapter    leftAdapter;//左侧栏adapter
    private CategoryAdapter2   rightAdapter;//右侧栏adapter

    /**
     * Set when a scroll target lies below the visible area; the next onScrolled finishes aligning
     * scrollTarget to the top and clears it.
     */
    private boolean            pendingScroll = false;
    private int                scrollTarget;

    /**
     * Set by onCategoryClick so the scroll it starts does not move the left highlight back; the
     * first onScrolled that sees it clears it.
     */
    private boolean            suppressSync  = false;
    /**
     * Set by a click on any entry but the first. The next sync clears it.
     */
    private boolean            headerOffset  = false;

    /** 登录防护：未登录时提示并跳转登录页 */
    public  boolean checkLoggedIn() {
        if (!LyApplicationLike.getInstance().isLogined()) {
            showUnloginToast();
            startLoginActivity();
            return false;
        }
        return true;
    }


    @Override
    public void initListeners() {
        rightTitle.setOnClickListener(this);
        rightMore.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }


    @Override
    public void initViews(View v) {
        emptyView = v.findViewById(R.id.empty_rlayout);
        refreshButton = (Button) v.findViewById(R.id.refresh_btn);
        leftList = (RecyclerView) v.findViewById(R.id.rv_category_left);
        rightList =(RecyclerView) v.findViewById(R.id.rv_category_right);
        rightTitle = (TextView) v.findViewById(R.id.tv_cate_right_title);
        rightMore = (TextView) v.findViewById(R.id.tv_cate_right_more);
        v.findViewById(R.id.scan_imgv).setOnClickListener(this);
        v.findViewById(R.id.msg_imgv).setOnClickListener(this);
        v.findViewById(R.id.search_key_edtv).setOnClickListener(this);
        // The left list's position is set only through scrollToPosition, while the right manager's
        // visible positions drive both pending scrolls and left-side sync.
        leftLayoutManager = new LinearLayoutManager(getContext());
        rightLayoutManager = new LinearLayoutManager(getContext());
        leftList.setLayoutManager(leftLayoutManager);
        rightList.setLayoutManager(rightLayoutManager);
        leftAdapter = new CategoryAdapter(getContext());
        leftAdapter.setOnCategoryClickListener(this);
        leftList.setAdapter(leftAdapter);
        // The right adapter reports two kinds of clicks. A sub-item click reads the "id" entry of
        // its map and parses it to int, and non-numeric text throws NumberFormatException. A
        // category heading click indexes the top-level categories list by its position.
        rightAdapter = new CategoryAdapter2(getContext(), new CategoryAdapter2.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(int parentPosition, int position, ArrayList<HashMap<String, Object>> subItems) {
                int categoryId = Integer.parseInt(subItems.get(position).get("id").toString());
                openProductList(parentPosition, position, categoryId);
            }
        }, new CategoryAdapter2.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // -1 for index and position marks the opening of a whole category rather than a
                // sub-item.
                openProductList(-1, -1, categories.get(position).getId());
            }
        });
        rightList.setAdapter(rightAdapter);
        // This one listener both finishes pending scrolls and keeps the left selection in step.
        rightList.addOnScrollListener(scrollListener);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Second stage of scrollRightToPosition: scrollToPosition only brought the target into
            // view at the bottom. Its child index is found relative to the first visible item, and
            // the list scrolls by that child's top. For example, target 12 with first visible 9
            // gives child 3, and a top of 240 px scrolls up 240 px so the target sits at the top
            // edge.
            if (pendingScroll) {
                pendingScroll = false;
                int n = scrollTarget - rightLayoutManager.findFirstVisibleItemPosition();
                // Skips the correction when the target is not among the attached children.
                if (n >= 0 && n < rightList.getChildCount()) {
                    int top = rightList.getChildAt(n).getTop();
                    rightList.scrollBy(0, top);
                }
            }
            // 右侧列表滚动时同步左侧选中的分类，点击左侧后的第一次滚动不同步
            if (!suppressSync) {
                // The adapter's section number minus one is taken as the category index. For
                // example, a section of 3 selects category 2, and a section of 0 gives -1 and is
                // ignored.
                int pos = rightLayoutManager.findFirstCompletelyVisibleItemPosition();
                int category = rightAdapter.getSectionForPosition(pos) - 1;
                if (category >= 0) {
                    selectCategory(category);
                }
            } else {
                suppressSync = false;
            }
        }
    };

    /**
     * The left list scrolls to the same position that the highlight, title and "more" tag use.
     * For example, category 2 highlights 2.
     */
    private void selectCategory(int position) {
        leftList.scrollToPosition(position);
        leftAdapter.setSelectedPosition(position);
        rightTitle.setText(categories.get(position).getName());
        rightMore.setTag(categories.get(position).getId());
        // Clears the flag that onCategoryClick sets for entries other than the first.
        headerOffset = false;
    }

    /** 顶层滚动，定位到目标分类的第一个子项 */
    private void scrollRightToPosition(int position) {
        int first = rightLayoutManager.findFirstVisibleItemPosition();
        int last = rightLayoutManager.findLastVisibleItemPosition();
        // Target at or above the first visible item: scrollToPosition brings it into view
        // directly.
        if (position <= first) {
            rightList.scrollToPosition(position);
        } else if (position <= last) {
            int top = rightList.getChildAt(position - first).getTop();
            rightList.scrollBy(0, top);
        } else {
            rightList.scrollToPosition(position);
            scrollTarget = position;
            pendingScroll = true;
        }
    }

    /** 计算目标分类的滚动位置并定位 */
    private void scrollRightTo(int n) {
        // The loop leaves scrollTarget equal to n for any n of zero or more, so category 3 gives
        // position 3 and a category index is used directly as a right-list adapter position. A
        // negative n gives 0.
        scrollTarget = 0;
        for (int i = 0 ; i < n ; i++)
            scrollTarget = scrollTarget + 1 ;
        scrollRightToPosition(scrollTarget);
    }

    /**
     * Lazily creates one shared instance; onDestroy clears it so the next call builds a fresh
     * fragment.
     */
    public static CategoryAllFragment getInstance() {
        if (instance == null) {
            instance = new CategoryAllFragment();
        }
        return instance;
    }

    /**跳转商品列表*/
    private void openProductList(int index, int position, int categoryId) {
        // Callers pass -1 for index and position when opening a whole category; sub-item clicks
        // pass the parent and child positions.
        Intent intent = new Intent(getActivity(), SPProductListActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("position", position);
        intent.putExtra("category_id", categoryId);
        getActivity().startActivity(intent);
    }

    /** 请求分类列表 */
    public void loadCategories() {
        // On success the same list feeds both adapters and the first entry becomes selected. A
        // null or empty result throws inside the try, at the latest at get(0), and the catch shows
        // the empty view instead.
        ProductService.getAllCategoryList(this, 1, new SuccessCallback() {
            @Override
            public void onSuccess(String tips, Object result) {
                categories = (List<SPCategory>) result;
                try {
                    leftAdapter.setCategories(categories);
                    leftAdapter.setSelectedPosition(0);
                    rightTitle.setText(categories.get(0).getName());
                    rightMore.setTag(categories.get(0).getId());
                    rightAdapter.setCategories(categories);
                    emptyView.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                emptyView.setVisibility(View.VISIBLE);
                showErrorToast(errorMsg);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCategoryClick(int position) {
        if (position != 0) {
            headerOffset = true;
        }
        leftAdapter.setSelectedPosition(position);
        rightTitle.setText(categories.get(position).getName());
        rightMore.setTag(categories.get(position).getId());
        // Set before scrolling, so the onScrolled this scroll triggers does not replace the
        // clicked selection with whatever section reaches the top. Unlike selectCategory, this
        // path leaves the left list's scroll position as it is.
        suppressSync = true;
        scrollRightTo(position);
    }

    @Override
    public void initData() {
        loadCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; for REQUEST_SCAN, the scanner's "result" extra is
        // shown in a toast.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    Bundle bundle = data.getExtras();
                    showToast(bundle.getString("result"));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_imgv: {
                // The scanner starts only when AppUtils.checkCameraPermission returns true;
                // otherwise this click starts nothing.
                if (AppUtils.checkCameraPermission(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, REQUEST_SCAN);
                }
                break;
            }

            case R.id.msg_imgv: {
                // Returns before opening the message center when the user is not logged in.
                if (!checkLoggedIn()) return;
                Intent intent = new Intent(getActivity(), SPMessageCenterActivity_.class);
                getActivity().startActivity(intent);
                break;
            }

            case R.id.search_key_edtv: {
                Intent intent = new Intent(getActivity(), SPSearchCommonActivity_.class);
                getActivity().startActivity(intent);
                break;
            }

            case R.id.refresh_btn: {
                // Requests the full category list again, for example after the empty view
                // appeared.
                loadCategories();
                break;
            }

            case R.id.tv_cate_right_more://查看更多
                // The tag holds the id set by loadCategories, onCategoryClick or selectCategory.
                // Before categories load it is null, and the click is ignored.
                if (rightMore.getTag() != null) {
                    openProductList(-1, -1, Integer.parseInt(rightMore.getTag().toString()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this fragment, so a newer
        // instance from getInstance is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so match-parent layout params are set by hand before the
        // view goes to setupView.
        View view = inflater.inflate(R.layout.category_fragment_all, null, false);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        super.setupView(view);
        return view;
    }

    @Override
    public void lazyLoad(View contentView, Bundle savedInstanceState) {}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setStatusBarColor(getActivity(), Color.WHITE);
        }
    }
}
