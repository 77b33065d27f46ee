/*
 * An invoice request screen. The user turns invoicing on or off, picks personal or company mode
 * and fills in the matching fields plus the recipient's phone and mail. On confirm, the fields are
 * validated only while the switch is on. The map is then saved to preferences under the user id,
 * and either returned to the caller or posted to the server through CollectApi.applyInvoice. The
 * invoiceMessage map is shared by initViews, both checked-change listeners and onClick. The
 * confirm button's enabled state is recomputed by the shared text watcher and the listeners
 * through checkPersonButton and checkCompanyButton.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.InvoiceMsgEditText;
import com.altaZo.mall.widget.SwitchButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zhy.view.flowlayout.TagAdapter;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;
import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import com.altaZo.mall.activity.common.DensityUtil;
import com.loopj.android.http.RequestParams;
import app.storage.PreferenceStore;
import app.ui.BottomAlertDialog;
import app.ui.FadeToast;
import account.UserManager;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请发票页面
 */
@EActivity(R.layout.order_invoce)
public class SPOrderInvoceActivity extends SPBaseActivity implements View.OnClickListener ,
            CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener,
        InvoiceMsgEditText.ExplainClickListener  {


    /**
     * Enabled only while the current mode's required fields are non-empty, except when initViews
     * restores saved data, which enables it outright.
     */
    @ViewById(R.id.sure_btn)
    public TextView sureButton;
    @ViewById(R.id.ll_invoice_warn)
    public LinearLayout warnLayout;
    @ViewById(R.id.tv_warn_content)
    public TextView warnContent;
    @ViewById(R.id.iv_invoice_warn_close)
    public ImageView warnCloseIcon;
    /**
     * When unchecked, messageLayout is hidden and onClick skips every validation step but still
     * saves and sends the map.
     */
    @ViewById(R.id.sb_invoice_switch)
    public SwitchButton invoiceSwitch;
    @ViewById(R.id.ll_invoice_message)
    public LinearLayout messageLayout;//发票总布局
    @ViewById(R.id.rb_invoice_group)
    public RadioGroup groupRadioGroup;//发票模式切换
    @ViewById(R.id.rb_invoice_person)
    public RadioButton personRadio; //个人发票
    @ViewById(R.id.rb_invoice_company)
    public RadioButton companyRadio;//公司发票

    @ViewById(R.id.imt_invoice_person_name)
    public InvoiceMsgEditText personNameEdit;//发票抬头
    @ViewById(R.id.imt_invoice_person_card)
    public InvoiceMsgEditText personCardEdit;//个人身份证号


    @ViewById(R.id.ll_invoice_company_message)
    public LinearLayout companyMessageLayout;//公司发票总布局
    @ViewById(R.id.imt_invoice_company_name)
    public InvoiceMsgEditText companyNameEdit;//公司名称
    @ViewById(R.id.imt_invoice_company_identify)
    public InvoiceMsgEditText companyIdentifyEdit;//公司纳税人识别号
    @ViewById(R.id.imt_invoice_company_address)
    public InvoiceMsgEditText companyAddressEdit;//公司地址
    @ViewById(R.id.imt_invoice_company_phone)
    public InvoiceMsgEditText companyPhoneEdit;//公司电话
    @ViewById(R.id.imt_invoice_company_bank)
    public InvoiceMsgEditText companyBankEdit;//公司开户银行
    @ViewById(R.id.imt_invoice_company_account)
    public InvoiceMsgEditText companyAccountEdit;//公司银行账号

    @ViewById(R.id.imt_invoice_taker_phone)
    public InvoiceMsgEditText takerPhoneEdit;//收票人手机号
    @ViewById(R.id.imt_invoice_taker_mail)
    public InvoiceMsgEditText takerMailEdit;//收票人邮箱



    @ViewById(R.id.tfl_invoice_context)
    public TagFlowLayout contextFlowLayout;//展示可提供的发票内容



    /**
     * Built by initTagLayout over invoiceContents, so initData must fill the list before the
     * adapter is created.
     */
    private TagAdapter tagAdapter;//发票内容适配器
    private List<String> invoiceContents;
    private Bundle intentExtras;//Intent传递的参数
    /**
     * notice holds the first entry of R.array.order_invoce; userId is the preference key under
     * which the filled invoice map is saved and restored.
     */
    private String notice,userId;
    /**
     * Read from intent extras in initViews: invoiceNotice feeds the title-bar notice dialog, tip
     * the warning banner and identify the taxpayer explanation dialog.
     */
    private String invoiceNotice, tip, identify;
    /**
     * True returns the map to the caller with setResult; false posts the fields to the server and
     * finishes on success.
     */
    private boolean isResult = true;//是否将发票信息返回上一页
    /**
     * Holds Boolean flags invoice_switch and person_company, which are unboxed by cast, plus the
     * field values. Each switch or radio change replaces it with a new map holding only the flags,
     * though the views keep their text.
     */
    private HashMap<String, Object> invoiceMessage;//填写的发票信息
    private PreferenceStore invoiceStore;

       /**
        * Each tag is inflated with the flow layout as parent but attachToRoot false, so it gets
        * the parent's layout params while TagFlowLayout adds it itself.
        */
       private void initTagLayout() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<String>(invoiceContents) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                View view = inflater.inflate(R.layout.order_invoce_item, contextFlowLayout, false);
                TextView contextTextView = (TextView) view.findViewById(R.id.id_search_item_button);
                contextTextView.setText(text);
                return view;
            }
        };
        contextFlowLayout.setAdapter(tagAdapter);
    }

        /**
         * One instance is attached to all ten fields, so any edit, even in a hidden field,
         * recomputes the button state for whichever mode is checked.
         */
        private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // If neither radio is checked, neither check runs and the button keeps its previous
            // state.
            if (personRadio.isChecked()) {//个人发票点击状态
                checkPersonButton();
            }
            if (companyRadio.isChecked()) {//公司发票点击状态
                checkCompanyButton();
            }
        }
    };



    /**
     * Only name and taxpayer id decide enabling; their formats are checked later in
     * validateCompany. Example: name "A" with an empty id gives a disabled button.
     */
    private void checkCompanyButton() {
        if (companyNameEdit.getContextText().length() > 0 && companyIdentifyEdit.getContextText().length() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    /**
     * Puts a text view at the right edge of the title bar's FrameLayout with 15dp side padding.
     * The content view must contain titlebar_normal_layout, or addView runs on null.
     */
    private void addNoticeView() {
        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.titlebar_normal_layout);
        TextView noticeTV = new TextView(this);
        noticeTV.setText("发票须知");
        noticeTV.setTextSize(14);
        noticeTV.setTextColor(getResources().getColor(R.color.color_font_666));
        FrameLayout.LayoutParams noticeParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        noticeParam.gravity = Gravity.RIGHT;
        noticeTV.setPadding(DensityUtil.dpToPx(this, 15), 0, DensityUtil.dpToPx(this, 15), 0);
        noticeTV.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(noticeTV, noticeParam);

        noticeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invoiceNotice is read at click time, so the value set later by initViews is the
                // one shown.
                new BottomAlertDialog.Builder().setTitleAndContent("发票须知", invoiceNotice).build().show(getSupportFragmentManager(), "tag");
            }
        });
    }

    /**
     * Enables the button only when both the name and the id card number have text; format checks
     * wait for onClick.
     */
    private void checkPersonButton() {
        if (personNameEdit.getContextText().length() > 0 && personCardEdit.getContextText().length() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    /**
     * The loading dialog is dismissed on both paths. On success the server message is toasted and
     * the screen closes after 500 ms. On error it stays open so the user can retry.
     */
    public void submitInvoice(final RequestParams params) {
        showLoadingDialog();
        CollectApi.applyInvoice(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object o) {
                dismissLoadingDialog();
                showToast(message);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message, int code) {
                dismissLoadingDialog();
                showToast(message);
            }
        });
    }
    /**
     * 验证公司发票的信息
     */
    public String validateCompany() {
        // Returns the first failing check's message, or "" when all pass, in this order: name
        // present, taxpayer id present, id format via isCreditCode. Address, phone and bank are
        // checked only when non-empty. Example: a 51-character address fails the length rule. The
        // account field is never checked.
        if (companyNameEdit.getContextText().length() <= 0) {
            return "请填写公司名称";
        }

        if (companyIdentifyEdit.getContextText().length() <= 0) {
            return "请填写纳税人识别号";
        }

        if (!AppUtils.isCreditCode(companyIdentifyEdit.getContextText())) {
            companyIdentifyEdit.setFocusable(true);
            return "纳税人识别号不正确";
        }

        if (!TextUtils.isEmpty(companyAddressEdit.getContextText())) {
            if (companyAddressEdit.getContextText().length() > 50) {
                companyAddressEdit.setFocusable(true);
                return "公司地址不能超过50个字";
            }
        }

        if (!TextUtils.isEmpty(companyPhoneEdit.getContextText())) {
            if (!AppUtils.isTelephone(companyPhoneEdit.getContextText())) {
                companyPhoneEdit.setFocusable(true);
                return "公司电话不正确";
            }
        }

        if (!TextUtils.isEmpty(companyBankEdit.getContextText())) {
            if (!AppUtils.isChineseName(companyBankEdit.getContextText())) {
                companyBankEdit.setFocusable(true);
                return "银行名称不正确";
            }
        }
        // An empty string means valid; onClick tests length rather than null.
        return "";
    }
    /**
     * 验证收票人的信息
     */
    public String validatePerson() {

        // Checks the recipient's phone and mail, which are required in both modes. Both presence
        // checks come before any format check, so with phone "123" and an empty mail the
        // missing-mail message is returned first.
        if (takerPhoneEdit.getContextText().length() <= 0) {
            return "请填写收票人的手机号";
        }
        if (takerMailEdit.getContextText().length() <= 0) {
            return "请填写收票人的邮箱地址";
        }
        if (!AppUtils.isAlwaysValid(takerPhoneEdit.getContextText())) {
            takerPhoneEdit.setFocusable(true);
            return "收票人手机号不正确";
        }
        if (!AppUtils.isEmail(takerMailEdit.getContextText())) {
            takerMailEdit.setFocusable(true);
            return "收票人邮箱地址不正确";
        }
        return "";
    }
    /**
     * Fired by the explain control of the taxpayer id field, the only field given this listener;
     * shows the identify text passed in the intent.
     */
    @Override
    public void onExplainClick() {//纳税人解释
        new BottomAlertDialog.Builder().setTitleAndContent("纳税人识别号说明", identify).build().show(getSupportFragmentManager(), "tag");
    }

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        sureButton.setOnClickListener(this);
        warnLayout.setOnClickListener(this);
        warnCloseIcon.setOnClickListener(this);
        invoiceSwitch.setOnCheckedChangeListener(this);
        groupRadioGroup.setOnCheckedChangeListener(this);

        companyIdentifyEdit.setOnExplainClickListener(this);

        // All ten fields get the same clear button, plain text input and the shared watcher,
        // whether or not they are visible in the current mode.
        InvoiceMsgEditText[] msgEditTexts = new InvoiceMsgEditText[]{personNameEdit, personCardEdit, companyNameEdit, companyIdentifyEdit,
                companyAddressEdit, companyPhoneEdit, companyBankEdit, companyAccountEdit, takerPhoneEdit, takerMailEdit};
        for (InvoiceMsgEditText msgEditText : msgEditTexts) {
            msgEditText.watchCloseVisibility();
            msgEditText.setCloseClickListener();
            // Every field, phone and mail included, gets plain text input here.
            msgEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            msgEditText.addTextWatcher(textWatcher);
        }
    }

    @Override
    public void initViews() {
        addNoticeView();
        // Requires the intent to carry extras; without them getExtras returns null and the next
        // line throws.
        intentExtras = getIntent().getExtras();
        isResult = intentExtras.getBoolean("isResult", true);
        invoiceNotice = intentExtras.getString("invoiceNotice");
        tip = intentExtras.getString("invoiceTip");
        identify = intentExtras.getString("invoiceIdentify");
        invoiceMessage = (HashMap<String, Object>) intentExtras.getSerializable("invoiceMessage");
        // A map with two or fewer entries is taken to lack field data and is replaced by the saved
        // map for userId, or an empty one. Example: the caller passes {invoice_switch:true,
        // person_company:false}, size 2, so the stored map is used instead.
        if (invoiceMessage == null || invoiceMessage.size() <= 2) {
            Object invoiceInfo = invoiceStore.getObject(userId);
            invoiceMessage = invoiceInfo != null ? (HashMap<String, Object>) invoiceInfo : new HashMap<String, Object>();
        }


        warnContent.setText(tip);
        // A non-empty map must hold both Boolean flags; a missing one fails the unboxing cast
        // below.
        if (invoiceMessage != null && invoiceMessage.size() > 0) {
            invoiceSwitch.setChecked((Boolean) invoiceMessage.get("invoice_switch"));
            messageLayout.setVisibility(invoiceSwitch.isChecked() ? View.VISIBLE : View.GONE);
            // Enabled without checking the restored fields' contents.
            sureButton.setEnabled(true);
            if ((Boolean) invoiceMessage.get("person_company")) {//个人发票
                personRadio.setChecked(true);
                personNameEdit.setVisibility(View.VISIBLE);
                personCardEdit.setVisibility(View.VISIBLE);
                companyMessageLayout.setVisibility(View.GONE);
                // Null values become empty text rather than the string "null".
                personNameEdit.setContextText(invoiceMessage.get("invoice_title") == null ? "" : invoiceMessage.get("invoice_title").toString());
                personCardEdit.setContextText(invoiceMessage.get("invoice_cardNum") == null ? "" : invoiceMessage.get("invoice_cardNum").toString());
            } else {//公司发票
                companyRadio.setChecked(true);
                personNameEdit.setVisibility(View.GONE);
                personCardEdit.setVisibility(View.GONE);
                companyMessageLayout.setVisibility(View.VISIBLE);
                companyNameEdit.setContextText(invoiceMessage.get("invoice_title") == null ? "" : invoiceMessage.get("invoice_title").toString());
                companyIdentifyEdit.setContextText(invoiceMessage.get("invoice_taxpayer") == null ? "" : invoiceMessage.get("invoice_taxpayer").toString());
                companyAddressEdit.setContextText(invoiceMessage.get("company_address") == null ? "" : invoiceMessage.get("company_address").toString());
                companyPhoneEdit.setContextText(invoiceMessage.get("company_phone") == null ? "" : invoiceMessage.get("company_phone").toString());
                companyBankEdit.setContextText(invoiceMessage.get("company_bank") == null ? "" : invoiceMessage.get("company_bank").toString());
                companyAccountEdit.setContextText(invoiceMessage.get("company_account") == null ? "" : invoiceMessage.get("company_account").toString());
            }
            takerPhoneEdit.setContextText(invoiceMessage.get("taker_phone") == null ? "" : invoiceMessage.get("taker_phone").toString());
            takerMailEdit.setContextText(invoiceMessage.get("taker_mail") == null ? "" : invoiceMessage.get("taker_mail").toString());
        } else {
            // With nothing saved, the map defaults to personal mode with invoicing on, and the
            // button stays disabled until the watcher sees both personal fields filled.
            sureButton.setEnabled(false);
            invoiceMessage.put("person_company", true);
            invoiceMessage.put("invoice_switch", true);
        }
    }

    @Override
    public void initData() {
        // notice is element 0, so the array must have at least one entry; all entries, including
        // the first, go to the tags.
        String[] contexts = getResources().getStringArray(R.array.order_invoce);
        notice = contexts[0];
        invoiceContents = new ArrayList<>();
        for (int i = 0; i < contexts.length; i++) {
            invoiceContents.add(contexts[i]);
        }
        initTagLayout();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title bar options are set before super.onCreate runs.
        super.setTitleBar(true, true, "申请发票");
        super.onCreate(savedInstanceState);
        // Both are set only after super.onCreate returns; initViews reads invoiceStore and userId,
        // so it must run after this point.
        invoiceStore = PreferenceStore.getInstance(this);
        // Assumes a logged-in user; getLoginUser must return non-null.
        userId = UserManager.getLoginUser(this).getUserID();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean personCompany = (Boolean) invoiceMessage.get("person_company");
        invoiceMessage = new HashMap<>();
        messageLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        invoiceMessage.put("invoice_switch", isChecked);
        invoiceMessage.put("person_company", personCompany);
        if (personCompany) {
            checkPersonButton();
        } else {
            checkCompanyButton();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button and the banner's close icon are handled.
        switch (v.getId()) {
            case R.id.iv_invoice_warn_close:
                warnLayout.setVisibility(View.GONE);
                break;
            case R.id.sure_btn:
                Intent intent = new Intent();
                String message;
                if(invoiceSwitch.isChecked()){
                    // Each personal check also requires personRadio to be checked, so in company
                    // mode all four are skipped.
                    if (personNameEdit.getContextText().length() <= 0 && personRadio.isChecked()) {
                        FadeToast.makeText(this, "请填写个人姓名", Toast.LENGTH_SHORT).enqueue(false);
                        return;
                    }
                    if (!AppUtils.isValidName(personNameEdit.getContextText(), true) && personRadio.isChecked()) {
                        FadeToast.makeText(this, "个人姓名不正确", Toast.LENGTH_SHORT).enqueue(false);
                        personNameEdit.setFocusable(true);
                        return;
                    }
                    if (personCardEdit.getContextText().length() <= 0 && personRadio.isChecked()) {
                        FadeToast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).enqueue(false);
                        return;
                    }
                    if (!AppUtils.isIdCard(personCardEdit.getContextText()) && personRadio.isChecked()) {
                        FadeToast.makeText(this, "身份证号不正确", Toast.LENGTH_SHORT).enqueue(false);
                        personCardEdit.setFocusable(true);
                        return;
                    }
                    // validateCompany always runs, but its message is used only in company mode;
                    // validatePerson then applies in both modes.
                    message=validateCompany();
                    if (message.length()>0&&companyRadio.isChecked()){
                        FadeToast.makeText(this, message, Toast.LENGTH_SHORT).enqueue(false);
                        return;
                    }
                    message=validatePerson();
                    if (message.length()>0){
                        FadeToast.makeText(this, message, Toast.LENGTH_SHORT).enqueue(false);
                        return;
                    }
                }
                // Runs whether or not the switch is on, so field text is stored even when
                // invoicing is off; content and type are fixed values.
                if (personRadio.isChecked()) {
                    invoiceMessage.put("invoice_cp", 1);
                    invoiceMessage.put("invoice_name", "个人");
                    invoiceMessage.put("invoice_title", personNameEdit.getContextText());
                    invoiceMessage.put("invoice_cardNum", personCardEdit.getContextText());
                }
                if (companyRadio.isChecked()) {
                    invoiceMessage.put("invoice_cp", 2);
                    invoiceMessage.put("invoice_name", "公司");
                    invoiceMessage.put("invoice_title", companyNameEdit.getContextText());
                    invoiceMessage.put("invoice_taxpayer", companyIdentifyEdit.getContextText());
                    invoiceMessage.put("company_address", companyAddressEdit.getContextText());
                    invoiceMessage.put("company_phone", companyPhoneEdit.getContextText());
                    invoiceMessage.put("company_bank", companyBankEdit.getContextText());
                    invoiceMessage.put("company_account", companyAccountEdit.getContextText());
                }
                invoiceMessage.put("taker_phone", takerPhoneEdit.getContextText());
                invoiceMessage.put("taker_mail", takerMailEdit.getContextText());
                invoiceMessage.put("invoiceContent", "明细");
                invoiceMessage.put("invoiceType", "电子发票");
                // Saved before returning or submitting, so the next visit with a sparse map
                // restores these fields.
                invoiceStore.put(userId, invoiceMessage);
                if (isResult) {
                    intent.putExtra("invoiceMessage", invoiceMessage);
                    // The map travels as a Serializable extra under result code 10001.
                    setResult(10001, intent);
                    finish();
                } else {
                    // user_id and order_id come as strings and store_id as an int from the extras;
                    // a missing store_id yields 0 from Bundle.getInt. invoice_off is 1 while the
                    // switch is on.
                    RequestParams params = new RequestParams();
                    params.put("user_id", intentExtras.getString("user_id"));
                    params.put("order_id", intentExtras.getString("order_id"));
                    params.put("store_id",intentExtras.getInt("store_id"));
                    params.put("invoice_off", invoiceSwitch.isChecked() ? 1 : 0);
                    params.put("invoiceContent", "明细");
                    params.put("invoiceType", "电子发票");
                    if (personRadio.isChecked()) {
                        params.put("invoice_cp", 1);
                        params.put("invoice_name", "个人");
                        params.put("invoice_title", personNameEdit.getContextText());
                        params.put("invoice_cardNum", personCardEdit.getContextText());
                    }
                    if (companyRadio.isChecked()) {
                        params.put("invoice_cp", 2);
                        params.put("invoice_name", "公司");
                        params.put("invoice_title", companyNameEdit.getContextText());
                        params.put("invoice_taxpayer", companyIdentifyEdit.getContextText());
                        params.put("company_address", companyAddressEdit.getContextText());
                        params.put("company_phone", companyPhoneEdit.getContextText());
                        params.put("company_bank", companyBankEdit.getContextText());
                        params.put("company_account", companyAccountEdit.getContextText());
                    }
                    submitInvoice(params);
                }
                break;
        }
    }

    /**
     * Starts a new map with invoice_switch forced to true, whatever the switch shows, then records
     * the chosen mode and shows that mode's fields.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        invoiceMessage = new HashMap<>();
        invoiceMessage.put("invoice_switch", true);
        switch (checkedId) {
            case R.id.rb_invoice_person:
                checkPersonButton();
                personNameEdit.setVisibility(View.VISIBLE);
                personCardEdit.setVisibility(View.VISIBLE);
                companyMessageLayout.setVisibility(View.GONE);
                invoiceMessage.put("person_company", true);
                break;
            case R.id.rb_invoice_company:
                checkCompanyButton();
                personNameEdit.setVisibility(View.GONE);
                personCardEdit.setVisibility(View.GONE);
                companyMessageLayout.setVisibility(View.VISIBLE);
                invoiceMessage.put("person_company", false);
                break;
        }
    }
}
