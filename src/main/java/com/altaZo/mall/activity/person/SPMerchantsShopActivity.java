/*
 * Walks the user through a four-part merchant application on one screen, showing one part at a
 * time through showPart while step icons track progress. Every tap goes through onViewClick. It
 * validates the current part before moving on, starts the region, category and photo pickers, and
 * opens date dialogs. Picker results come back in onActivityResult and are kept in fields. submit
 * later reads those fields, together with the text fields, to build one multipart request to
 * CollectApi. The done part appears only after the server accepts the request.
 */
package com.altaZo.mall.activity.person;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.address.SPCitySelectActivity_;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

import app.api.CollectApi;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 商家入驻申请, in three parts: contact (name, phone, region, address, agreement), store (name,
 * login name, store type, business category) and licence (photo, validity, number and legal
 * person). The last part sends everything; a sent application shows the done part.
 */
public class SPMerchantsShopActivity extends SPBaseActivity {

    /**
     * Request codes for the three pickers. onActivityResult tells their answers apart by these
     * values together with each picker's result code.
     */
    private static final int REQUEST_REGION = 100;
    private static final int REQUEST_TYPE = 2;
    private static final int REQUEST_PHOTO = 3;
    /**
     * Choices for the store type dialog; the chosen text itself is sent as store_type.
     */
    private static final String[] STORE_TYPES = {"旗舰店", "专卖店", "专营店"};

    public ImageView merchantsImg2;
    public ImageView merchantsImg3;
    public ImageView merchantsImg4;
    public TextView merchantsTxt2;
    public TextView merchantsTxt3;
    public TextView merchantsTxt4;
    public LinearLayout linearLayout1;
    public LinearLayout merchantsNoticeLl;
    public ImageView closeImgv;
    public EditText sallerNameEt;
    public EditText storePhoneEt;
    public RelativeLayout storeAddressRl;
    public TextView storeDistrictTv;
    public EditText addressDetailEt;
    public ImageView agreeImg;
    public Button btnNext;
    public LinearLayout linearLayout2;
    public EditText storeNameEt;
    public ImageView storeNameImg;
    public EditText storeLoginEt;
    public RelativeLayout storeTypeRl;
    public TextView storeTypeTv;
    public RelativeLayout sallerTypeRl;
    public TextView sallerTypeTv;
    public Button btnNext2;
    public ScrollView scrollView3;
    public ImageView photoImg;
    public ImageView merchantsBtnImg;
    public RelativeLayout timeValidityStart;
    public TextView timeStartTxt;
    public RelativeLayout timeValidityEnd;
    public TextView timeEndTxt;
    public EditText registEt1;
    public EditText registEt2;
    public Button btnSubmit;
    public RelativeLayout relativeLayout4;
    public Button backBtn;

    /**
     * Toggled by the agreement icon; part 1 cannot be left while this is false.
     */
    private boolean agreed;
    /**
     * Set only by the region picker. checkPartOne requires it, which is what lets submit read its
     * ids without another check.
     */
    private SPConsigneeAddress region;
    private String storeType = "";
    /**
     * Zero means no category is picked, which matches the default used when the picker's result
     * lacks "type_id".
     */
    private int categoryId;
    /**
     * Local copy of the chosen licence photo; submit refuses to send while this is null.
     */
    private File licenceFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "商家入驻");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        showPart(1);
    }

    // 1: 联系人信息, 2: 店铺信息, 3: 资质信息, 4: 提交成功
    private void showPart(int part) {
        // Exactly one container is visible for values 1 to 4; any other value hides all four.
        linearLayout1.setVisibility(part == 1 ? View.VISIBLE : View.GONE);
        linearLayout2.setVisibility(part == 2 ? View.VISIBLE : View.GONE);
        scrollView3.setVisibility(part == 3 ? View.VISIBLE : View.GONE);
        relativeLayout4.setVisibility(part == 4 ? View.VISIBLE : View.GONE);
        ImageView[] icons = {merchantsImg2, merchantsImg3, merchantsImg4};
        TextView[] texts = {merchantsTxt2, merchantsTxt3, merchantsTxt4};
        for (int i = 0; i < icons.length; i++) {
            // Icons fill up to the current part: part 1 checks only the first icon, while part 3
            // and the done part 4 check all three.
            boolean reached = i + 1 <= part;
            icons[i].setImageResource(reached ? R.drawable.icon_checked : R.drawable.icon_checkno);
            texts[i].setTextColor(reached ? Color.parseColor("#F55D11") : Color.parseColor("#999999"));
        }
    }

    @Override
    public void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        // One shared listener serves every tappable view; a view missing from this array gets no
        // listener here.
        View[] views = {closeImgv, storeAddressRl, agreeImg, btnNext, storeTypeRl, sallerTypeRl, btnNext2,
                merchantsBtnImg, photoImg, timeValidityStart, timeValidityEnd, btnSubmit, backBtn};
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void initData() {
    }

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.close_imgv) {
            merchantsNoticeLl.setVisibility(View.GONE);
        } else if (id == R.id.store_address_rl) {
            Intent intent = new Intent(this, SPCitySelectActivity_.class);
            // The region picker is asked to stop at district level, with no town list.
            intent.putExtra("isShowTown", false);
            startActivityForResult(intent, REQUEST_REGION);
        } else if (id == R.id.agree_img) {
            agreed = !agreed;
            agreeImg.setImageResource(agreed ? R.drawable.icon_checked : R.drawable.icon_checkno);
        } else if (id == R.id.btn_next) {
            if (checkPartOne()) {
                showPart(2);
            }
        } else if (id == R.id.store_type_rl) {
            new AlertDialog.Builder(this).setItems(STORE_TYPES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's index into STORE_TYPES.
                    storeType = STORE_TYPES[which];
                    storeTypeTv.setText(storeType);
                }
            }).show();
        } else if (id == R.id.saller_type_rl) {
            startActivityForResult(new Intent(this, SPTypeSelectActivity_.class), REQUEST_TYPE);
        } else if (id == R.id.btn_next2) {
            if (checkPartTwo()) {
                showPart(3);
            }
        } else if (id == R.id.merchants_btn_img || id == R.id.photo_img) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PHOTO);
        } else if (id == R.id.time_validity_start) {
            pickDate(timeStartTxt);
        } else if (id == R.id.time_validity_end) {
            pickDate(timeEndTxt);
        } else if (id == R.id.btn_submit) {
            submit();
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    private boolean checkPartOne() {
        // Checks run in screen order and stop at the first gap, so only one toast shows per tap.
        if (StringUtils.isEmpty(sallerNameEt.getText().toString().trim())) {
            showToast("请填写联系人姓名");
            return false;
        }
        if (StringUtils.isEmpty(storePhoneEt.getText().toString().trim())) {
            showToast("请填写联系电话");
            return false;
        }
        if (region == null) {
            showToast("请选择所在地区");
            return false;
        }
        if (StringUtils.isEmpty(addressDetailEt.getText().toString().trim())) {
            showToast("请填写详细地址");
            return false;
        }
        if (!agreed) {
            showToast("请阅读并同意入驻协议");
            return false;
        }
        return true;
    }

    private boolean checkPartTwo() {
        String name = storeNameEt.getText().toString().trim();
        // The icon next to the store name shows only once a name has been typed.
        storeNameImg.setVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        if (StringUtils.isEmpty(name)) {
            showToast("请填写店铺名称");
            return false;
        }
        if (StringUtils.isEmpty(storeLoginEt.getText().toString().trim())) {
            showToast("请填写店铺登录账号");
            return false;
        }
        if (StringUtils.isEmpty(storeType)) {
            showToast("请选择店铺类型");
            return false;
        }
        if (categoryId == 0) {
            showToast("请选择经营类目");
            return false;
        }
        return true;
    }

    private void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, hence the +1. Zero padding makes the text sort
                // in date order, which submit relies on.
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored for every request.
        if (data == null) {
            return;
        }
        // The region picker answers with result code 100 rather than RESULT_OK.
        if (requestCode == REQUEST_REGION && resultCode == 100) {
            region = (SPConsigneeAddress) data.getSerializableExtra("consignee");
            if (region != null) {
                // Shows the province, city and district labels joined without a separator.
                storeDistrictTv.setText(region.getProvinceLabel() + region.getCityLabel() + region.getDistrictLabel());
            }
        } else if (requestCode == REQUEST_TYPE && resultCode == RESULT_OK) {
            categoryId = data.getIntExtra("type_id", 0);
            sallerTypeTv.setText(data.getStringExtra("type_name"));
        } else if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data.getData() != null) {
            // The photo is copied into the app cache under one fixed name, so a new pick
            // overwrites the previous copy. The upload then reads a plain file instead of the
            // content URI.
            File file = new File(getCacheDir(), "merchant_licence.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The field and the preview change only after the copy loop ends without an
                // exception.
                licenceFile = file;
                photoImg.setImageURI(Uri.fromFile(file));
            } catch (Exception e) {
                showToast("图片读取失败");
            }
        }
    }

    private void submit() {
        // The dates are read back from the labels that pickDate writes.
        String start = timeStartTxt.getText().toString();
        String end = timeEndTxt.getText().toString();
        if (licenceFile == null) {
            showToast("请上传营业执照");
            return;
        }
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            showToast("请选择证件有效期");
            return;
        }
        // Plain string comparison orders yyyy-MM-dd correctly because every field is zero padded.
        // Without padding, month "9" would sort after "10".
        if (end.compareTo(start) < 0) {
            showToast("结束日期不能早于开始日期");
            return;
        }
        if (StringUtils.isEmpty(registEt1.getText().toString().trim()) || StringUtils.isEmpty(registEt2.getText().toString().trim())) {
            showToast("请填写完整的资质信息");
            return;
        }
        // Every value from all three parts goes into one request. The region ids come from the
        // picked SPConsigneeAddress, and sc_id comes from the category picker.
        RequestParams params = new RequestParams();
        params.put("contacts_name", sallerNameEt.getText().toString().trim());
        params.put("contacts_mobile", storePhoneEt.getText().toString().trim());
        params.put("province_id", region.getProvince());
        params.put("city_id", region.getCity());
        params.put("district", region.getDistrict());
        params.put("company_address", addressDetailEt.getText().toString().trim());
        params.put("store_name", storeNameEt.getText().toString().trim());
        params.put("seller_name", storeLoginEt.getText().toString().trim());
        params.put("store_type", storeType);
        params.put("sc_id", categoryId);
        params.put("business_date_start", start);
        params.put("business_date_end", end);
        params.put("business_licence_number", registEt1.getText().toString().trim());
        params.put("legal_person", registEt2.getText().toString().trim());
        try {
            // Attaching a File makes the request multipart. The loopj put(String, File) overload
            // throws FileNotFoundException when the file is gone.
            params.put("business_licence_cert", licenceFile);
        } catch (Exception e) {
            showToast("图片读取失败");
            return;
        }
        // The dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog();
        CollectApi.applyMerchant(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // A server message wins; an empty one falls back to the default notice.
                showSuccess(StringUtils.isEmpty(msg) ? "申请已提交，请等待审核" : msg);
                // Part 4's back button finishes the activity.
                showPart(4);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                // On failure the form stays on part 3 with everything filled in, so the user can
                // submit again.
                showFailure(msg);
            }
        });
    }
}
