/*
 * Serves as a base for fragments, giving them a one-time lazy load, shared dialogs and toasts,
 * analytics events, login navigation and an in-app update flow. Lazy loading is gated by three
 * flags: onViewCreated sets viewCreated, setUserVisibleHint sets visibleToUser, and tryLazyLoad
 * calls lazyLoad only when both hold and dataLoaded is still false; onDestroyView clears the flags
 * again. The update flow begins in showUpdateDialog, which stores the app data and, for a normal
 * download, the dialog's progress views. It then starts the download, or returns when the storage
 * check fails and lets onRequestPermissionsResult for request code 1 start it once read access is
 * granted. Subclasses fill in initViews, initListeners and initData, which setupView runs in that
 * order.
 */
package app.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.LineProgressBar;
import com.altaZo.mall.activity.common.ActivityCallback;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPAppData;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.storage.PreferenceStore;
import app.ui.CustomAlertDialog;
import com.altaZo.mall.widget.ErrorReporter;
import app.ui.UpdateDialog;
import app.util.ConfirmDialog;
import app.util.ApkDownloader;
import app.util.AppUtils;
import app.util.LoadingDialog;
import app.util.ToastUtils;

import app.storage.StringUtils;

import androidx.core.app.ActivityCompat;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements ActivityCallback {

    /**
     * Passed to lazyLoad by setUserVisibleHint; this class never assigns it, so it stays null
     * unless a subclass sets it.
     */
    public View rootView;
    public JSONObject jsonData;
    private LoadingDialog progressDialog;
    private LineProgressBar loadingBar;
    private TextView loadingText;
    private LinearLayout loadingLayout;
    /**
     * Set by showUpdateDialog and read by loadRemoteData for the download URL, so showUpdateDialog
     * must run before any download starts.
     */
    private SPAppData appData;
    /**
     * True from a completed lazyLoad until onDestroyView; it keeps lazyLoad to one run per view.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    public abstract void initViews(View view);
    public abstract void initListeners();
    public abstract void initData();

    /**
     * 懒加载回调，fragment对用户可见、已创建且尚未加载时执行一次
     */
    public abstract void lazyLoad(View rootView, Bundle savedInstance);

    /**
     * Starts the download for the given fragment, which must already hold appData and its loading
     * views, because loadRemoteData reads both.
     */
    public static void loadData(BaseFragment fragment){
        fragment.loadRemoteData();
    }

    /**
     * 懒加载方法执行逻辑判断，此处判断必须调用懒加载
     * 否则不执行，等待方法回调后执行
     */
    private void tryLazyLoad(View rootView, Bundle savedInstance){

        // Any missing condition makes this a no-op. For example, if the hint turns visible before
        // the view exists, this returns and onViewCreated calls it again.
        if(!visibleToUser || dataLoaded || !viewCreated) {return;}

        lazyLoad(rootView,savedInstance);
        // The flag is set only after lazyLoad returns, so if lazyLoad throws the flag stays false
        // and the next call tries again.
        dataLoaded = true;
    }

    /**
     * Order matters to subclasses: views are bound first, then listeners are attached to them,
     * then data is filled in.
     */
    public void setupView(View view){

        initViews(view);
        initListeners();
        initData();
    }

    /**
     * Called by showUpdateDialog for a normal download so that loadRemoteData and the permission
     * callback can drive the dialog's progress views.
     */
    public void setLoadingViews(LineProgressBar loadingBar, TextView loadingText, LinearLayout loadingLayout){

        this.loadingBar = loadingBar;
        this.loadingText = loadingText;
        this.loadingLayout = loadingLayout;
    }

    /**
     * Swaps the dialog's layout for the progress bar and hands the URL and views to ApkDownloader;
     * it fails with a null reference if setLoadingViews or showUpdateDialog has not run.
     */
    private void loadRemoteData(){

        loadingLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        new ApkDownloader().startDownload(getContext(), appData.getUrl(), loadingBar, loadingText, loadingLayout);
    }

    /** 提交自定义事件统计 */
    public void trackEvent(String eventId, String key[], String value[]){

        // Builds the event attributes in three stages: the app version first, then push id, token
        // and user id of the logged-in user when present and non-empty, then the caller's pairs.
        // Because later puts win, a caller key such as token replaces the user's value.
        SPUser user = LyApplicationLike.getInstance().getLoginUser();
        HashMap<String, String> map = new HashMap<>();

        map.put("androidversion", LyApplicationLike.getInstance().getVersion());
        if(user != null){
            // Copies the current push registration id onto the shared login user object on every
            // call before it is read.
            user.setPushId(PushAgent.getInstance(getContext()).getRegistrationId());
            if(!StringUtils.isEmpty(user.getPushId()))
                map.put("push_id", user.getPushId());
            if(!StringUtils.isEmpty(user.getToken()))
                map.put("token", user.getToken());
            if(!StringUtils.isEmpty(user.getUserID()))
                map.put("user_id", user.getUserID());
        }

        // key and value are paired by index, so value must be at least as long as key; a pair with
        // an empty key or an empty value is skipped.
        for(int i = 0; i < key.length; i++){
            if(!StringUtils.isEmpty(key[i]) && !StringUtils.isEmpty(value[i]))
                map.put(key[i], value[i]);
        }

        MobclickAgent.onEvent(getContext(), eventId, map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The push agent is started only when some object is stored under the isProtocol
        // preference; with no stored value push stays unstarted.
        super.onCreate(savedInstanceState);

        // Set push service to running
        if(PreferenceStore.getInstance(getContext()).getObject("isProtocol") != null)
            PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Visibility may already be set before the view exists, so the lazy-load check is retried here.
        viewCreated = true;
        tryLazyLoad(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets a recreated view run lazyLoad again once it is visible.
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, and only its first permission is checked, when that
        // permission is storage read access.
        switch (requestCode) {
            case 1:
                if(permissions.length > 0 && grantResults.length > 0) {
                    switch (permissions[0]) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            // On a denial, the settings dialog appears only when
                            // shouldShowRequestPermissionRationale returns false; when it returns
                            // true nothing happens. When access is granted the download starts.
                            if(grantResults[0] != PackageManager.PERMISSION_GRANTED)
                            {
                                /* 第二次请求权限时，用户如果禁止，下一次再请求时，
                                 * 会在申请权限的方法中返回此字段为false；
                                 */
                                if(!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]))
                                {
                                    showStoragePermissionDialog();
                                }
                            }
                            else
                                loadRemoteData();

                            break;
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The flag is stored before the check runs. rootView and a null bundle are passed because
        // no saved state exists on this path.
        this.visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad(rootView, null);
    }

    public void showProgressDialog(){

        // Created lazily on first use and then reused, so it stays bound to the activity present
        // at that first call.
        if(progressDialog == null)
            progressDialog = new LoadingDialog(getActivity());

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public String safeToString(Object object){

        // Both a null object and a toString that throws give an empty string.
        if(object == null) return "";

        String value = "";
        try{
            value = object.toString();
        } catch (Exception e){

        }

        return value;
    }

    public void startLoginActivity(){

        // A null message means no login action extra is attached.
        startLoginActivity(null);
    }

    /** Call dialog  */
    public void showStoragePermissionDialog(){

        // The dialog offers two exits: cancel dismisses it and ends the process with
        // System.exit(0), and confirm opens this app's settings page and then dismisses it.
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.show();
        dialog.setTitle("需要设置应用权限");
        dialog.setContent("更新应用需打开存储权限，请确定后选择“权限 → 存储”勾选存储即可");
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                System.exit(0);
            }
        });
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(getActivity());
                dialog.dismiss();
            }
        });
    }

    public void dismissProgressDialog(){

        // Does nothing if showProgressDialog was never called.
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void showUnloginToast(){

        showToast(getString(R.string.toast_person_unlogin));
    }

    public void showToast(String toast){

        ToastUtils.showToast(getActivity(), toast);
    }

    public void showErrorToast(String text){

        // Error and success messages use the same reporter call and differ only in the drawable
        // shown.
        ErrorReporter.getInstance().reportError(getContext(), text, R.drawable.fail);
    }

    public void showSuccessToast(String text){

        ErrorReporter.getInstance().reportError(getContext(), text, R.drawable.success);
    }

    public void showConfirm(String title, String message, ConfirmDialog.ClickCallback confirmListener, int requestCode) {

        // Uses the localized OK string as the positive button text.
        showConfirmWithButtons(title, message, getResources().getString(R.string.ok), confirmListener, requestCode);
    }

    public void showConfirmWithButtons(String title, String message, String buttonStr, ConfirmDialog.ClickCallback confirmListener, int requestCode) {

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());

        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button dismisses first, then passes requestCode to onClick2, so one
        // callback can tell several confirm dialogs apart; the negative button only dismisses.
        builder.setPositiveButton(buttonStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if(confirmListener != null)
                    confirmListener.onClick2(requestCode);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        ConfirmDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showUpdateDialog(SPAppData appData){

        // Kept for loadRemoteData, which runs later from the download listener or the permission
        // callback.
        this.appData = appData;
        final UpdateDialog.Builder builder = new UpdateDialog.Builder(getContext());
        builder.setVersionInfo(appData.getLogNew(), appData.getVersion());

        final UpdateDialog dialog = builder.create();
        // When getIsWhether is "1" the cancel listener is null; any other value gets a listener
        // that dismisses the dialog.
        builder.setCancelListener(appData.getIsWhether().equals("1") ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        builder.setDownloadListener(new UpdateDialog.Builder.OnDownloadListener() {
            @Override
            public void onDownload(LineProgressBar loadingBar, TextView loadingText, LinearLayout loadingLayout) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                switch(appData.getIsButton()){
                    case 0: // Normal download
                        setLoadingViews(loadingBar, loadingText, loadingLayout);
                        // The storage check applies only below Android Q; when it fails this
                        // returns and onRequestPermissionsResult starts the download later.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !AppUtils.checkStoragePermission(getActivity()))
                            return;

                        loadData(BaseFragment.this);
                        break;
                    case 1: // To market
                        intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                        startActivity(intent);
                        break;
                    case 2: // To other
                        intent.setData(Uri.parse(appData.getLink()));
                        startActivity(intent);
                        break;
                    default:
                }
            }
        });

        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void startLoginActivity(String message){

        // The message becomes the login action extra only when non-empty.
        Intent intent = new Intent(getActivity(), SPLoginActivity_.class);
        if (!StringUtils.isEmpty(message)) {
            intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, message);
        }
        startActivity(intent);
    }

    @Override
    public void onMessage2(String msg) {

        // Both ActivityCallback callbacks open the login screen: this one forwards its text as the
        // action extra, and onFinished sends none.
        startLoginActivity(msg);
    }

    @Override
    public void onFinished() {

        startLoginActivity();
    }

}
