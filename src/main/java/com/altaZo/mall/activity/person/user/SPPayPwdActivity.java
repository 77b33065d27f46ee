/*
 * Screen for setting the payment password after two verification steps. initData reads the phone
 * number from the "value" extra and fetches a picture code from the server, which is both stored
 * for comparison and drawn as a bitmap. The send button requests an SMS code only when the typed
 * picture code matches, case-insensitively, and then starts a countdown. The countdown keeps the
 * button disabled through the shared counting flag. The OK button checks the picture code again,
 * has the server verify the SMS code and then opens the payment-password dialog with the phone and
 * code. submitPayPassword sends the final request and closes the screen after two seconds on
 * success.
 */
package com.altaZo.mall.activity.person.user;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import app.api.CollectApi;
import app.api.LoginManager;
import app.api.UserApi;

import app.ui.PayPasswordDialog;

import app.util.ConfigUtils;
import app.util.QrCodeEncoder;

import callback.ErrorCallback;
import callback.SuccessCallback;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sppay_pwd)
public class SPPayPwdActivity extends SPBaseActivity {

	@ViewById(R.id.validate_layout)
	public RelativeLayout validateLayout;
	@ViewById(R.id.tv_phone_number)
	public TextView phoneNumberText;
	@ViewById(R.id.edit_pic_code)
	public EditText picCodeEdit;

	@ViewById(R.id.txt_rand_code)
	public ImageView randomCodeImage;

	@ViewById(R.id.edit_verification_code)
	public EditText verificationCodeEdit;
	@ViewById(R.id.btn_verification_code)
	public Button sendCodeButton;
	@ViewById(R.id.ok_btn)
	public TextView okButton;

	public String expectedPicCode = "";
	public String phoneNumber;
	public String smsType = "6";

	public int timeoutSeconds;
	public ResendTimer timer;
	/**
	 * This is true from a successful SMS send until the timer finishes. The text watcher reads it,
	 * so typing in the picture-code field cannot re-enable the send button mid-countdown.
	 */
	private boolean counting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTitleBar(true, true, getString(R.string.set_pay_pwd));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initListeners() {
		//对当前界面下编辑框的监听
		verificationCodeEdit.addTextChangedListener(textWatcher);
		picCodeEdit.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		// Runs after every edit of either field. OK needs both fields filled, while the send
		// button needs only the picture code and no running countdown.
		@Override
		public void afterTextChanged(Editable s) {
			//两个编辑框都有内容时确定按钮才可用
			if (verificationCodeEdit.length() == 0||picCodeEdit.length()==0)
				okButton.setEnabled(false);
			else
				okButton.setEnabled(true);

			if (picCodeEdit.length() == 0 || counting){
				sendCodeButton.setEnabled(false);
				sendCodeButton.setTextColor(Color.parseColor("#CCCCCC"));
			}
			else {
				sendCodeButton.setEnabled(true);
				sendCodeButton.setTextColor(Color.parseColor("#4AB123"));
			}
		}
	};

	@Override
	public void initData() {
		phoneNumber = this.getIntent().getStringExtra("value");
		phoneNumberText.setText(phoneNumber);
		loadRandomCode();
	}

	/**
	 * 加载图形验证码
	 */
	public void loadRandomCode() {
		UserApi.verifyUser(this, new SuccessCallback() {
			@Override
			public void onSuccess(String message, Object t) {
				// The server response is both the value later compared against the typed code and
				// the content drawn into the image.
				expectedPicCode = (String) t;
				Bitmap bitmap = QrCodeEncoder.getInstance().createBitmap(expectedPicCode);
				randomCodeImage.setImageBitmap(bitmap);
			}
		}, new ErrorCallback(this) {
			@Override
			public void onError(String message, int code) {
				showFailure(message);
			}
		});
	}

	/**
	 * 点击图形验证码后刷新验证码
	 *
	 * @param view
	 */
	public void onRandomCodeClick(View view) {
		loadRandomCode();
	}

	/**
	 * 改变获取验证码按钮的状态
	 *
	 * @param enable 是否可以点击
	 */
	public void setSendCodeEnabled(boolean enable) {
		if (enable == true) {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setTextColor(Color.parseColor("#4AB123"));
		} else {
			sendCodeButton.setEnabled(false);
			sendCodeButton.setTextColor(Color.parseColor("#CCCCCC"));
		}
	}

	/**
	 * 初始化定时器
	 */
	@Override
	public void initViews() {
		timeoutSeconds = ConfigUtils.getCountdownSeconds();
		// The countdown lasts twice the configured seconds, ticking each second. For example, 60
		// seconds gives 120000 ms. The timer must exist before onBtnVerificationClick calls start.
		timer = new ResendTimer(timeoutSeconds * 2 * 1000, 1000);
	}

	/**
	 * 获取短信验证码
	 *
	 * @param view
	 */
	public void onBtnVerificationClick(View view) {
		final String picCode = picCodeEdit.getText().toString();
		//先判断验证码是否为空
		if (picCode.trim().isEmpty()) {
		showToast("请输入图形验证码");
		return;
	}
		// The comparison ignores case, so "ab3d" matches "AB3D". A mismatch fetches a fresh
		// picture code, so the user must read the new image.
		if (!picCode.equalsIgnoreCase(expectedPicCode)) {
			showToast("图形验证码错误!");
			loadRandomCode();
			return;
		}

		LoginManager.sendSmsCode(phoneNumber, smsType,
				this, new SuccessCallback() {
					@Override
					public void onSuccess(String message, Object t) {
						showSuccess(message);
						counting = true;
						timer.start();
						setSendCodeEnabled(false);
					}
				}, new ErrorCallback(this) {
					@Override
					public void onError(String message, int code) {
						showFailure(message);
						setSendCodeEnabled(true);
					}
				});
	}

	public void onResultOkClick(View view) {
		final String picCode = picCodeEdit.getText().toString();
		final String verificationCode = verificationCodeEdit.getText().toString();
		//先判断验证码是否为空
		if (picCode.trim().isEmpty()) {
		showToast("请输入图形验证码");
		return;
	}

		//先判断验证码是否为空
		if (verificationCode.trim().isEmpty()) {
			showToast("请输入验证码!");
			return;
		}

		// The picture code is checked locally again before the SMS code goes to the server. The
		// dialog receives the phone and the verified code for the setup step.
		if (!picCode.equalsIgnoreCase(expectedPicCode)) {
			showToast("图形验证码错误!");
			loadRandomCode();
			return;
		}

		LoginManager.checkSmsCode(verificationCode, phoneNumber,
				this, new SuccessCallback() {
					@Override
					public void onSuccess(String message, Object t) {
						PayPasswordDialog.PayPwdParams paramsPayPassword = new PayPasswordDialog.PayPwdParams();
						paramsPayPassword.forSetup(SPPayPwdActivity.this,phoneNumber, verificationCode)
								.build()
								.show(getSupportFragmentManager(), "tag");
					}
				}, new ErrorCallback() {
					@Override
					public void onError(String message, int code) {
						showToast("手机验证码错误");
					}
				});
	}

	/**
	 * 提交支付密码修改
	 */
	public void submitPayPassword(String mobile, String code, String paypwd) {
		// Sends the mobile, the SMS code as paypwd_code and the new password. On success,
		// finishing waits 2000 ms so the success message can be seen.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("paypwd_code", code);
		params.put("new_password", paypwd);
		CollectApi.setPayPassword(params, this,
				new SuccessCallback() {
					@Override
					public void onSuccess(String message, Object t) {
						showSuccess(message);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 2000);
					}
				}, new ErrorCallback(this) {
					@Override
					public void onError(String message, int code) {
						showFailure(message);
					}
				});
	}

	@Override
	@AfterViews
	public void initTitleBar() {
		super.initTitleBar();
	}

	/**
	 * 定时器
	 */
	public class ResendTimer extends CountDownTimer {
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("StringFormatInvalid")
		@Override
		public void onTick(long l) {
			// Integer division gives whole seconds left; for example, 119500 ms shows 119.
			sendCodeButton.setText(getString(R.string.register_btn_re_code, l / 1000));
		}

		@Override
		public void onFinish() {
			// Restores the label, clears counting and enables the send button whatever the
			// picture-code field holds.
			sendCodeButton.setText(getString(R.string.register_btn_re_code_done));
			counting = false;
			setSendCodeEnabled(true);
		}
	}
}
