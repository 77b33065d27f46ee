/*
 * Base activity that subclasses extend for a shared title bar, dialogs, toasts, page transitions
 * and analytics. A subclass calls setContentView, then one of the setTitleBar variants, then
 * initTitleBar or initWebTitleBar. Those calls install the bar, wire its buttons, and only then
 * run initViews, initListeners and initData in that order. The in-app update path shares state
 * across methods: showUpdateDialog stores the app data, the dialog's download callback hands over
 * its views through setDownloadViews, and startApkDownload reads all of them. Customer service,
 * clipboard product lookup and order re-adding are further flows that end by starting other
 * screens or services.
 */
package com.altaZo.mall.activity.common;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPAppData;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.model.person.SPUser;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import callback.ErrorCallback;
import callback.SuccessCallback;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import app.util.ConfirmDialog;
import app.util.ApkDownloader;
import app.util.AppUtils;
import app.util.LoadingDialog;
import app.util.ToastUtils;

import me.majiajie.swipeback.SwipeBackActivity;

import app.ui.CustomAlertDialog;
import com.altaZo.mall.widget.ErrorReporter;
import app.ui.ProductDialog;
import app.ui.UpdateDialog;

import app.storage.CommonUtils;
import app.storage.PreferenceStore;

import org.json.JSONObject;

import app.storage.StringUtils;

import androidx.core.app.ActivityCompat;

import api.ProductApi;

import account.UserManager;

public abstract class SPBaseActivity extends SwipeBackActivity implements ActivityCallback {
	public LoadingDialog loadingDialog; // 加载等待框
	/**
	 * Set by initWebTitleBar; the back button reads it to decide whether to step back through
	 * getWebView history before leaving.
	 */
	public boolean isWebView = false;
	public JSONObject extraJson;

    private ImageView closeButton;
    public ImageView webMoreButton;

    /**
     * statusText, buttonLayout and progressBar are filled only by setDownloadViews, and appData
     * only by showUpdateDialog; startApkDownload reads all four.
     */
    private TextView statusText;
    private LinearLayout buttonLayout;
    private SPAppData appData;
    private boolean hideLine = false;
    private LineProgressBar progressBar;

	public abstract void initViews();

	public abstract void initListeners();

	public abstract void initData();

    /**
     * Returns "" both for null and for a toString that throws, so callers always get a non-null
     * string.
     */
    public String toSafeString(Object obj){
        if (obj == null) {
            return "";
        }

        try {
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }

	/**
	 * 打开网页
	 *
	 * @param url
	 */
	public void openWebPage(String url,String title) {
		// The target activity reads the "web_url" and "web_title" extras, so these keys must match
		// its own.
		Intent intent = new Intent(this, SPCommonWebActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		startActivity(intent);
	}

	/**
	 * 如果登录会话断了，重定向到登录页
	 */
	public void goToLogin() {
		goToLogin(null);
	}

	/**
	 * With an empty or null msg no action extra is added. The current activity always finishes, so
	 * back navigation from login does not return here.
	 */
	public void goToLogin(String msg) {
		Intent intent = new Intent(this, SPLoginActivity_.class);
		if (!StringUtils.isEmpty(msg)) {
			intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, msg);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Both ActivityCallback hooks end in the login redirect; onMessage2 forwards its text as the
	 * login action.
	 */
	@Override
	public void onMessage2(String msg) {
		goToLogin(msg);
	}

	@Override
	public void onFinished() {
		goToLogin();
	}

	/**
	 * 联系客服，优先使用智齿客服，其次使用qq
	 */
	public void openCustomerService(String customerQQ, String platformCode, HashMap<String, String> staParams) {
        // Login is checked first. When logged out, login is started with the "finish" action under
        // request code 108, and neither chat channel opens.
        if (!LyApplicationLike.getInstance().isLogined()) {
            Intent intent = new Intent(this, SPLoginActivity_.class);
            intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
            startActivityForResult(intent, 108);

            return;
        }

        // A non-empty platform code wins over the QQ value. If both are empty the method does
        // nothing.
        if (!StringUtils.isEmpty(platformCode)) {
            this.startSobotChat(platformCode, staParams);
            return;
        }

        if (!StringUtils.isEmpty(customerQQ)) {
            try {
                String url = customerQQ;
                // A purely numeric value, as judged by DensityUtil.isNumeric, is wrapped into the
                // mqqwpa chat URI. Any other value is treated as a ready URI, and an
                // activity-not-found or parse failure ends in the toast.
                if (DensityUtil.isNumeric(customerQQ)) {
                    url = "mqqwpa://im/chat?chat_type=wpa&uin=" + customerQQ + "&version=1";
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                showErrorToast(getString(R.string.no_install_qq));
                e.printStackTrace();
            }
        }
	}

    // 启动智齿客服
    private void startSobotChat(String appKey, HashMap<String, String> params) {
        // The app key becomes the chat session key. Each product field is copied only when its map
        // entry is non-empty, so a partial map gives a partial consulting card.
        Information info = new Information();
        info.setAppkey(appKey);

        // 传入商品详情内容
        if (params != null) {
            ConsultingContent consultingContent = new ConsultingContent();

            if (!StringUtils.isEmpty(params.get("title"))) {
                consultingContent.setSobotGoodsTitle(params.get("title"));
            }
            if (!StringUtils.isEmpty(params.get("image"))) {
                consultingContent.setSobotGoodsImgUrl(params.get("image"));
            }
            if (!StringUtils.isEmpty(params.get("price"))) {
                consultingContent.setSobotGoodsLable(params.get("price"));
            }
            if (!StringUtils.isEmpty(params.get("describe"))) {
                consultingContent.setSobotGoodsDescribe(params.get("describe"));
            }
            if (!StringUtils.isEmpty(params.get("urlId"))) {
                // The urlId value is appended unchanged as the query string, so it must already be
                // in key=value form.
                consultingContent.setSobotGoodsFromUrl("https://api.shop.example/api/imsdk?" + params.get("urlId"));
            }

            info.setConsultingContent(consultingContent);
        }

        // When no user is stored, the chat opens without uid or name.
        SPUser curUser = UserManager.getLoginUser(this);
        if (curUser != null) {
            info.setUid(curUser.getUserID());
            info.setUname(curUser.getNickName());
        }

        info.setInitModeType(2);
        info.setUseVoice(true);
        ZCSobotApi.setChatTitleDisplayMode(this, SobotChatTitleDisplayMode.ShowCompanyName, "", true);
        ZCSobotApi.setNotificationFlag(this, true, R.drawable.appicon, R.drawable.appicon);
        ZCSobotApi.openZCChat(SPBaseActivity.this, info);
    }

    public boolean showMoreButton;

    /**
     * Empty hook that the title bar's more button calls; subclasses with a menu override it.
     */
    public void showPopuMenu(View view) {

    }

    /**
     * Returns null here; web subclasses override it, and the back handler checks for null before
     * using it.
     */
    public WebView getWebView() {
        return null;
    }

    // apk下载
    public static void startDownloadFor (SPBaseActivity mActivity) {
        // Static entry so the anonymous download listener can reach the private startApkDownload.
        mActivity.startApkDownload();
    }

    private void openShopCart () {
        // 发送广播
        Intent intent = new Intent("com.tpshop.mall.shoprcart_change");
        // The cart-change broadcast goes out before the cart screen starts, so listeners can
        // refresh first.
        sendBroadcast(intent);

        Intent shopcartIntent = new Intent(SPBaseActivity.this, SPShopCartActivity.class);
        startActivity(shopcartIntent);
    }

    public static ImageView getCloseButton (SPBaseActivity mActivity) {
        return mActivity.closeButton;
    }

    /**
     * The data is kept in a field because startApkDownload needs its URL later, from inside the
     * dialog callback.
     */
    public void showUpdateDialog(SPAppData appData) {
        this.appData = appData;

        UpdateDialog.Builder builder = new UpdateDialog.Builder(SPBaseActivity.this);
        builder.setVersionInfo(appData.getLogNew(), appData.getVersion());
        UpdateDialog dialog = builder.create();
        // When getIsWhether() is "1" no cancel listener is passed. Any other value passes one that
        // only dismisses the dialog.
        builder.setCancelListener(appData.getIsWhether().equals("1") ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setDownloadListener(new UpdateDialog.Builder.OnDownloadListener() {
            @Override
            public void onDownload(LineProgressBar progressBar, TextView statusText, LinearLayout buttonLayout) {
                Intent outIntent = new Intent(Intent.ACTION_VIEW);
                // 0 downloads inside the app, 1 opens the store details page for this package, and
                // 2 opens getLink() in a viewer. Any other value does nothing.
                switch (appData.getIsButton()) {
                    case 0:
                        // 在应用内下载
                        setDownloadViews(progressBar, statusText, buttonLayout);

                        // From Android Q the download starts at once. On older versions it starts
                        // only if AppUtils.checkStoragePermission returns true; otherwise nothing
                        // starts here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            startDownloadFor(SPBaseActivity.this);
                        else if (AppUtils.checkStoragePermission(SPBaseActivity.this))
                            startDownloadFor(SPBaseActivity.this);
                        break;

                    case 1:
                        // 在市场下载
                        outIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(outIntent);
                        break;

                    case 2:
                        // 网页下载
                        outIntent.setData(Uri.parse(appData.getLink()));
                        startActivity(outIntent);
                        break;
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void startApkDownload() {
        // Returns quietly unless setDownloadViews ran first, which the in-app branch of
        // showUpdateDialog does before calling here.
        if (this.buttonLayout == null) return;

        this.buttonLayout.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        new ApkDownloader().startDownload(SPBaseActivity.this, appData.getUrl(), progressBar, statusText, buttonLayout);
    }

	/**
	 * 通过剪切板获取数据
	 */
	public void checkClipboardCode() {
		// Text between the first and last ￥ becomes the lookup code. For example, "ab￥XY1￥cd" has
		// begin 2 and end 6, giving "XY1".
		String content = "";
		try {
			ClipboardManager cmb = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = cmb.getPrimaryClip();
			if (clip != null) {
				// Only the first clip item is read.
				ClipData.Item item = clip.getItemAt(0);
				String text = item.getText().toString();
				if (StringUtils.isEmpty(text)) {
					return;
				}

				// Text without ￥ returns before the clipboard is cleared and before any query, so
				// unrelated clipboard text is left alone.
				if (text.contains("￥")) {
					int begin = text.indexOf("￥");
					int end = text.lastIndexOf("￥");
					// With a single ￥, begin equals end and substring throws. The catch logs it,
					// the clipboard is not cleared, and the query still runs with content
					// unchanged.
					content = text.substring(begin + 1, end);
				} else {
					return;
				}

				Log.i("ClipboardManager", content);
			}

			// 清除剪切板内容
			cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
		} catch (Exception e) {
			Log.i("ClipboardManager", e.toString());
		}

		// Errors are ignored; the dialog appears only when the result map is non-empty.
		ProductApi.queryProduct(content, this, new SuccessCallback() {
			@Override
			public void onSuccess(String msg, Object result) {
				final HashMap<String, String> data = (HashMap<String, String>) result;
				if (data != null && data.size() > 0) {
					ProductDialog.ProductDialogBuilder productDialog = new ProductDialog.ProductDialogBuilder(SPBaseActivity.this);
					productDialog.setData(data).build().show();
					productDialog.setCloseClickListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					productDialog.setButtonClickListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(SPBaseActivity.this, SPProductDetailActivity_.class);
							// The detail screen reads the goods_id value from the result under the
							// "goodsID" extra.
							intent.putExtra("goodsID", (String) data.get("goods_id"));
							startActivity(intent);
							dialog.dismiss();
						}
					});
				}
			}
		}, new ErrorCallback() {
			@Override
			public void onError(String msg, int statusCode) {

			}
		});
	}

    // 添加订单商品
    public void submitOrderProducts(SPOrder order) {
        // Sends one request per product without waiting for responses. Each failure shows its own
        // toast, and an empty product list just opens the cart.
        List<SPProduct> products = order.getProducts();
        for (SPProduct product : products) {
            String goodsID = product.getGoodsID();
            String itemID = product.getItemId();
            String goodsNums = String.valueOf(product.getGoodsNum());
            ProductApi.submitOrderProduct(goodsID, itemID, goodsNums, this, new SuccessCallback() {
                @Override
                public void onSuccess(String msg, Object result) {

                }
            }, new ErrorCallback(this) {
                @Override
                public void onError(String msg, int statusCode) {
                    showErrorToast(msg);
                }
            });
        }

        // The cart opens right after the requests are sent, not after they finish.
        this.openShopCart();
    }

	/**
	 * 等待框消失
	 */
	public void dismissLoadingDialog() {
		// Only dismisses; the reference is kept until showLoadingDialog replaces it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 关闭输入法
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a view has focus and that view has a window token.
		if (imm.isActive() && this.getCurrentFocus() != null) {
			if (this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public boolean useCustomTitlebar;
	public boolean showBackButton;

	public void initTitleBar() {
		// -1 means no explicit layout: the bar is picked from showMoreButton and
		// useCustomTitlebar.
		initTitleBar(-1);
	}

	public void initTitleBar(int layoutID) {
        // An explicit layout must contain close_imgv and web_more_btn, since both are used without
        // null checks. The close button starts invisible and finishes the page when tapped.
        if (layoutID != -1) {
            installTitleBar(layoutID);

            // 关闭按钮(webView使用)
            closeButton = this.findViewById(R.id.close_imgv);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            closeButton.setVisibility(View.INVISIBLE);

            // 更多按钮
            webMoreButton = this.findViewById(R.id.web_more_btn);
            webMoreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
        } else {
            // showMoreButton takes precedence over useCustomTitlebar. With neither set no bar is
            // installed, but the lookups below still run against the page's own views.
            if (showMoreButton) {
                installTitleBar(R.layout.titlebar_more);
            } else if (useCustomTitlebar) {
                installTitleBar(R.layout.titlebar);
            }
        }

		// The setTitleBar fields must be set before this point, because they are read here and not
		// later.
		backButton = this.findViewById(R.id.titlebar_back_imgv);
		if (showBackButton && backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In web mode with history, back goes back one web page and reveals the close
					// button so the user can still leave in one tap. Otherwise shouldInterceptBack
					// chooses between handleBack and finish.
					if (isWebView && getWebView() != null && getWebView().canGoBack()) {
						getWebView().goBack();
						getCloseButton(SPBaseActivity.this).setVisibility(View.VISIBLE);
					} else {
                        if (shouldInterceptBack()) {
                            handleBack();
                        } else {
                            finish();
                        }
					}
				}
			});
		} else {
			if (backButton != null) {
				backButton.setVisibility(View.GONE);
			}
		}

		// The more button exists only in layouts that include titlebar_more_btn.
		moreButton = this.findViewById(R.id.titlebar_more_btn);
		if (moreButton != null) {
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopuMenu(v);
				}
			});
		}

		// Uses whatever title the setTitleBar variants stored; setTitleText updates it later.
		titleView = this.findViewById(R.id.titlebar_title_txtv);
		if (titleView != null) {
			titleView.setText(title);
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTitleClick();
				}
			});
			titleView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
                    onTitleLongClick();
					return true;
				}
			});
		}

		// The three abstract hooks run here, after the bar is in place, so subclasses can find
		// both bar and page views.
		initViews();
		initListeners();
		initData();
	}

	/**
	 * Lays the title bar layout above the page that setContentView put in. (An AppCompat window
	 * refuses FEATURE_CUSTOM_TITLE, so the bar is part of the content.)
	 */
	private void installTitleBar(int layoutID) {
		// Must run after setContentView, because the existing content children are the page that
		// gets moved.
		ViewGroup content = findViewById(android.R.id.content);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		// The bar is added first, so it sits at the top of the column.
		column.addView(getLayoutInflater().inflate(layoutID, column, false));
		while (content.getChildCount() > 0) {
			View page = content.getChildAt(0);
			content.removeViewAt(0);
			// Height 0 with weight 1 lets each moved child take the height the bar leaves free.
			column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void initWebTitleBar() {
		// Sets web mode before initTitleBar, because the back handler reads it.
		isWebView = true;
		initTitleBar(R.layout.webview_titlebar);
	}

    /**
     * Returning true routes the title bar back button to handleBack instead of finish.
     */
    public boolean shouldInterceptBack () {
        return false;
    }

    // 覆盖返回方法
    public void handleBack() {

    }

    // 点击事件
    public void onTitleClick () {
        // 子类复写
    }

    // 长按事件
    public void onTitleLongClick() {
        // 子类复写
    }

    // 数据需要刷新
    public void onDataRefresh() {
        // 子类复写
    }

	public ImageView backButton;
	public ImageButton moreButton;
	public TextView titleView;
	private String title;

	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha; // 0.0 完全透明，1.0 完全不透明
		getWindow().setAttributes(lp);
	}

	/**
	 * Only stores values; initTitleBar applies them, so call this before it.
	 */
	public void setTitleBar(boolean hasBackButton, boolean customTitlebar,
							String titleString) {
		useCustomTitlebar = customTitlebar;
		showBackButton = hasBackButton;
		title = titleString;
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set after super.finish so it replaces the default transition.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	public void setTitleBar(boolean hasBackButton, boolean customTitlebar,
			String titleString, boolean hideLine) {
		useCustomTitlebar = customTitlebar;
		showBackButton = hasBackButton;
		title = titleString;
		this.hideLine = hideLine;
	}

	/**
	 * Takes effect only if set before initTitleBar.
	 */
	public void setTitleBarVisible(boolean visible) {
		useCustomTitlebar = visible;
	}

	public void setTitleBarWithMore(boolean hasBackButton, String titleString) {
		useCustomTitlebar = true;
		showMoreButton = true;
		showBackButton = hasBackButton;
		title = titleString;
	}

	/**
	 * Centres each tab's text in an equal share of the screen. With width 1080, 4 tabs and text
	 * width 100, padding is (270 - 100) / 2 = 85, and each side margin is 85 minus 5dp in pixels.
	 */
	public void adjustTabPadding(TabLayout tabLayout) {
		try {
			double screenWidth = new CommonUtils().getScreenSize(this, true);
			LinearLayout mTabLayout = (LinearLayout) tabLayout.getChildAt(0);
			for (int i = 0; i < mTabLayout.getChildCount(); i++) {
				View tabItem = mTabLayout.getChildAt(i);

				// Reads the tab view's private "textView" field (material's TabLayout.TabView) by
				// reflection. If that field is absent, the catch below leaves the remaining tabs unchanged.
				Field mTextViewField = tabItem.getClass().getDeclaredField(
						"textView");
				mTextViewField.setAccessible(true);
				TextView mTextView = (TextView) mTextViewField.get(tabItem);

				tabItem.setPadding(0, 0, 0, 0);
				int width = mTextView.getWidth();
				// A tab not yet laid out reports width 0, so it is measured with unspecified specs
				// to get its natural width.
				if (width == 0) {
					mTextView.measure(0, 0);
					width = mTextView.getMeasuredWidth();
				}

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabItem
						.getLayoutParams();
				// If the text is wider than its share the padding goes negative, and the tabs then
				// overlap through negative margins.
				int padding = (int) (screenWidth / mTabLayout.getChildCount() - width) / 2;
				params.width = width;
				params.leftMargin = padding - DensityUtil.dpToPx(this, 5.0f);
				params.rightMargin = padding - DensityUtil.dpToPx(this, 5.0f);
				tabItem.setLayoutParams(params);

				tabItem.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setScreenBrightness(int brightness) {
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		// Maps 0..255 onto the window range 0..1. For example, 128 gives about 0.502.
		float f = 1.0f / 255;
		layout.screenBrightness = Float.valueOf(brightness) * f;
		getWindow().setAttributes(layout);
	}

	public void setTitleText(String aTitle) {
		// The title is stored even before the bar exists, so a later initTitleBar shows it.
		title = aTitle;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitleLineVisible(boolean isHidden) {
		// true hides the line and false shows it; the layout must contain titlebar_line.
		View line = this.findViewById(R.id.titlebar_line);
		line.setVisibility(View.VISIBLE);
		if (isHidden) {
			line.setVisibility(View.GONE);
		}
	}

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] i) {
       super.onRequestPermissionsResult(requestCode, permissions, i);
       // Only request code 1 is handled, and only the first permission in the result is inspected.
       switch (requestCode){
           case 1:
               if (permissions.length > 0 && i.length > 0) {
                   String per = permissions[0];
                   int result = i[0];
                   switch (per) {
                       case "android.permission.READ_EXTERNAL_STORAGE":
                           // The settings dialog appears only when READ_EXTERNAL_STORAGE was
                           // denied and ActivityCompat.shouldShowRequestPermissionRationale(this, per) returns false. Cancelling that dialog
                           // ends the process with System.exit(0).
                           if (result != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                               showStoragePermissionDialog();
                           }
                           break;
                   }
               }
               break;
       }
   }

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onCreate(Bundle savedInstanceState) {
		// 禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (showMoreButton || useCustomTitlebar) {
            // the title bar goes above the page in initTitleBar (an AppCompat window takes no custom title)
        }

		// Orientation is fixed before super.onCreate.
		super.onCreate(savedInstanceState);
		// Push start-up runs only once an "isProtocol" value has been stored.
		if (PreferenceStore.getInstance(this).getObject("isProtocol") != null) {
			PushAgent.getInstance(this).onAppStart();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each lifecycle override calls the framework first and then reports to analytics.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void trackEvent(String eventId, String[] keys, String[] values) {
        // Adds app version, push id, token and user id, then the caller's pairs. A caller key with
        // the same name replaces the built-in value.
        SPUser curUser = LyApplicationLike.getInstance().getLoginUser();
        HashMap<String, String> mapPutVal = new HashMap();
        String version = LyApplicationLike.getInstance().getVersion();
        mapPutVal.put("androidversion", version);

        if (curUser != null) {
            // Also overwrites the stored user's push id with the current registration id as a side
            // effect.
            curUser.setPushId(PushAgent.getInstance(this).getRegistrationId());
            if (!StringUtils.isEmpty(curUser.getPushId())) {
                mapPutVal.put("push_id", curUser.getPushId());
            }
            if (!StringUtils.isEmpty(curUser.getToken())) {
                mapPutVal.put("token", curUser.getToken());
            }
            if (!StringUtils.isEmpty(curUser.getUserID())) {
                mapPutVal.put("user_id", curUser.getUserID());
            }
        }

        // keys and values are parallel arrays, and values must be at least as long as keys. A pair
        // with an empty key or value is skipped.
        for (int i = 0; i < keys.length; i++) {
            if (!StringUtils.isEmpty(keys[i]) && !StringUtils.isEmpty(values[i])) {
                mapPutVal.put(keys[i], values[i]);
            }
        }

        MobclickAgent.onEvent(this, eventId, mapPutVal);
    }

	public void showToast(String content) {
        ToastUtils.showToast(this, content);
	}

    // 显示关闭按钮
	public void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * dialogId is handed back in onClick2 so one callback can tell several dialogs apart. Cancel
	 * only dismisses.
	 */
	public void showConfirmDialog(String title, String content, final ConfirmDialog.ClickCallback listener, final int dialogId) {
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onClick2(dialogId);
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public void showFailure(String content) {
        // Failure and success use the same reporter and differ only in icon.
        ErrorReporter.getInstance().reportError(this, content, R.drawable.fail);
	}

    public void showSuccess(String content) {
        ErrorReporter.getInstance().reportError(this, content, R.drawable.success);
    }

	public void showErrorToast(String content) {
        ToastUtils.showErrorToast(this, content);
	}

	public void showLoginRequiredToast() {
        showErrorToast(getString(R.string.toast_person_unlogin));
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Each start variant sets the forward slide right after the call, mirroring the reverse
		// slide in finish.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	@SuppressLint("RestrictedApi")
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * 显示加载等待框
	 */
	public void showLoadingDialog() {
		// 关闭已有的等待框
		if (loadingDialog != null) {
			// Any existing dialog is closed and dropped first, so only one loading dialog is
			// tracked at a time.
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

    public void showStoragePermissionDialog() {
        // The dialog is shown before its text and buttons are set. Cancel here ends the whole
        // process, unlike the camera and location variants.
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("需要设置应用权限");
        dialog.setContent("更新应用需打开存储权限，请确定后选择“权限 → 存储”勾选存储即可");
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                System.exit(0);
            }
        });
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(SPBaseActivity.this);
                dialog.dismiss();
            }
        });
    }

    public void showCameraPermissionDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("需要设置应用权限");
        dialog.setContent("扫码需打开相机权限，请确定后选择“权限 → 相机”勾选即可");
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the dialog; confirm opens the app settings screen.
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(SPBaseActivity.this);
                dialog.dismiss();
            }
        });
    }

    public void showLocationPermissionDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("需要设置应用权限");
        dialog.setContent("附近标准店需打开位置权限，请确定后选择“权限 → 您的位置”勾选即可");
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Same as the camera dialog apart from the text.
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(SPBaseActivity.this);
                dialog.dismiss();
            }
        });
    }

    public void setDownloadViews(LineProgressBar progressBar, TextView statusText, LinearLayout buttonLayout) {
        // Called from the download listener before startApkDownload, which needs these views to
        // show progress.
        this.progressBar  = progressBar;
        this.statusText = statusText;
        this.buttonLayout = buttonLayout;
    }
}
