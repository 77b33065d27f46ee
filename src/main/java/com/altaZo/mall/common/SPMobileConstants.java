/*
 * Keeps the server root, the app ids and the storage folders in static fields that the rest of the
 * app reads directly. The static block calls refresh() once, which trims one trailing slash from
 * baseUrl and rebuilds every derived address by joining strings. The derived fields are plain
 * copies, so they keep the old root until refresh() runs again. The two folder helpers prefer the
 * app's external files area, fall back to internal storage, and create the folder before returning
 * its path.
 */
package com.altaZo.mall.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The mall's addresses, app ids and storage paths.
 *
 * baseUrl is the one setting for the server: the site root without a trailing "/". Every address
 * below is derived from it by refresh(), which runs once at start; whoever changes baseUrl (the
 * scene switch, a test pointing at its own server) calls refresh() afterwards. wxaCodeUrl, the
 * other setting, is WeChat's mini-program code service, which the share sheet calls.
 */
public class SPMobileConstants {

    /** server root, e.g. https://shop.example or http://127.0.0.1:8080 */
    public static String baseUrl = "https://shop.example";

    /** WeChat's mini-program code service; the share sheet appends the access token as plain query text */
    public static String wxaCodeUrl = "https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=";

    /** the root in use, as refresh() last derived it */
    public static String currentUrl;

    /** site root, for relative paths such as "/public/upload/..." */
    public static String BASE_HOST;

    /** ThinkPHP entry; module, controller and action follow as "Api&c=..&a=.." or "Mobile&c=..&a=.." */
    public static String BASE_URL;

    /** same entry, as the share links name it */
    public static String URL_BASE;

    /** goods thumbnail action; ImageUrlBuilder adds the goods id and the size */
    public static String GOODS_IMAGE_URL;

    /** logistics page of an order; %s is the order id */
    public static String URL_ORDER_LOGISTICS;

    /** web page of a goods item's details; %s is the goods id */
    public static String GOODS_DETAIL_URL_FORMAT;

    /** the user's return and exchange list (web) */
    public static String EXCHANGE_LIST_URL;

    /** help centre (web) */
    public static String HELP_CENTER_URL;

    /**
     * Ids and keys for the WeChat and QQ logins and shares; wxAppId starts out as WX_APP_ID.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /** WeChat app id that the last pay reply named; the WeChat pay result screen registers with it */
    public static String wxAppId = WX_APP_ID;

    /** the logged-in user's head picture, as the code pages last showed it */
    public static String userHeadPic;

    /** the store head picture that the shop settings save (cropped camera or gallery image) */
    public static final String AVATAR_PATH = Environment.getExternalStorageDirectory().getPath() + "/store.jpg";

    static {
        // Static initialisers run in textual order, so baseUrl already holds its value here;
        // placed above its declaration, this call would read null and throw at endsWith.
        refresh();
    }

    /** Derives every address from baseUrl. */
    public static void refresh() {
        String root = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        currentUrl = root;
        BASE_HOST = root;
        BASE_URL = root + "/index.php?m=";
        // URL_BASE gets the same string as BASE_URL, so the two are equal after every refresh.
        URL_BASE = BASE_URL;
        GOODS_IMAGE_URL = BASE_URL + "Api&c=Goods&a=goodsThumImages";
        // For order 42 the filled format reads
        // .../index.php?m=Mobile&c=Order&a=express&order_id=42.
        URL_ORDER_LOGISTICS = BASE_URL + "Mobile&c=Order&a=express&order_id=%s";
        GOODS_DETAIL_URL_FORMAT = BASE_URL + "Api&c=Goods&a=goodsContent&id=%s";
        EXCHANGE_LIST_URL = BASE_URL + "Mobile&c=Order&a=return_goods_list";
        HELP_CENTER_URL = BASE_URL + "Mobile&c=Article&a=help";
    }

    /** the app's own folder for cached splash adverts and videos */
    public static String getStorageDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The path is returned whether mkdirs created the folder or it already existed.
        dir.mkdirs();
        return dir.getPath();
    }

    /** the folder that downloaded update packages go to */
    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // Without external storage, update packages go to a "download" folder inside internal
            // storage.
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getPath();
    }
}
