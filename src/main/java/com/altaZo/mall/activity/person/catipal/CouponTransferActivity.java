/*
 * Screen for entering the account that a coupon is transferred to, either typed, picked from
 * CouponContactsActivity_, or read from a scanned QR code. A text watcher enables the next button
 * only while the input is non-empty, and next opens CouponTransferConfirmActivity_ with the
 * account in the "account" extra. Request code 1 is used both for the contacts result and for the
 * camera permission callback, which arrive through separate methods; request code 2 is the scanner
 * result. A successful scan fills the input and reports a status to a URL carried in the QR
 * payload through VipPointsApi.
 */
package com.altaZo.mall.activity.person.catipal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.zxing.MipcaActivityCapture;

import app.api.VipPointsApi;
import app.ui.CustomAlertDialog;
import app.util.AppUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.TypeReference;

import app.storage.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is set from the annotation, and the three view fields below are filled by id in
 * CouponTransferActivity_ before initTitleBar runs.
 */
@EActivity(R.layout.activity_coupon_transfer)
public class CouponTransferActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewById(R.id.iv_transfer_contacts)
    public ImageView contactsIcon;

    @ViewById(R.id.et_transfer_number)
    public EditText numberInput;

    @ViewById(R.id.tv_transfer_next)
    public TextView nextButton;

    @Override
    public void initData() {

    }

    /**
     * Marked AfterViews so it runs once the annotated fields are bound; it defers entirely to the
     * base title bar setup.
     */
    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        contactsIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the widget text rather than s; an empty field disables next, any other
                // text enables it.
                nextButton.setEnabled(!StringUtils.isEmpty((numberInput.getText().toString())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViews() {
        // The title bar's titlebar_more_btn becomes the scan button: its image is replaced and
        // scanClickListener is attached.
        ImageButton scanTV = (ImageButton) findViewById(R.id.titlebar_more_btn);
        scanTV.setImageDrawable(getResources().getDrawable(R.drawable.icon_scan_press));
        scanTV.setOnClickListener(scanClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored for both request codes.
        if (data == null) return;
        if (requestCode == 1) {
            // Request 1 is the contacts screen, which returns a serializable string map; only its
            // "account" entry is used.
            HashMap<String, String> result = (HashMap<String, String>) data.getExtras().getSerializable("result");
            if (result != null) {
                try {
                    String account = result.get("account");
                    numberInput.setText(account);
                } catch (Exception e) {
                    showToast("数据错误，请手动输入或联系客服");
                    e.toString();
                }
            }
        } else if (requestCode == 2) {
            // Request 2 is the scanner; its text result goes through two Base64 decodes with a
            // split between them.
            String scanResult = data.getExtras().getString("result");
            if (scanResult != null) {
                try {
                    byte[] scanByte = scanResult.getBytes();
                    byte[] value = Base64.decode(scanByte, Base64.DEFAULT);
                    String uri = new String(value);
                    // The regex [?] matches a literal question mark; the second segment is the
                    // inner payload, and a result with no question mark throws on array[1] and
                    // falls to the catch.
                    String[] array = uri.split("[?]");
                    String valueString = array[1];
                    byte[] parm = valueString.getBytes();
                    byte[] resultByte = Base64.decode(parm, Base64.DEFAULT);
                    String resultUrl = new String(resultByte);
                    // The inner payload is JSON whose values are read as strings.
                    Map<String,String> map = com.alibaba.fastjson.JSON.parseObject(resultUrl, new TypeReference<HashMap<String, String>>(){});

                    numberInput.setText(map.get("username"));

                    // Status is 3 when StringUtils.isEmpty holds for username or realname, else 2;
                    // for example username "u1" with an empty realname sends qcodeStatusURL
                    // followed by "&status=3".
                    boolean result = StringUtils.isEmpty((map.get("username"))) || StringUtils.isEmpty((map.get("realname")));
                    String url = (String)map.get("qcodeStatusURL");
                    // The status is joined with an ampersand, so qcodeStatusURL must already carry
                    // a query string for the result to be a valid URL.
                    queryQrStatus(url + "&status=" + (result ? "3" : "2"));
                } catch (Exception e) {
                    // Any failure while decoding, splitting or parsing the scan ends here with a
                    // toast asking for a valid code.
                    showToast("请扫描正确的二维码");
                    e.toString();
                }
            }
        }
    }

    private void queryQrStatus(String url){

        // Sends the status request; neither callback changes the screen or the input.
        VipPointsApi.requestUrlResult(url, this, new SuccessCallback()
        {
            @Override
            public void onSuccess(String message, Object o)
            {
                int i = (Integer) o;
            }
        }, new ErrorCallback()
        {
            @Override
            public void onError(String message, int errorNo)
            {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_transfer_contacts:
                Intent intent = new Intent(this, CouponContactsActivity_.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_transfer_next: {
                Intent intent2 = new Intent(this, CouponTransferConfirmActivity_.class);
                // The raw input is passed on untrimmed as the "account" extra.
                intent2.putExtra("account", numberInput.getText().toString());
                startActivity(intent2);
            }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 here is the camera permission request, separate from the contacts result
        // with the same number; only the first permission and grant are examined.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            switch (permissions[0] ) {
                case Manifest.permission.CAMERA: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // When granted, the scanner is started exactly as scanClickListener does,
                        // so scanning continues without another tap.
                        trackEvent("17-2", new String[0], new String[0]);
                        Intent intent2 = new Intent(this, MipcaActivityCapture.class);
                        intent2.putExtra("type", "coupon_details");
                        startActivityForResult(intent2, 2);
                    } else if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) { // 已经勾选了不再出现权限选框时
                        // The system will no longer show the prompt, so the dialog offers a route
                        // to the app settings instead.
                        showCameraPermissionDialog();
                    }
                }
            }
        }

    }

    @Override
    public void showCameraPermissionDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("需要设置应用权限");
        dialog.setContent("扫码需打开相机权限，请确定后选择“权限 → 相机”勾选即可");
        // Both buttons dismiss the dialog; confirm opens the app settings screen first.
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(CouponTransferActivity.this);
                dialog.dismiss();
            }
        });
    }

    private View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is launched when checkCameraPermission returns false.
            if (AppUtils.checkCameraPermission(CouponTransferActivity.this)) {
                trackEvent("17-2", new String[0], new String[0]);
                Intent intent2 = new Intent(CouponTransferActivity.this, MipcaActivityCapture.class);
                intent2.putExtra("type", "coupon_details");
                startActivityForResult(intent2, 2);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title comes from the launching intent's "title" extra and is applied before
        // super.onCreate runs.
        super.setTitleBarWithMore(true, getIntent().getExtras().getString("title"));
        super.onCreate(savedInstanceState);
    }

}
