/*
 * Shows whether the app holds the location, storage, camera and microphone permissions, and lets
 * the user act on each one. onCreate sets the layout, binds the annotated views and calls
 * initViews, which fills each status label. onResume fills the labels again, so a change made in
 * system settings shows when the user returns. Tapping a permission row opens the app's system
 * settings page, and tapping a permission name opens a detail screen for it. The privacy row opens
 * one of two web screens, depending on push state.
 */
package com.altaZo.mall.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.umengpush.PushUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.PermissionDetailActivity;

import androidx.core.content.ContextCompat;

public class PermissionActivity extends SPBaseActivity {


    /**
     * ButterKnife.bind in onCreate fills these fields, and they must stay non-private so the
     * binding class can assign them; they are null before binding.
     */
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.linear_location)
    public LinearLayout linearLocation;
    @BindView(R.id.tv_camera)
    public TextView tvCamera;
    @BindView(R.id.linear_camera)
    public LinearLayout linearCamera;
    @BindView(R.id.tv_audio)
    public TextView tvAudio;
    @BindView(R.id.linear_audio)
    public LinearLayout linearAudio;
    @BindView(R.id.tv_storage)
    public TextView tvStorage;
    @BindView(R.id.linear_storage)
    public LinearLayout linearStorage;
    @BindView(R.id.location)
    public TextView location;
    @BindView(R.id.camera)
    public TextView camera;
    @BindView(R.id.audio)
    public TextView audio;
    @BindView(R.id.storage)
    public TextView storage;
    @BindView(R.id.linear_yinsi)
    public LinearLayout linearYinsi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_manager);

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; initViews after it relies on the bound labels.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 查询权限
     *
     * @param permission 权限
     */
    private boolean hasPermission(String permission) {
        // Below Android 6.0, permissions are granted at install time, so there is no runtime check
        // and every permission counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as missing.
        return ContextCompat.checkSelfPermission(this, permission) == 0;
    }
    /**
     * 检查当前手机是否已获取某一权限
     *
     * @param perms 需要获取的权限
     * @return true 已获取
     */
    public boolean hasAllPermissions(String... perms) {
        // Stops at the first missing permission; with no arguments the loop never runs and the
        // result is true.
        for (String per : perms) {
            if (!hasPermission(per)) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void initViews() {
        // Status is read here, and read again in onResume after the user comes back from system
        // settings.
        refreshPermissionStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        // Location shows as enabled only when both fine and coarse location are granted; holding
        // just one of them shows the settings prompt.
        setPermissionText(tvLocation,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        setPermissionText(tvStorage, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setPermissionText(tvCamera, Manifest.permission.CAMERA);
        setPermissionText(tvAudio, Manifest.permission.RECORD_AUDIO);
    }

    private void setPermissionText(TextView textView, String... permission) {
        // The label reads "enabled" when every given permission is held and "go to settings"
        // otherwise.
        if (hasAllPermissions(permission)) {
            textView.setText("已开启");
        } else {
            textView.setText("去设置");
        }
    }

    @Override
    public void initListeners() {
    }

    private void openPermissionDetail(String name) {
        // Passes the permission's display name under the key "tv_detail".
        Intent mIntent = new Intent(this, PermissionDetailActivity.class);
        mIntent.putExtra("tv_detail", name);
        startActivity(mIntent);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.linear_location, R.id.linear_camera, R.id.linear_audio, R.id.linear_storage, R.id.location, R.id.camera, R.id.audio, R.id.storage,R.id.linear_yinsi,R.id.img_left})
    public void setClickView(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.linear_location:
            case R.id.linear_camera:
            case R.id.linear_audio:
            case R.id.linear_storage:
                // All four rows open the same system app-details page, where the user can toggle
                // permissions, and the new-task flag launches it as a new task. The status labels
                // catch up in onResume when the user comes back.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + "com.altaZo.mall");
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.linear_yinsi:
                // With push enabled, the row opens the common web screen on a fixed page with an
                // empty title; otherwise it opens OpenFileWebActivity with no extras.
                boolean enabled = PushUtils.isPushEnabled(this);

                if(enabled){
                    Intent intent1 = new Intent(this, SPCommonWebActivity.class);
                    intent1.putExtra("web_title", "");
                    intent1.putExtra("web_url", "https://shop.example/public/app_about/");
                    startActivity(intent1);
                }else{
                    Intent openIndex = new Intent(PermissionActivity.this,OpenFileWebActivity.class);
                    startActivity(openIndex);
                }
                break;
            // Each of the four name labels opens the detail screen with its own string resource.
            case R.id.location:
                openPermissionDetail(getResources().getString(R.string.location_permission));
                break;
            case R.id.camera:
                openPermissionDetail(getResources().getString(R.string.camera_permission));
                break;
            case R.id.audio:
                openPermissionDetail(getResources().getString(R.string.audio_permission));
                break;
            case R.id.storage:
                openPermissionDetail(getResources().getString(R.string.storage_permission));
                break;
            default:
                break;
        }
    }
}
