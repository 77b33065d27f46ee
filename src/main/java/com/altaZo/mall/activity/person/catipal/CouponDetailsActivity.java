/*
 * Shows a coupon balance screen with two tabs: a payout form that sends coupons to another
 * account, and a paged transfer log. On start it asks the server whether a pay password is needed,
 * reads the balance from the launching intent, and can open straight on the log tab. The payee
 * fields are filled by hand, from a contacts screen (request code 1) or by scanning a code
 * (request code 2), and onTextEdited keeps the submit button disabled until all three fields hold
 * text. Submitting goes through submitTransfer, which may first show a pay-password dialog. The
 * log tab pages through loadCouponList using the shared currentPage, pageSize and couponType
 * fields.
 */
package com.altaZo.mall.activity.person.catipal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.TextEditImageView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.zxing.MipcaActivityCapture;

import app.adapter.CouponDetailsAdapter;
import app.api.VipPointsApi;
import app.ui.CustomAlertDialog;
import app.ui.PayPasswordDialog;
import app.util.AppUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import refresh.OnLoadMoreListener;

import app.storage.StringUtils;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 优惠券详情
 *
 */
@EActivity(R.layout.activity_coupon_details)
public class CouponDetailsActivity extends SPBaseActivity implements View.OnClickListener, OnLoadMoreListener, TextEditImageView.TextEditListener {
    
    @ViewById(R.id.btn_coupon_back) public ImageButton backButton;
    @ViewById(R.id.tv_coupon_money) public TextView moneyText;
    @ViewById(R.id.tv_coupon_qr_code) public TextView qrCodeText;
    @ViewById(R.id.ll_coupon_payout) public LinearLayout payoutLayout;
    @ViewById(R.id.iv_coupon_payout) public ImageView payoutIcon;
    @ViewById(R.id.tv_coupon_payout) public TextView payoutText;
    @ViewById(R.id.v_coupon_payout) public View payoutView;
    @ViewById(R.id.ll_coupon_payout_item) public LinearLayout payoutItemLayout;
    @ViewById(R.id.ll_coupon_details) public LinearLayout detailsLayout;
    @ViewById(R.id.iv_coupon_details) public ImageView detailsIcon;
    @ViewById(R.id.tv_coupon_details) public TextView couponDetailsText;
    @ViewById(R.id.v_coupon_details) public View detailsView;
    @ViewById(R.id.tei_coupon_money_item) public TextEditImageView moneyItem;
    @ViewById(R.id.tei_coupon_account_item) public TextEditImageView accountItem;
    @ViewById(R.id.tei_coupon_name_item) public TextEditImageView nameItem;
    @ViewById(R.id.tv_coupon_scan_item) public TextView scanItem;
    @ViewById(R.id.btn_coupon_payout) public TextView payoutButton;
    @ViewById(R.id.srrv_coupon_details_list) public SuperRefreshRecyclerView detailsList;
    @ViewById(R.id.ll_not_details) public LinearLayout emptyLayout;
    @ViewById(R.id.tv_coupon_help) public TextView helpText;
    /**
     * Pay-password dialog of the current attempt. It is rebuilt on each prompt and reused by the
     * result handlers and the wrong-password dialog to dismiss it or clear its input.
     */
    private PayPasswordDialog payDialog;
    private CouponDetailsAdapter detailsAdapter;
    /**
     * Rows collected across loaded pages. It is cleared in place before a reload from page one and
     * handed whole to the adapter after each page.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    /**
     * Next page to request, starting at 1, with pageSize rows per page. It is bumped after each
     * successful load and set back to 1 when the last page arrives or a reload starts.
     */
    private int currentPage = 1, pageSize = 10;
    /**
     * Filter sent as the type parameter. It is 0 when the log tab is opened by tap, or the value
     * of the type extra returned with resultCode 2.
     */
    private int couponType = 0;
    /**
     * Stays -1 until loadPayStatus succeeds, and returns to -1 if that call fails; otherwise it
     * holds the server's payStatus. A value of 1 makes the payout button ask for a pay password
     * first, and a -100 transfer reply sets it to 1.
     */
    private int payType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }
    
    @Override
    public void initViews() {
        
    }
    
    @Override
    public void initListeners() {
        // Limits the amount field to digits and dots. Text such as 1.2.3 still gets through, so
        // the payout button also checks isPositiveDecimal.
        moneyItem.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        backButton.setOnClickListener(this);
        qrCodeText.setOnClickListener(this);
        payoutLayout.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        scanItem.setOnClickListener(this);
        payoutButton.setOnClickListener(this);
        // All three payee fields report edits to onTextEdited, which decides whether the payout
        // button is enabled.
        nameItem.setTextChangedListener(this);
        moneyItem.setTextChangedListener(this);
        accountItem.setTextChangedListener(this);
    }
    
    @Override
    public void initData() {
        //是否支付密码
        loadPayStatus();

        // A showCouponDetails extra above 0 opens the log tab right away. A missing intent or
        // extra leaves it at 0, and the payout tab stays in front.
        int isShowDetail = 0;
        Intent intent = getIntent();
        if (intent != null) {
            String coupon = intent.getStringExtra("coupon_money");
            moneyText.setText(coupon);
            isShowDetail = intent.getIntExtra("showCouponDetails",0);
        }

        detailsAdapter = new CouponDetailsAdapter(this);
        // No refresh listener is passed and pull-to-refresh is turned off, so only scrolling to
        // the end loads data, through onLoadMore.
        detailsList.setUp(new LinearLayoutManager(this), null, this);
        detailsList.setRefreshEnabled(false);
        detailsList.setLoadingMoreEnable(true);
        detailsList.setAdapter(detailsAdapter);

        if (isShowDetail>0 ) {
            switchToDetails();
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next currentPage without the loading dialog and appends its rows to dataList.
        loadCouponList(false);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result Intent, neither the request-code branches nor the resultCode 2 branch
        // runs.
        if (data == null) {
            return;
        }
        //联系人
        if (requestCode == 1) {
            // Request code 1 comes from the contacts screen opened in showPayoutOptions. Its
            // result extra is a map with account and realname entries, and a value of another type
            // fails the cast and shows the wrong-code toast.
            HashMap<String ,Object> extras = (HashMap<String ,Object>)data.getExtras().getSerializable("result");
            if (extras != null) {
                try {
                    accountItem.setText((String) extras.get("account"));
                    nameItem.setText((String) extras.get("realname"));
                } catch (Exception e) {
                    showToast("请扫描正确的二维码");
                    e.toString();
                }
            }
        }
        //扫码
        else if (requestCode == 2) {
            // Request code 2 is used by both the scanner and the receive-code screen. The scanned
            // text is Base64; its decoded form carries a second Base64 part after the first ?, and
            // that part decodes to a JSON object of strings.
            String result = data.getExtras().getString("result");
            if (result != null) {
                try {
                    byte[] c = Base64.decode(result.getBytes(), Base64.DEFAULT);
                    // A decoded text without a ? makes index 1 throw, which lands in the catch and
                    // shows the wrong-code toast.
                    byte[] c2 = Base64.decode((new String(c)).split("[?]")[1].getBytes(), Base64.DEFAULT);
                    HashMap<String,String> extras = JSON.parseObject(new String(c2), new TypeReference<HashMap<String,String>>() {});
                    accountItem.setText(extras.get("username"));
                    nameItem.setText(extras.get("realname"));

                    // Example: if username is filled but realname is empty, status 3 is appended
                    // to the qcodeStatusURL from the same payload. When both are present, status 2
                    // is sent instead.
                    boolean isExit = StringUtils.isEmpty(extras.get("username"))|| StringUtils.isEmpty(extras.get("realname"));

                    String url = extras.get("qcodeStatusURL") + "&status=" + (isExit?3:2);
                    submitQrStatus(url);
                } catch (Exception e) {
                    showToast("请扫描正确的二维码");
                    e.toString();
                }
            }
        }
        // This is checked on resultCode alone, apart from the request code. Any launched screen
        // that answers with resultCode 2 supplies a type filter, and the log restarts from page
        // one with it.
        if (resultCode == 2) {
            if (data != null) {
                currentPage = 1;
                couponType = data.getExtras().getInt("type");
                if (dataList != null) {
                    // Empties the list in place, so the reload shows only rows for the new filter.
                    dataList.removeAll(dataList);
                }
                loadCouponList(true);
                // The tab look changes only when the log tab is not already active. The reload
                // above happens either way.
                if (detailsView.getVisibility() == View.INVISIBLE) {

                    payoutView.setVisibility(View.INVISIBLE);
                    payoutIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_payout_off));
                    payoutText.setTextColor(0xff666666);
                    payoutItemLayout.setVisibility(View.GONE);

                    detailsView.setVisibility(View.VISIBLE);
                    detailsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_details_on));
                    couponDetailsText.setTextColor(0xffff982d);
                    detailsList.setVisibility(View.VISIBLE);

                }

            }
        }

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_coupon_back:
                finish();
                break;
            // Opens the receive-code screen with request code 2, so its answer passes through the
            // same onActivityResult branch as a scan.
            case R.id.tv_coupon_qr_code:
                trackEvent("17-1",new String[]{},new String[]{});
                Intent intent = new Intent(this, CouponCodeQRActivity_.class);
                intent.putExtra("isExit", "true");
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_coupon_payout:
                // Acts only when the payout tab is inactive, judged by its underline view being
                // INVISIBLE. It then shows the form and hides the log list.
                if (payoutView.getVisibility() == View.INVISIBLE) {
                    trackEvent("17-3",new String[]{},new String[]{});
                    payoutView.setVisibility(View.VISIBLE);
                    payoutIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_payout_on));
                    payoutText.setTextColor(0xffff982d);
                    payoutItemLayout.setVisibility(View.VISIBLE);

                    detailsView.setVisibility(View.INVISIBLE);
                    detailsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_details_off));
                    couponDetailsText.setTextColor(0xff666666);
                    detailsList.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_coupon_details:
                // Opening the log tab by tap resets the filter to 0 and reloads from page one,
                // which drops any rows loaded under an earlier filter.
                if (detailsView.getVisibility() == View.INVISIBLE) {
                    trackEvent("17-4",new String[]{},new String[]{});
                    currentPage = 1;
                    couponType = 0;
                    if (dataList != null) {
                        dataList.removeAll(dataList);
                    }
                    loadCouponList(true);
                    payoutView.setVisibility(View.INVISIBLE);
                    payoutIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_payout_off));
                    payoutText.setTextColor(0xff666666);
                    payoutItemLayout.setVisibility(View.GONE);

                    detailsView.setVisibility(View.VISIBLE);
                    detailsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_details_on));
                    couponDetailsText.setTextColor(0xffff982d);
                    detailsList.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.tv_coupon_scan_item:

                showPayoutOptions();


                break;
            case R.id.btn_coupon_payout:
                // The amount must pass isPositiveDecimal. Otherwise the field gets focus and an
                // inline error, and nothing is sent.
                if (!AppUtils.isPositiveDecimal(moneyItem.getText())) {
                    moneyItem.requestEditFocus();
                    moneyItem.setError(Html.fromHtml("<font color='red'>请输入正确金额</font>"));
                    return;
                }

                // payType 1 means a pay password is required, and the dialog calls submitTransfer
                // only with a non-blank entry. Any other value, including -1 after a failed status
                // call, sends without a password.
                if (payType == 1){
                    payDialog = new PayPasswordDialog.PayPwdParams().forVerify(this).build();
                    payDialog.setListener(new PayPasswordDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if(!payDialog.getFirstPassword().trim().isEmpty()){
                                String pass = payDialog.getFirstPassword();
                                submitTransfer(pass);
                            }
                        }
                    });
                    payDialog.show(getSupportFragmentManager(),"tag");
                    trackEvent("17-6",new String[]{},new String[]{});
                }else{
                    submitTransfer("");
                }
                break;
        }
    }

    
    @Override
    public void onTextEdited() {
        String name = nameItem.getText();
        String money = moneyItem.getText();
        String account = accountItem.getText();
        // Example: with name and account filled but the amount empty, this gives false, so the
        // button stays disabled until all three hold at least one character.
        boolean on = name.length() > 0 && money.length() > 0 && account.length() > 0;
        payoutButton.setEnabled(on);
    }

    /**
     * 载入优惠券列表
     *
     * @param isPullRefresh 是否显示加载框
     */
    private void loadCouponList(boolean isPullRefresh) {
        // Only first-page loads show the dialog and turn load-more back on, since the last page or
        // an error turns it off.
        if (isPullRefresh) {
            showLoadingDialog();
            detailsList.setLoadingMoreEnable(true);
        }

        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        params.put("pageSize", pageSize);
        params.put("type", couponType);

        VipPointsApi.loadTransferLog(params, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(final String message, final Object data) {
                        // The counter moves on before the last-page check below. So after page 2
                        // of 5 has loaded, the next request asks for page 3.
                        currentPage++;
                        HashMap<String, Object> map = (HashMap<String, Object>) data;

                        if (dataList == null) {
                            dataList = new ArrayList<HashMap<String, Object>>();
                        }
                        // The response map must contain a data_list list. Its rows are appended,
                        // and the whole accumulated list goes to the adapter.
                        dataList.addAll((ArrayList<HashMap<String, Object>>) map.get("data_list"));
                        // When no rows have been collected, the empty layout is shown instead of
                        // the list.
                        if (dataList != null && dataList.size() > 0) {
                            detailsAdapter.setItems(dataList);
                            detailsList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            detailsList.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        // When nowPage equals totalPages, for example 3 of 3, load-more is turned
                        // off and currentPage returns to 1 for a later reload. The two map values
                        // are compared with equals.
                        if(map.get("nowPage").equals(map.get("totalPages"))){
                            currentPage = 1;
                            detailsList.setLoadingMoreEnable(false);
                        }

                        // Ends the load-more indicator after every successful page.
                        detailsList.setLoadingMore(false);
                        dismissLoadingDialog();
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(final String message, final int status) {
                        // A failed page leaves currentPage unchanged and turns load-more off until
                        // a reload from page one turns it back on.
                        dismissLoadingDialog();
                        showToast(message);
                        detailsList.setLoadingMore(false);
                        detailsList.setLoadingMoreEnable(false);
                    }
                });
    }

    /**
     * Fetches whether transfers need a pay password, plus an optional help tip. The reply is
     * asynchronous, so payType stays -1 until it arrives.
     */
    private void loadPayStatus() {
        showLoadingDialog();
        VipPointsApi.loadPayType(this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(final String message, final Object data) {
                        HashMap<String,Object> map = (HashMap<String, Object>) data;
                        payType = (int) map.get("payStatus");

                        // The tip is shown only when it is non-empty. Otherwise helpText keeps the
                        // visibility set by the layout.
                        String tip = map.get("tip").toString();
                        if (!StringUtils.isEmpty(tip)){
                            helpText.setText(tip);
                            helpText.setVisibility(View.VISIBLE);
                        }
                        dismissLoadingDialog();
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(final String message, final int status) {
                        // After a failed lookup, the payout button submits without asking for a
                        // password. A -100 reply from the transfer then asks for one.
                        payType = -1;
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Offers two ways to fill in the payee. Item 0 opens the contacts list with request code 1,
     * and item 1 opens the scanner with request code 2.
     */
    private void showPayoutOptions() {
        final String item[] = {"历史转账", "扫描对方收券码"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择转出方式");
        //    指定下拉列表的显示数据
        //    设置一个下拉的列表选择项
        builder.setItems(item, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    Intent intent = new Intent(CouponDetailsActivity.this, CouponContactsActivity_.class);
                    startActivityForResult(intent, 1);
                }
                else if ((which == 1)){
                    // The scanner opens here only when checkCameraPermission returns true.
                    // Otherwise onRequestPermissionsResult starts it once a camera request with
                    // code 1 is granted.
                    if (AppUtils.checkCameraPermission(CouponDetailsActivity.this)){
                        trackEvent("17-2",new String[]{},new String[]{});
                        Intent intent = new Intent(CouponDetailsActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("type", "coupon_details");
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * 切换到明细页并重新载入列表
     */
    private void switchToDetails() {
        // Performs the same tab switch as tapping the log tab, but keeps the current couponType
        // and dataList. initData calls it when the intent asks for the log.
        if (detailsView.getVisibility() == View.INVISIBLE) {
            currentPage = 1;
            loadCouponList(true);
            payoutView.setVisibility(View.INVISIBLE);
            payoutIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_payout_off));
            payoutText.setTextColor(0xff666666);
            payoutItemLayout.setVisibility(View.GONE);

            detailsView.setVisibility(View.VISIBLE);
            detailsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_details_on));
            couponDetailsText.setTextColor(0xffff982d);
            detailsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the scan outcome to the status URL built in onActivityResult.
     */
    private void submitQrStatus(String url){
        VipPointsApi.requestUrlResult(url, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(final String message, final Object data) {
                        int status = (int) data;
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(final String message, final int code) {
                    }
                });
    }

    /**
     * Sends the amount, payee account, real name and payType. The password is added only when
     * non-empty, so attempts that need no password pass an empty string.
     */
    public void submitTransfer(String pass){
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("jifen",moneyItem.getText());
        params.put("inLyNickName",accountItem.getText());
        params.put("inRealname",nameItem.getText());
        params.put("payType",payType);
        if (!StringUtils.isEmpty(pass)){ params.put("payPassword", pass);}
        VipPointsApi.doTransfer(params, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {

                        dismissLoadingDialog();
                        HashMap<String, Object> map = (HashMap<String, Object>) data;
                       // The reply's status picks the outcome: 1 is success, -1 a wrong password,
                       // -2 another refusal, and -100 means a password is now required. Any other
                       // value only closes the loading dialog.
                       int status = (int) map.get("status");
                        switch(status){
                            case 1:
                                trackEvent("17-5",new String[]{},new String[]{});
                                showToast("转券成功");
                                moneyItem.setText("");
                                accountItem.setText("");
                                nameItem.setText("");
                                // On success the form is cleared, and the balance text is replaced
                                // by the jifen value the server returns.
                                moneyText.setText(map.get("jifen").toString());
                                if (payDialog!= null){payDialog.dismiss();}
                                break;
                            case -1:
                                // For -1 the password dialog stays open, so the user can retry or
                                // go reset the password.
                                showWrongPasswordDialog(message);
                                trackEvent("17-7",new String[]{"errorMsg"},new String[]{map.get("status")+"_"+message});
                                break;
                            case -2:
                                if (payDialog!= null){payDialog.dismiss();}
                                showToast(message);
                                trackEvent("17-7",new String[]{"errorMsg"},new String[]{"-2_"+message});
                                break;
                            case -100:
                                // For -100, payType becomes 1 so later taps on the payout button
                                // also ask first. It then prompts now and resubmits with the
                                // entered password.
                                payType = 1;
                                payDialog = new PayPasswordDialog.PayPwdParams().forVerify(CouponDetailsActivity.this).build();
                                payDialog.setListener(new PayPasswordDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if(!payDialog.getFirstPassword().trim().isEmpty()){
                                            String pass = payDialog.getFirstPassword();
                                            submitTransfer(pass);
                                        }
                                    }
                                });
                                payDialog.show(getSupportFragmentManager(),"tag");
                                trackEvent("17-6",new String[]{},new String[]{});
                                break;
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(final String message, final int code) {
                        // A failed request closes both the loading dialog and any open password
                        // dialog, shows the message, and reports the code with it.
                        dismissLoadingDialog();
                        showToast(message);
                        trackEvent("17-7",new String[]{"errorMsg"},new String[]{code+"_"+message});
                        if(payDialog!= null) {payDialog.dismiss();}
                    }
                });
    }
    
    /**
     * Shown for status -1. Both of its buttons clear the pay-password dialog's input: one to
     * retry, the other after opening the reset-password screen with the logged-in user's mobile
     * number.
     */
    public void showWrongPasswordDialog(String msg) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent(msg);

        dialog.setCancelButton("重新输入", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                    payDialog.clearInput();
                    dialog.dismiss();
            }
        });
        dialog.setConfirmButton("忘记密码", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                SPUser user = LyApplicationLike.getInstance().getLoginUser();
                Intent intent = new Intent(CouponDetailsActivity.this, SPPayPwdActivity_.class);
                intent.putExtra("value", user.getMobile());
                CouponDetailsActivity.this.startActivity(intent);
                payDialog.clearInput();
                dialog.dismiss();
            }
        });
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and only the first permission in the answer is checked.
        // A camera grant opens the scanner with request code 2, as showPayoutOptions does.
        if (requestCode == 1) {
            if (permissions.length > 0 && grantResults.length > 0) {
                String permission = permissions[0];
                int grantResult = grantResults[0];
                switch (permission) {
                    case Manifest.permission.CAMERA:
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        trackEvent("17-2",new String[]{},new String[]{});
                        Intent intent = new Intent(this, MipcaActivityCapture.class);
                        intent.putExtra("type", "coupon_details");
                        startActivityForResult(intent, 2);
                    }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                        showCameraPermissionDialog();
                    }
                    break;
                }
            }
        }
    }
}
