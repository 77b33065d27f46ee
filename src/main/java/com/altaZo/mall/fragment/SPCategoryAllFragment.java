/*
 * Shows every category in two linked lists: a left RecyclerView of category names and a right
 * RecyclerView that renders the same categories as sections, both fed by one getAllCategories
 * request. Tapping a left item selects it, updates the right-hand title and "more" tag, and
 * scrolls the right list to the matching section. Scrolling the right list in turn moves the left
 * selection. The flags scrollPending, skipNextSync and hasHeaderOffset are shared by
 * onCategoryClick, scrollRightTo and the scroll listener so that a click-driven scroll does not
 * bounce back into a left-side sync. Sub-item, section and "more" taps all end in openProductList.
 */
package com.altaZo.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.zxing.MipcaActivityCapture;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryAdapter2;

import callback.ErrorCallback;
import callback.SuccessCallback;

import request.ProductService;

import app.util.StatusBarUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 展示所有类别的目录
 */
public class SPCategoryAllFragment extends SPBaseFragment implements View.OnClickListener, CategoryAdapter.CategoryClickListener{
	/**
	 * Holds the instance returned by onBannerClick until that instance is destroyed.
	 */
	public static SPCategoryAllFragment instance;
	
	public Context context;
	
	/*****************************requestCode************************************************/
	private static final int SCAN_REQUEST_CODE = 1;

	/*****************************数据(业务)***********************************************/
	private List<SPCategory> categories;//分类数据
	private List<SPCategory> pendingCategories;
	/**
	 * Adapter position in the right list that a left click targets; it equals the clicked left
	 * index and is reread by the scroll listener while scrollPending is set.
	 */
	private int rightPosition;//待显示的位置
	
	/*********总控件***************************************************************************************/
	View emptyView;
	Button refreshButton;

	/*********切换控件*************************************************************************************/
	private RecyclerView leftRecycler;
	private RecyclerView rightRecycler;
	
	private TextView rightTitle;
	private TextView rightMoreView;
	
	private LinearLayoutManager leftLayoutManager;
	private LinearLayoutManager rightLayoutManager;
	
	private CategoryAdapter leftAdapter;
	private CategoryAdapter2 rightAdapter;
	
	/*********切换标记****************************************************************************************/
	//这些标记用于实现左右两边的选项的切换
	private boolean scrollPending = false;//右侧列表是否还需滚动到目标位置
	private boolean skipNextSync = false;//是否不选中左侧
	private boolean hasHeaderOffset = false;//同步左侧时位置是否需要加一
	
	/**
	 * Returns the shared static instance, creating it on the first call; onDestroy clears it, so a
	 * call after that builds a fresh fragment.
	 */
	public static SPCategoryAllFragment onBannerClick() {
		if (instance == null) {
			instance = new SPCategoryAllFragment();
		}
		return instance;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the instance that is currently shared clears the field, so destroying another
		// SPCategoryAllFragment leaves the shared one in place.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the MATCH_PARENT RelativeLayout params are set by hand
		// below before setupView receives the view.
		View view = inflater.inflate(R.layout.category_fragment_all, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		super.setupView(view);
		return view;
	}

	@Override
	public void initViews(View view) {
		emptyView = view.findViewById(R.id.empty_rlayout);
		refreshButton = (Button) view.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(this);
		leftRecycler = (RecyclerView) view.findViewById(R.id.rv_category_left);
		rightRecycler = (RecyclerView) view.findViewById(R.id.rv_category_right);
		rightTitle = (TextView) view.findViewById(R.id.tv_cate_right_title);
		rightMoreView = (TextView) view.findViewById(R.id.tv_cate_right_more);

		view.findViewById(R.id.scan_imgv).setOnClickListener(this);
        view.findViewById(R.id.msg_imgv).setOnClickListener(this);
        view.findViewById(R.id.search_key_edtv).setOnClickListener(this);
        
        // 设置布局管理器
        leftLayoutManager = new LinearLayoutManager(getContext());
        rightLayoutManager = new LinearLayoutManager(getContext());
        leftRecycler.setLayoutManager(leftLayoutManager);
        rightRecycler.setLayoutManager(rightLayoutManager);

		leftAdapter = new CategoryAdapter(getContext());
		leftAdapter.setCategoryClickListener(this);
		leftRecycler.setAdapter(leftAdapter);
		
		rightAdapter = new CategoryAdapter2(getContext(), new CategoryAdapter2.OnSubItemClickListener() {
			@Override
			public void onSubItemClick(int groupPosition, int childPosition, ArrayList<HashMap<String, Object>> childGroupList) {
				// The child map's "id" entry is turned into a string and parsed as an int, so a
				// missing entry or a non-numeric value throws; group and child positions are
				// forwarded as the "index" and "position" extras.
				openProductList(groupPosition, childPosition, Integer.parseInt(childGroupList.get(childPosition).get("id").toString()));
			}
		}, new CategoryAdapter2.OnCategoryClickListener() {
			@Override
			public void onCategoryClick(int index) {
				/* 查看该类目的商品列表 */
				openProductList(-1, -1, categories.get(index).getId());
			}
		});
		rightRecycler.setAdapter(rightAdapter);
		rightRecycler.addOnScrollListener(scrollListener);
	}
	
	@Override
	public void initData() {
		rightTitle.setOnClickListener(this);
        rightMoreView.setOnClickListener(this);
    }
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Reapplies the status bar color each time the fragment is shown again after being
			// hidden; hiding it does nothing here.
			StatusBarUtils.setStatusBarColor(getActivity(), -1);
		}
	}

	@Override
	public void initListeners() {
		loadCategories();
	}
	
	@Override
	public void lazyLoad(View view, Bundle savedInstanceState) {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan_imgv:
			// When the permission check returns false no scanner starts; a scan result comes back
			// through onActivityResult under SCAN_REQUEST_CODE.
			if (AppUtils.checkCameraPermission(getActivity())) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
			break;
		case R.id.search_key_edtv:
			Intent intent0 = new Intent(getActivity(), SPSearchCommonActivity_.class);
			getActivity().startActivity(intent0);
			break;
		case R.id.msg_imgv:
			// Messages need a logged-in user; checkLogin shows a toast and opens login otherwise.
			if (!checkLogin())return;
			getActivity().startActivity(new Intent(getActivity(), SPMessageCenterActivity_.class));
			break;
		case R.id.tv_cate_right_more:
			//查看所有二级类目下的商品
			if (rightMoreView.getTag() == null) break;
			// The tag holds the id of the category whose title is shown on the right, and it stays
			// null until the first load succeeds, so taps before then are ignored; -1, -1 mark
			// that no group or child was picked.
			openProductList(-1, -1, Integer.parseInt(rightMoreView.getTag().toString()));
			break;
		case R.id.refresh_btn://刷新
			loadCategories();
			break;
		default:
			break;
		}
	}

	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			// Second half of a click whose target was not yet laid out: scrollToPosition only
			// brought it into view, so on the next scroll callback the item's top offset is known
			// and scrollBy aligns it with the top. The flag is cleared first so this runs once.
			if (scrollPending) {
				scrollPending = false;

				// Converts the adapter position into an index among the attached child views, e.g.
				// target 7 with first visible 5 gives child 2; an index outside the attached
				// children skips the correction.
				int first = rightPosition - rightLayoutManager.findFirstVisibleItemPosition();

				if (first >= 0 && first < rightRecycler.getChildCount()) {
					int top = rightRecycler.getChildAt(first).getTop();
					rightRecycler.scrollBy(0, top);
				}
			}

			/** 右侧表动，同步左侧表 */
			if (!skipNextSync) {// 如果不该跳过同步

				// 计算右侧表此时第一个完全可见的位置
				int position = rightLayoutManager.findFirstCompletelyVisibleItemPosition();
				// 该位置所属类目的下标（有表头偏移时减一，由syncLeftSelection补回）
				position = rightAdapter.clampToLastIndex(position) - (hasHeaderOffset ? 1 : 0);
				// After a left click on any item but the first, the index was reduced by one and
				// syncLeftSelection adds it back only for the selection: with the flag set and a
				// clamped position of 4, the left list scrolls to 3 but selects 4. A result below
				// 0 skips the sync and leaves the flag set.
				if (position >= 0) {
					syncLeftSelection(position);
				}
			} else {// 跳过一次就不要再跳过了
				// skipNextSync lasts for exactly one onScrolled callback, which absorbs the scroll
				// started by a left click so it does not reselect the left list.
				skipNextSync = false;
			}
		}
	};
	
	/**
	 * 加载所有目录
	 */
	public void loadCategories() {

		ProductService.getAllCategories(this, 1, new SuccessCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String msg, Object obj) {
				// The unchecked cast relies on the service delivering a List<SPCategory>; any
				// failure in the block below, such as get(0) on an empty list, is caught and shows
				// the empty view instead.
				categories = (List<SPCategory>)obj;
				/**
				 * 第一次切换
				 */
				try {
					leftAdapter.setCategories(categories);
					leftAdapter.setSelected(0);
					
					rightTitle.setText(categories.get(0).getName());
					rightMoreView.setTag(categories.get(0).getId());
					
					// Both adapters get the same list, so left index i and right position i refer
					// to the same category, which computeRightOffset depends on.
					rightAdapter.setCategories(categories);
					
					emptyView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
					emptyView.setVisibility(View.VISIBLE);
				}
			}}, new ErrorCallback() {
				@Override
				public void onError(String msg, int code) {
					// The empty view carries the refresh button, whose click runs loadCategories
					// again; the server message is also shown as a toast.
					emptyView.setVisibility(View.VISIBLE);
					showFailToast(msg);
					emptyView.setVisibility(View.VISIBLE);
				}
		});
	}
	
	boolean checkLogin() {
		if (LyApplicationLike.getInstance().isLogined() == false) {
			showUnloginToast();
			goToLogin();
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan started from this fragment is handled; the scanner's "result"
		// extra is shown as a toast.
		if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			showToast(result);
		}
	}

	/**
	 * 左侧表点击，同步右侧表 选中了某个左侧选项，则有点击和同步两个操作，由于互为因果，但数据改变相同，这里必须让无思想的第二步省略
	 */
	@Override
	public void onCategoryClick(int position) {
		/**
		 * 选中左侧，同步右侧
		 */
		if(position != 0){
			// Set for any click except the first item, so the next right-to-left sync subtracts
			// one from the visible position and syncLeftSelection adds it back; only
			// syncLeftSelection clears it.
			hasHeaderOffset = true;
		}

        leftAdapter.setSelected(position);//选中

		rightTitle.setText(categories.get(position).getName());//名称
		rightMoreView.setTag(categories.get(position).getId());//更多
		
		computeRightOffset(position);//位置
		
		// Set after the scroll request so the onScrolled pass that follows is skipped instead of
		// syncing the left selection back.
		skipNextSync = true;
	}

	/**
	 * 右侧表滚动时同步左侧表
	 * 
	 * @param position 左侧要选中的位置
	 */
	private void syncLeftSelection(int position) {
		/**
		 * 右边滚动,同步左边
		 */
		leftRecycler.scrollToPosition(position);

		// Restores the one subtracted in the scroll listener, so the left list scrolls to the
		// unshifted position while the item after it is selected and named in the title.
		if(hasHeaderOffset)position += 1;
		
		leftAdapter.setSelected(position);//选中

		rightTitle.setText(categories.get(position).getName());
		rightMoreView.setTag(categories.get(position).getId());
		
		hasHeaderOffset = false;
	}

	/**
	 * 左侧表点击，右侧表同步 右侧表的滚动需要计算偏移的（因为计算偏移高度，所以不能选左侧表滚动中设置，因为用到scrollBy，每次滚动中一次又一次的重复偏移导致位置不对
	 * ）
	 * 
	 * @param position 左侧选中的位置
	 */
	private void computeRightOffset(int position) {

		// Right positions map one to one onto left positions, so the loop leaves rightPosition
		// equal to position, e.g. 3 for the fourth category.
		this.rightPosition = 0 ;//表头为第一个
		
        for (int i = 0; i < position ; i++) {
        	rightPosition += 1;//左侧表每有一项，也就是rightPosition加1
		}

		scrollRightTo(rightPosition);
	}

	/**
	 * Three cases by where the target lies relative to the visible window: before it, inside it,
	 * or after it.
	 */
	private void scrollRightTo(int position) {
		int firstItem = rightLayoutManager.findFirstVisibleItemPosition();
		int lastItem = rightLayoutManager.findLastVisibleItemPosition();
		/** 三种情况 */
		if (position <= firstItem) {// 要跳转到的位置在可见的第一个之前
			rightRecycler.scrollToPosition(position);
		} else if (position <= lastItem) {// 要跳转的位置已显示在可见项里，直接按其顶部偏移滚动
			// Target 6 with items 4 to 9 visible uses child 2, whose top is the distance scrollBy
			// needs to bring it to the top edge.
			int top = rightRecycler.getChildAt(position - firstItem).getTop();
			rightRecycler.scrollBy(0, top);
		} else {// 要跳转的位置还没显示
			// scrollToPosition only makes a later item visible, not necessarily at the top, so the
			// exact offset is applied by the scroll listener once it sees scrollPending.
			rightRecycler.scrollToPosition(position);
			rightPosition = position;// 记住要跳转到的位置
			scrollPending = true;
		}
	}
	
	/**
	 * productLevel3 is sent as "category_id"; groupPosition and childPosition go out as "index"
	 * and "position", both -1 when a whole category was tapped.
	 */
	private void openProductList(int groupPosition, int childPosition, int productLevel3) {
		Intent intent = new Intent(getActivity(), SPProductListActivity.class);

		intent.putExtra("index", groupPosition);
		intent.putExtra("position", childPosition);
		intent.putExtra("category_id", productLevel3);
		
		getActivity().startActivity(intent);
	}

}
