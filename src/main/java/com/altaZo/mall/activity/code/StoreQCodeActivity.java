/*
 * Shows a store consumption code for the logged-in user in one of two layouts, chosen by the
 * "isNew" intent extra. The new layout fetches bar code and QR images, the keys and a status URL
 * from the server. It then polls that URL through a private Handler: each reply is posted back as
 * a message whose what is the scan status, and the handler either keeps polling or stops and shows
 * a result dialog. The old layout fetches only a share link and mobile number and draws the QR
 * code locally. The screen stays on while resumed, and the user can reveal the full key, pick a
 * new validity period or open account settings.
 */
package com.altaZo.mall.activity.code;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.code.OldCodeBean;
import com.altaZo.mall.model.code.StoreQCodeEntity;
import com.altaZo.mall.model.code.StoreStatusBean;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.dialog.DialogCommon;
import com.altaZo.mall.widget.dialog.DialogSetAccount;
import com.altaZo.mall.widget.dialog.DialogSetCodeTime;

import app.api.UserApi2;
import app.storage.BarcodeBitmaps;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.StatusBarUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.RequestParams;

/**
 * 门店消费码
 */
public class StoreQCodeActivity extends SPBaseActivity {
	@BindView(R.id.head_mimgv)
	public SimpleDraweeView headMimgv;
	@BindView(R.id.img_bar_code)
	public ImageView imgBarCode;
	@BindView(R.id.tv_bar_code)
	public TextView tvBarCode;
	@BindView(R.id.img_q_code)
	public ImageView imgQCode;
	@BindView(R.id.tv_mobile)
	public TextView tvMobile;
	@BindView(R.id.tv_msg)
	public TextView tvMsg;
	@BindView(R.id.img_close)
	public ImageView imgClose;
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.relative_tabbar)
	public RelativeLayout relativeTabbar;
	@BindView(R.id.linear_all_bac)
	public LinearLayout linearAllBac;
	@BindView(R.id.tv_status)
	public TextView tvStatus;
	@BindView(R.id.tv_set_msg)
	public TextView tvSetMsg;
	@BindView(R.id.linear_set_account)
	public LinearLayout linearSetAccount;
	
	/**
	 * Decides whether tvBarCode shows the full key or the shortened one; flipped on each tap in
	 * setTvBarCode.
	 */
	private boolean isNumberVisible = false;
	private String keyShorten;
	private String key;
	/**
	 * Read once in onCreate from the intent; it picks the background colour, which views initViews
	 * hides and which loader initData calls.
	 */
	private boolean isNew = false;//判断是否新样式
	/**
	 * Empty until a new-style code is loaded; requestStatus does nothing while it is empty, so no
	 * polling happens without a URL from the server.
	 */
	private String statusUrl = "";
	/**
	 * Derived from the server's value in seconds, for example 3 becomes 3000.
	 */
	private int statusRefreshInterval;//获取状态间隔时间  毫秒
	private StoreStatusBean storeStatus;//状态弹框信息
	/**
	 * Period choices returned with the new-style code, handed to DialogSetCodeTime when tv_set_msg
	 * is tapped.
	 */
	private List<StoreQCodeEntity.ResultBean.DurationBean> durations = new ArrayList<>();
	private DialogSetCodeTime dialogSetCodeTime;
	private DialogSetAccount dialogSetAccount;
	/**
	 * Stops repeated taps from opening SetAccountActivity more than once; cleared on the first tap
	 * and set again in onResume.
	 */
	private boolean canSetAccount = true;
	/**
	 * Never reassigned in this class, so the first delayed message after a load always enters the
	 * waiting branch (0) of the handler.
	 */
	private int statusCode = 0 ;//订单状态码，设置默认为0
	/**
	 * Holds the single result dialog; the failure branch replaces it, the success branch reuses
	 * it, and each confirm button dismisses it and reloads the code.
	 */
	private DialogCommon dialogCommon = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_qcode);
		ButterKnife.bind(this);
		if (getIntent() != null) {
			isNew = getIntent().getBooleanExtra("isNew", false);
		}
		if (isNew) {
			linearAllBac.setBackgroundColor(Color.parseColor("#8DC880"));
			StatusBarUtils.setStatusBarColor(this, Color.parseColor("#8DC880"));
		} else {
			linearAllBac.setBackgroundColor(Color.parseColor("#77C5A9"));
			StatusBarUtils.setStatusBarColor(this, Color.parseColor("#77C5A9"));
		}
		super.initTitleBar();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped and the field is nulled, because network callbacks that
		// arrive later check handler for null and then post nothing.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (dialogSetCodeTime != null) {
			dialogSetCodeTime.dismiss();
			dialogSetCodeTime = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//当前界面结束，屏幕熄灭时间恢复系统默认时间
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//设置屏幕常亮，不会自动熄灭。
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setScreenBrightness(200);
		// Re-enables the account entry once the user comes back from SetAccountActivity.
		canSetAccount = true;
	}
	
	@Override
	public void initViews() {
		SPUser user = LyApplicationLike.getInstance().getLoginUser();
		// The avatar is set only when a user and a head picture exist; the full URL is also stored
		// in the shared SPMobileConstants field.
		if (user != null && user.getHeadPic() != null) {
			SPMobileConstants.userHeadPic = AppUtils.toFullUrl(user.getHeadPic());
			headMimgv.setImageURI(AppUtils.getFileUri(this, SPMobileConstants.userHeadPic));
		}
		// The old layout has no bar code, status or period controls, so those views are hidden and
		// the title is set here.
		if (!isNew) {
			tvMsg.setVisibility(View.GONE);
			imgBarCode.setVisibility(View.GONE);
			tvBarCode.setVisibility(View.GONE);
			tvTitle.setText("门店消费码");
			tvStatus.setVisibility(View.GONE);
			tvSetMsg.setVisibility(View.GONE);
			linearSetAccount.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void initListeners() {
	
	}
	
	@Override
	public void initData() {
		if (isNew) {
			// Requests the code with no RequestParams, unlike requestByDuration, which supplies a
			// chosen period.
			loadQrCode(null);
		} else {
			loadOldQrCode();
		}
	}
	
	/**
	 * 单独使用一个handler做状态轮循。
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Drawable drawable = null;
			switch (msg.what) {
				// Failure, from status -1 or from any status request error: polling stops, and the
				// server message is shown (empty if nothing was parsed). Confirming reloads a
				// fresh code.
				case -1:
					setPolling(true);
					String failMsg = storeStatus != null ? storeStatus.getMsg() : "";
					tvStatus.setText(failMsg);
					drawable = getResources().getDrawable(R.drawable.ic_scan_code_failure);
					if (dialogCommon != null) {
						dialogCommon.dismiss();
						dialogCommon = null;
					}
					dialogCommon = new DialogCommon(StoreQCodeActivity.this);
					dialogCommon.setTipsText(failMsg)
						.setContinueButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogCommon.dismiss();
								loadQrCode(null);
							}
						}).show();
					break;
				// Waiting: setPolling(false) drops any queued 0 message and asks for the status
				// again. Its reply posts the next message after the interval, which closes the
				// polling loop.
				case 0:
					tvStatus.setText("等待扫码");
					drawable = getResources().getDrawable(R.drawable.icon_status_code);
					setPolling(false);
					break;
				// Success: polling stops, and confirming reloads a new code, which starts the loop
				// again.
				case 1:
					setPolling(true);
					tvStatus.setText("扫码成功");
					drawable = getResources().getDrawable(R.drawable.ic_scan_code_succeed);
					if (dialogCommon == null) { dialogCommon = new DialogCommon(StoreQCodeActivity.this); }
					dialogCommon.setTipsText("扫码成功")
						.setContinueButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogCommon.dismiss();
								loadQrCode(null);
							}
						}).show();
					break;
			}
			
			// setCompoundDrawables draws using the drawable's bounds, so without this the icon
			// would have zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvStatus.setCompoundDrawables(drawable, null, null, null);
		}
	};
	
	/**
	 * 设置轮询
	 *
	 * @param isCancel 是否关闭轮询
	 */
	private void setPolling(Boolean isCancel) {
		// Stopping clears every pending message and callback on the handler.
		if (isCancel) {
			handler.removeCallbacksAndMessages(null);
		} else {
			// Only the queued waiting message is removed before a new request, so each reply is
			// the only message scheduled.
			handler.removeMessages(statusCode);
			requestStatus();
		}
	}
	
	/**
	 * 查询扫码状态
	 */
	private void requestStatus() {
		// With no URL nothing is requested and nothing is posted, so polling ends here.
		if (TextUtils.isEmpty(statusUrl)) {
			return;
		}
		UserApi2.loadUrlData(statusUrl, new SuccessCallback() {
			@Override
			public void onSuccess(String msg, Object obj) {
				// A null body posts no message, which also quietly ends polling.
				if (obj == null) {
					return;
				}
				storeStatus = JsonUtils.fromJson(obj.toString(), StoreStatusBean.class);
				if (handler == null) {
					return;
				}
				// The server status becomes the message what after the interval; for example,
				// status 0 with an interval of 3000 posts a 0 message three seconds later and
				// re-enters the waiting branch.
				handler.sendEmptyMessageDelayed(storeStatus.getStatus(), statusRefreshInterval);
			}
		}, new ErrorCallback() {
			@Override
			public void onError(String errMsg, int errCode) {
				if (handler == null) {
					return;
				}
				// Request errors are handled the same way as a server status of -1.
				handler.sendEmptyMessageDelayed(-1, statusRefreshInterval);
			}
		});
	}
	
	
	/**
	 * 加载消费码
	 *
	 * @param params
	 */
	private void loadQrCode(RequestParams params) {
		showLoadingDialog();
		UserApi2.loadStoreConsumptionCode(params, new SuccessCallback() {
			@Override
			public void onSuccess(String msg, Object obj) {
				dismissLoadingDialog();
				if (obj == null) {
					return;
				}
				StoreQCodeEntity entity = JsonUtils.fromJson(obj.toString(), StoreQCodeEntity.class);
				keyShorten = entity.getResult().getKey_shorten();
				key = entity.getResult().getKey();
				
				Glide.with(StoreQCodeActivity.this).load("https://" + entity.getResult().getImg_bar_code()).into(imgBarCode);
				Glide.with(StoreQCodeActivity.this).load("https://" + entity.getResult().getImg_share_link()).into(imgQCode);
				tvBarCode.setText(keyShorten + " 查看数字");
				tvMobile.setText(entity.getResult().getMobile());
				tvMsg.setText(entity.getResult().getMsg());
				// Seconds to milliseconds, for example 5 becomes 5000.
				statusRefreshInterval = entity.getResult().getGetStatusTime() * 1000;
				statusUrl = entity.getResult().getGetStatus_url();
				durations = entity.getResult().getDuration();
				if (!isNew)
					return;
				// With no status URL, setPolling(false) reaches requestStatus, which returns at
				// once, so no polling starts.
				if (TextUtils.isEmpty(statusUrl)) {
					setPolling(false);
					return;
				}
				if (handler == null) {
					return;
				}
				// Starts the polling loop by posting the waiting status (0) after one interval.
				handler.sendEmptyMessageDelayed(statusCode, statusRefreshInterval);
			}
		}, new ErrorCallback() {
			@Override
			public void onError(String errMsg, int errCode) {
				dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * 生成码有效时间后重新生成消费码
	 */
	private void requestByDuration(String duration) {
		// The chosen period is sent as "duration"; the reload also replaces the keys and restarts
		// polling.
		RequestParams params = new RequestParams();
		params.put("duration", duration);
		loadQrCode(params);
	}
	
	/*加载二维码*/
	private void loadOldQrCode() {
		showLoadingDialog();
		
		UserApi2.loadStoreConsumptionCodeOld(new SuccessCallback() {
			@Override
			public void onSuccess(String msg, Object obj) {
				dismissLoadingDialog();
				if (obj == null) {
					return;
				}
				
				OldCodeBean bean = JsonUtils.fromJson(obj.toString(), OldCodeBean.class);
				
				if (bean.getResult() == null) {
					return;
				}
				
				// The old layout draws a 300 by 300 pixel QR code locally from the share link
				// instead of loading an image.
				Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap(bean.getResult().getShareLink(), 300, 300);
				imgQCode.setImageBitmap(bitmap);
				
				tvMobile.setText(bean.getResult().getMobile());
			}
		}, new ErrorCallback() {
			@Override
			public void onError(String errMsg, int errCode) {
				// Unlike the new-style loader, this one shows the error text to the user.
				showToast(errMsg);
				dismissLoadingDialog();
			}
		});
		
	}
	
	@OnClick({R.id.tv_bar_code, R.id.img_close, R.id.tv_set_msg, R.id.linear_set_account})
	public void setTvBarCode(View v) {
		switch (v.getId()) {
			case R.id.tv_bar_code:
				// Switches between the shortened key with "查看数字" and the full key with "隐藏数字".
				if (isNumberVisible) {
					tvBarCode.setText(keyShorten + " 查看数字");
					isNumberVisible = false;
				} else {
					tvBarCode.setText(key + " 隐藏数字");
					isNumberVisible = true;
				}
				break;
			case R.id.img_close:
				finish();
				break;
			case R.id.tv_set_msg:
				// Any earlier period picker is dismissed first, so only one is shown at a time.
				if (dialogSetCodeTime != null) {
					dialogSetCodeTime.dismiss();
					dialogSetCodeTime = null;
				}
				dialogSetCodeTime = new DialogSetCodeTime(this, new DialogSetCodeTime.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(String time, String txt) {
						// After a period is picked, a confirmation says the saved permanent code
						// will stop working. Cancel reopens the picker by calling this method with
						// tvSetMsg, and confirm reloads the code with the chosen period.
						if (dialogSetAccount != null) {
							dialogSetAccount.dismiss();
							dialogSetAccount = null;
						}
						dialogSetAccount = new DialogSetAccount(StoreQCodeActivity.this);
						dialogSetAccount.setTipsText("有效期将设置为" + txt + "，确定后之前保存的永久码将失效")
							.setCancelButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogSetAccount.dismiss();
									setTvBarCode(tvSetMsg);
								}
							}).setSureButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogSetAccount.dismiss();
								requestByDuration(time);
							}
						}).show();
					}
				});
				dialogSetCodeTime.setData(durations).show();
				break;
			case R.id.linear_set_account:
				// Taps are ignored until onResume sets the flag again.
				if (!canSetAccount) return;
				canSetAccount = false;
				startActivity(new Intent(this, SetAccountActivity.class));
				break;
		}
		
	}
	
	
}
