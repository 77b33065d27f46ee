/*
 * Shows top-level categories in a left ListView and their sub-categories in a right sticky-header
 * grid. The top-level list comes from LyApplicationLike and is requested from ProductService only
 * when that list is empty, then stored back. Selecting an entry loads its sub-categories from
 * categoryCache or the network, and late replies for a category that is no longer selected are
 * dropped. selectedCategory is the state shared by the click handlers, sub-category loading and
 * title clicks. Grid cells and titles open the product list for a category id.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.zxing.MipcaActivityCapture;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.HashMap;
import java.util.List;

import app.adapter.TopCategoryAdapter;
import app.adapter.CategoryGridAdapter;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import request.ProductService;

public class CategoryFragment extends BaseFragment
    implements View.OnClickListener, CategoryGridAdapter.CategoryListener {

  public static CategoryFragment instance;

  /**
   * Lazily builds one shared instance; nothing in this class resets it.
   */
  public static CategoryFragment getInstance() {
    if (instance == null) {
      instance = new CategoryFragment();
    }
    return instance;
  }

  public Context context;

  private ListView leftList;//1级分类
  private StickyGridHeadersGridView rightGrid;
  public TopCategoryAdapter leftAdapter;//leftList的adapter
  public CategoryGridAdapter rightAdapter;

  private static final int REQUEST_SCAN = 1;
  /**
   * The top-level category whose sub-categories the grid shows; loadSubCategories sets it, and its
   * network callback compares against it.
   */
  public SPCategory selectedCategory;
  private List<SPCategory> topCategories;
  private List<SPCategory> subCategories;

  public View emptyView;
  public Button refreshButton;
  private HashMap<Integer, List<SPCategory>> categoryCache;//分级存储的分类
  /**
   * Returns false after showing the not-logged-in toast and opening login, so callers stop.
   */
  public boolean checkLoggedIn() {
    if (!LyApplicationLike.getInstance().isLogined()) {
      showUnloginToast();
      startLoginActivity();
      return false;
    }
    return true;
  }

  /*
   * 获取OneLevel数据
   */
  public void loadTopCategories() {
    // The application-level list is shown first, and fillLeftList shows the empty view when it is
    // null or empty. Only in that case is the network asked, and a successful list is saved back
    // so later calls skip the request.
    topCategories = LyApplicationLike.getInstance().getTopCategorys();
    fillLeftList();
    if (topCategories == null || topCategories.size() < 1) {
      ProductService.getCategoryList(0,
          new SuccessCallback() {
            @Override
            public void onSuccess(String tips, Object result) {
              // A null result leaves the empty view as fillLeftList set it.
              if (result != null) {
                topCategories = (List<SPCategory>) result;
                LyApplicationLike.getInstance().setTopCategorys(topCategories);
                fillLeftList();
                emptyView.setVisibility(View.GONE);
              }
            }
          },
          new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
              emptyView.setVisibility(View.VISIBLE);
              showErrorToast(errorMsg);
            }
          });
    }
  }

  @Override
  public void initData() {
    loadTopCategories();
  }

  @Override
  public void initListeners() {
    leftList.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter gets the new position and is redrawn before the grid reloads for the
            // clicked category.
            leftAdapter.setSelectedPosition(position);
            leftAdapter.notifyDataSetChanged();
            selectedCategory = (SPCategory) leftAdapter.getItem(position);
            loadSubCategories(selectedCategory);
          }
        });

    rightGrid.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SPCategory category = (SPCategory) rightAdapter.getItem(position);
            // Entries for which isBlank returns true are ignored.
            if (category.isBlank()) {
              return;
            }

            openProductList(category.getId());
          }
        });

    refreshButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Refresh retries the whole load, starting again from the application-level list.
            loadTopCategories();
          }
        });
  }

  @Override
  public void initViews(View v) {
    emptyView = v.findViewById(R.id.empty_rlayout);
    refreshButton = (Button) v.findViewById(R.id.refresh_btn);
    leftList = (ListView) v.findViewById(R.id.category_left_lstv);
    rightGrid = (StickyGridHeadersGridView) v.findViewById(R.id.category_right_gdvv);
    // Headers scroll away with their sections instead of staying pinned at the top.
    rightGrid.setAreHeadersSticky(false);
    leftAdapter = new TopCategoryAdapter(getActivity());
    // Passing this registers the fragment as the adapter's CategoryListener, which receives
    // onTitleClick.
    rightAdapter = new CategoryGridAdapter(getActivity(), this);

    leftList.setAdapter(leftAdapter);
    rightGrid.setAdapter(rightAdapter);

    v.findViewById(R.id.scan_imgv).setOnClickListener(this);
    v.findViewById(R.id.msg_imgv).setOnClickListener(this);
    v.findViewById(R.id.search_key_edtv).setOnClickListener(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only RESULT_OK results are handled; REQUEST_SCAN shows the scanner's "result" extra as a
    // toast.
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
      case R.id.scan_imgv:
        /** 跳转至扫一扫页面 */
        Intent intent = new Intent();
        // Starts the scanner for a result, which onActivityResult receives under REQUEST_SCAN.
        intent.setClass(getActivity(), MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SCAN);
        break;

      case R.id.msg_imgv: {
        // Returns before starting the message center when the user is not logged in.
        if (!checkLoggedIn()) return;
        Intent intent1 = new Intent(getActivity(), SPMessageCenterActivity_.class);
        getActivity().startActivity(intent1);
        break;
      }

      case R.id.search_key_edtv:
        Intent intent2 = new Intent(getActivity(), SPSearchCommonActivity_.class);
        getActivity().startActivity(intent2);
        break;

      case R.id.refresh_btn:
        loadTopCategories();
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cache lives as long as this fragment object, so sub-category lists survive view
    // recreation and repeat clicks on an entry skip the network.
    categoryCache = new HashMap();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so match-parent layout params are set by hand before setupView.
    View view = inflater.inflate(R.layout.category_fragment, null, false);
    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    super.setupView(view);
    return view;
  }

  @Override
  public void lazyLoad(View contentView, Bundle savedInstanceState) {}

  private void fillLeftList() {
    // For a non-empty list, the first entry is highlighted and selected and its sub-categories are
    // loaded at once, so the grid matches the highlight. Otherwise the empty view is shown.
    if ((topCategories != null && topCategories.size() > 0)) {
      leftAdapter.setSelectedPosition(0);
      leftAdapter.setCategories(topCategories);
      leftAdapter.notifyDataSetChanged();
      selectedCategory = topCategories.get(0);
      loadSubCategories(selectedCategory);
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  public void loadSubCategories(final SPCategory category) {
    // A null category loads nothing and leaves selectedCategory unchanged.
    if (category == null) {
      return;
    }

    // Set before any request, so the callback can tell whether this category is still current.
    selectedCategory = category;
    // Cache hit: the stored list goes straight to the adapter without a request.
    if (categoryCache != null && categoryCache.get(Integer.valueOf(category.getId())) != null) {
      List<SPCategory> arrayList = (List) categoryCache.get(selectedCategory.getId());
      rightAdapter.setCategories(arrayList);
    } else {
      ProductService.getSubCategoryList(
          category.getId(),
          new SuccessCallback() {
            public void onSuccess(String tips, Object result) {
              // Drops stale replies. Clicking A and then B before A's reply arrives leaves
              // selectedCategory as B, so A's list is neither shown nor cached.
              if (result != null && selectedCategory != null
                  && selectedCategory.getId() == category.getId()) {
                subCategories = (List<SPCategory>) result;
                showSubCategories(subCategories);
              }
            }
          },
          new ErrorCallback() {
            public void onError(String errorMsg, int errorCode) {
              // On failure only a toast is shown and nothing is cached, so selecting the same
              // category again retries the request.
              showErrorToast(errorMsg);
            }
          });
    }
  }

  public void openProductList(int categoryId) {
    // Only the category id is passed to the product list.
    Intent intent = new Intent(getActivity(), SPProductListActivity.class);
    intent.putExtra("category_id", categoryId);
    getActivity().startActivity(intent);
  }

  public void showSubCategories(List<SPCategory> categories) {
    // A null list sets the field to null and leaves the adapter and cache unchanged.
    subCategories = categories;
    if (subCategories != null) {
      rightAdapter.setCategories(subCategories);
      // Cached under the category selected when the response arrives. Responses for a category
      // that is no longer selected are not passed here.
      categoryCache.put(selectedCategory.getId(), subCategories);
      rightAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onTitleClick(String title) {
    if (StringUtils.isEmpty(title))
      openProductList(selectedCategory.getId());
    else
      openProductList(Integer.valueOf(title));
  }

}
