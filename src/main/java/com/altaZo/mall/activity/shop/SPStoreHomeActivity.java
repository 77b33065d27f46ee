/*
 * Shows one store's home page: a header with logo, name, follower count and banner above four tabs
 * (home, all, new, promotion) that drive a view pager. onCreate reads the store ID and start-tab
 * extras and registers a broadcast receiver; the views are bound after that. initData then fetches
 * the store detail, adding a goods ID taken from the clipboard when one is there, and bindStore
 * fills the header and installs the pager adapter. Dragging the header slides it up to a measured
 * limit and fades the header and tab colours in step. topHeight, scrollY and startTranslationY are
 * shared by the touch handler, tab switching and fading.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.shop.SPStore;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.HashMap;

import api.ApiClient;

import app.util.AppUtils;

import app.ui.ProductDialog;

import app.storage.CommonUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import com.altaZo.mall.activity.common.DensityUtil;

import app.storage.StringUtils;

import app.adapter.HomePagerAdapter;

import com.loopj.android.http.RequestParams;

@EActivity(R.layout.store_home)
public class SPStoreHomeActivity extends SPBaseActivity implements View.OnClickListener {
	@ViewById(R.id.rl_store_home_top)
	public RelativeLayout					topLayout;

	@ViewById(R.id.ll_store_home_title)
	public LinearLayout						titleLayout;

	@ViewById(R.id.ll_store_home_top)
	public LinearLayout						topLinearLayout;

	@ViewById(R.id.v_store_tab_line)
	public View							tabLine;

	@ViewById(R.id.vp_store_home_pager)
	public com.altaZo.mall.widget.NoScrollViewPager pager;

	@ViewById(R.id.rl_store_home_main)
	public RelativeLayout					mainLayout;

	@ViewById(R.id.rl_store_tab_home_layout)
	public RelativeLayout					homeTabLayout;

	@ViewById(R.id.rl_store_tab_all_layout)
	public RelativeLayout					allTabLayout;

	@ViewById(R.id.rl_store_tab_new_layout)
	public RelativeLayout					newTabLayout;

	@ViewById(R.id.rl_store_tab_promotion_layout)
	public RelativeLayout					promotionTabLayout;

	@ViewById(R.id.iv_store_collect_icon)
	public ImageView						collectIcon;

	@ViewById(R.id.iv_store_home_logo)
	public ImageView						logoImage;

	@ViewById(R.id.tv_store_home_name)
	public TextView						nameText;

	@ViewById(R.id.tv_store_home_quantity)
	public TextView						quantityText;

	@ViewById(R.id.tv_store_home_connect)
	public TextView						connectText;

	@ViewById(R.id.iv_store_home_back)
	public ImageView						backImage;

	/**
	 * Start tab from the launching intent: any value above 0 opens tab 1, and 0 opens the home
	 * tab.
	 */
	public int								cartId;

	/**
	 * Alpha bounds for the fade, from 0 (transparent) to 0xFF (opaque).
	 */
	private static final int				MIN_ALPHA		= 0;
	private static final int				MAX_ALPHA		= 0xFF;

	/**
	 * Each of the three arrays has four entries, indexed 0 home, 1 all, 2 new, 3 promotion, and is
	 * filled in initViews; entry 0 of topTabViews is an ImageView and the rest are TextViews.
	 */
	private TextView[]						bottomTextViews;
	private View[]							topTabViews;
	private View[]							tabLines;

	public HomePagerAdapter					adapter;
	public CommonUtils							helper			= new CommonUtils();

	private SPStore								store;
	private boolean						collected		= false;

	/**
	 * Current header offset in pixels, between topHeight (fully collapsed, negative) and 0 (fully
	 * shown).
	 */
	private int							scrollY			= 0;
	/**
	 * touching turns true on the first move event, which only records touchStartY;
	 * startTranslationY is the header offset the current drag started from.
	 */
	private boolean						touching		= false;
	private float							touchStartY;
	private float							startTranslationY	= 0.0F;
	/**
	 * Negative slide limit, measured on the first touch by computeTopHeight; 0 means not yet
	 * measured.
	 */
	private int							topHeight		= 0;

	public int								storeId;

	private StoreChangeReceiver			receiver;

	/**
	 * Static accessors used from the network callbacks; each setter returns the value it stored,
	 * so callers can use it inline, as onCollectClick does.
	 */
	public static SPStore getStore(SPStoreHomeActivity instance) {
		return instance.store;
	}

	public static SPStore setStore(SPStoreHomeActivity instance, SPStore store) {
		instance.store = store;
		return store;
	}

	public static boolean isCollected(SPStoreHomeActivity instance) {
		return instance.collected;
	}

	public static boolean setCollected(SPStoreHomeActivity instance, boolean collected) {
		instance.collected = collected;
		return collected;
	}

	/**
	 * Shows a product dialog filled from the map; its button opens product detail for the map's
	 * goods_id and then closes, and the close action only dismisses.
	 */
	private void showLinkDialog(final HashMap<String, String> data) {
		final ProductDialog.ProductDialogBuilder builder = new ProductDialog.ProductDialogBuilder(this);
		builder.setData(data).build().show();

		builder.setCloseClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setButtonClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(SPStoreHomeActivity.this, SPProductDetailActivity_.class);
				intent.putExtra("goodsID", data.get("goods_id"));
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Resets all four tabs to grey with hidden underlines, then marks only index in green with its
	 * underline; index must be 0 to 3. The home tab swaps its icon instead of changing a text
	 * colour.
	 */
	private void updateTabs(int index) {
		for (int i = 0; i < 4; i++) {
			this.bottomTextViews[i].setTextColor(0xFF333333);
			if (i == 0) {
				((ImageView) (this.topTabViews[i])).setImageResource(R.drawable.icon_store_home_normal);
			} else {
				((TextView) (this.topTabViews[i])).setTextColor(0xFF333333);
			}
			tabLines[i].setVisibility(View.GONE);
		}

		this.bottomTextViews[index].setTextColor(0xFF54AC44);
		if (index == 0) {
			((ImageView) (this.topTabViews[index])).setImageResource(R.drawable.icon_store_home_checked);
		} else {
			((TextView) (this.topTabViews[index])).setTextColor(0xFF54AC44);
		}
		tabLines[index].setVisibility(View.VISIBLE);
	}

	/**
	 * Moves the header with the finger between topHeight and 0. Example: topHeight -300, drag
	 * started at offset 0, finger moves up 120 px: moveY -120, translationY -120, inside [-300,
	 * 0], so the header moves up 120 and fades. Past either limit the header snaps to that limit,
	 * the limit becomes the new start offset, and touching resets so the next move takes a fresh
	 * reference point. Returns true for every event.
	 */
	public boolean onHeaderTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Measures before any move needs topHeight; computeTopHeight does nothing once
			// topHeight is non-zero.
			computeTopHeight();
			break;

		case MotionEvent.ACTION_MOVE:
			if (!touching) {
				// The first move only records the finger position; movement is counted from the
				// next event on.
				touchStartY = event.getRawY();
				touching = true;
			} else {
				int moveY = (int) (event.getRawY() - this.touchStartY);
				if (moveY == this.topHeight)
					break;
				int translationY = (int) (moveY + this.startTranslationY);

				if (translationY >= this.topHeight && translationY <= 0) {
					this.topLayout.setTranslationY(translationY);
					scrollY = translationY;
					applyHeaderAlpha(scrollY);
					// The adapter gets true while the header is anywhere above its collapsed limit
					// and false only when it is pinned there.
					adapter.setTabFlag(true, this.pager.getCurrentItem());
				} else if (translationY > 0) {
					this.topLayout.setTranslationY(this.startTranslationY = 0);
					scrollY = 0;
					applyHeaderAlpha(scrollY);
					touching = false;
					adapter.setTabFlag(true, this.pager.getCurrentItem());
				} else if (translationY < this.topHeight) {
					this.topLayout.setTranslationY(this.startTranslationY = this.topHeight);
					scrollY = this.topHeight;
					applyHeaderAlpha(scrollY);
					touching = false;
					adapter.setTabFlag(false, this.pager.getCurrentItem());
				}

				Log.i("setOnTouchListener", "moveY: " + translationY + "--topHeight: " + topHeight);
			}

			break;

		case MotionEvent.ACTION_UP:
			touching = false;
			// Keeps the offset reached, so the next drag continues from there instead of jumping
			// back.
			this.startTranslationY = this.topLayout.getTranslationY();
			break;
		}
		return true;
	}

	/**
	 * Only the store_change action reloads the store; order_change, also in the filter registered
	 * in onCreate, arrives here without effect.
	 */
	public class StoreChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.tpshop.malls.store_change")) {
				initData();
			}
		}
	}

	@Override
	@AfterViews
	public void initTitleBar() {
		super.initTitleBar();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initListeners() {
		// Highlights the start tab now. The pager page is selected again in bindStore once the
		// pager has an adapter.
		if (cartId > 0)
			setCurrentItem(1);

		// onHeaderTouch returns true, so the header consumes every touch event it receives.
		this.topLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onHeaderTouch(event);
			}
		});

		homeTabLayout.setOnClickListener(this);
		allTabLayout.setOnClickListener(this);
		newTabLayout.setOnClickListener(this);
		promotionTabLayout.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		connectText.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		this.pager.setNoScroll(true);
		this.pager.setNoEffectChange(false);
		// Array order must match the tab indices used by updateTabs, applyHeaderAlpha and onClick.
		this.bottomTextViews = new TextView[] { (TextView) findViewById(R.id.tv_store_tab_bottom_home), (TextView) findViewById(R.id.tv_store_tab_bottom_all),
				(TextView) findViewById(R.id.tv_store_tab_bottom_new), (TextView) findViewById(R.id.tv_store_tab_bottom_promotion) };
		this.topTabViews = new View[] { findViewById(R.id.iv_store_tab_top_home), findViewById(R.id.tv_store_tab_top_all), findViewById(R.id.tv_store_tab_top_new),
				findViewById(R.id.tv_store_tab_top_promotion) };
		this.tabLines = new View[] { findViewById(R.id.v_store_tab_line_home), findViewById(R.id.v_store_tab_line_all), findViewById(R.id.v_store_tab_line_new),
				findViewById(R.id.v_store_tab_line_promotion) };
	}

	@Override
	public void initData() {
		HashMap<String, String> clipboardInfo = null;
		// A copied share text carries the goods to open; the clipboard is cleared afterwards
		try{
			ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			String paste = "";
			// Only the first clip item is read; an item without text throws here and lands in the
			// catch, which also skips the clearing below.
			if (cm.getPrimaryClip() != null)
				paste = cm.getPrimaryClip().getItemAt(0).getText().toString();
			// Only text containing mallapp is parsed: a JSON object whose result field is itself a
			// JSON object of string values, such as one holding goods_id.
			if(paste.indexOf("mallapp") != -1){
				JSONObject clipboard = JSON.parseObject(paste);
				String result = clipboard.getString("result");
				clipboardInfo = JSON.parseObject(result, new TypeReference<HashMap<String, String>>() {});
			}
			cm.setPrimaryClip(ClipData.newPlainText(null, ""));
		}catch(Exception e){
			// Clipboard and JSON failures are only logged; the store still loads, just without
			// goods_id.
			Log.i("ClipboardManager", e.toString());
		}

		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("store_id", storeId);
		if(clipboardInfo != null && clipboardInfo.size() > 0){
			params.put("goods_id", clipboardInfo.get("goods_id"));
		}

		ApiClient.getStoreDetail(params, this, new SuccessCallback() {
			@Override
			public void onSuccess(String tip, Object data) {
				dismissLoadingDialog();
				// A null payload leaves the page unbound and the pager without an adapter.
				if ( data != null ) {
					SPStore store = (SPStore) data;
					setStore(SPStoreHomeActivity.this, store);
					// An isCollect of 1 means followed; any other value counts as not followed.
					setCollected(SPStoreHomeActivity.this, getStore(SPStoreHomeActivity.this).getIsCollect() == 1);
					bindStore();
				}
			}
		}, new ErrorCallback() {
			@Override
			public void onError(String errorMsg, int code) {
				dismissLoadingDialog();
				showErrorToast(errorMsg);

				adapter = new HomePagerAdapter(getSupportFragmentManager(), SPStoreHomeActivity.this, 0, null, null);
			}
		});
	}

	public void bindStore() {
		// Runs only after a successful load has set store. The adapter must be attached before
		// setCurrentItem so the pager can select the start page.
		adapter = new HomePagerAdapter(getSupportFragmentManager(), this, storeId, store.getAdlist(), store.getRecommendProducts());
		this.pager.setAdapter(adapter);
		setCurrentItem(cartId > 0 ? 1 : 0);
		// The pop-up dialog appears only when the store supplies a non-empty map.
		if(store.getDialog() != null && store.getDialog().size() > 0){
			showLinkDialog(store.getDialog());
		}

		this.collectIcon.setImageResource(collected ? R.drawable.icon_store_collect_checked : R.drawable.icon_store_collect_normal);

		// The logo path is made absolute with toFullUrl, while the banner below uses ad_code
		// exactly as given.
		String url = AppUtils.toFullUrl(store.getStoreLogo());
		Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.logoImage);

		this.nameText.setText(store.getStoreName());
		this.quantityText.setText("已有" + store.getStoreCollect() + "人关注");

		((TextView)this.topTabViews[1]).setText(String.valueOf(store.getTotalGoods()));
		((TextView)this.topTabViews[2]).setText(String.valueOf(store.getNewGoods()));
		((TextView)this.topTabViews[3]).setText(String.valueOf(store.getHotGoods()));

		// Header ad map: width and height size backImage against the screen width, ad_code is the
		// image URL, bgcolor tints its background, and ad_link is read when the image is tapped.
		HashMap<String, String> header = store.getHeader();
		if ( header.size() > 0 ) {
			helper.setViewSize(this.backImage, 0, AppUtils.getScreenWidth(this), AppUtils.getIntFromStringMap(header, "width"), AppUtils.getIntFromStringMap(header, "height"));
			String code = AppUtils.getStringValue(header, "ad_code");
			url = code;
			Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.backImage);
			// bgcolor must be hex digits without '#'. Color.parseColor throws on anything else; a
			// header without one keeps the default background.
			if (!StringUtils.isEmpty(AppUtils.getStringValue(header, "bgcolor"))) {
				this.backImage.setBackgroundColor(Color.parseColor("#"+AppUtils.getStringValue(header, "bgcolor")));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requesting the window feature must happen before any content is set; the generated
		// subclass sets content only after this method returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter("com.tpshop.malls.store_change");
		filter.addAction("com.tpshop.malls.order_change");

		receiver = new StoreChangeReceiver();
		// From API 34 on, a context-registered receiver needs an explicit export flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(receiver, filter);
		} else {
			registerReceiver(receiver, filter, RECEIVER_EXPORTED);
		}

		Intent intent = getIntent();
		// Both extras default to 0 when absent.
		storeId = intent.getIntExtra("storeId", 0);
		cartId = intent.getIntExtra("cartId", 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	public void onBackClick(View v) {
		// Result code 1 tells the caller the page was left through this back action.
		setResult(1);
		finish();
	}

	public void onSearchClick(View v) {
		Intent intent = new Intent(this, SPStoreProductListActivity.class);
		intent.putExtra("storeId", storeId);
		intent.putExtra("isStoreList", true);
		startActivity(intent);
	}

	/**
	 * The generated subclass wires these three IDs to this method.
	 */
	@Click({ R.id.store_category_txtv, R.id.store_about_txtv, R.id.connect_txtv })
	public void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.store_category_txtv:
			Intent intent1 = new Intent(this, SPStoreGoodsClassActivity_.class);
			intent1.putExtra("storeId", storeId);
			startActivity(intent1);
			break;

		case R.id.store_about_txtv:
			openAbout();
			break;

		case R.id.connect_txtv:
			// Shows a toast when both contact values are empty; otherwise opens customer service
			// with whichever is present.
			String qq = store.getStoreQQ();
			String key = store.getStoreAppkey();
			if (StringUtils.isEmpty(qq) && StringUtils.isEmpty(key))
				showToast(getString(R.string.no_contact));
			else
				openCustomerService(qq, key, null);
			break;
		}
	}

	/**
	 * Needs the store loaded, and passes the store's own ID rather than the storeId extra.
	 */
	public void openAbout() {
		Intent intent = new Intent(this, SPStoreAboutActivity_.class);
		intent.putExtra("storeId", store.getStoreId());
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_store_tab_home_layout:
			setCurrentItem(0);
			// Tapping the home tab also tells the adapter to refresh that tab.
			adapter.setTabFlag(true, pager.getCurrentItem());
			adapter.refreshHomeTab();
			break;
		case R.id.rl_store_tab_all_layout:
			setCurrentItem(1);
			break;
		case R.id.rl_store_tab_new_layout:
			setCurrentItem(2);
			break;
		case R.id.rl_store_tab_promotion_layout:
			setCurrentItem(3);
			break;
		case R.id.iv_store_home_logo:
			// The logo and contact taps do nothing until the store has loaded.
			if (store == null)
				break;
			Intent intent = new Intent(this, SPStoreAboutActivity_.class);
			intent.putExtra("storeId", store.getStoreId());
			startActivity(intent);
			break;
		case R.id.tv_store_home_connect:
			if (store == null)
				break;
			String qq = store.getStoreQQ();
			String key = store.getStoreAppkey();
			if (StringUtils.isEmpty(qq) && StringUtils.isEmpty(key))
				showToast(getString(R.string.no_contact));
			else
				openCustomerService(qq, key, null);
			break;
		case R.id.titlebar_back_btn:
			finish();
			break;
		case R.id.iv_store_home_back:
			HashMap<String, String> header = store.getHeader();
			if( StringUtils.isEmpty(header.get("ad_link")) ){
				return;
			}

			String link = header.get("ad_link");
			// ad_link holds a JSON object of string values.
			HashMap<String, String> linkParams = JSON.parseObject(link, new TypeReference<HashMap<String, String>>() {});
			// A link to a tab of this very store switches the tab instead of opening the target
			if(AppUtils.getIntFromStringMap(linkParams, "store_id") == storeId && AppUtils.getIntFromStringMap(linkParams, "media_type") == 61){
				int cartId = AppUtils.getIntFromStringMap(linkParams, "cart_id");
				// cart_id from the link picks the tab, in the same 0 to 3 range that
				// setCurrentItem takes.
				setCurrentItem(cartId);
			}else{
				// Any other link goes to openAdTarget together with the whole header map.
				AppUtils.openAdTarget(this, header);
			}
			break;
		}
	}

	/**
	 * updateTabs sets the tab colours back to full opacity, so the current fade is applied again
	 * before the page changes.
	 */
	public void setCurrentItem(int index) {
		updateTabs(index);
		applyHeaderAlpha(scrollY);

		this.pager.setCurrentItem(index);
	}

	// Measures once how far the header may slide up and stretches the main layout to match
	public void computeTopHeight() {
		// If the measured distance is 0, topHeight stays 0 and measuring repeats on the next
		// touch.
		if (topHeight == 0) {
			int titleHeight = helper.measureSize(titleLayout, false);
			int topHeight = helper.measureSize(topLinearLayout, false);
			// The local topHeight is the measured header block height; the field gets the negative
			// limit -h. Example: header at y 0, block 450 px, title 150 px gives h 300 and a field
			// value of -300.
			int h = (int) topLayout.getY() + topHeight - titleHeight;
			this.topHeight = -h;

			int sBarHeight = helper.getStatusBarHeight(this);
			int nBarHeight = helper.getNavigationBarHeight(this);
			double w = helper.getScreenSize(this, true);
			double height = helper.getScreenSize(this, false);
			double _h = h;

			Log.i("setOnTouchListener", "\nsBarHeight: " + sBarHeight + "\ntitle: " + titleHeight + "\nheight: " + height + "\ntop: " + topHeight + "\nh: " + h
					+ "\nnBarHeight: " + nBarHeight);
			// The main layout grows by the slide distance plus 24 dp minus the title height.
			// Example: screen height 1920, h 300, 24 dp = 72 px at density 3, title 150: 1920 +
			// 300 + 72 - 150 = 2142.
			height = height + _h + DensityUtil.dpToPx(this, 24) - titleHeight;
			helper.setViewSize(mainLayout, 0, w, w, height);
		}
	}

	public void applyHeaderAlpha(int y) {
		// Skips until topHeight is measured, which also avoids dividing by zero below.
		if(topHeight == 0){
			return;
		}
		int h = topHeight;
		// y and h are both zero or negative, so this gives the slid fraction scaled to 0..255.
		// Example: y -120, h -300: 255 * -120 / -300 = 102, inverted to 153. At y 0 the alpha is
		// 255 (opaque); at y equal to h it is 0.
		int alpha = MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * y / h;

		alpha = MAX_ALPHA - alpha;

		if (backImage != null && backImage.getDrawable() != null) {
			// mutate keeps the alpha change from reaching other drawables that share this one's
			// state.
			backImage.getDrawable().mutate().setAlpha(alpha);
		}

		if (topLinearLayout != null && topLinearLayout.getBackground() != null)
			topLinearLayout.getBackground().mutate().setAlpha(alpha);

		if (tabLine != null && tabLine.getBackground() != null)
			tabLine.getBackground().mutate().setAlpha(alpha);

		for (int i = 0; i < 4; i++) {
			// The top tab text takes the bottom text's colour with the alpha, so both rows keep
			// the same hue.
			bottomTextViews[i].setTextColor(bottomTextViews[i].getTextColors().withAlpha(alpha));

			if (i == 0) {
				((ImageView) topTabViews[i]).getDrawable().mutate().setAlpha(alpha);
			} else {
				((TextView) topTabViews[i]).setTextColor(bottomTextViews[i].getTextColors().withAlpha(alpha));
			}
            tabLines[i].getBackground().mutate().setAlpha(alpha);
		}
	}

	public void onCollectClick(View view) {
		// A user who is not logged in is sent to login with the finish action, and the follow
		// state stays as it was.
		if (!LyApplicationLike.getInstance().isLogined()) {
			Intent intent = new Intent(this, SPLoginActivity_.class);
			intent.putExtra("isCodePwd", false);
			intent.putExtra("isLoginWay", true);
			intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
			startActivity(intent);
		} else {
			if (store == null)
				return;
			showLoadingDialog();
			ApiClient.toggleStoreFollow(null, this, store.getStoreId(), new SuccessCallback() {
				@Override
				public void onSuccess(String tip, Object data) {
					dismissLoadingDialog();
					// The local follow flag flips only after the server reports success; the
					// returned new value picks the icon.
					collectIcon.setImageResource(setCollected(SPStoreHomeActivity.this, !isCollected(SPStoreHomeActivity.this)) ? R.drawable.icon_store_collect_checked
							: R.drawable.icon_store_collect_normal);
				}
			}, new ErrorCallback(this) {
				@Override
				public void onError(String errorMsg, int code) {
					dismissLoadingDialog();
					showToast(errorMsg);
				}
			});
		}
	}
}
