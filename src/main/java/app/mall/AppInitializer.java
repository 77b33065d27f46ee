/*
 * Sets up app-wide services through a lazily created shared instance. init runs initServices only
 * while the initialized flag is false. initServices asks ConfigLoader for remote configuration: on
 * success the service configs and audit mode go to LyApplicationLike, and the error callback sets
 * the flag back to false. The same pass writes the base host, without its scheme, into
 * PreferenceStore under both the API and H5 keys. The inner StartupTask records app metadata when
 * it is constructed and, when run, performs a check once, guarded by a stored boolean.
 */
package app.mall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.altaZo.common.Checker;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.global.LyApplicationLike;

import app.util.ConfigUtils;
import app.util.AppUtils;
import callback.SuccessCallback;
import callback.ErrorCallback;
import api.ConfigLoader;
import app.storage.PreferenceStore;
import account.UserManager;

/**
 * AppInitializer类，用于处理应用初始化
 *
 */
public class AppInitializer {

    /**
     * Used by both initServices and StartupTask; it is the context passed on the first getInstance
     * call.
     */
    private Context context;
    /**
     * Only the error callback sets this back to false after initServices has set it.
     */
    private boolean initialized = false;

    private static AppInitializer instance = null;
    private AppInitializer(Context context) {
        this.context = context;
    }

    /**
     * The context argument is used only when the instance is first created; later calls return the
     * existing instance and ignore it.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context);
        }
        return instance;
    }

    /**
     * Later calls do nothing unless the error callback has reset the flag.
     */
    public void init() {
        if(!initialized) {
            initServices();
        }
    }

    private void initServices() {
        // A non-null rawData is cast to SPCommonListModel, and configs are applied only when its
        // serviceConfigs is non-null.
        ConfigLoader.loadRemoteConfig(context,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String apiName, Object rawData) {
                        if (rawData != null) {
                            SPCommonListModel configResult = (SPCommonListModel)rawData;
                            if (configResult.serviceConfigs != null) {
                                LyApplicationLike.getInstance().setServiceConfigs(configResult.serviceConfigs);
                                // The audit flag is refreshed only in the same case where new
                                // service configs were stored, and after them.
                                LyApplicationLike.getInstance().isAudit = ConfigUtils.isAuditMode();
                            }
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(String apiName, int errorCode) {
                        initialized = false;
                    }
                });

        // Set as soon as the request is issued, without waiting for either callback.
        initialized = true;

        PreferenceStore.getInstance(context);
        // Both host keys get the same value: BASE_URL with its http scheme removed by
        // AppUtils.stripHttpScheme.
        PreferenceStore.getInstance(context).put(PreferenceStore.API_HOST_KEY, AppUtils.stripHttpScheme(SPMobileConstants.BASE_URL));
        PreferenceStore.getInstance(context).put(PreferenceStore.H5_HOST_KEY, AppUtils.stripHttpScheme(SPMobileConstants.BASE_URL));
        AppUtils.isNetworkAvailable(context);
    }

    /**
     * All metadata is collected in the constructor, so creating the task writes these values even
     * if run is never called; run only performs the startup check.
     */
    public class StartupTask implements Runnable {
        public StartupTask() {
            // Any exception, such as getPackageInfo not finding the package, is printed and skips
            // the remaining writes, while values already stored stay in place.
            try {
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                            PreferenceStore.getInstance(context).put(PreferenceStore.APP_NAME, appName);

                            String deviceId = LyApplicationLike.getInstance().getDeviceId();

                            PreferenceStore.getInstance(context).put(PreferenceStore.DEVICE_ID, deviceId);

                            // Flags of 0 request package info without extra data; only versionName
                            // is used.
                            String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;

                            PreferenceStore.getInstance(context).put(PreferenceStore.VERSION_NAME, versionName);

                            // Stored as the decimal string of System.currentTimeMillis.
                            String launchTime = String.valueOf(System.currentTimeMillis());
                            PreferenceStore.getInstance(context).put(PreferenceStore.LAUNCH_TIME, launchTime);

                            String packageName = context.getPackageName();
                            PreferenceStore.getInstance(context).put(PreferenceStore.PACKAGE_NAME, packageName);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // 仅在标记未清除时执行一次校验
            boolean isAppStartup = UserManager.getBoolean(context, "sp_app_statup_aa", true);
            // The flag defaults to true when absent, so the first run performs the check. It is
            // written false only after Init, Check and Finished all return without throwing. If
            // any of them throws, the flag stays true and the check runs again on the next run.
            if (isAppStartup) {
                try {
                    String packageName = context.getPackageName();

                    // The Checker calls go in this order: Init, then Check with the package name,
                    // then Finished.
                    Checker.Init();
                    Checker.Check("aaa", packageName);
                    Checker.Finished();

                    UserManager.putBoolean(context, "sp_app_statup_aa", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
