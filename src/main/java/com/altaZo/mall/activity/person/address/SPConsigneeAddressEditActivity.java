/*
 * Creates or updates a delivery address. onCreate reads the optional address extra before the base
 * class sets up, so the title already says add or edit. initViews either makes a blank address
 * with empty region labels, or fills the form and copies the stored region names into the labels.
 * The region row opens the city picker with the current address; its result replaces the province,
 * city and district ids and labels and clears the town. Saving checks the fields in screen order
 * and posts them, with the address id only when editing.
 */
package com.altaZo.mall.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.widget.SwitchButton;
import com.loopj.android.http.RequestParams;

import app.api.CollectApi;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * Adds an address, or edits the one passed as the "consignee" extra. The region comes from
 * SPCitySelectActivity (request and result 100, "consignee"). A saved address closes the screen
 * with RESULT_OK so the list reloads.
 */
public class SPConsigneeAddressEditActivity extends SPBaseActivity {

    /**
     * These public view fields are never assigned in this class, so they must be set before
     * initViews runs.
     */
    public EditText consigneeNameEdit;
    public EditText consigneeMobileEdit;
    public TextView consigneeRegionView;
    public EditText consigneeAddressEdit;
    public SwitchButton setDefaultSwitch;
    public TextView submitButton;

    /**
     * Holds the region ids and labels chosen so far. It is never null after initViews.
     */
    private SPConsigneeAddress consignee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        consignee = (SPConsigneeAddress) getIntent().getSerializableExtra("consignee");
        super.setTitleBar(true, true, consignee == null ? "新增收货地址" : "编辑收货地址");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // A new address starts with empty labels, so the city picker never receives null labels.
        if (consignee == null) {
            consignee = new SPConsigneeAddress();
            consignee.setProvinceLabel("");
            consignee.setCityLabel("");
            consignee.setDistrictLabel("");
            consignee.setTownLabel("");
            return;
        }
        consigneeNameEdit.setText(consignee.getConsignee());
        consigneeMobileEdit.setText(consignee.getMobile());
        consigneeAddressEdit.setText(consignee.getAddress());
        setDefaultSwitch.setChecked("1".equals(consignee.getIsDefault()));
        // The list's entries carry the names, a fresh pick carries the labels.
        consignee.setProvinceLabel(nonNull(consignee.getProvinceName()));
        consignee.setCityLabel(nonNull(consignee.getCityName()));
        consignee.setDistrictLabel(nonNull(consignee.getDistrictName()));
        consignee.setTownLabel(nonNull(consignee.getTwonName()));
        // The region text is the four names joined with no separator, and any absent part adds
        // nothing.
        consigneeRegionView.setText(nonNull(consignee.getProvinceName()) + nonNull(consignee.getCityName())
                + nonNull(consignee.getDistrictName()) + nonNull(consignee.getTwonName()));
    }

    /**
     * Maps null to "", so joined text never contains "null" and no label is set to null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.consignee_region_txtv) {
            hideKeyboard();
            Intent intent = new Intent(this, SPCitySelectActivity_.class);
            intent.putExtra("consignee", consignee);
            // The picker is told to stop at district level, which is why the result handler clears
            // the town.
            intent.putExtra("isShowTown", false);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.submit_btn) {
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100, because the picker answers with that code rather than RESULT_OK.
        // A cancelled pick or a missing intent changes nothing.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            SPConsigneeAddress picked = (SPConsigneeAddress) data.getSerializableExtra("consignee");
            if (picked != null) {
                consignee.setProvince(picked.getProvince());
                consignee.setCity(picked.getCity());
                consignee.setDistrict(picked.getDistrict());
                // The new pick has no town level, and an old town would not belong to the new
                // district.
                consignee.setTown("");
                consignee.setProvinceLabel(nonNull(picked.getProvinceLabel()));
                consignee.setCityLabel(nonNull(picked.getCityLabel()));
                consignee.setDistrictLabel(nonNull(picked.getDistrictLabel()));
                consigneeRegionView.setText(nonNull(picked.getProvinceLabel()) + nonNull(picked.getCityLabel())
                        + nonNull(picked.getDistrictLabel()));
            }
        }
    }

    /**
     * Checks name, mobile, region and detail address in that order. It shows the first one missing
     * and sends nothing.
     */
    private void submit() {
        String name = consigneeNameEdit.getText().toString().trim();
        String mobile = consigneeMobileEdit.getText().toString().trim();
        String address = consigneeAddressEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请填写收货人");
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            showToast("请填写手机号码");
            return;
        }
        // Only the ids are tested. Labels are display text only and do not block a save.
        if (StringUtils.isEmpty(consignee.getProvince()) || StringUtils.isEmpty(consignee.getCity())
                || StringUtils.isEmpty(consignee.getDistrict())) {
            showToast("请选择所在地区");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            showToast("请填写详细地址");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("consignee", name);
        params.put("province", consignee.getProvince());
        params.put("city", consignee.getCity());
        params.put("district", consignee.getDistrict());
        // A null town is sent as "", since the picker never sets one.
        params.put("twon", nonNull(consignee.getTown()));
        params.put("address", address);
        params.put("mobile", mobile);
        // Uses the same "1"/"0" convention that initViews reads back through getIsDefault.
        params.put("is_default", setDefaultSwitch.isChecked() ? "1" : "0");
        // The id exists only for an address passed in, so the request carries it only when
        // updating.
        if (!StringUtils.isEmpty(consignee.getAddressID())) {
            params.put("address_id", consignee.getAddressID());
        }
        showLoadingDialog();
        CollectApi.saveAddress(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object obj) {
                dismissLoadingDialog();
                showSuccess(StringUtils.isEmpty(message) ? "保存成功" : message);
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message, int errorCode) {
                dismissLoadingDialog();
                showFailure(message);
            }
        });
    }
}
