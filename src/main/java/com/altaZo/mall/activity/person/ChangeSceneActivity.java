/*
 * Lets the user switch the app between the official and the test server. The mode is stored in the
 * "change_scene" preferences under "official" and defaults to official. onCreate finds the views,
 * shows the current mode and installs listeners. Tapping the setting flips the stored flag and
 * points SPMobileConstants.baseUrl at the other server. It then refreshes the constants, clears
 * the login and saved address, and closes both this screen and the main activity.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.UserManager;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPConsigneeAddress;

public class ChangeSceneActivity extends Activity {
    private TextView sceneContent;
    private TextView sceneSetting;
    private ImageView sceneBack;

    /**
     * Runs after every server switch, in either direction. It logs out through the application
     * object and blanks the stored search, name and code keys. It then saves a placeholder
     * consignee address whose text asks the user to pick an address, with an empty ID and
     * district.
     */
    private void clearLoginData() {
        LyApplicationLike.getInstance().exitLogin();
        UserManager.putString(ChangeSceneActivity.this, "search_key", "");
        UserManager.putString(ChangeSceneActivity.this, "name_key", "");
        UserManager.putString(ChangeSceneActivity.this, "code_key", "");
        SPConsigneeAddress address = new SPConsigneeAddress();
        address.setAddress("请选择地址");
        address.setAddressID("");
        address.setDistrict("");
        UserManager.saveConsigneeAddress(ChangeSceneActivity.this, address);
    }

    /**
     * Returns true when the flag has never been written, and also when reading it throws.
     */
    public boolean isOfficialEnvironment() {
        boolean isOfficial;
        try {
            isOfficial = getSharedPreferences("change_scene", MODE_PRIVATE).getBoolean("official", true);
        } catch (Exception e) {
            isOfficial = true;
        }
        return isOfficial;
    }

    public void refreshSceneText() {
        if (isOfficialEnvironment()) {
            sceneContent.setText("当前为正式环境");
            sceneSetting.setText("设置为测试环境");
        } else {
            sceneContent.setText("当前为测试环境");
            sceneSetting.setText("设置为正式环境");
        }
    }

    public void initListeners() {
        sceneSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("change_scene", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The mode is read before the editor's change is applied, so this still sees the
                // old value. Each branch stores the opposite flag and shows the texts for the new
                // mode.
                if (isOfficialEnvironment()) {
                    editor.putBoolean("official", false);
                    sceneContent.setText("当前为测试环境");
                    sceneSetting.setText("设置为正式环境");
                    SPMobileConstants.baseUrl = "http://testmall.example";
                } else {
                    editor.putBoolean("official", true);
                    sceneContent.setText("当前为正式环境");
                    sceneSetting.setText("设置为测试环境");
                    SPMobileConstants.baseUrl = "http://apimall.example";
                }
                editor.apply();
                // Called only after baseUrl holds its new value. The currentUrl logged next is
                // therefore read after the refresh.
                SPMobileConstants.refresh();
                Log.i("official", SPMobileConstants.currentUrl);
                clearLoginData();
                finish();
                SPMainActivity.instance.finish();
            }
        });
        sceneBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initViews() {
        sceneContent = (TextView) findViewById(R.id.tv_scene_content);
        sceneSetting = (TextView) findViewById(R.id.tv_scene_setting);
        sceneBack = (ImageView) findViewById(R.id.iv_scene_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_scene);
        initViews();
        refreshSceneText();
        initListeners();
    }
}
