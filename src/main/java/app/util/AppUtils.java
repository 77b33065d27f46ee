/*
 * Collects stateless static helpers for routing promotional data to screens, checking user input
 * against regular expressions, asking for runtime permissions, formatting timestamps and
 * durations, hashing strings, and handling files, media and text spans. Four near-identical
 * routers (openAdTarget, openAdvert, openAdvertMap, openBanner) turn a numeric media type plus a
 * link string into at most one Intent. openToPage adds a table keyed by template name on top of
 * the same numeric table, and every router starts an Intent only when a case produced one.
 * handleCoreDialog reads a server response and may show an update dialog or an advert dialog, and
 * a click on that advert dialog feeds back into openToPage. Timestamps are taken in seconds and
 * multiplied by 1000 before formatting, and splitDuration supplies the day count that
 * formatDayTime depends on. No state is shared, so the methods can be called in any order,
 * although the map getters need a non-null map.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.code.AllCodeActivity;
import com.altaZo.mall.activity.code.GivecouponActivity;
import com.altaZo.mall.activity.code.MyPromoteCodeActivity;
import com.altaZo.mall.activity.code.StoreQCodeActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.live.AllUseActivity;
import com.altaZo.mall.activity.live.LiveListActivity;
import com.altaZo.mall.activity.live.LivesDetailActivity;
import com.altaZo.mall.activity.person.SPCouponListActivity_;
import com.altaZo.mall.activity.person.SPSettingListActivity;
import com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.person.distribution.BrokerageDetailVipActivity_;
import com.altaZo.mall.activity.person.distribution.BrokerageDetailsVipActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributionCenterActivityVIP_;
import com.altaZo.mall.activity.person.distribution.SPDistributionCenterActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributionOrderActivity_;
import com.altaZo.mall.activity.person.distribution.SPVIPTeamActivity_;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.person.user.SPMessageListActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.activity.shop.SPProductListSearchResultActivity;
import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.activity.shop.SPStoreListMapActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPAppData;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.DialogAdvertInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.LoginManager;
import app.fragment.BaseFragment;
import app.ui.CustomAlertDialog;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import rd.JsonConverter;
import app.storage.StringUtils;

/*
 * 一些公共的工具类方法
 */
public class AppUtils {
    /**
     * Shows 昨天 when splitDuration reports exactly one whole day between the seconds timestamp and
     * now, MM-dd for two or more days, and HH:mm otherwise. Days are whole 24-hour spans, not
     * calendar dates. A timestamp 30 hours back gives day 1 and shows 昨天, while one 20 hours back
     * gives day 0 and shows a clock time even if the date has changed. A future timestamp gives a
     * day count of zero or less and also falls to HH:mm.
     */
    public static String formatDayTime(long timestamp){
        // Now is divided down to whole seconds so that both arguments are in the unit
        // splitDuration multiplies by 1000.
        Long[] times = AppUtils.splitDuration(timestamp, System.currentTimeMillis() / 1000);
        if (times[0] > 0) {
            if (times[0] == 1) {
                return "昨天";
            }
            return formatTimestamp(timestamp, "MM-dd");
        } else {
            return formatTimestamp(timestamp, "HH:mm");
        }
    }

    /**
     * Prints a seconds timestamp as a date only, using the device's default time zone and locale
     * through formatTimestamp.
     */
    public static String formatDate(long timestamp){
        return formatTimestamp(timestamp, "yyyy-MM-dd");
    }

    /**
     * Returns a representative frame chosen by MediaMetadataRetriever for the given path.
     * setDataSource throws IllegalArgumentException for a path it cannot open, and nothing here
     * catches it.
     */
    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        return media.getFrameAtTime();
    }

    /**
     * Width in raw pixels from the context's resource display metrics; it follows the current
     * orientation, so width and height swap on rotation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        return dm2.widthPixels;
    }

    /**
     * Height counterpart of getScreenWidth, read from the same display metrics object.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        return dm2.heightPixels;
    }

    //*******************************首页切图链接对接***************************************
    public static void openAdTarget(Context context, HashMap<String, String> data) {
        // Routes a home-page ad held as a string map: media_type picks the target screen, and
        // ad_link carries its argument, such as a category id, goods id, URL or JSON text. A null
        // map returns silently. A missing or non-numeric media_type makes parseInt throw
        // NumberFormatException before any case runs, and the cases that parse ad_link as an int
        // throw the same way. Unknown types leave intent null, so nothing opens.
        if (data == null) {
            return;
        }
        Intent intent = null;
        int type = Integer.parseInt(data.get("media_type"));
        switch (type) {
            //分类跳转
            case 4:
                intent = new Intent(context, SPProductListActivity.class);
                // The category id goes out as an int extra, while goods ids in types 2 and 3 stay
                // strings; a non-numeric ad_link throws here.
                intent.putExtra("category_id", Integer.parseInt(data.get("ad_link")));
                break;
            //URL跳转
            case 5:
                // Type 5 opens the in-app web page with the ad's name as the title and ad_link as
                // the address.
                intent = new Intent(context, SPCommonWebActivity.class);
                intent.putExtra("web_title", data.get("ad_name"));
                intent.putExtra("web_url", data.get("ad_link"));
                break;

            //商品列表
            case 2:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("goods_ids", data.get("ad_link"));
                break;

            //商品详情
            case 3:
                intent = new Intent(context, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", data.get("ad_link"));
                break;

            case 16:
                // Type 16 treats ad_link as a search keyword for the search-result screen.
                intent = new Intent(context, SPProductListSearchResultActivity.class);
                intent.putExtra("searchKey", data.get("ad_link"));
                break;

            // 店铺ID
            case 15:
                intent = new Intent(context, SPStoreHomeActivity_.class);
                // The store id is parsed as an int, so an empty or non-numeric link throws here
                // instead of falling back to a default.
                intent.putExtra("storeId", Integer.parseInt(data.get("ad_link")));
                break;

            // 消息中心
            case 14:
                intent = new Intent(context, SPMessageListActivity_.class);
                // The message type is forwarded as the raw ad_link string, together with an
                // explicitly empty title.
                intent.putExtra("type", data.get("ad_link"));
                intent.putExtra("title", "");
                break;

            // 分销中心订单
            case 13:
                // Types 13, 12, 11, 10, 6 and 40 to 43 open screens without extras, so ad_link is
                // ignored for them.
                intent = new Intent(context, SPDistributionOrderActivity_.class);
                break;

            // 分销中心
            case 12:
                intent = new Intent(context, SPDistributionCenterActivity_.class);
                break;
            // 优惠券
            case 11:
                intent = new Intent(context, SPCouponListActivity_.class);
                break;
            // 资金管理
            case 10:
                intent = new Intent(context, SPCapitalManageActivity_.class);
                break;
            // 全部订单
            case 9:
                intent = new Intent(context, SPMainActivity.class);
                // Type 9 reopens the main screen with tab index 4 selected instead of starting a
                // separate order screen.
                intent.putExtra("selectIndex", 4);
                break;

            // 订单详情
            case 8:
                intent = new Intent(context, SPOrderDetailActivity_.class);
                intent.putExtra("orderId", data.get("ad_link"));
                break;
            //  订单列表
            case 7:
                intent = new Intent(context, SPOrderListActivity.class);
                // An empty ad_link falls back to order status 7; otherwise the link must be an
                // integer, so "2" sends 2 and "abc" throws.
                intent.putExtra("orderStatus", StringUtils.isEmpty(data.get("ad_link"))? 7 : Integer.parseInt(data.get("ad_link")));
                break;
            // 购物车
            case 6:
                intent = new Intent(context, SPShopCartActivity.class);
                break;
            //  优惠券
            case 30:
                intent = new Intent(context, CouponDetailsActivity_.class);
                intent.putExtra("coupon_money", data.get("ad_link"));
                // showCouponDetails is fixed at 1, and coupon_money carries the raw link string
                // unparsed.
                intent.putExtra("showCouponDetails", 1);
                break;
            //  外部链接跳转
            case 51:
                // Type 51 hands ad_link to whichever installed app handles ACTION_VIEW for that
                // URI, such as a browser, instead of the in-app web page.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.get("ad_link")));
                break;
            case 61:
                // Type 61 expects ad_link to hold a JSON object whose values are read as strings;
                // an empty link ends the method here without opening anything.
                if(StringUtils.isEmpty(data.get("ad_link"))) return;
                HashMap<String, String> storeMap = JSON.parseObject(data.get("ad_link"),
                        new TypeReference<HashMap<String, String>>() {});
                intent = new Intent(context, SPStoreHomeActivity_.class);
                // getIntFromStringMap turns a missing or non-numeric id into 0, so a link of
                // {"store_id":"12"} sends storeId 12 and cartId 0.
                intent.putExtra("storeId", AppUtils.getIntFromStringMap(storeMap, "store_id"));
                intent.putExtra("cartId", AppUtils.getIntFromStringMap(storeMap, "cart_id"));
                break;
            case 42:
                intent = new Intent(context, BrokerageDetailsVipActivity_.class);
                break;
            case 43:
                intent = new Intent(context, BrokerageDetailVipActivity_.class);
                break;
            case 40:
                intent = new Intent(context, SPDistributionCenterActivityVIP_.class);
                break;
            case 41:
                intent = new Intent(context, SPVIPTeamActivity_.class);
                break;
        }
        if(intent != null) {
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    /**
     * 手机号的验证
     *
     * @param number
     * @return
     */
    private static boolean isPhoneNumber(String number) throws PatternSyntaxException {
        // Accepts exactly 11 digits where the first is 1, i.e. 1 followed by any ten digits;
        // spaces, a leading plus or a country prefix all fail.
        String pattern = "^(1[0-9])\\d{9}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(number);
        boolean isMatch = m.matches();
        return isMatch;
    }

    /**
     * 充值金额
     *
     * @param price
     * @return
     */
    public static boolean isPositiveDecimal(String price) {
        // The integer part must be 0 or a number without leading zeros, followed by an optional
        // point and at most two decimals. So 12.5 and 0.99 pass, 012 and 1.234 fail, and "12."
        // passes because zero decimals are allowed. Negative values and empty input fail.
        String pattern = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(price);
        boolean isMatch = m.matches();
        return isMatch;
    }

    //确认相机的权限
    public static boolean checkCameraPermission(Activity activity) {
        // Returns true below API 23, where permissions are granted at install. On newer versions a
        // missing camera permission shows an explanation dialog and returns false at once, before
        // the user answers. The user's choice therefore arrives later through the activity's
        // permission result callback with request code 1, not through this return value.
        boolean isAllGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                final CustomAlertDialog dialog = new CustomAlertDialog(activity);
                dialog.show();
                dialog.setTitle("需要设置应用权限");
                dialog.setContent("该功能需要使用相机权限，请授权");
                dialog.setCancelButton("拒绝", () -> {
                    dialog.dismiss();
                });
                dialog.setConfirmButton("确定", () -> {
                    // Request code 1 is shared by every permission check in this class, so a
                    // result handler cannot tell them apart by code alone.
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                    dialog.dismiss();
                });
                isAllGranted = false;
            }
        }
        return isAllGranted;
    }

    /**
     * 存储权限
     *
     * @param activity
     * @return
     */
    public static boolean checkStoragePermission(Activity activity) {
        // Follows the same flow as checkCameraPermission but sets only a confirm button. Only the
        // write permission is checked, while confirming requests read and write storage together.
        boolean isAllGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                final CustomAlertDialog dialog = new CustomAlertDialog(activity);
                dialog.show();
                dialog.setTitle("需要设置应用权限");
                dialog.setContent("该功能需要使用存储权限，请授权");
                dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        activity.requestPermissions(new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                        dialog.dismiss();
                    }
                });
                isAllGranted = false;
            }
        }
        return isAllGranted;
    }


    //*******************************GPS允许权限***************************************
    // 定位权限
    public static boolean checkLocationPermission(Activity activity) {
        // Checks only fine location but requests coarse and fine together on confirm; like the
        // other checks it returns false as soon as the dialog is shown.
        boolean isAllGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED)) {
                final CustomAlertDialog dialog = new CustomAlertDialog(activity);
                dialog.show();
                dialog.setTitle("需要设置应用权限");
                dialog.setContent("该功能需要使用位置权限，请授权");
                dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        activity.requestPermissions(new String[]{
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                        dialog.dismiss();
                    }
                });
                isAllGranted = false;
            }
        }
        return isAllGranted;
    }
    //*******************************GPS允许权限***************************************

    /**
     * 八位手机号验证
     *
     * @param phone
     * @return
     */
    private static boolean isEightDigitNumber(String phone) throws PatternSyntaxException {

        // Exactly eight digits whose first digit is 5, 6, 8 or 9, so 61234567 passes and 71234567
        // fails.
        String pattern = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phone);
        boolean isMatch = m.matches();
        return isMatch;
    }

    /**
     * 判断银行卡
     *
     * @param card
     * @return
     */

    public static boolean isBankCard(String card) throws PatternSyntaxException {

        // Because matches() must cover the whole input, this accepts 16 digits that do not start
        // with 0, or 19 digits with any first digit; lengths such as 17 or 18 fail.
        String pattern = "^(?!0)([0-9]{16})|([0-9]{19})$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(card);
        boolean isMatch = m.matches();
        return isMatch;
    }

    /**
     * 中文名称
     *
     * @param chineseName
     * @return
     */

    public static boolean isChineseName(String chineseName) throws PatternSyntaxException {
        // Allows up to 50 characters from the CJK range U+4E00 to U+9FA5. Latin letters, spaces
        // and the middle dot fail, and an empty string passes because the count starts at 0.
        String pattern = "^[\\u4E00-\\u9FA5]{0,50}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(chineseName);
        boolean isMatch = m.matches();
        return isMatch;
    }

    /**
     * 身份证
     *
     * @param id
     * @return
     */

    public static boolean isIdCard(String id) throws PatternSyntaxException {
        // Accepts two forms. The first has 18 characters: a six-digit region code not starting
        // with 0, a year beginning 18, 19, 2x or 3x, month 01 to 12, a day, three digits, and a
        // final digit or X/x. The second has 15 digits, with a two-digit year and no final letter.
        // Only the layout is tested, so a day of 31 in any month passes and the last character is
        // not verified.
        String pattern = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$|^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(id);
        boolean isMatch = m.matches();
        return isMatch;
    }

    /*
     * 企业代码
     */

    public static boolean isCreditCode(String creditCode) throws PatternSyntaxException {
        // The pattern admits 15 to 20 letters or digits, and the length test then narrows that to
        // 15, 18 or 20, so a 16-character code matches the pattern but still returns false.
        String pattern = "^[0-9a-zA-Z]{15,20}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(creditCode);
        boolean isMatch = m.matches();
        if (isMatch) {
            if (creditCode.length() == 15 || creditCode.length() == 18 || creditCode.length() == 20) {
                return true;
            }
            return false;
        }
        return isMatch;
    }



    /**
     * 电话
     *
     * @param id
     * @return
     */
    public static boolean isTelephone(String id) throws PatternSyntaxException {
        // Landline form: three or four digits, a hyphen, then seven or eight digits, e.g.
        // 010-12345678.
        String pattern1 = "^[0-9]{3,4}-[0-9]{7,8}$";
        // Service-number form: 400 followed by seven more digits, ten in total, with no hyphen.
        String pattern2 = "^400[0-9]{7}$";
        Pattern p1 = Pattern.compile(pattern1);
        Pattern p2 = Pattern.compile(pattern2);
        Matcher m1 = p1.matcher(id);
        Matcher m2 = p2.matcher(id);
        boolean isMatch = m1.matches() || m2.matches() || isAlwaysValid(id);
        return isMatch;
    }

    public static boolean isValidName(String name, boolean isValidName ) throws PatternSyntaxException {
        // With the flag true, Chinese characters and ASCII letters may be mixed; with it false,
        // only Chinese characters pass. Either way the length must be 2 to 50, so a single
        // character fails.
        String pattern = isValidName ? "^[\\u4E00-\\u9FA5a-zA-Z]{2,50}$":"^[\\u4E00-\\u9FA5]{2,50}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(name);
        boolean isMatch = m.matches();
        return isMatch;
    }



    /**
     * 退出登录
     */
    public static void forceLogout(Context context) {
        // Both outcomes of the logout call broadcast the login-change action and then open the
        // login screen with an empty login action; the error path also clears local login state
        // through exitLogin. No NEW_TASK flag is set, so the context should be an Activity.
        LoginManager.logout(new SuccessCallback() {
            @Override
            public void onSuccess(String info, Object data) {
                context.sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                SPSettingListActivity listActivity = new SPSettingListActivity();
                listActivity.onLogout();
                Intent intent = new Intent(context, SPLoginActivity_.class);
                intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "");
                context.startActivity(intent);

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String info, int code) {
                context.sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                LyApplicationLike.getInstance().exitLogin();
                Intent intent = new Intent(context, SPLoginActivity_.class);
                intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "");
                context.startActivity(intent);
            }
        });

    }

    /**
     * 邮箱检验
     *
     * @param email
     * @return 验证通过返回true
     */
    public static boolean isEmail(String email) throws PatternSyntaxException {
        String pattern = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(email);
        boolean isMatch = m.matches();
        return isMatch;
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null active network means no connection and returns false; otherwise isAvailable
        // decides.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isAvailable();
    }

    /**
     * 弱密码
     *
     * @param pw
     * @return
     */
    public static boolean isWeakPassword(String pw) throws PatternSyntaxException {

        // Returns false for anything longer than 10 characters, whatever its content. For 10 or
        // fewer it returns true if the string holds any digit, ASCII letter, underscore, hyphen or
        // Chinese character. So abc123 is weak, a string of only symbols such as !!!! is not, and
        // an empty string is not.
        Pattern pattern = Pattern.compile("^.*[0-9].*$");
        Matcher matcher_number = pattern.matcher(pw);
        pattern = Pattern.compile("^.*[a-zA-Z].*$");
        Matcher matcher_letter = pattern.matcher(pw);
        pattern = Pattern.compile("^.*[_-].*$");
        Matcher matcher_other = pattern.matcher(pw);
        pattern = Pattern.compile("^.*[\\u4e00-\\u9fa5].*$");
        Matcher matcher_ch = pattern.matcher(pw);
        // The length test runs only after all four matchers are built, so a null pw fails earlier
        // with a NullPointerException from matcher.
        if (pw.length() > 10) {
            return false;
        }
        return matcher_number.matches()
                || matcher_letter.matches()
                || matcher_other.matches()
                || matcher_ch.matches();

    }

    /**
     * 弱验证码（非六位数字、六位相同数字或连续数字）
     *
     * @param pw
     * @return
     */
    public static boolean isWeakVerifyCode(String pw) throws PatternSyntaxException {

        // The pattern requires exactly six digits, and its negative lookahead rejects six copies
        // of one digit, such as 111111. The two indexOf tests then flag any run found inside
        // 0123456789 or 9876543210, such as 234567 or 876543. A pattern failure or a found run
        // returns true, so a code like 135790 is what returns false.
        Pattern pattern = Pattern.compile("^(?=.*\\d+)(?!.*?([\\d])\\1{5})[\\d]{6}$");
        Matcher matcher_number = pattern.matcher(pw);
        String strNum = "";
        String resverseNum = "";
        strNum += "0123456789";
        resverseNum += "9876543210";
        // indexOf of an empty pw is 0, but the pattern already rejects empty input, so the result
        // is true either way.
        int resultAsc = strNum.indexOf(pw);
        int resultDesc = resverseNum.indexOf(pw);
        if (!matcher_number.matches() || resultAsc >= 0 || resultDesc >= 0) {
            return true;
        } else return false;
    }

    /**
     * 强密码
     *
     * @param pw
     * @return
     */
    public static boolean isStrongPassword(String pw) throws PatternSyntaxException {

        // Requires 6 to 20 characters and at least two of three kinds: a digit, an ASCII letter,
        // and a symbol from the listed set. abc123 and abc!@# pass, while abcdef and 123456 fail.
        // The hyphen, spaces and other characters outside all three sets count toward the length
        // only.
        Pattern pattern = Pattern.compile("^.*[0-9].*$");
        Matcher matcher_number = pattern.matcher(pw);
        pattern = Pattern.compile("^.*[a-zA-Z].*$");
        Matcher matcher_letter = pattern.matcher(pw);
        pattern = Pattern.compile("^.*[~!@#$%^&*()=+_`,./<>?;':\"].*$");
        Matcher matcher_other = pattern.matcher(pw);

        if (pw.length() < 6 || pw.length() > 20) {
            return false;
        }

        if (matcher_number.matches() && matcher_letter.matches()) {
            return true;
        }
        if (matcher_number.matches() && matcher_other.matches()) {
            return true;
        }
        if (matcher_letter.matches() && matcher_other.matches()) {
            return true;
        }

        return false;
    }

    /**
     * Treats only the server codes -100, -101 and -102 as login errors; any other code, including
     * 0, returns false.
     */
    public static boolean isLoginErrorCode(int code) {
        return code == -101 || code == -102 || code == -100;
    }


    /**
     * 读取电话状态的权限
     */
    public static boolean checkPhoneStatePermission(Activity activity) {
        // Shows refuse and confirm buttons like checkCameraPermission and returns false at once
        // when READ_PHONE_STATE is missing; the user's choice arrives later with request code 1.
        boolean isAllGranted = true;
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                final CustomAlertDialog dialog = new CustomAlertDialog(activity);
                dialog.show();
                dialog.setTitle("需要设置应用权限");
                dialog.setContent("同意授权可在非WiFi状态时得到提醒");

                dialog.setCancelButton("拒绝", ()->{
                    dialog.dismiss();
                });

                dialog.setConfirmButton("确定", () -> {
                     activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    dialog.dismiss();
                });
                isAllGranted = false;
            }
        return isAllGranted;
    }

    //轮播图跳转链接
    public static void openAdvert(Context context, AdvertInfo data) {
        // Uses the same media-type table as openAdTarget, read from the AdvertInfo's type, link
        // and name, and adds type 99 for a live detail page. No NEW_TASK flag is added, so the
        // context should be an Activity, since starting from an application context without it
        // fails.
        if (data == null) {
            return;
        }
        Intent intent = null;
        switch (data.getType()) {
            //分类跳转
            case 4:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("category_id", Integer.parseInt(data.getLink()));
                break;

            //URL跳转
            case 5:
                intent = new Intent(context, SPCommonWebActivity.class);
                intent.putExtra("web_title", data.getName());
                intent.putExtra("web_url", data.getLink());
                break;

            //商品列表
            case 2:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("goods_ids", data.getLink());
                break;

            //商品详情
            case 3:
                intent = new Intent(context, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", data.getLink());
                break;

            case 16:
                intent = new Intent(context, SPProductListSearchResultActivity.class);
                intent.putExtra("searchKey", data.getLink());
                break;

            // 店铺ID
            case 15:
                intent = new Intent(context, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", Integer.parseInt(data.getLink()));
                break;

            // 消息中心
            case 14:
                intent = new Intent(context, SPMessageListActivity_.class);
                intent.putExtra("type", data.getLink());
                intent.putExtra("title", "");
                break;

            // 分销中心订单
            case 13:
                intent = new Intent(context, SPDistributionOrderActivity_.class);
                break;

            // 分销中心的进入
            case 12:
                intent = new Intent(context, SPDistributionCenterActivity_.class);
                break;
            // 优惠券
            case 11:
                intent = new Intent(context, SPCouponListActivity_.class);
                break;
            // 资金管理
            case 10:
                intent = new Intent(context, SPCapitalManageActivity_.class);
                break;
            // 全部订单
            case 9:
                intent = new Intent(context, SPMainActivity.class);
                intent.putExtra("selectIndex", 4);
                break;

            // 订单详情
            case 8:
                intent = new Intent(context, SPOrderDetailActivity_.class);
                intent.putExtra("orderId", data.getLink());
                break;
            //  订单列表
            case 7:
                intent = new Intent(context, SPOrderListActivity.class);
                intent.putExtra("orderStatus", StringUtils.isEmpty(data.getLink()) ? 7 : Integer.parseInt(data.getLink()));
                break;
            // 购物车
            case 6:
                intent = new Intent(context, SPShopCartActivity.class);
                break;
            // 优惠券
            case 30:
                intent = new Intent(context, CouponDetailsActivity_.class);
                intent.putExtra("coupon_money", data.getLink());
                intent.putExtra("showCouponDetails", 1);
                break;
            // 直播详情
            case 99:
                // Type 99 passes the link string as the live room id.
                intent = new Intent(context, LivesDetailActivity.class);
                intent.putExtra("id", data.getLink());
                break;
            case 51:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.getLink()));
                break;
            case 61:
                // The link must hold a JSON object of string values; store_id and cart_id become 0
                // when they are absent or not integers.
                HashMap<String, String> storeMap = JSON.parseObject(data.getLink(),
                        new TypeReference<HashMap<String, String>>() {});
                intent = new Intent(context, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", AppUtils.getIntFromStringMap(storeMap, "store_id"));
                intent.putExtra("cartId", AppUtils.getIntFromStringMap(storeMap, "cart_id"));
                break;
            case 42:
                intent = new Intent(context, BrokerageDetailsVipActivity_.class);
                break;
            case 43:
                intent = new Intent(context, BrokerageDetailVipActivity_.class);
                break;
            case 40:
                intent = new Intent(context, SPDistributionCenterActivityVIP_.class);
                break;
            case 41:
                intent = new Intent(context, SPVIPTeamActivity_.class);
                break;
        }
        if(intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Same table as openAdTarget for any Map implementation, with type 99 added; it sets NEW_TASK,
     * so any Context works.
     */
    public static void openAdvertMap(Context context, Map<String, String> data) {
        if (data == null) {
            return;
        }
        Intent intent = null;
        // media_type must be present and numeric, or parseInt throws before any case is chosen.
        int type = Integer.parseInt(data.get("media_type"));
        switch (type) {
            //分类跳转
            case 4:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("category_id", Integer.parseInt(data.get("ad_link")));
                break;

            //URL跳转
            case 5:
                intent = new Intent(context, SPCommonWebActivity.class);
                intent.putExtra("web_title", data.get("ad_name"));
                intent.putExtra("web_url", data.get("ad_link"));
                break;

            //商品列表
            case 2:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("goods_ids", data.get("ad_link"));
                break;

            //商品详情
            case 3:
                intent = new Intent(context, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", data.get("ad_link"));
                break;

            case 16:
                intent = new Intent(context, SPProductListSearchResultActivity.class);
                intent.putExtra("searchKey", data.get("ad_link"));
                break;

            // 店铺ID
            case 15:
                intent = new Intent(context, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", Integer.parseInt(data.get("ad_link")));
                break;

            // 消息中心
            case 14:
                intent = new Intent(context, SPMessageListActivity_.class);
                intent.putExtra("type", data.get("ad_link"));
                intent.putExtra("title", "");
                break;

            // 分销中心订单
            case 13:
                intent = new Intent(context, SPDistributionOrderActivity_.class);
                break;

            // 分销中心的进入
            case 12:
                intent = new Intent(context, SPDistributionCenterActivity_.class);
                break;
            // 优惠券
            case 11:
                intent = new Intent(context, SPCouponListActivity_.class);
                break;
            // 资金管理
            case 10:
                intent = new Intent(context, SPCapitalManageActivity_.class);
                break;
            // 全部订单
            case 9:
                intent = new Intent(context, SPMainActivity.class);
                intent.putExtra("selectIndex", 4);
                break;

            // 订单详情
            case 8:
                intent = new Intent(context, SPOrderDetailActivity_.class);
                intent.putExtra("orderId", data.get("ad_link"));
                break;
            //  订单列表
            case 7:
                intent = new Intent(context, SPOrderListActivity.class);
                intent.putExtra("orderStatus", StringUtils.isEmpty(data.get("ad_link"))? 7 : Integer.parseInt(data.get("ad_link")));
                break;
            // 购物车
            case 6:
                intent = new Intent(context, SPShopCartActivity.class);
                break;
            // 优惠券
            case 30:
                intent = new Intent(context, CouponDetailsActivity_.class);
                intent.putExtra("coupon_money", data.get("ad_link"));
                intent.putExtra("showCouponDetails", 1);
                break;
            // 直播详情
            case 99:
                // Type 99 forwards ad_link as the live room id string.
                intent = new Intent(context, LivesDetailActivity.class);
                intent.putExtra("id", data.get("ad_link"));
                break;
            case 51:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.get("ad_link")));
                break;
            case 61:
                HashMap<String, String> storeMap = JSON.parseObject(data.get("ad_link"),
                        new TypeReference<HashMap<String, String>>() {});
                intent = new Intent(context, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", AppUtils.getIntFromStringMap(storeMap, "store_id"));
                intent.putExtra("cartId", AppUtils.getIntFromStringMap(storeMap, "cart_id"));
                break;
            case 42:
                intent = new Intent(context, BrokerageDetailsVipActivity_.class);
                break;
            case 43:
                intent = new Intent(context, BrokerageDetailVipActivity_.class);
                break;
            case 40:
                intent = new Intent(context, SPDistributionCenterActivityVIP_.class);
                break;
            case 41:
                intent = new Intent(context, SPVIPTeamActivity_.class);
                break;
        }
        if(intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Guesses from the URL's extension whether it names a video; getFileExtensionFromUrl drops any
     * query and fragment first. If no MIME type is known, the fallback looks up everything after
     * the first dot, so a.b.mp4 tries b.mp4, and a URL with no dot is looked up whole because
     * indexOf gives -1. Only a MIME type containing video returns true; images, other types and
     * unknown extensions all return false.
     */
    public static boolean isVideoUrl(String url) {

        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        if (type == null) {
            String prefix = url.substring(url.indexOf(".") + 1, url.length());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(prefix);
        }
        if (type != null) {
            if (type.contains("video")) {//如果是视频类型
                return true;
            } else if (type.contains("image")) {//如果是图片类型
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 处理首页广告图, 轮播图点击事件
     */
    public static void openBanner(Context context, SPHomeBanners data) {
        // Applies the same numeric table as openAdvert to the SPHomeBanners media type, ad link
        // and ad name, also without a NEW_TASK flag.
        Intent intent = null;
        if (data == null) {
            return;
        }
        switch (data.getMediaType()) {
            //分类跳转
            case 4:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("category_id", Integer.parseInt(data.getAdLink()));
                break;

            //URL跳转
            case 5:
                intent = new Intent(context, SPCommonWebActivity.class);
                intent.putExtra("web_title", data.getAdName());
                intent.putExtra("web_url", data.getAdLink());
                break;

            //商品列表
            case 2:
                intent = new Intent(context, SPProductListActivity.class);
                intent.putExtra("goods_ids", data.getAdLink());
                break;

            //商品详情
            case 3:
                intent = new Intent(context, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", data.getAdLink());
                break;

            case 16:
                intent = new Intent(context, SPProductListSearchResultActivity.class);
                intent.putExtra("searchKey", data.getAdLink());
                break;

            // 店铺ID
            case 15:
                intent = new Intent(context, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", Integer.parseInt(data.getAdLink()));
                break;

            // 消息中心
            case 14:
                intent = new Intent(context, SPMessageListActivity_.class);
                intent.putExtra("type", data.getAdLink());
                intent.putExtra("title", "");
                break;

            // 分销中心订单
            case 13:
                intent = new Intent(context, SPDistributionOrderActivity_.class);
                break;

            // 分销中心的进入
            case 12:
                intent = new Intent(context, SPDistributionCenterActivity_.class);
                break;
            // 优惠券
            case 11:
                intent = new Intent(context, SPCouponListActivity_.class);
                break;
            // 资金管理
            case 10:
                intent = new Intent(context, SPCapitalManageActivity_.class);
                break;
            // 全部订单
            case 9:
                intent = new Intent(context, SPMainActivity.class);
                intent.putExtra("selectIndex", 4);
                break;

            // 订单详情
            case 8:
                intent = new Intent(context, SPOrderDetailActivity_.class);
                intent.putExtra("orderId", data.getAdLink());
                break;
            //  订单列表
            case 7:
                intent = new Intent(context, SPOrderListActivity.class);
                intent.putExtra("orderStatus", StringUtils.isEmpty(data.getAdLink()) ? 7 : Integer.parseInt(data.getAdLink()));
                break;
            // 购物车
            case 6:
                intent = new Intent(context, SPShopCartActivity.class);
                break;
            // 优惠券
            case 30:
                intent = new Intent(context, CouponDetailsActivity_.class);
                intent.putExtra("coupon_money", data.getAdLink());
                intent.putExtra("showCouponDetails", 1);
                break;
            // 直播详情
            case 99:
                intent = new Intent(context, LivesDetailActivity.class);
                intent.putExtra("id", data.getAdLink());
                break;
            case 51:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.getAdLink()));
                break;
            case 61:
                HashMap<String, String> storeMap = JSON.parseObject(data.getAdLink(),
                        new TypeReference<HashMap<String, String>>() {});
                intent = new Intent(context, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", AppUtils.getIntFromStringMap(storeMap, "store_id"));
                intent.putExtra("cartId", AppUtils.getIntFromStringMap(storeMap, "cart_id"));
                break;
            case 42:
                intent = new Intent(context, BrokerageDetailsVipActivity_.class);
                break;
            case 43:
                intent = new Intent(context, BrokerageDetailVipActivity_.class);
                break;
            case 40:
                intent = new Intent(context, SPDistributionCenterActivityVIP_.class);
                break;
            case 41:
                intent = new Intent(context, SPVIPTeamActivity_.class);
                break;
        }
        if(intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80, replacing any file already at path. It returns the
     * File on success and null when the stream cannot be opened or written, e.g. when the parent
     * folder does not exist.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Copies the collection's elements into a new ArrayList in iteration order, so callers can
     * index or change the list without touching the source. The SPStore objects themselves are
     * shared, and a null input gives null.
     */
    public static List<SPStore> toStoreList(Collection<SPStore> list) {
        if (list == null) return null;
        List<SPStore> newList = new ArrayList<>();
        for (SPStore store : list) {
            newList.add(store);
        }
        return newList;
    }


    /**
     * MD5 加密
     */
    public static String md5(String input) {
        // Null or empty input returns an empty string rather than the hash of zero bytes.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // input is hashed as its UTF-8 bytes.
            byte[] bys = digest.digest(input.getBytes());
            String result = "";
            String temp = null;
            for (byte b : bys) {
                // b & 0xff turns the signed byte into 0 to 255, and a single hex digit gets a
                // leading zero, so byte 0x0a becomes 0a and the result is always 32 lowercase hex
                // characters.
                temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the runtime has no MD5 provider, in which case an empty string is
        // returned.
        return "";
    }

    /**
     * Same output as formatFullDateTime: the seconds are multiplied by 1000 and printed in the
     * default time zone and locale.
     */
    public static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    //腾讯IM接口集成需要的sign算法
    public static String computeImSign(String str) {
        // The fixed key is put before str and the whole string is hashed. md5 handles its own
        // exception, so the catch here never changes the result.
        String sign = "YOUR_IM_SIGN_KEY" + str;
        String result = "";
        try {
            result = md5(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * formatStr follows SimpleDateFormat patterns, and an invalid pattern throws
     * IllegalArgumentException. For example, 0 with HH:mm gives the epoch's clock time in the
     * device zone, which is 08:00 in UTC+8.
     */
    public static String formatTimestamp(long timestamp, String formatStr){
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(date);
    }

    /**
     * 生成签名
     */
    public static String computeSign(String str) throws Exception {
        // Puts the fixed salt before str and hashes with md5; the declared Exception is never
        // thrown by this body.
        return md5("YOUR_SIGN_SALT" + str);
    }

    //根据页面数据跳转
    public static void openToPage(Context context, ToPageBean toPageBean) {
        //需要跳转的内容
        Intent intent = null;
        // Routes a ToPageBean. When entry and its template name are present, the template string
        // picks the screen; otherwise the numeric media_type with ad_link follows the openAdTarget
        // table. A null bean returns. Cases that switch a main-screen tab return early, and the
        // WeChat mini-program case breaks without an Intent, so only a non-null Intent is started
        // at the end, without NEW_TASK.
        if (toPageBean == null) return;
        if (toPageBean.getEntry() != null &&
                toPageBean.getEntry().getTemplate() != null) {

            switch (toPageBean.getEntry().getTemplate()) {
                //购物车页面
                case "HG_SHOPPING_CART":
                    intent = new Intent(context, SPShopCartActivity.class);
                    break;
                //直播列表
                case "HG_LIVES":
                    intent = new Intent(context, LiveListActivity.class);
                    break;
                //微信小程序
                case "HG_WeChat":
                    //打开微信小程序
                    IWXAPI api = WXAPIFactory.createWXAPI(context, SPMobileConstants.WX_APP_ID);
                    // The WeChat SDK request uses the query's original id when present or a fixed
                    // default id otherwise, an empty path when none is given, and the release
                    // program type. No Intent is set in this case, so the final startActivity is
                    // skipped.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    if(toPageBean.getEntry().getQuery().getYuanshiId()!=null){
                        req.userName = toPageBean.getEntry().getQuery().getYuanshiId();
                    }else {
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    }

                    if(toPageBean.getEntry().getQuery().getPath()!=null){
                        req.path = toPageBean.getEntry().getQuery().getPath();
                    }else {
                        req.path = "";
                    }
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                    break;
                case "HG_LIVE_ROOM":
                    intent = new Intent(context, LivesDetailActivity.class);
                    // The live room id comes from the query's q field.
                    intent.putExtra("id", toPageBean.getEntry().getQuery().getQ());
                    break;
                //商品分类页
                case "HG_GOODS_CATEGORY":
                    //需要判断是不是在主页跳转，如果在主页跳转则设置底部栏
                    if (context instanceof SPMainActivity) {
                        ((SPMainActivity) context).selectTab(1);
                        // Inside the main screen the category tab at index 1 is selected and the
                        // method returns; from any other context intent stays null, so nothing
                        // opens.
                        return;
                    }
                    break;
                //购物卡送人
                case "HG_SHOP_VOUCHER_CODE":
                    intent = new Intent(context, GivecouponActivity.class);
                    break;
                case "HG_STORE_CONSUMPTION_CODE_NEW":
                    intent = new Intent(context, StoreQCodeActivity.class);
                    // isNew true and false pick two modes of the same store code screen.
                    intent.putExtra("isNew",true);
                    break;
                case "HG_STORE_CONSUMPTION_CODE":
                    intent = new Intent(context, StoreQCodeActivity.class);
                    intent.putExtra("isNew",false);
                    break;
                //商品详情
                case "HG_GOODS_DETAIL":
                    intent = new Intent(context, SPProductDetailActivity_.class);
                    try {
                        // Prefers the bean's top-level goodsId and falls back to the query's
                        // goodsId. JSON numbers can arrive as Double, so 123.0 is truncated to int
                        // and sent as "123" rather than "123.0"; other types are sent through
                        // String.valueOf.
                        if (toPageBean.getGoodsId() != null && !TextUtils.isEmpty(String.valueOf(toPageBean.getGoodsId()))) {
                            intent.putExtra("goodsID", String.valueOf(toPageBean.getGoodsId()));
                        } else {
                            if (toPageBean.getEntry().getQuery().getGoodsId() instanceof Double) {
                                double dou = (Double) toPageBean.getEntry().getQuery().getGoodsId();
                                int i = new Double(dou).intValue();//直接得到一个int型的数字
                                intent.putExtra("goodsID", i + "");
                            } else {
                                Log.e("SPMainActivity", toPageBean.getEntry().getQuery().getGoodsId() + "");
                                intent.putExtra("goodsID", String.valueOf(toPageBean.getEntry().getQuery().getGoodsId()));
                            }
                        }
                    }catch (Exception e){

                    }
                    // Any exception during the id lookup is swallowed, and the detail screen still
                    // opens, possibly without a goodsID extra.
                    break;
                case "HG_VIPScanCode":
                    // A user who is not logged in is sent to the login screen; the break skips the
                    // AllCodeActivity assignment below.
                    if(!LyApplicationLike.getInstance().isLogined()) {
                         intent = new Intent(context,SPLoginActivity_.class);
                        break;
                    }
                    intent = new Intent(context, AllCodeActivity.class);
                    break;
                case "HG_ACTIVITY_PAGE":
                    intent = new Intent(context, AllUseActivity.class);
                    // activity_code is added only when both the query and its code are non-null.
                    if(toPageBean.getEntry().getQuery() != null && toPageBean.getEntry().getQuery().getActivity_code() != null){
                        intent.putExtra("activity_code",toPageBean.getEntry().getQuery().getActivity_code());
                    }
                    break;
                case "HG_PROMOTE_CODE":
                     intent = new Intent(context,MyPromoteCodeActivity.class);
                    break;
                case "HG_STORE_HOME":
                    // storeId stays 0 if the query or its store_id cannot be read, and the store
                    // page then opens with 0.
                    int storeId = 0;
                    try{
                        storeId = toPageBean.getEntry().getQuery().getStore_id();
                    }catch (Exception e){

                    }

                     intent = new Intent(context, SPStoreHomeActivity_.class);
                    intent.putExtra("storeId", storeId);
                    break;
                case "HG_GOODS_SEARCH":
                     intent = null;
                    // When both q and c are set, c wins, because the second block replaces the
                    // search Intent with a category list. A c that is not a String leaves the list
                    // without a category id, and a non-numeric string throws
                    // NumberFormatException.
                    if (toPageBean.getEntry().getQuery().getQ() != null) {
                         intent = new Intent(context, SPProductListSearchResultActivity.class);
                        intent.putExtra("searchKey", toPageBean.getEntry().getQuery().getQ());
                    }
                    if (toPageBean.getEntry().getQuery().getC() != null) {
                        intent = new Intent(context, SPProductListActivity.class);
                        if (toPageBean.getEntry().getQuery().getC() instanceof String) {
                            int category_id = Integer.parseInt(toPageBean.getEntry().getQuery().getC());
                            intent.putExtra("category_id", category_id);
                        }
                    }
                    break;
                case "HG_URL":
                    intent = new Intent(context, SPCommonWebActivity.class);
                    intent.putExtra("web_title", toPageBean.getAd_name());
                    // A non-empty ad_link is used as the address, and the query's url is used only
                    // otherwise; the title always comes from ad_name.
                    if(toPageBean.getAd_link() != null
                            && !TextUtils.isEmpty(toPageBean.getAd_link())) {
                        intent.putExtra("web_url", toPageBean.getAd_link());

                    }else{
                        intent.putExtra("web_url", toPageBean.getEntry().getQuery().getUrl());
                    }
                    break;
                case "HG_GOODS_LIST":
                    //需要判断是不是在主页跳转，如果在主页跳转则设置底部栏
                    if (context instanceof SPMainActivity) {
                        ((SPMainActivity) context).selectTab(2);
                        // Inside the main screen the goods tab at index 2 is selected instead of
                        // opening a new list screen.
                        return;
                    } else {
                        intent = new Intent(context, SPProductListActivity.class);
                    }
                    break;
                case "HG_NEAR_SHOP":
                    // Records tracking event 6-11 with no keys or values, only when the context is
                    // an SPBaseActivity, before opening the store map.
                    if (context instanceof SPBaseActivity) {
                        ((SPBaseActivity) context).trackEvent("6-11",
                                new String[]{},
                                new String[]{});
                    }
                    intent = new Intent(context, SPStoreListMapActivity.class);
                    break;
                case "HG_GRAPHIC_PAGE":
                    //跳转动态到动态列表
                    intent = new Intent(context, SPMessageListActivity_.class);
                    // Opens the message list with fixed type "1" and the title 促销活动, regardless of
                    // any query data.
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "促销活动");
                    break;
                default:
                    break;
            }
        } else {


            // Without a template, media_type must be numeric or parseInt throws; this table
            // matches openAdTarget's, started without NEW_TASK.
            int mediaType = Integer.parseInt(toPageBean.getMedia_type());
            switch (mediaType) {
                //分类跳转
                case 4:
                    intent = new Intent(context, SPProductListActivity.class);
                    intent.putExtra("category_id", Integer.parseInt(toPageBean.getAd_link()));
                    break;

                //URL跳转
                case 5:
                    intent = new Intent(context, SPCommonWebActivity.class);
                    intent.putExtra("web_title", toPageBean.getAd_name());
                    intent.putExtra("web_url", toPageBean.getAd_link());
                    break;

                //商品列表
                case 2:
                    intent = new Intent(context, SPProductListActivity.class);
                    intent.putExtra("goods_ids", toPageBean.getAd_link());
                    break;

                //商品详情
                case 3:
                    intent = new Intent(context, SPProductDetailActivity_.class);
                    intent.putExtra("goodsID", toPageBean.getAd_link());
                    break;

                case 16:
                    intent = new Intent(context, SPProductListSearchResultActivity.class);
                    intent.putExtra("searchKey", toPageBean.getAd_link());
                    break;

                // 店铺ID
                case 15:
                    intent = new Intent(context, SPStoreHomeActivity_.class);
                    intent.putExtra("storeId", Integer.parseInt(toPageBean.getAd_link()));
                    break;

                // 消息中心
                case 14:
                    intent = new Intent(context, SPMessageListActivity_.class);
                    intent.putExtra("type", toPageBean.getAd_link());
                    intent.putExtra("title", "");
                    break;

                // 分销中心订单
                case 13:
                    intent = new Intent(context, SPDistributionOrderActivity_.class);
                    break;

                // 分销中心的进入
                case 12:
                    intent = new Intent(context, SPDistributionCenterActivity_.class);
                    break;
                // 优惠券
                case 11:
                    intent = new Intent(context, SPCouponListActivity_.class);
                    break;
                // 资金管理
                case 10:
                    intent = new Intent(context, SPCapitalManageActivity_.class);
                    break;
                // 全部订单
                case 9:
                    intent = new Intent(context, SPMainActivity.class);
                    intent.putExtra("selectIndex", 4);
                    break;

                // 订单详情
                case 8:
                    intent = new Intent(context, SPOrderDetailActivity_.class);
                    intent.putExtra("orderId", toPageBean.getAd_link());
                    break;
                //  订单列表
                case 7:
                    intent = new Intent(context, SPOrderListActivity.class);
                    // An empty ad_link makes the order status default to 7.
                    int orderStatus = StringUtils.isEmpty(toPageBean.getAd_link())? 7 : Integer.parseInt(toPageBean.getAd_link());
                    intent.putExtra("orderStatus", orderStatus);
                    break;
                //  购物车
                case 6:
                    intent = new Intent(context, SPShopCartActivity.class);
                    break;
                //  优惠券
                case 30:
                    intent = new Intent(context, CouponDetailsActivity_.class);
                    intent.putExtra("coupon_money", toPageBean.getAd_link());
                    intent.putExtra("showCouponDetails", 1);
                    break;
                case 51:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(toPageBean.getAd_link()));
                    break;
                case 61:
                    HashMap<String, String> storeMap = JSON.parseObject(toPageBean.getAdLink(),
                            new TypeReference<HashMap<String, String>>() {});
                    intent = new Intent(context, SPStoreHomeActivity_.class);
                    intent.putExtra("storeId", AppUtils.getIntFromStringMap(storeMap, "store_id"));
                    intent.putExtra("cartId", AppUtils.getIntFromStringMap(storeMap, "cart_id"));
                    break;
                case 42:
                    intent = new Intent(context, BrokerageDetailsVipActivity_.class);
                    break;
                case 43:
                    intent = new Intent(context, BrokerageDetailVipActivity_.class);
                    break;
                case 40:
                    intent = new Intent(context, SPDistributionCenterActivityVIP_.class);
                    break;
                case 41:
                    intent = new Intent(context, SPVIPTeamActivity_.class);
                    break;
            }
        }
        if(intent != null) context.startActivity(intent);
    }



    /**
     * 将秒数转换为天小时分秒
     *
     * @param duration
     * @param i        1:秒 2:分秒 3:小时分秒 4:天小时分秒
     * @return
     */
    public static String formatDuration(Long duration, int i) {
        // Splits seconds into day, hour, minute and second remainders. For 90061 that gives 1 day,
        // 1 hour, 1 minute and 1 second. Mode 1 returns only the leftover seconds (1秒), mode 2
        // folds days and hours into minutes (1501分1秒), mode 3 folds days into hours (25小时1分1秒),
        // and any other mode prints all four parts (1天1小时1分1秒). A null duration throws on
        // unboxing.
        long day = duration / (24 * 60 * 60);
        long hour = (duration / (60 * 60) - day * 24);
        long min = ((duration / 60) - day * 24 * 60 - hour * 60);
        long second = (duration - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (i == 1) {
            return second + "秒";
        } else if (i == 2) {
            return ((hour + day * 24) * 60 + min) + "分" + second + "秒";
        } else if (i == 3) {
            return (hour + day * 24) + "小时" + min + "分" + second + "秒";
        } else {
            return day + "天" + hour + "小时" + min + "分" + second + "秒";
        }
    }


    public static String getFileName(String pathandname) {

        // Returns the part after the last slash, so a/b/c.jpg gives c.jpg and a trailing slash
        // gives an empty string. A string with no slash, or an empty one, comes back unchanged.
        if(!StringUtils.isEmpty(pathandname)) {
            int start = pathandname.lastIndexOf("/");
            if (start > -1) {
                pathandname = pathandname.substring(start + 1);
            }
        }
        return pathandname;
    }


    /**
     * 获取指定长度的随机字符串
     *
     * @param length
     * @return
     */
    public static String randomString(int length) {
        // 36 symbols: lowercase letters first, then digits.
        char[] s = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
                'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z','0','1','2','3','4','5','6','7','8','9'};
        StringBuilder result = new StringBuilder();
        Random r = new Random();
        for (int i = 0; i < length; ) {
            // nextInt(36) already yields 0 to 35, so the range check always passes and each pass
            // appends one character; a length of 0 or less returns an empty string.
            int loc = Math.abs(r.nextInt(36));
            if(loc >= 0 && loc < 36) {
                result.append(s[loc]);
                i++;
            }
        }
        return result.toString();
    }


    //保存图像到图库
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String bitName) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator
                + "Camera" + File.separator;
        // Saves into DCIM/Camera on external storage, creating the folder first if needed, and
        // writes JPEG at quality 80 over any existing file of that name. It then broadcasts a
        // media-scan request so gallery apps pick the image up. It returns false when the file
        // cannot be created or written, so a folder that could not be made shows up as a
        // createNewFile failure.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, bitName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        try {

            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            bos.flush();
            bos.close();

            //保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 跳转到当前App的原生设置界面
     * @param activity
     */
    public static void openAppSettings(Activity activity) {
        // Opens the system details page for this package, where the user can grant permissions
        // refused earlier; if no activity handles the action, the exception is only printed.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告弹窗
     */
    private static void showAdvertDialog(final SPBaseActivity activity, final ToPageBean bean) {
        // A null activity shows nothing. Clicking the image dismisses the dialog and then routes
        // the same bean through openToPage, with the activity as the context.
        if (activity == null) return;
        final DialogAdvertInfo dialog = new DialogAdvertInfo(activity, bean);
        dialog.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openToPage(activity, bean);
            }
        }).show();
    }

    /**
     * 按指定字号测量文字宽度
     *
     * @param paint
     * @param value
     * @param fontSize
     * @return
     */
    public static int measureTextWidth(Paint paint, String value, float fontSize) {
        // Null or empty text measures 0. A Paint that is passed in keeps the new text size
        // afterwards, so callers sharing that Paint see the change, while a null Paint is replaced
        // by a fresh one. The float width is truncated, so 41.7 becomes 41.
        if (value == null || "".equals(value)) {
            return 0;
        }
        if(paint == null){
            paint = new Paint();
            paint.setTextSize(fontSize);
        }else{
            paint.setTextSize(fontSize);
        }
        return (int) paint.measureText(value);
    }

    /**
     * 改变Activity窗口透明度
     *
     * @param alpha 透明系数
     */
    public static void setWindowAlpha(Activity mActivity, float alpha) {

        // alpha runs from 0, fully transparent, to 1, opaque; writing the changed attributes back
        // is what makes the new value take effect.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);

    }

    public static SpannableString buildNormalSizeText(Context context, String text) {
        // getDimension returns pixels already scaled for the display, and that value is truncated
        // to int before it becomes the first character's absolute size.
        return setFirstCharSize(text, Float.valueOf(context.getResources().getDimension(R.dimen.textSizeNormal)).intValue());
    }

    /**
     * 处理弹出框数据
     */
    public static void handleCoreDialog(JSONObject responseJSONObject, SPBaseActivity baseActivity, BaseFragment fragment) {
        // Nothing happens unless an activity or a fragment is given. A response without coreDialog
        // leaves the map empty, so getIntValue returns 0 and no case runs.
        if (baseActivity == null && fragment == null) return;
        try {
            boolean showDialog = false;
            HashMap<String, Object> coreDialogMap = new HashMap<>();
            if (responseJSONObject.has("coreDialog")) {
                // fastjson reads the dialog object only to get its type; the data itself is parsed
                // again per case, by JsonConverter for type 1 and by JsonUtils for type 3.
                coreDialogMap = JSON.parseObject(responseJSONObject.getJSONObject("coreDialog").toString(),
                        new TypeReference<HashMap<String, Object>>() {});
            }
            int type = AppUtils.getIntValue(coreDialogMap, "type");
            switch (type) {
                case 1:
                    SPAppData appData = JsonConverter
                            .toObject(responseJSONObject.getJSONObject("coreDialog").
                                    getJSONObject("data"), SPAppData.class);
                    // Type 1 shows the update dialog only when isNew is 1, on the activity if one
                    // is given and otherwise on the fragment; showDialog stops it from showing
                    // twice.
                    if (baseActivity != null
                            && appData.getIsNew() == 1) {
                        baseActivity.showUpdateDialog(appData);
                        showDialog = true;
                    }
                    if (fragment != null
                            && appData.getIsNew() == 1
                            && !showDialog) {
                        fragment.showUpdateDialog(appData);
                    }
                    break;
                case 3:
                    // Type 3 parses the data as a ToPageBean and shows it as an advert dialog only
                    // when an activity is given; a fragment alone shows nothing.
                    ToPageBean mSuccessDialog = JsonUtils.fromJson(responseJSONObject.getJSONObject("coreDialog").
                            getJSONObject("data").toString(), ToPageBean.class);
                    if (baseActivity != null) {
                        showAdvertDialog(baseActivity, mSuccessDialog);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any parse or lookup failure is logged and swallowed, so the caller always carries
            // on.
            Log.i("AndroidRuntime", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置首字字体大小
     * @param text
     * @return
     */
    public static SpannableString setFirstCharSize(String text, float textSize){
        // Applies an absolute pixel size to the first character only. Null returns null, and an
        // empty string throws because the span range 0 to 1 is longer than the text.
        if(text == null){
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Float.valueOf(textSize).intValue());
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static boolean isJsonArray(Object obj){
        try {
            // Returns true only for an org.json JSONArray whose text is non-empty; any other type
            // fails the cast and returns false, fastjson arrays included.
            if(obj == null ||StringUtils.isEmpty(obj.toString())){
                return false;
            }else {
                JSONArray array = (JSONArray) obj;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String formatFullDateTime(long timestamp){
        // Prints a seconds timestamp as full date and time through formatTimestamp.
        return formatTimestamp(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isJsonObject(Object obj){
        try {
            // Same test as isJsonArray, but for org.json JSONObject; other types, including
            // fastjson objects, return false.
            if(obj == null ||StringUtils.isEmpty(obj.toString())){
                return false;
            }else {
                JSONObject array = (JSONObject) obj;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Missing keys and null values both give an empty string, and other values use toString, so 12
     * becomes "12". A null map throws.
     */
    public static String getObjectString(HashMap<String, Object> dateMap, String keyString) {
        if (dateMap.containsKey(keyString) && dateMap.get(keyString) != null) {
            return dateMap.get(keyString).toString();
        }
        return "";
    }

    /**
     * Parses the value's text as an int. Missing, null or non-integer values, such as "12.5" or a
     * Double 3.0 whose text is "3.0", all give 0, so a failure cannot be told apart from a real
     * zero.
     */
    public static int getIntValue(HashMap<String, Object> dateMap, String keyString) {
        if (dateMap.containsKey(keyString) && dateMap.get(keyString) != null) {
            try {
                return Integer.parseInt(dateMap.get(keyString).toString());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Missing keys and null values both become an empty string; a null map throws.
     */
    public static String getStringValue(HashMap<String, String> dateMap, String keyString) {
        if (dateMap.containsKey(keyString) && dateMap.get(keyString) != null) {
            return dateMap.get(keyString);
        }
        return "";
    }

    /**
     * Same rules as getIntValue for string maps: "12" gives 12, while an absent key, a null value
     * or "abc" gives 0.
     */
    public static int getIntFromStringMap(HashMap<String, String> dataMap, String keyString) {
        if (dataMap.containsKey(keyString) && dataMap.get(keyString) != null) {
            try {
                return Integer.parseInt(dataMap.get(keyString));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Empty input returns null. Every occurrence of either scheme prefix is removed, not only the
     * leading one, so a second address inside a query parameter loses its scheme too.
     */
    public static String stripHttpScheme(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url.replaceAll("http://", "").replaceAll("https://", "");
        }
        return url;
    }

    //分享的Uri传递
    public static Uri getFileUri(Context context, String fileUrl) {
        // Remote addresses starting with http are parsed as they are. Anything else is treated as
        // a local file path and wrapped by FileProvider under the fixed authority, which throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        if(StringUtils.isEmpty(fileUrl)) {
            return null;
        }
        Uri contentUri;
        if(fileUrl.startsWith("http")) {
            contentUri = Uri.parse(fileUrl);
        }else {
            contentUri = FileProvider.getUriForFile(context, "com.tpshop.mall.fileprovider", new File(fileUrl));
        }
        return contentUri;
    }
    public static String toFullUrl(String url) {
        if(StringUtils.isEmpty(url)) {
            return null;
        }
        // Relative paths get BASE_HOST prepended with no slash added, so img/a.jpg becomes
        // BASE_HOST directly followed by img/a.jpg. Anything starting with http, https included,
        // is returned unchanged.
        if(!url.startsWith("http")) {
            return SPMobileConstants.BASE_HOST + url;
        }
        return url;
    }
    public static SpannableString setFirstAndLastCharSize(String text, float textSize) {
        if (text == null) {
            return null;
        }
        // Sizes the first character and, when the text has more than two characters, the last two
        // as well, so ¥12.50 sizes ¥ and 50. Two-character text sizes only the first character,
        // and empty text throws from setSpan.
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Float.valueOf(textSize).intValue());
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text.length() > 2) {
            spannableString.setSpan(new AbsoluteSizeSpan(Float.valueOf(textSize).intValue()), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static int getVideoDuration(String url) {
        try {
            // Reads the duration metadata in milliseconds and truncates it to whole seconds, so
            // 65400 gives 65. An unreadable source, or missing metadata whose null makes parseInt
            // throw, returns 0.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(url);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(duration) / 1000;
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取两个时间差，秒
     * @param startTimestamp
     * @param endTimestamp
     * @return
     */
    public static Long[] splitDuration(long startTimestamp, long endTimestamp)
    {
        // Both seconds timestamps go through Date and back, so the difference is simply end minus
        // start in seconds; 0 to 90061 gives {1, 1, 1, 1}. When end is before start, all four
        // parts come out zero or negative, because Java division and remainder keep the sign.
        Date startDate = new Date(startTimestamp * 1000);
        Date endDate = new Date(endTimestamp * 1000);
        long duration =  (endDate.getTime() - startDate.getTime()) / 1000;
        long day = duration / (24 * 3600);
        long hour = (duration % (24 * 3600))/ 3600;
        long min = (duration % 3600) / 60;
        long sec =(duration % 60);
        return new Long[]{day, hour, min, sec};
    }

    /**
     * 始终返回true
     */
    public static boolean isAlwaysValid(String number) throws PatternSyntaxException {
        return true;
    }

    private static void handlePlaceholder(Context context, String data, String pageName, String params) {
    }

    public static long getTimeOffset(long startTimestamp, long endTimestamp){
        // end is taken in seconds and start in milliseconds, and the result is in milliseconds:
        // end 1000 with start 999500 gives 500.
        return endTimestamp * 1000 - startTimestamp;
    }

}
