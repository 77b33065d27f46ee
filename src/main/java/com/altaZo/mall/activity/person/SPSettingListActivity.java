/*
 * Builds a fixed list of title and value pairs for the settings rows and routes taps by the row's
 * title. Some rows do nothing, cache clearing works for anyone, and the rest need a login before
 * they open their screens. The exit button shows only for a logged-in user, asks for confirmation
 * and then logs out through LoginManager. Logout ends the local session the same way whether or
 * not the server call succeeds, broadcasts the login change and closes the screen. Cache size is
 * measured and cleared by walking the cache directory recursively.
 */
package com.altaZo.mall.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.person.user.SPMessageSettingsActivity_;
import com.altaZo.mall.activity.person.user.SPModifyPasswordActivity_;
import com.altaZo.mall.activity.person.user.SPUserDetailsActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPConsigneeAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import account.UserManager;
import app.adapter.SettingsAdapter;
import app.api.LoginManager;
import app.util.AppUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 设置: profile, addresses, password, message switches, recommendation switch, cache, about and
 * account cancellation, plus logout. Extra "error" is the last load error of the person page: with
 * a login error the user counts as logged out here.
 */
public class SPSettingListActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {

    public ListView settingListView;
    public Button exitButton;

    private SettingsAdapter adapter;
    /**
     * Each entry is {title, value} and is handed whole to the adapter. onItemClick finds rows by
     * the title text, so the titles here and the cases in its switch must stay in step.
     */
    private final List<String[]> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "设置");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        adapter = new SettingsAdapter(this);
        settingListView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        settingListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        items.clear();
        items.add(new String[]{"个人资料", ""});
        items.add(new String[]{"收货地址", ""});
        items.add(new String[]{"修改密码", ""});
        items.add(new String[]{"消息设置", ""});
        items.add(new String[]{"个性化推荐", "individuation"});
        // The cache row's value is the current cache size, measured when the list is built, for
        // example "1.5M".
        items.add(new String[]{"清除缓存", formatSize(dirSize(getCacheDir()))});
        items.add(new String[]{"当前版本", LyApplicationLike.getInstance().getVersion()});
        items.add(new String[]{"注销账号", ""});
        adapter.setItems(items);
        // Visibility uses isLogined, which also treats a login error passed from the person page
        // as logged out.
        exitButton.setVisibility(isLogined() ? View.VISIBLE : View.GONE);
    }

    private boolean isLogined() {
        int error = getIntent().getIntExtra("error", 0);
        // Both must hold: the app's login flag is set, and AppUtils does not see the "error" extra
        // as a login error. Without the extra the code is 0.
        return LyApplicationLike.getInstance().isLogined() && !AppUtils.isLoginErrorCode(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exitButton != null) {
            // When another screen, such as login, closes, the button follows the app's login flag
            // alone.
            exitButton.setVisibility(LyApplicationLike.getInstance().isLogined() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = items.get(position)[0];
        // These rows are display only. The recommendation row's value is "individuation", and the
        // version row shows the app version.
        if ("个性化推荐".equals(title) || "当前版本".equals(title)) {
            return;
        }
        if ("清除缓存".equals(title)) {
            // Deletes everything under the cache directory but keeps the directory itself. It then
            // measures again, so the row shows what is left.
            deleteDir(getCacheDir());
            items.set(position, new String[]{title, formatSize(dirSize(getCacheDir()))});
            adapter.setItems(items);
            showToast("缓存已清除");
            return;
        }
        // Every other row needs a session. The login screen gets the "finish" action and nothing
        // opens after it, so the user taps the row again.
        if (!LyApplicationLike.getInstance().isLogined()) {
            Intent login = new Intent(this, SPLoginActivity_.class);
            login.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
            startActivity(login);
            return;
        }
        Class<?> target;
        switch (title) {
            case "个人资料":
                target = SPUserDetailsActivity_.class;
                break;
            case "收货地址":
                target = SPConsigneeAddressListActivity_.class;
                break;
            case "修改密码":
                target = SPModifyPasswordActivity_.class;
                break;
            case "消息设置":
                target = SPMessageSettingsActivity_.class;
                break;
            // Only 注销账号 reaches the default, since the display and cache rows returned above.
            default:
                target = ZhuxiaoActivity.class;
                break;
        }
        startActivity(new Intent(this, target));
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.exit_btn) {
            new AlertDialog.Builder(this).setMessage("确定退出登录？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    private void logout() {
        showLoadingDialog();
        LoginManager.logout(new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                onLogout();
                // Listeners for the login-change action are told only after the local data is
                // cleared.
                sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                // The session ends on this device even when the server could not be told.
                onLogout();
                sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                finish();
            }
        });
    }

    /**
     * Clears the session and the user's local data. Works on an instance that was never started
     * (AppUtils, the scanner), so it uses the application as its context.
     */
    public void onLogout() {
        Context context = LyApplicationLike.getInstance().getApplication();
        LyApplicationLike.getInstance().exitLogin();
        UserManager.putString(context, "search_key", "");
        UserManager.putString(context, "name_key", "");
        UserManager.putString(context, "code_key", "");
        SPConsigneeAddress address = new SPConsigneeAddress();
        address.setAddress("请选择地址");
        address.setAddressID("");
        address.setDistrict("");
        UserManager.saveConsigneeAddress(context, address);
    }

    /**
     * Adds file lengths recursively; a null or unlistable directory counts as 0.
     */
    private static long dirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? dirSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children go first, so each directory is empty by the time delete is called on
                // it.
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    private static String formatSize(long size) {
        // Converts bytes to megabytes with one decimal: 1572864 bytes gives "1.5M", and an empty
        // cache gives "0.0M".
        return String.format(java.util.Locale.US, "%.1fM", size / 1024f / 1024f);
    }
}
