/*
 * Shows the user's balances and a list of feature modules, each of which opens a screen described
 * by the server response. initData shows a loading dialog and asks UserApi for the finance centre
 * data. On success it fills the balance texts from top-level keys, fills the left and right
 * entries from the nested "middle_modules" object, and then builds the RecyclerView adapter from
 * "modules". A tap on a module comes back through itemClickListener, which starts the activity
 * that the module's data names. The view fields must be bound before the success callback runs,
 * because it writes to them directly.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CapitalModulesAdapter;
import app.api.UserApi;
import app.storage.CommonUtils;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import callback.ErrorCallback;
import callback.SuccessCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.activity_spcapital_manage)
public class SPCapitalManageActivity extends SPBaseActivity {

    /**
     * Top block: the back view, which is resized in initViews, and the tip, available and frozen
     * balance texts.
     */
    @ViewById(R.id.v_spcapital_back)            public View backView;
    @ViewById(R.id.tv_spcapital_tip)           public TextView tipText;
    @ViewById(R.id.tv_spcapital_balance)        public TextView balanceText;
    @ViewById(R.id.tv_spcapital_freeze)        public TextView freezeText;

    /**
     * Two side-by-side text and balance pairs, filled from the "left" and "right" objects of
     * "middle_modules".
     */
    @ViewById(R.id.tv_spcapital_left_text)      public TextView leftText;
    @ViewById(R.id.tv_spcapital_left_balance)   public TextView leftBalanceText;
    @ViewById(R.id.tv_spcapital_right_text)     public TextView rightText;
    @ViewById(R.id.tv_spcapital_right_balance) public TextView rightBalanceText;

    @ViewById(R.id.rv_spcapital_modules)       public RecyclerView moduleRecycler;

    /**
     * data keeps the last successful response map, and modules is the parsed list that the adapter
     * receives; both stay null until a response parses.
     */
    private HashMap<String, Object> data;
    private ArrayList<HashMap<String, Object>> modules;
    private CapitalModulesAdapter adapter;

    // Opens the activity named in the module's androidJson and passes its extras along
    public CapitalModulesAdapter.OnModuleClickListener itemClickListener = new CapitalModulesAdapter.OnModuleClickListener() {
        @Override
        public void onModuleClick(int position, ArrayList<HashMap<String, Object>> data) {
            try {
                // The module's "androidJson" value must be a JSON string holding "activity" and an
                // "extra" array of {key, value} objects; for example
                // {"activity":"a.b.C","extra":[{"key":"id","value":"7"}]} starts a.b.C with the
                // extra id="7".
                JSONObject androidJson = new JSONObject(data.get(position).get("androidJson").toString());
                // Class.forName needs a fully qualified class name; an unknown name throws and
                // falls through to the catch, so nothing opens.
                Class<?> activityClazz = Class.forName(androidJson.getString("activity"));
                JSONArray extra = androidJson.getJSONArray("extra");
                Intent intent = new Intent(SPCapitalManageActivity.this,activityClazz);
                for (int i = 0; i < extra.length(); i++) {
                    // Every extra is put as a String, so numeric values arrive in the target
                    // activity as text.
                    intent.putExtra(extra.getJSONObject(i).getString("key"),extra.getJSONObject(i).getString("value"));
                }
                startActivity(intent);
            } catch (Exception e) {
                // Bad JSON, missing keys or an unknown class are only logged, and the tap does
                // nothing visible.
                e.printStackTrace();
            }
        }
    };

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        CommonUtils commonUtils = new CommonUtils();
        double itemHeight = commonUtils.getScreenSize(this, true);
        commonUtils.setViewSize(backView, 0, itemHeight, 1500, 1062);
    }

    @Override
    public void initData() {
        // The dialog is dismissed in both the success and the error callback.
        showLoadingDialog();
        UserApi.getFinanceCenter(this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object result) {
                dismissLoadingDialog();
                try {
                    // A result that is not a HashMap throws ClassCastException and ends in the
                    // toast below.
                    data = (HashMap<String, Object>) result;
                    // A missing key makes toString throw NullPointerException; views filled before
                    // that point keep their new text, so the screen can be partly filled.
                    tipText.setText(data.get("available_balance_tip").toString());
                    balanceText.setText(data.get("available_balance").toString());
                    freezeText.setText(data.get("freeze_balance").toString());
                    // Nested values are turned back into text with toString and parsed again with
                    // fastjson, which works when that text is JSON.
                    HashMap<String, Object> midModule = JSON.parseObject(data.get("middle_modules").toString(), new TypeReference<HashMap<String, Object>>() {});
                    HashMap<String, String> leftData = JSON.parseObject(midModule.get("left").toString(), new TypeReference<HashMap<String, String>>() {});
                    HashMap<String, String> rightData = JSON.parseObject(midModule.get("right").toString(), new TypeReference<HashMap<String, String>>() {});
                    leftText.setText(leftData.get("text"));
                    leftBalanceText.setText(leftData.get("balance"));
                    rightText.setText(rightData.get("text"));
                    rightBalanceText.setText(rightData.get("balance"));
                    // The list order is the row order in the RecyclerView.
                    modules = JSON.parseObject(data.get("modules").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {});
                    // A new layout manager and adapter are attached on every successful response,
                    // replacing any earlier ones.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(SPCapitalManageActivity.this);
                    moduleRecycler.setLayoutManager(layoutManager);
                    adapter = new CapitalModulesAdapter(SPCapitalManageActivity.this, modules, itemClickListener);
                    moduleRecycler.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the response shows one generic toast; the loading
                    // dialog was already dismissed at the top.
                    showToast("数据异常");
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int errorCode) {
                dismissLoadingDialog();
                // The error message and code are ignored, and the user sees only a fixed toast.
                showToast("请求失败");
            }
        });
    }

    @Override
    public void initListeners() {
    }

    /**
     * Takes a View so that it can act as a layout click handler.
     */
    public void onBackBtnClick(View view)
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

}
