/*
 * Holds the app-wide state in one static instance that the Application creates at launch. onCreate
 * reads back the stored login user from PreferenceStore, and setLoginUser and exitLogin write to
 * that same key, so the saved copy and the in-memory copy stay the same. Push and the
 * AppInitializer startup run only once the "isProtocol" entry is present. The other fields are
 * plain holders that screens set and read to pass values to each other.
 */
package com.altaZo.mall.global;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPServiceConfig;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.model.person.SPUser;

import java.util.ArrayList;
import java.util.List;

import app.mall.AppInitializer;
import app.storage.PreferenceStore;
import app.umengpush.PushInitializer;

/**
 * The app's state while it runs: the logged-in user (kept on the device, so a restart keeps the
 * session), the located position, and the values that screens hand to each other. The Application
 * makes the one instance when the app starts.
 */
public class LyApplicationLike {

    /** guide pages of the first-launch image guide (drawables guide_page_1..3; 0 for one the app lacks) */
    public static final int[] IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    /**
     * The one PreferenceStore key for the session: onCreate reads it, setLoginUser writes it, and
     * exitLogin stores null under it.
     */
    private static final String KEY_LOGIN_USER = "login_user";

    /**
     * Set by the constructor, so getInstance returns null until the Application has built one, and
     * a later construction replaces it.
     */
    private static LyApplicationLike instance;

    private final Application application;

    private SPUser loginUser;
    private int userLevel;
    private String[] location;
    private List<String> imageUrls;
    /**
     * Starts as an empty list and has no setter, so callers always get this same list and change
     * it in place.
     */
    private List<Bitmap> imgBitmaps = new ArrayList<>();
    private List<SPCategory> topCategorys;
    private List<SPServiceConfig> serviceConfigs;
    private int storeId;
    private SPOrder payOrder;

    /** whether the goods lists show their filter panel (the store map turns it off) */
    public boolean isFilterShow = true;
    /** layout of the goods lists: 1 single column, 2 two columns */
    public int productListType;
    /** goods id handed from a recommendation to the detail page */
    public String data;
    /** where a pay or return flow came from (2 order pay, 3 after-sale) */
    public int fellBack;
    /** order the order screens act on */
    public String orderId;
    /** goods shown by the order goods list */
    public List<SPProduct> list;
    /** whether the mall runs in audit mode (from the server's settings) */
    public boolean isAudit;

    /**
     * Publishes this object as the shared instance before onCreate runs.
     */
    public LyApplicationLike(Application application) {
        this.application = application;
        instance = this;
    }

    public static LyApplicationLike getInstance() {
        return instance;
    }

    /**
     * Restores the saved session and, once the user has agreed to the privacy terms ("isProtocol"),
     * starts push and the remote settings.
     */
    public void onCreate() {
        PreferenceStore store = PreferenceStore.getInstance(application);
        // A missing entry, or one that is not an SPUser, leaves loginUser null, so the app starts
        // logged out.
        Object user = store.getObject(KEY_LOGIN_USER);
        if (user instanceof SPUser) {
            loginUser = (SPUser) user;
        }
        // Only checks that the entry exists; its stored value is never looked at.
        if (store.getObject("isProtocol") != null) {
            PushInitializer.preInit(application);
            PushInitializer.init(application);
            AppInitializer initializer = AppInitializer.getInstance(application);
            initializer.init();
            // StartupTask is an inner class of the initializer and runs on its own named thread,
            // so onCreate does not wait for it.
            new Thread(initializer.new StartupTask(), "startup-check").start();
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * A user whose id is null or "" counts as logged out, even when loginUser itself is set.
     */
    public boolean isLogined() {
        return loginUser != null && loginUser.getUserID() != null && loginUser.getUserID().length() > 0;
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    /**
     * Stores the user as given, null included; unlike exitLogin it leaves userLevel unchanged.
     */
    public void setLoginUser(SPUser user) {
        loginUser = user;
        PreferenceStore.getInstance(application).put(KEY_LOGIN_USER, user);
    }

    /** Ends the session on this device. */
    public void exitLogin() {
        loginUser = null;
        // userLevel is only reset here, so a logout does not carry the old level over to the next
        // login.
        userLevel = 0;
        PreferenceStore.getInstance(application).put(KEY_LOGIN_USER, null);
    }

    public String getVersion() {
        // Any failure while reading the package info gives "" rather than an exception.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** {longitude, latitude}, or null before the first fix */
    public String[] getLocation() {
        return location;
    }

    public void setLocation(String[] location) {
        // Keeps the caller's array itself, so later changes to that array show up here.
        this.location = location;
    }

    public DisplayMetrics getDisplayMetrics() {
        return application.getResources().getDisplayMetrics();
    }

    /** image addresses for the image pager; null clears them */
    public void setImageUrl(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<Bitmap> getImgBitmaps() {
        return imgBitmaps;
    }

    public List<SPCategory> getTopCategorys() {
        return topCategorys;
    }

    public void setTopCategorys(List<SPCategory> topCategorys) {
        this.topCategorys = topCategorys;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public List<SPServiceConfig> getServiceConfigs() {
        return serviceConfigs;
    }

    public void setServiceConfigs(List<SPServiceConfig> serviceConfigs) {
        this.serviceConfigs = serviceConfigs;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public SPOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(SPOrder payOrder) {
        this.payOrder = payOrder;
    }
}
