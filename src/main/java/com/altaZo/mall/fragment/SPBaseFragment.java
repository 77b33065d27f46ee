/*
 * A base Fragment that runs a subclass's one-time lazyLoad only when the fragment is both created
 * and marked visible, and that offers shared helpers: toasts, analytics events, login navigation,
 * loading and confirm dialogs, and an app update dialog. onCreate, setUserVisibleHint and
 * onViewCreated all funnel into loadIfReady, which checks the three flags, and onDestroyView
 * clears two of them so a rebuilt view loads again. The update flow keeps state across calls:
 * showUpdateDialog stores appData, the download callback stores the progress views, and
 * onBannerClick reads both, either directly or later from onRequestPermissionsResult.
 */
package com.altaZo.mall.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.ActivityCallback;
import com.altaZo.mall.activity.common.LineProgressBar;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPAppData;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.CustomAlertDialog;
import com.altaZo.mall.widget.ErrorReporter;
import com.altaZo.mall.widget.UpdateDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.util.ConfirmDialog;
import app.util.ErrorHandler;
import app.util.LoadingDialog;
import app.util.AppUtils;
import app.util.ApkDownloader;

import app.storage.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base Fragment
 * 继承这个Fragment的Fragment，如果作为被viewpager加载的一个子fragment，load只会加载一次
 */
public abstract class SPBaseFragment extends Fragment implements ActivityCallback {

    // fragment的root view
    public View rootView;
    // json data
    public JSONObject jsonData;
    /**
     * True once lazyLoad has run for the current view; cleared in onDestroyView.
     */
    private boolean dataLoaded = false;
    /**
     * True from onCreate or onViewCreated until onDestroyView.
     */
    private boolean created = false;

    // 是否对用户可见
    private boolean visibleToUser = false;

    /**
     * Views are initialised first so that initData and initListeners can use them.
     */
    public void setupView(View rootView) {
        initViews(rootView);
        initData();
        initListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadIfReady so a fragment already marked visible can load straight from
        // onCreate.
        created = true;
        loadIfReady(rootView, savedInstanceState);

        PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.onAppStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before loadIfReady so a hint of true can trigger the load; a hint of false only
        // blocks later loads and does not undo one.
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        loadIfReady(rootView, null);
    }

    /**
     * Runs lazyLoad at most once per view, e.g. visible true, created true and dataLoaded false
     * loads, and any later call then returns because dataLoaded is true.
     */
    private void loadIfReady(View rootView, Bundle savedInstanceState) {
        if (!visibleToUser || dataLoaded || !created) {
            return;
        }

        // The flag is set only after lazyLoad returns, so if it throws, dataLoaded stays false and
        // a later call tries again.
        lazyLoad(rootView, savedInstanceState);

        // 是否初始化过
        dataLoaded = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view rebuilt after onDestroyView gets no second onCreate, so created is set again here.
        // The first view finds dataLoaded already set when the load ran before it.
        created = true;
        loadIfReady(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are cleared so the next onViewCreated can load again if the fragment is still
        // visible.
        created = false;
        dataLoaded = false;
    }

    public abstract void initViews(View view);

    public abstract void initData();

    public abstract void initListeners();

    public abstract void lazyLoad(View view, Bundle savedInstanceState);

    public void showToast(String message) {
        ErrorHandler.showError(getActivity(), message);
    }

    public void showUnloginToast(){
        showToast(getString(R.string.toast_person_unlogin));
    }

    /**
     * paramNames and paramValues are paired by index, so paramValues must be at least as long as
     * paramNames or the loop throws ArrayIndexOutOfBoundsException.
     */
    public void trackEvent(String eventName, String[] paramNames, String[] paramValues) {
        SPUser spUser = LyApplicationLike.getInstance().getLoginUser();
        HashMap<String, String> value = new HashMap<>();
        value.put("androidversion", LyApplicationLike.getInstance().getVersion());

        if (spUser!=null){
            PushAgent pushAgent = PushAgent.getInstance(getContext());
            // The current push registration id is written onto the login user before it is read
            // into the event map.
            spUser.setPushId(pushAgent.getRegistrationId());
            if (!StringUtils.isBlank(spUser.getPushId())){value.put("push_id", spUser.getPushId());}

            if (!StringUtils.isBlank(spUser.getToken())){value.put("token", spUser.getToken());}
            if (!StringUtils.isBlank(spUser.getUserID())){value.put("user_id", spUser.getUserID());}
        }

        // Caller pairs are added last and can overwrite the keys above; pairs with a blank name or
        // value are skipped, e.g. names {"a","b"} and values {"1",""} add only a=1.
        for (int i=0; i < paramNames.length;i++) {
            if (!StringUtils.isBlank(paramNames[i]) && !StringUtils.isBlank(paramValues[i])){
                value.put(paramNames[i], paramValues[i]);
            }
        }
        MobclickAgent.onEvent(getContext(), eventName, value);
    }

    public void goToLogin(){
        goToLoginOption(null);
    }

    public void goToLoginOption(String act){
        Intent intent = new Intent(getActivity(), SPLoginActivity_.class);
        // A null or blank act opens the login screen with no action extra.
        if (!StringUtils.isBlank(act)){
            intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, act);
        }
        startActivity(intent);
    }

    public void showSuccessToast(String message){
        ErrorReporter.getInstance().reportError(getContext(), message, R.drawable.success);
    }

    public void showFailToast(String message){
        ErrorReporter.getInstance().reportError(getContext(), message, R.drawable.fail);
    }

    private LoadingDialog loadingDialog;
    /**
     * One LoadingDialog is created lazily and reused by every later showProgress call.
     */
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideProgress() {
        // Calling this before any showProgress does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * The positive button dismisses the dialog and passes cbCode to cb.onClick2, so one callback
     * can tell several dialogs apart; the negative button only dismisses.
     */
    public void showConfirmDialog(final String content, final String title, final String btnText, final ConfirmDialog.ClickCallback cb, final int cbCode) {
        ConfirmDialog.Builder dialog= new ConfirmDialog.Builder(getActivity());
        dialog.setMessage(content);
        dialog.setTitle(title);
        dialog.setPositiveButton(btnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cb != null) {
                            cb.onClick2(cbCode);
                        }
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        ConfirmDialog confirmDialog = dialog.create();
        confirmDialog.show();
    }

    /**
     * Same dialog, with the OK string as the positive button text.
     */
    public void showConfirmDialog(final String content, final String title, final ConfirmDialog.ClickCallback cb, final int cbCode) {
        showConfirmDialog(content, title, getResources().getString(R.string.ok), cb, cbCode);
    }

    /**
     * Both ActivityCallback methods send the user to the login screen.
     */
    @Override
    public void onFinished() {
        goToLogin();
    }

    @Override
    public void onMessage2(String act) {goToLoginOption(act);}

    /**
     * Returns "" when obj is null or when its toString throws.
     */
    public String safeToString(Object obj) {
        if (obj == null) {
            return "";
        }

        try {
            return obj.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    private LinearLayout progressLayout;
    private TextView progressText;
    private LineProgressBar progressBar;
    private SPAppData appData;
    public void showUpdateDialog(SPAppData pData) {
        appData = pData;
        UpdateDialog.UpdateDialogBuilder builder = new UpdateDialog.UpdateDialogBuilder(getContext());
        builder.setMessages(pData.getLogNew(),pData.getVersion());

        final UpdateDialog dialog = builder.create();
        // 消息+取消：强升级的时候没有取消按钮
        View.OnClickListener cancelCb = (pData.getIsWhether().equals("1") ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        builder.setCancelListener(cancelCb);

        final UpdateDialog.UpdateDialogBuilder.UpdateDownloadListener downloadCb = new UpdateDialog.UpdateDialogBuilder.UpdateDownloadListener() {
            @Override
            public void onDownload(final LineProgressBar pProgressBar, final TextView pProgressText, final LinearLayout pProgressLayout) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // getIsButton selects the update path: 0 downloads inside the app, 1 opens the
                // store page, 2 opens pData's link, and any other value does nothing.
                switch (pData.getIsButton()) {
                    case 0:
                        // The views must be stored before onBannerClick, which reads them from the
                        // fields.
                        setProgressViews(pProgressBar,pProgressText,pProgressLayout);
                        //before start download, first check if user open the storge permission
                        if (AppUtils.checkStoragePermission(getActivity())){
                            onBannerClick();
                        }
                        break;
                    case 1:
                        // A market URI built from this app's own package name.
                        intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setData(Uri.parse(pData.getLink()));
                        startActivity(intent);
                        break;
                    default:
                }
            }
        };

        builder.setDownloadListener(downloadCb);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Requires appData from showUpdateDialog and the views from setProgressViews; it hides
     * progressLayout, shows the bar and hands the URL and views to ApkDownloader.
     */
    private void onBannerClick() {
        progressLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApkDownloader downloadTimer = new ApkDownloader();
        downloadTimer.startDownload(getContext(), appData.getUrl(), progressBar, progressText, progressLayout);
    }

    /**
     * Keeps the dialog's progress views so that onBannerClick can drive them after the permission
     * result arrives.
     */
    public void setProgressViews(LineProgressBar progressBar, TextView progressText, LinearLayout progressLayout) {
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.progressLayout = progressLayout;
    }

    /**
     * Cancelling ends the whole process with System.exit(0); confirming opens the app settings and
     * then dismisses the dialog.
     */
    public void showStoragePermissionDialog() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext());
        // The dialog is shown before its title, text and buttons are set.
        customAlertDialog.show();
        customAlertDialog.setDialogTitle("需要设置应用权限");
        customAlertDialog.setDialogContent("更新应用需打开存储权限，请确定后选择“权限 → 存储”勾选存储即可");
        customAlertDialog.setCancelButton("取消", new CustomAlertDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                customAlertDialog.dismiss();
                System.exit(0);
            }
        });
        customAlertDialog.setConfirmButton("确定", new CustomAlertDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(getActivity());
                customAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //通过requestCode来识别是否同一个请求
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            String p = permissions[0];
            int grantResult = grantResults[0];
            switch (p) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    // Granting storage access resumes the pending download.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {    //选择了始终允许
                        onBannerClick();
                    } else { //选择禁止
                        // When the system will no longer show a rationale, the custom dialog asks
                        // the user to enable storage access in settings; otherwise a denial does
                        // nothing here.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p)) {
                            showStoragePermissionDialog();
                        }
                    }
                    break;
            }
        }
    }
}
