/*
 * Hosts one web page in a ProgressWebView and bridges it to native screens and services. onCreate
 * reads the URL and title extras and parses the URL's query into urlParams, whose notitle and
 * setLongLat keys shape the rest of the run. initViews adds login and device parameters, loads the
 * page, and installs clients that route app-scheme links, capture order ids and push coordinates.
 * The @JavascriptInterface methods let page script open screens, finish, start a mini program or
 * request a return. A long-press on an image opens a popup placed at coordinates recorded by the
 * gesture detector, whose choices save or share the image held in imageUrl.
 */
package com.altaZo.mall.activity.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.distribution.SPMyShopActivity_;
import com.altaZo.mall.activity.person.order.SPApplySeriverActivity_;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.GpsUtil;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.DialogToOpenGps;
import com.altaZo.mall.widget.ProgressWebView;
import com.altaZo.mall.widget.TopPopup;
import com.altaZo.mall.widget.XToast;
import com.loopj.android.http.RequestParams;
import com.sobot.chat.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.shop.ApplyHelper;

import app.storage.StringUtils;

import app.util.LogUtils2;

import callback.ErrorCallback;

import callback.SuccessCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPCommonWebActivity extends SPBaseActivity implements View.OnClickListener {
	String webUrl;
	/**
	 * Static, so it holds the view of the most recently initialised instance. Its tag is a Boolean
	 * that means the floating back button is shown; initViews sets it to true, and the scroll
	 * callback and back button flip it.
	 */
	public static ProgressWebView webView;
	String webTitle;

	/**
	 * 对其中一些特殊的页面 显示不显示 title
	 */
	boolean noTitle = false;
	/**
	 * The floating back button, visible only in no-title mode; animateBackButton slides it between
	 * its own position and 85% of its width to the right.
	 */
	ImageView backButton2;
	/**
	 * Set by a long-press on an image or by showSaveOrShareDialog; the save and share paths read
	 * it, and some append a token to it, so every later action sees the changed string.
	 */
	private String imageUrl = "";
	private GestureDetector gestureDetector = null;
	/**
	 * Raw key/value pairs from the query of webUrl; onCreate reads notitle and onPageFinished
	 * reads setLongLat.
	 */
	private HashMap<String, String> urlParams = new HashMap<>();

	/**
	 * Created on first use in onTextChanged2; locationListener receives its fixes.
	 */
	public LocationClient locationClient = null;
	public BDAbstractLocationListener locationListener = new LocationListener();
	/**
	 * Last touch point in activity coordinates, recorded by the gesture detector and used to place
	 * the image popup.
	 */
	private int touchX;
	private int touchY;
	/**
	 * Captured from a cart4 page URL in onPageFinished and read later when the unionpay return
	 * page finishes loading.
	 */
	String orderId;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Every touch reaches the detector before normal dispatch, so touchX and touchY are recorded
	 * even when the WebView consumes the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be read and the query parsed before super.onCreate, because the
		// title-bar choice depends on notitle and requestWindowFeature must run before content is
		// set.
		webTitle = getIntent().getStringExtra("web_title");
		webUrl = getIntent().getStringExtra("web_url");
		parseUrlParams();
		if (urlParams.size() > 0 && !StringUtils.isBlank(urlParams.get("notitle"))) {
			// Only the exact string true hides the title bar; for example notitle=1 or
			// notitle=TRUE leaves noTitle false.
			noTitle = urlParams.get("notitle").equals("true") || urlParams.get("notitle") == "true" ? true : false;
		}
		if (noTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			// The boolean extra more selects the title bar variant from setTitleBarWithMore;
			// otherwise the standard bar is set up with both options true.
			if (getIntent().getBooleanExtra("more", false)) {
				setTitleBarWithMore(true, webTitle);
			} else {
				setTitleBarOptions(true, true, webTitle);
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_main);
		if (noTitle) {
			super.initTitleBar();
		} else {
			showWebTitleBar();
		}
		// onDown returns true so the detector keeps following the gesture; both callbacks only
		// record coordinates, while the WebView's long-click listener acts on them.
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				touchX = (int) e.getX();
				touchY = (int) e.getY();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				touchX = (int) e.getX();
				touchY = (int) e.getY();
			}
		});


	}

	@SuppressLint({"JavascriptInterface", "ClickableViewAccessibility"})
	@Override
	public void initViews() {
		backButton2 = (ImageView) findViewById(R.id.iv_web_back);
		backButton2.setVisibility(noTitle ? View.VISIBLE : View.GONE);
		webView = (ProgressWebView) findViewById(R.id.webView);
		// Starts in the shown state that the scroll callback and the floating back button expect.
		webView.setTag(true);
		webView.getSettings().setJavaScriptEnabled(true);//设置 可以使用js
		//给当前的webview设置添加js接口对象
		webView.addJavascriptInterface(this, "lyilifeHG");
		webView.addJavascriptInterface(this, "TPshop");

		// The suffix appended to the default user agent lets the server see requests from this
		// app's WebView.
		String userAgent = webView.getSettings().getUserAgentString();
		userAgent += ";" + "lyilifeHg_Andorid";
		webView.getSettings().setUserAgentString(userAgent);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// The logged-in user's id, the token when it is not blank, and the device id become extra
		// query parameters of the loaded URL.
		RequestParams params = new RequestParams();
		if (LyApplicationLike.getInstance().isLogined()) {
			SPUser loginUser = LyApplicationLike.getInstance().getLoginUser();
			params.put("user_id", loginUser.getUserID());
			if (!StringUtils.isBlank(loginUser.getToken())) {
				params.put("token", loginUser.getToken());
			}
		}

		if (LyApplicationLike.getInstance().getDeviceId() != null) {
			params.put("unique_id", LyApplicationLike.getInstance().getDeviceId());
		}
		// Chooses ? or & so the extra parameters join any existing query; for example /page?id=3
		// becomes /page?id=3&user_id=... while /page becomes /page?user_id=...
		String temp = webUrl.indexOf("?") == -1 ? "?" : "&";
		webUrl = webUrl.replace("apimall.shopmall.example/","apimall.shopmall.example/");
		String url = webUrl + temp + params;
		//替换协议
		if(url.indexOf("shopmall.example") >= 0) {
			url = url.replace("http://","https://");
		} else {
			url = url.replace("https://","http://");
		}

		webView.loadUrl(url);

		// The loading dialog shown here is dismissed in onPageFinished.
		showLoading();
		if (webView != null) {
			// From Lollipop on, compatibility mode lets a secure page load some insecure
			// subresources.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				webView.getSettings().setMixedContentMode(webView.getSettings()
						.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
		}
		// The page's own title replaces the bar title only when no web_title extra was passed, and
		// blank page titles are ignored.
		if (StringUtils.isBlank(webTitle)) {
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					if (!StringUtils.isBlank(title)) {
						setTitle(title);
					}
				}
			});
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the link itself; the handled
				// schemes below go to other apps or native screens.
				if (url == null) return false;
				try {
					// Links with these app schemes are first checked against installed activities;
					// if none can handle the intent, a toast is shown and the link is still
					// consumed.
					if (url.startsWith("weixin://") //微信
							|| url.startsWith("alipays://") //支付宝
							|| url.startsWith("mailto://") //邮件
							|| url.startsWith("tel://")//电话
							|| url.startsWith("ilife://") //链接地址
							|| url.startsWith("lyhuigou://")
							|| url.startsWith("mqq://")
							|| url.startsWith("market://")
							) {
						Uri uri = Uri.parse(url);
						PackageManager pm = getPackageManager();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
						if (list.isEmpty()) {
							showToast("抱歉,找不到对应的APP!");
						} else {
							// A resolvable link whose host is goods opens the native product
							// screen instead of the external app; for example a link with host
							// goods and goodsID=42 puts 42 in the goodsID extra.
							if (uri.getHost().equals("goods") || uri.getHost() == "goods") {
								Intent intent1 = new Intent(SPCommonWebActivity.this, SPProductDetailActivity_.class);
								intent1.putExtra("goodsID", uri.getQueryParameter("goodsID"));
								startActivity(intent1);
							} else {
								startActivity(intent);    //存在即唤起相应的APP
							}
						}
						return true;
					} else if (url.startsWith("sobot://")) {
						Uri uri = Uri.parse(url);
						String storeIMAppKey = uri.getQueryParameter("store_im_appkey");
						openCustomerService("", storeIMAppKey, null);
						return true;
					} else if (url.indexOf("dev.fapiao.com") > 0) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						SPCommonWebActivity.this.startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					showToast("抱歉,找不到对应的APP!");
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 不记录查询参数，其中含有登录token
				LogUtils2.info("REQUEST_URL", "webview_url_GET:" + (url == null ? null : url.split("\\?")[0]));
				loadingDialog.dismiss();
				// When the original URL had setLongLat=true, every finished page load pushes the
				// cached coordinates into the page through notifyCartChanged.
				boolean setLongLat = urlParams.size() > 0 && !StringUtils.isBlank(urlParams.get("setLongLat")) && (urlParams.get("setLongLat").equals("true") || urlParams.get("setLongLat") == "true") ? true : false;
				if (setLongLat) {
					notifyCartChanged();
				}
				// For /Mobile/Cart/cart4/order_id/123.html the text after the marker is 123.html,
				// and splitting it on .html leaves 123. Split takes a regex, so that dot matches
				// any character; parse failures are swallowed and orderId keeps its earlier value.
				if (url.contains("/Mobile/Cart/cart4/order_id/")) {
					try {
						String[] result = url.split("/Mobile/Cart/cart4/order_id/");
						String orderId1 = result[1];
						String[] look = orderId1.split(".html");
						orderId = look[0].toString();
					} catch (Exception e) {

					}
				}
				// When the unionpay return page loads after an order id was captured, the order
				// detail screen opens for that id and this page finishes.
				if (url.contains("/mobile/payment/returnUrl/pay_code/unionpay.html")) {
					if (orderId != null && !StringUtils.isBlank(orderId)) {
						Intent intent = new Intent(SPCommonWebActivity.this, SPOrderDetailActivity_.class);
						intent.putExtra("orderId", orderId);
						startActivity(intent);
						finish();
					}

				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every SSL error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The hit test describes the element under the last touch. Unknown hits return
				// false so default long-press handling continues; other non-image types are
				// consumed without a menu.
				final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

				if (hitTestResult == null) {
					return false;
				}

				int type = hitTestResult.getType();

				if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
					return false;
				}

				switch (type) {
					case WebView.HitTestResult.IMAGE_TYPE: // 图片
						// The extra is the image's source; the save and share paths parse it as a
						// data URI, taking the type between / and ; and the Base64 data after the
						// last comma.
						imageUrl = hitTestResult.getExtra();
						// Positions 0 to 2 map to save, share and cancel in PopupItemListener, so
						// this order must match that switch.
						menuItems = new ArrayList<>();
						menuItems.add("图片保存");
						menuItems.add("图片分享");
						menuItems.add("取消");
						final DisplayMetrics dm = LyApplicationLike.getInstance().getDisplayMetrics();

						popupMenu = new TopPopup(SPCommonWebActivity.this, dm.widthPixels, new PopupItemListener(), menuItems, 2);

						// Places the popup 250 px left of and 10 px below the touch point recorded
						// by the gesture detector.
						popupMenu.showAtLocation(v, Gravity.TOP | Gravity.LEFT, touchX - 250, touchY + 10);
						popupMenu.showDropDown(v);
						break;
					default:
						break;
				}
				return true;
			}
		});
		// When webMoreButton exists, it opens the save/share dialog for the WebView's latest hit
		// test.
		if (webMoreButton != null) {
			webMoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSaveOrShareDialog();
				}
			});
		}
		if (noTitle) {
			backButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the button is in the shown state, a tap closes the page; otherwise the
					// tap restores the shown state and slides the button back.
					if ((boolean) webView.getTag()) {
						finish();
					} else {
						webView.setTag(true);
						animateBackButton(0.85f, 0f, 500, true);
					}
				}
			});
			webView.setOnScrollChangedCallback(new ProgressWebView.OnScrollChangedCallback() {
				@Override
				public void onScroll(int l, int t, int oldl, int oldt) {
					// Scrolling down (t growing) while the button is shown slides it right and
					// hides it; scrolling up while it is hidden brings it back. The tag check
					// makes each direction animate once per change, not on every scroll event.
					if (t > oldt && ((boolean) webView.getTag())) {
						webView.setTag(false);
						animateBackButton(0f, 0.85f, 500, false);
					} else if (t < oldt && !((boolean) webView.getTag())) {
						webView.setTag(true);
						animateBackButton(0.85f, 0f, 500, true);
					}
				}
			});
		}
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Splits the query of webUrl on & and = into urlParams, with no URL decoding; for example
	 * ?notitle=true&a=1 yields notitle→true and a→1. A missing query, a pair without =, or an
	 * unparsable URL throws, and the exception is caught and printed, so only the pairs added
	 * before it are kept. A value containing = keeps only the part before its second =.
	 */
	private void parseUrlParams() {
		URL netUrl;
		try {
			netUrl = new URL(webUrl);
			String params = netUrl.getQuery();
			for (String item : params.split("&")) {
				String[] pair = item.split("=");
				urlParams.put(pair[0], pair[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the button horizontally by fractions of its own width, and fillAfter keeps the end
	 * offset. Showing sets VISIBLE at once, while hiding waits duration ms so the slide plays
	 * before the button turns INVISIBLE. The button's tag mirrors isVisible.
	 */
	private void animateBackButton(float fromX, float toX, final long duration, boolean isVisible) {
		backButton2.setTag(isVisible);
		AnimationSet animSet = new AnimationSet(true);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(duration);
		animSet.addAnimation(animation);
		animSet.setFillAfter(true);
		backButton2.startAnimation(animSet);
		if (isVisible) {
			backButton2.setVisibility(View.VISIBLE);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					backButton2.setVisibility(View.INVISIBLE);
				}
			}, duration);
		}
	}

	/**
	 * Page script passes an order item id. ApplyHelper.requestApplyReturn runs the request; on
	 * success the after-sales screen opens with rec_id as a string, and on error the message is
	 * shown.
	 */
	@JavascriptInterface
	public void apply_return(final int recId) {
		ApplyHelper.requestApplyReturn(recId, this, new SuccessCallback() {
			@Override
			public void onSuccess(String s, Object o) {
				Intent intent = new Intent(SPCommonWebActivity.this, SPApplySeriverActivity_.class);
				intent.putExtra("rec_id", recId + "");
				startActivity(intent);
			}
		}, new ErrorCallback() {
			@Override
			public void onError(String msg, int tag) {
				showFailToast(msg);
			}
		});
	}

	/**
	 * 分销商中心
	 */
	@JavascriptInterface
	public void gotoDistributeStore() {
		startActivity(new Intent(this, SPMyShopActivity_.class));
	}

	/**
	 * Result code 110 with an empty intent lets the caller tell a script-closed page from one
	 * closed by the back key.
	 */
	@JavascriptInterface
	public void jsFinish() {
		setResult(110, new Intent());
		finish();
	}

	@JavascriptInterface
	public void setBackFinish() {
		finish();
	}

	/**
	 * Expects JSON such as {"activity":"a.b.SomeActivity","extra":[{"key":"k","value":"v"}]}, and
	 * every extra is put as a string. Bad JSON, a missing field or an unknown class name is caught
	 * and printed, and no screen opens.
	 */
	@JavascriptInterface
	public void openactivity(String datas) {
		try {

			JSONObject dataObject = new JSONObject(datas);
			Class clazz = Class.forName(dataObject.getString("activity"));
			JSONArray extraObject = dataObject.getJSONArray("extra");
			final Intent intent = new Intent(this, clazz);
			for (int i = 0; i < extraObject.length(); i++) {
				intent.putExtra(extraObject.getJSONObject(i).getString("key"), extraObject.getJSONObject(i).getString("value"));
			}
			// Only the mall's own pages may open app screens; the page is read on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The host check runs when the runnable executes, so it compares against the
					// page loaded at that moment, and a missing URL or host opens nothing.
					String host = Uri.parse(SPMobileConstants.BASE_HOST).getHost();
					if (webView.getUrl() != null && host != null && host.equals(Uri.parse(webView.getUrl()).getHost())) {
						startActivity(intent);
					}
				}
			});
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	// 启动浏览器
	@JavascriptInterface
	public void startBrowser(String url) {
		// Hands any URL supplied by script to whatever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		this.startActivity(intent);
	}

	// 拉取微信小程序
	@JavascriptInterface
	public void presentWechat(String datas) {
		// Builds a mini-program launch request from page JSON carrying username and path and sends
		// it through an API created with SPMobileConstants.dh; type 0 requests the release build.
		try {

			JSONObject dataObject = new JSONObject(datas);

			IWXAPI api = WXAPIFactory.createWXAPI(this, SPMobileConstants.dh);
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			if (dataObject.get("username") != null) {
				req.userName = (String) dataObject.get("username"); // 填小程序原始id
			} else {
				req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
			}
			if (dataObject.get("path") != null) {
				req.path = (String) dataObject.get("path"); ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
			} else {
				req.path = "";
			}
			req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
			api.sendReq(req);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Pushes the cached longitude and latitude into the page's setLongLat function; for example
	 * the pair 120.1 and 30.2 loads javascript:setLongLat(120.1,30.2). With no cached pair and GPS
	 * off, a dialog offers the location settings, which return with request code 23. With no pair
	 * and GPS already on, nothing happens here.
	 */
	public void notifyCartChanged() {
		String[] location = LyApplicationLike.getInstance().getLocation();
		if (location == null || location.length < 2) {
			if (!GpsUtil.isOpen(this)) {
				new DialogToOpenGps(this).setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 23);
					}
				})
				.show();
			}
		}else {
			webView.loadUrl("javascript:setLongLat(" + location[0] + "," + location[1] + ")");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Returning from the settings screen with GPS on starts a location fix, whose listener
		// caches the result and calls notifyCartChanged again.
		if (requestCode == 23) {
			if (!GpsUtil.isOpen(this)) {
				ToastUtil.showToast(this, "未打开GPS,不能获取精准定位为您服务");
			}
			else {
				onTextChanged2();
			}
		}
	}

	/**
	 * The client is created, configured and started only once; later calls while it exists do
	 * nothing, even after the listener has stopped it.
	 */
	public void onTextChanged2() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			configureLocationOption();
			locationClient.start();
		}
	}

	/**
	 * Registers the listener and requests high-accuracy BD09ll coordinates every 1000 ms with
	 * address, description and POI data. The listener stops the client after the first fix, so the
	 * period matters only until then.
	 */
	private void configureLocationOption() {
		LocationClientOption option = new LocationClientOption();
		locationClient.registerLocationListener(locationListener);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("BD09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
	}

	private class LocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stops after the first fix, then caches longitude before latitude, which is the order
			// notifyCartChanged passes them to setLongLat.
			locationClient.stop();
			LyApplicationLike.getInstance().setLocation(new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())});
			notifyCartChanged();
		}

		/**
		 * Turns known diagnostic types into user toasts; types not listed show nothing.
		 */
		@Override
		public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
			if (diagnosticType == 1) {
				showToast("建议打开GPS");
			} else if (diagnosticType == 2) {
				showToast("建议打开wifi");
			} else if (diagnosticType == 3) {
				showToast("网络异常造成定位失败");
			} else if (diagnosticType == 7) {
				showToast("手机飞行模式造成定位失败");
			} else if (diagnosticType == 6) {
				showToast("无法获取任何定位依据");
			} else if (diagnosticType == 5) {
				showToast("无法获取有效定位依据");
			} else if (diagnosticType == 8) {
				showToast("百度定位服务端定位失败");
			} else if (diagnosticType == 9) {
				showToast("无法获取有效定位依据");

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and then calls showCloseButton. With no
		// history left, the activity finishes and the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				showCloseButton();
				return true;
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// The WebView is detached from its parent before destroy(), with script disabled and
		// history cleared first, following the usual WebView teardown order.
		if (webView != null) {
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		}
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	/**
	 * Shares imageUrl as a remote image. The suffix after the last dot decides the token: for
	 * /a.png it is .png and the URL is kept, while for /img.php?id=5 it has neither png nor jpg,
	 * so &token= and the user's token are appended.
	 */
	private void shareImageUrl() {

		int p = imageUrl.lastIndexOf(".");
		String type = imageUrl.substring(p);
		if (!type.isEmpty() && type.indexOf("png") == -1 && type.indexOf("jpg") == -1) {
			SPUser loginUser = LyApplicationLike.getInstance().getLoginUser();
			imageUrl += "&token=" + loginUser.getToken();
		}
		ShareAction shareAction = new ShareAction(this);
		UMImage image = new UMImage(this, imageUrl);
		shareAction.withMedia(image);
		shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
		shareAction.setCallback(shareListener);
		shareAction.open();
	}

	/**
	 * Shared by both share paths; it only reports success, error message or cancel through toasts.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			showToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			showToast(throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			showToast("分享取消");
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * Treats imageUrl as a data URI: everything after the last comma is Base64-decoded into a
	 * bitmap and offered to WeChat friends or moments.
	 */
	private void shareBase64Image() {
		int p = imageUrl.lastIndexOf(",") + 1;
		String base64Str = imageUrl.substring(p);
		ShareAction shareAction = new ShareAction(this);
		byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		UMImage image = new UMImage(this, bitmap);
		shareAction.withMedia(image);
		shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
		shareAction.setCallback(shareListener);
		shareAction.open();
	}

	private TopPopup popupMenu;
	private ArrayList<String> menuItems;

	private class PopupItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 shows the image URL for 5 seconds and saves it with SaveImageTask,
			// position 1 shares it, and position 2 only dismisses; each choice closes the popup.
			switch (position) {
				case 0:
					XToast.makeText(SPCommonWebActivity.this, imageUrl, 5 * 1000);
					if (popupMenu != null) {
						popupMenu.dismiss();
					}
					new SaveImageTask().execute();
					break;
				case 1: {
					shareBase64Image();
					if (popupMenu != null) {
						popupMenu.dismiss();
					}
				}
				break;
				case 2:
					if (popupMenu != null) {
						popupMenu.dismiss();
					}
					break;
			}
		}
	}

	private class DownloadImageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urlParams) {
			return downloadImage(urlParams);
		}

		@Override
		protected void onPostExecute(String result) {
			showDownloadResult(result);
		}

		/**
		 * Downloads imageUrl over HTTP into Downloads on external storage under a
		 * millisecond-timestamp name. Any failure is returned as a failure message for the toast
		 * rather than thrown.
		 */
		protected String downloadImage(String... urlParams) {
			String result;
			try {
				// 下载文件目录和图片名称
				String path = Environment.getExternalStorageDirectory().toString();
				File myDownloadDirectory = new File(path + "/Downloads");
				if (!myDownloadDirectory.exists()) {
					myDownloadDirectory.mkdirs();
				}
				// The suffix from the last dot sets the file type: .png or .jpg suffixes are kept,
				// while any other suffix becomes .jpg and the user's token is appended to the URL.
				int p = imageUrl.lastIndexOf(".");
				String type = imageUrl.substring(p);
				if (type.isEmpty()) {
					type = ".png";
				} else if (type.indexOf("png") == -1 && type.indexOf("jpg") == -1) {
					type = ".jpg";
					SPUser loginUser = LyApplicationLike.getInstance().getLoginUser();
					imageUrl += "&token=" + loginUser.getToken();
				}

				File file = new File(path + "/Downloads/" + new Date().getTime() + type);
				HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(20 * 1000);
				InputStream inputStream = null;
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = conn.getInputStream();
				}
				// Copies the response body in 4 KB chunks.
				byte[] buffer = new byte[4096];
				int len = 0;
				FileOutputStream outStream = new FileOutputStream(file);
				while ((len = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				result = "图片已保存至：" + file.getAbsolutePath();
				// The media scanner broadcast lets the gallery index the new file.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
				sendBroadcast(intent);
			} catch (Exception e) {
				result = "保存失败！" + e.getLocalizedMessage();
			}
			return result;
		}

		protected void showDownloadResult(String result) {
			showToast(result);
		}
	}

	/**
	 * 图片保存
	 */
	private class SaveImageTask extends AsyncTask<String, Void, String> {
		/**
		 * Decodes the data URI in imageUrl off the UI thread, and onPostExecute toasts the path or
		 * the failure message.
		 */
		@Override
		protected String doInBackground(String... urlParams) {
			return saveBitmap(urlParams);
		}

		@Override
		protected void onPostExecute(String result) {
			showSaveResult(result);
		}

		protected String saveBitmap(String... params) {

			String result;
			try {
				// 下载文件目录和图片名称
				String path = Environment.getExternalStorageDirectory().toString();
				File myDownloadDirectory = new File(path + "/Downloads");
				if (!myDownloadDirectory.exists()) {
					myDownloadDirectory.mkdirs();
				}
				// Reads the type between the first / and the first ;, so data:image/png;base64,...
				// gives .png, while a jpeg URI gives .jpeg, which lacks jpg and so becomes .jpg.
				int typeStart = imageUrl.indexOf("/") + 1;
				int typeEnd = imageUrl.indexOf(";");
				String type = "." + imageUrl.substring(typeStart, typeEnd);
				if (!type.isEmpty() && type.indexOf("png") == -1 && type.indexOf("jpg") == -1) {
					type = ".jpg";
					SPUser loginUser = LyApplicationLike.getInstance().getLoginUser();
					imageUrl += "&token=" + loginUser.getToken();
				}
				// The Base64 payload is everything after the last comma of the data URI.
				int p = imageUrl.lastIndexOf(",") + 1;
				String base64Str = imageUrl.substring(p);

				byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				File file = new File(path + "/Downloads/" + new Date().getTime() + type);
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				FileOutputStream out = new FileOutputStream(file);
				// Always written as PNG at quality 100, whatever extension was chosen above.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				result = "图片已保存至：" + file.getAbsolutePath();
				// 通知图库更新
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
				sendBroadcast(intent);
			} catch (Exception e) {
				result = "保存失败！" + e.getLocalizedMessage();
			}

			return result;
		}

		protected void showSaveResult(String result) {
			showToast(result);
		}
	}

	/**
	 * 显示保存/分享dialog
	 */
	private void showSaveOrShareDialog() {
		// Takes the image from the WebView's latest hit test, so it reflects the element last
		// touched. Item 0 saves and item 1 shares, so the order of R.array.center_code_array must
		// match this switch.
		imageUrl = webView.getHitTestResult().getExtra();
		final String[] items = getResources().getStringArray(R.array.center_code_array);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.center_code));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0: {
						new SaveImageTask().execute();
					}
					break;
					case 1:
						shareBase64Image();
						break;
				}

			}
		});
		builder.show();
	}
}
