/*
 * Shows one web page in a WebView whose address comes from the launching intent, adds login and
 * device parameters to it, and exposes this activity to page JavaScript so the page can close the
 * screen, open app screens, launch a WeChat mini program, open a browser or start a return
 * request. onCreate reads the intent and parses the address query into urlParams, which decides
 * whether the title bar is hidden and whether a location is pushed to each finished page.
 * initViews configures the view and its clients, and long-pressing an image stores its address in
 * imageUrl, which the save and share paths later read. Locations come from the Baidu
 * LocationClient, are stored in the application object and are pushed into the page through a
 * JavaScript call.
 */
package com.altaZo.mall.activity.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.distribution.SPMyShopActivity_;
import com.altaZo.mall.activity.person.order.SPApplySeriverActivity_;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.DialogToOpenGps;
import com.altaZo.mall.widget.ProgressWebView;
import com.loopj.android.http.RequestParams;
import com.sobot.chat.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import callback.ErrorCallback;
import callback.SuccessCallback;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.api.CollectApi;
import app.mall.GpsUtils;
import app.util.LogUtils2;
import app.ui.FadeToast;
import app.ui.TopPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.storage.StringUtils;

public class SPCommonWebActivity extends SPBaseActivity implements
        View.OnClickListener {
    /**
     * Page address from the "web_url" extra; initViews adds the login and device query parameters
     * to it before loading.
     */
    public String url;
    /**
     * Captured in onPageFinished from a cart4 order address, then used when the union-pay return
     * page finishes to open that order's detail screen.
     */
    public String orderId;
    /**是否隐藏title*/
    public boolean hideTitle = false;
    /**返回键*/
    public ImageView backButton;
    /**webview*/
    public static ProgressWebView webView;

    /**url参数*/
    private HashMap<String, String> urlParams = new HashMap<String, String>();
    public String title;
    /**
     * Address of the last image chosen by long press or the more button; it may be a data: URI or
     * a network URL, and the save tasks may append a token to it.
     */
    private String imageUrl = "";
    //单击事件
    private GestureDetector gestureDetector = null;
    /**
     * Last touch position recorded by gestureDetector; the image popup is placed 250 px left of it
     * and 10 px below.
     */
    private int touchX;
    private int touchY;
    private TopPopup popupMenu;
    private ArrayList<String> shareOptions;
    // 定位
    public LocationClient locationClient = null;
    /**
     * Created with the activity but only registered on a client inside configureLocationClient.
     */
    public BDAbstractLocationListener locationListener = new BaiduLocationListener();

    /**
     * 解析url参数
     */
    private void parseUrlParams() {
        // Splits the query on "&" and each pair on "=", so "a=1&b=2" gives {a=1, b=2} and a
        // repeated key keeps its last value. A pair such as "k=x=y" stores only "x". A pair with
        // no "=", or an address with no query (getQuery() returns null), throws here; the catch
        // leaves whatever pairs were already stored.
        try {
             String[] arr = new URL(this.url).getQuery().split("&");

            for (String param : arr) {

                String[] p = param.split("=");
                urlParams.put(p[0], p[1]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //百度定位

    private void configureLocationClient() {

        // Needs locationClient to be non-null; startLocation creates the client just before
        // calling this.
        LocationClientOption option = new LocationClientOption();

        locationClient.registerLocationListener(locationListener);

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // Asks for longitude and latitude in Baidu's BD09ll coordinate system; these are the
        // values that are later pushed to the page.
        option.setCoorType("BD09ll");

        // Requests a fix every 1000 ms, but onReceiveLocation stops the client on its first
        // result, so each start yields one location.
        option.setScanSpan(1000);

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);

    }

    /**
     * Receives results and diagnostics from the LocationClient on behalf of this activity and
     * reaches it through SPCommonWebActivity.this.
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {



        @Override

        public void onLocDiagnosticMessage(int id, int datetype, String msg) {

            // Maps each diagnostic type to a toast; types 5 and 9 show the same text, and any type
            // not listed, such as 4, shows nothing.
            if (datetype == 1) {

                showToast("建议打开GPS");

            } else if (datetype == 2) {

                showToast("建议打开wifi");

            } else if (datetype == 3) {

                showToast("网络异常造成定位失败");

            } else if (datetype == 7) {

                showToast("手机飞行模式造成定位失败");

            } else if (datetype == 6) {

                showToast("无法获取任何定位依据");

            } else if (datetype == 5) {

                showToast("无法获取有效定位依据");

            } else if (datetype == 8) {

                showToast("百度定位服务端定位失败");

            } else if (datetype == 9) {

                showToast("无法获取有效定位依据");

            }



        }



        @Override

        public void onReceiveLocation(BDLocation location) {

            // Stops after the first fix, stores it as [longitude, latitude] strings in the
            // application object, then pushes it to the page.
            SPCommonWebActivity.this.locationClient.stop();

            LyApplicationLike.getInstance().setLocation(new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())});

            pushLocationToWeb();
        }



    }

    /**
     * Creates, configures and starts a client only when none exists yet; locationClient is not
     * reset to null anywhere here, so later calls leave the existing client as it is.
     */
    public void startLocation(){
        if (SPCommonWebActivity.this.locationClient == null) {
            try {
                locationClient = new LocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            configureLocationClient();
            locationClient.start(); // 启动位置服务
        }



    }




    /**
     * Uses the stored location when it has at least two entries, e.g. ["116.4","39.9"] loads
     * "javascript:setLongLat(116.4,39.9)" with the numbers unquoted. With no location and GPS off,
     * a dialog offers the system location settings under request code 23, and onActivityResult
     * starts location once GPS is on. With no location and GPS already on, nothing happens here.
     */
    public void pushLocationToWeb(){
        String [] location = LyApplicationLike.getInstance().getLocation();
        if(location != null && location.length >= 2){
            webView.loadUrl("javascript:setLongLat("+location[0]+","+location[1]+")");
        }else{
            if(!GpsUtils.isGpsEnabled(this)){
                //提示打开GPS
                new DialogToOpenGps(this).setButtonClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(i, 23);
                    }
                }).show();


            }
        }

    }



    /**
     * 显示图片操作
     */
    private void showImageActions() {
        // Reads the element under the latest hit test into imageUrl before the dialog opens, so
        // both choices act on that address.
        imageUrl = webView.getHitTestResult().getExtra();
        String [] items = getResources().getStringArray(R.array.center_code_array);

        AlertDialog.Builder builder = new AlertDialog.Builder(SPCommonWebActivity.this);
        builder.setTitle(getString(R.string.center_code));//提示框标题  
        builder.setItems(items,new DialogInterface.OnClickListener(){//添加列表  
            @Override  
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 saves the image and index 1 shares it; any other index only closes the
                // dialog.
                if(which == 0){
                    new SaveImageTask().execute();
                }else if(which == 1){
                    shareBase64Image();
                }
            }  
        });
        builder.show();//显示提示框
    }

    /**
     * 分享base64的图片
     */
    private void shareBase64Image(){
        // Keeps the text after the last comma, so "data:image/png;base64,XYZ" decodes "XYZ"; an
        // address without a comma is decoded whole.
        String s_base64_image = imageUrl.substring(imageUrl.lastIndexOf(",") + 1);
        ShareAction shareAction = new ShareAction(SPCommonWebActivity.this);  
        byte[] bitmapArray;  
        bitmapArray = Base64.decode(s_base64_image,Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        shareAction.withMedia(new UMImage(SPCommonWebActivity.this,bitmap));
        // Limits the share panel to WeChat friends and moments; the outcome is reported through
        // shareListener.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);  
        shareAction.setCallback(shareListener);
        shareAction.open();  
    }

    /**
     * 分享图片的Url
     */
    private void shareImageUrl(){
        // Takes the suffix from the last dot; a suffix that contains neither "png" nor "jpg", e.g.
        // ".php?id=3", gets the login token appended as "&token=...".
        int index = imageUrl.lastIndexOf(".");
        String ext = imageUrl.substring(index);
        if(!ext.isEmpty() && ext.indexOf("png") == -1 && ext.indexOf("jpg") == -1){
            SPUser user = LyApplicationLike.getInstance().getLoginUser();
            imageUrl += "&token=" + user.getToken();
        }
        ShareAction shareAction = new ShareAction(SPCommonWebActivity.this);
        shareAction.withMedia(new UMImage(SPCommonWebActivity.this,imageUrl));
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(shareListener);
        shareAction.open();
    }

    /**
     * 下载图片
     */
    public class DownloadImageTask extends AsyncTask<String, Void, String> {



        /**
         * Runs on the task's worker thread and downloads imageUrl into the Downloads folder under
         * the external storage root; the returned text is shown by onPostExecute.
         */
        @Override

        public String doInBackground(String... urls) {

            // Replaced by the saved path on success or by the failure text plus the exception
            // message; any exception in the block lands in the catch.
            String result = "";

            try {

                // 本地保存的路径
                String SDPath = Environment.getExternalStorageDirectory()
                        .toString();
                File folder = new File(SDPath + "/Downloads");

                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Any suffix containing "png" or "jpg" is kept as is; another suffix, e.g.
                // ".php?id=5", becomes ".jpg" and the token is appended to the address.
                int dotIndex = imageUrl.lastIndexOf(".");
                String ext = imageUrl.substring(dotIndex);
                if(ext.isEmpty()){
                    ext = ".png";
                }else{
                    if(ext.indexOf("png") == -1 && ext.indexOf("jpg") == -1){
                        ext = ".jpg";
                        SPUser user = LyApplicationLike.getInstance().getLoginUser();
                        imageUrl += "&token=" + user.getToken();
                    }
                }
                // Named by the current time in milliseconds plus the chosen suffix, so repeated
                // saves do not overwrite each other.
                File file = new File(SDPath + "/Downloads/" + (new Date()).getTime() + ext);

                InputStream input = null;



                URL u = new URL(imageUrl);

                HttpURLConnection conn = (HttpURLConnection) u.openConnection();

                conn.setRequestMethod("GET");

                // Only the connect wait is capped at 20 s; no read timeout is set.
                conn.setConnectTimeout(20000);



                int code = conn.getResponseCode();

                // Only HTTP 200 opens the body stream.
                if (code == 200) {

                    input = conn.getInputStream();

                } else {

                    input = null;

                }



                byte[] buffer = new byte[4096];

                // Creates the file and copies the body in chunks of up to 4096 bytes until read
                // returns -1.
                FileOutputStream output = new FileOutputStream(file);



                int n = 0;

                while (-1 != (n = input.read(buffer))) {

                    output.write(buffer, 0, n);

                }



                output.close();

                result = "图片已保存至：" + file.getAbsolutePath();
                // Tells the media scanner about the new file so gallery apps list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (Exception e) {

                result = "保存失败！" + e.getLocalizedMessage();

            }







            return result;
        }

        // onPostExecute显示结果



        @Override

        public void onPostExecute(String result) {
            // Runs on the main thread, so the toast can be shown here.
            showToast(result);
        }

    }

    /**
     * 保存图片任务
     */
    public class SaveImageTask extends AsyncTask<String, Void, String>{

        /**
         * Handles data: URIs: the part between the first "/" and the first ";" names the
         * extension, e.g. "data:image/gif;base64,..." gives ".gif", which is then changed to
         * ".jpg". An address with no ";" is treated as a network URL.
         */
        @Override
        public String  doInBackground(String... urls) {
            String result = "";
            try {
                // 本地保存的路径
                String SDPath = Environment.getExternalStorageDirectory()
                        .toString();
                File folder = new File(SDPath + "/Downloads");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                int dotIndex = imageUrl.indexOf("/");
                int semIndex = imageUrl.indexOf(";");
                if(semIndex == -1){
                    // Calls doInBackground directly instead of execute(), so the download runs on
                    // this same worker thread and its message becomes this task's result.
                    return new DownloadImageTask().doInBackground(urls);
                }
                // The extension always starts with ".", so the isEmpty test on the next line is
                // always passed.
                String ext = "." + imageUrl.substring(dotIndex + 1,semIndex);
                if(!ext.isEmpty() && ext.indexOf("png") == -1 && ext.indexOf("jpg") == -1){
                    ext = ".jpg";
                    SPUser user = LyApplicationLike.getInstance().getLoginUser();
                    if(!imageUrl.startsWith("data:")){
                        imageUrl += "&token=" + user.getToken();
                    }
                }

                // base64

                String s_base64_image = imageUrl.substring(imageUrl.lastIndexOf(",")+1);


                byte[] bitmapArray;

                bitmapArray = Base64.decode(s_base64_image,Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                File file = new File(SDPath + "/Downloads/" + (new Date()).getTime() + ext);
                // The time-based name is normally new, so the parent folders and an empty file are
                // created first.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                FileOutputStream outStream = new FileOutputStream(file);

                // The bitmap is always written as PNG at quality 100 (ignored for lossless PNG),
                // even when ext is ".jpg".
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                outStream.flush();

                outStream.close();

                result = "图片已保存至：" + file.getAbsolutePath();
                //发送刷新的广播
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                // Broadcasts through the outer activity so the saved picture appears in gallery
                // apps.
                SPCommonWebActivity.this.sendBroadcast(intent);
             } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }



        // onPostExecute显示结果



        @Override

        public void onPostExecute(String result) {
            showToast(result);
        }

    }

    /**分享监听*/
    private UMShareListener shareListener = new UMShareListener() {

        // Umeng callbacks for every share started here; success, error and cancel each show a
        // toast, and start does nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            showToast("分享成功");

        }



        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // Shows the library's error message for the failed share.
            showToast(t.getMessage());

        }



        @Override
        public void onCancel(SHARE_MEDIA platform) {

            showToast("分享取消");

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {



        }

    };
    /**图片操作菜单点击*/
    public class ShareMenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Positions follow the order of shareOptions built in the long-click handler: 0 save,
            // 1 share, 2 cancel.
            switch (position) {
                case 0:
                    // Shows the image address for a long time before saving; the popup is closed
                    // before the save task starts.
                    FadeToast.makeText(SPCommonWebActivity.this,imageUrl,FadeToast.LONG).show(false);
                    if(popupMenu != null) {
                        popupMenu.dismiss();
                    }
                    new SaveImageTask().execute();
                    break;
                case 1:
                    // Opens the share panel first and closes the popup afterwards.
                    shareBase64Image();
                    if(popupMenu != null) {
                        popupMenu.dismiss();
                    }
                    break;
                case 2:
                    if(popupMenu != null) {
                        popupMenu.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @JavascriptInterface
    public void setBackFinish(){
        finish();
    }

    /**
     * 跳转微信小程序
     */
    @JavascriptInterface
    public void presentWechat(String data){
        // Expects JSON such as {"username":"...","path":"pages/index"}. JSONObject.get throws
        // JSONException for a missing key, which is caught, so in that case no request is sent.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Creates a new WeChat API handle with the app id from SPMobileConstants on each call.
            final IWXAPI api = WXAPIFactory.createWXAPI(this, SPMobileConstants.WX_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            if(jsonObject.get("username") != null){
                req.userName = (String)jsonObject.get("username");
            }else{
                req.userName = "YOUR_MINIPROGRAM_USERNAME";
            }
            if(jsonObject.get("path") != null){
                req.path = (String)jsonObject.get("path");
            }else{
                req.path = "";
            }
            //跳转小程序类型 0 正式 1 测试 2 预览
            req.miniprogramType = 0;
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * web页跳到分销店铺
     */
    @JavascriptInterface
    public void gotoDistributeStore(){
        // Opens the distribution shop screen over this page without closing it.
        startActivity(new Intent(SPCommonWebActivity.this,SPMyShopActivity_.class));
    }

    /**
     * web页面关闭当前页面
     */
    @JavascriptInterface
    public void jsFinish(){
        // Returns result code 110 with an empty intent, so the caller's onActivityResult can tell
        // a page-initiated close apart from other closes.
        Intent intent = new Intent();
        this.setResult(110,intent);
        finish();
    }
 
    /**
     * Hands the base class the shared static web view.
     */
    @Override
    public WebView getWebView() {
        return webView;
    }

    @JavascriptInterface
    public void apply_return(final int recId){
        // Asks the server whether item recId may be returned; only on success is the apply screen
        // opened, with the id as a string, e.g. 42 becomes "42"; on error the server message goes
        // to showFailure.
        CollectApi.checkApplyReturn(recId, this, new SuccessCallback() {
            @Override
            public void onSuccess(String s, Object o) {
                Intent intent = new Intent(SPCommonWebActivity.this, SPApplySeriverActivity_.class);
                intent.putExtra("rec_id", recId+"");
                startActivity(intent);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String s, int i) {
                showFailure(s);
            }
        });

    }
 
    @JavascriptInterface
    public void openactivity(String jsonString){

        try {
            // Expects JSON such as
            // {"activity":"com.example.Screen","extra":[{"key":"id","value":"7"}]}; every extra is
            // put as a string, and a missing key or unknown class is caught so nothing opens.
            JSONObject jsonObject = new JSONObject(jsonString);
            Class activity = Class.forName(jsonObject.getString("activity"));
            JSONArray jsonArray = jsonObject.getJSONArray("extra");
            final Intent intent = new Intent(SPCommonWebActivity.this, activity);
            for(int i = 0;i < jsonArray.length();i++){
                intent.putExtra(jsonArray.getJSONObject(i).getString("key"), jsonArray.getJSONObject(i).getString("value"));
            }
            // Only the mall's own pages may open app screens; the page is read on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String host = Uri.parse(SPMobileConstants.BASE_HOST).getHost();
                    if (webView.getUrl() != null && host != null && host.equals(Uri.parse(webView.getUrl()).getHost())) {
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

 
    }


 
    /**
     * Hands the address to whichever app handles ACTION_VIEW for it, e.g. the default browser for
     * an http address.
     */
    @JavascriptInterface
    public void startBrowser(String url){
        Intent intent=new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url=Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
 

    @Override
    @SuppressLint({ "JavascriptInterface", "ClickableViewAccessibility" })
    public void initViews() {

        // Looks up views from the layout set in onCreate, so it has to run after setContentView;
        // the floating back button is shown only when the title bar is hidden.
        backButton = (ImageView) findViewById(R.id.iv_web_back);
        backButton.setVisibility(hideTitle ? View.VISIBLE : View.GONE);
        webView = (ProgressWebView) findViewById(R.id.webView);
        //设置webview已经在菜单中呼出
        webView.setTag(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 前者是JS所调用到的对象名,后者是提供调用方法的对象.
        webView.addJavascriptInterface(this, "lyilifeHG");
        // The same object is registered under a second name, so pages may call every
        // @JavascriptInterface method through either one.
        webView.addJavascriptInterface(this, "TPshop");
        //后续叠加全局配置的USER_AGENT
        String currentUserAgent = webView.getSettings().getUserAgentString();
        // Appends an app marker to the default user agent so server pages can tell they are
        // running inside this app.
        webView.getSettings().setUserAgentString(currentUserAgent + ";lyilifeHg_Andorid");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//关键点
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小

        //设置是否允许webview使用File协议
        webView.getSettings().setAllowFileAccess(true);
        //设置是否允许通过file url加载的Javascript读取其他的本地文件
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        //设置是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        //设置是否支持缩放
        webView.getSettings().setSupportZoom(false);
        //设置是否使用内置的缩放机制
        webView.getSettings().setBuiltInZoomControls(false);
        //设置是否开启缩放工具条
        webView.getSettings().setDisplayZoomControls(false);
        //增加硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setVerticalScrollBarEnabled(false);   //垂直不显示下拉栏
        webView.setHorizontalScrollBarEnabled(false); //水平不显示下拉栏

        // user_id, and token when it is non-empty, are sent only for a logged-in user; unique_id
        // is sent when a device id is known.
        RequestParams param = new RequestParams();
        if(LyApplicationLike.getInstance().isLogined()){
            SPUser user = LyApplicationLike.getInstance().getLoginUser();
            param.put("user_id",user.getUserID());
            if(!StringUtils.isEmpty(user.getToken())){
                param.put("token",user.getToken());
            }
        }
        if(LyApplicationLike.getInstance().getDeviceId() != null){
            param.put("unique_id",LyApplicationLike.getInstance().getDeviceId());
        }

        String connectStr = "";
        if(url.indexOf("?") != -1){
            connectStr = "&";
        }else {
            connectStr = "?";
        }
        url = url.replace("api.shop.example/", "api.shop.example/");

        String fullUrl = url+connectStr+param;
        // Addresses containing the mall's domain are forced to https and all others to http,
        // before loading.
        if(fullUrl.indexOf("shop.example") >= 0){
            fullUrl = fullUrl.replace("http://", "https://");
        }else {
            fullUrl = fullUrl.replace("https://", "http://");
        }

        // The clients below are installed later in this same method; page callbacks arrive on the
        // main thread only after it returns, so they still see the first load.
        webView.loadUrl(fullUrl);
        // Dismissed in onPageFinished.
        showLoadingDialog();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 on, lets an https page load some http sub-resources instead of
                // blocking all of them.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            if (StringUtils.isEmpty(title)) {
                // The page's own title is used only when no "web_title" extra was passed.
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onReceivedTitle(WebView view, String webTitle) {
                        super.onReceivedTitle(view, webTitle);

                        if (!StringUtils.isEmpty(webTitle)) {
                            setTitleText(webTitle);
                        }
                    }

                });
            }

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // 日志中隐藏token
                    LogUtils2.info("REQUEST_URL", "webview_url_GET:" + String.valueOf(url).replaceAll("token=[^&]*", "token=***"));
                    // Runs for every finished page, including later navigations, so the dialog is
                    // closed each time.
                    loadingDialog.dismiss();
                    // urlParams holds only the starting address, so setLongLat=true there pushes
                    // the location after every later page too.
                    if (urlParams.size() > 0 && !StringUtils.isEmpty(urlParams.get("setLongLat")) && (urlParams.get("setLongLat").equals("true") || urlParams.get("setLongLat") == "true")) {
                        pushLocationToWeb();
                    }

                    //提交订单完成后回跳回来后设置当前的orderId
                    if (url.contains("/Mobile/Cart/cart4/order_id/")) {
                        // E.g. ".../Mobile/Cart/cart4/order_id/123.html" gives orderId "123";
                        // split takes ".html" as a regex, where "." matches any character, and if
                        // nothing follows the marker the catch keeps the old orderId.
                        String[] payUrlArr = url.split("/Mobile/Cart/cart4/order_id/");
                        try {
                            String[] afterSplitUrl = payUrlArr[1].split(".html");
                            orderId = afterSplitUrl[0].toString();
                        } catch (Exception e) {

                        }
                    }

                    //银联支付返回后跳转到订单详情
                    if (url.contains("/mobile/payment/returnUrl/pay_code/unionpay.html")) {
                        // Opens the order screen and closes this one only when an earlier cart4
                        // page set an order id.
                        if (orderId != null && !StringUtils.isEmpty(orderId)) {
                            Intent intent = new Intent(SPCommonWebActivity.this, SPOrderDetailActivity_.class);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                            finish();
                        }
                    }
                }



                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {
                    // Cancels the load on any certificate error, so the page is not shown.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (null == url) {
                        return false;
                    }

                    try {
                        // For these app schemes, first checks that some activity can view the
                        // address; if not, a toast is shown, and either way the URL is consumed by
                        // returning true.
                        if (url.startsWith("weixin://") || url.startsWith("alipays://")
                                || url.startsWith("mailto://") || url.startsWith("tel://")
                                || url.startsWith("ilife://") || url.startsWith("lyhuigou://") || url.startsWith("mqq://") || url.startsWith("market://")) {
                            Uri uri = Uri.parse(url);
                            PackageManager pm = getPackageManager();
                            // 判断手机是否安装了对应的APP
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                            boolean isValid = !activities.isEmpty();
                            if (isValid) {
                                // 有对应的APP
                                if (uri.getHost().equals("goods") || uri.getHost() == "goods") {
                                    Intent productDetailIntent = new Intent(SPCommonWebActivity.this, SPProductDetailActivity_.class);
                                    productDetailIntent.putExtra("goodsID", uri.getQueryParameter("goodsID"));
                                    startActivity(productDetailIntent);
                                } else {
                                    startActivity(intent);
                                }
                            } else {
                                // 没有对应的APP
                                showToast("抱歉,找不到对应的APP!");
                            }
                            return true;
                        }

                        if (url.startsWith("sobot://")) {
                            Uri uri =  Uri.parse(url);
                            // Passes the store_im_appkey query value to the base class's customer
                            // service opener.
                            String storeKey = uri.getQueryParameter("store_im_appkey");
                            openCustomerService("", storeKey, null);
                            return true;
                        }


                        //处理发票打印
                        if (url.indexOf("dev.fapiao.com") > 0) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(intent);
                            return true;
                        }


                    } catch (Exception e) {
                        showToast("抱歉,找不到对应的APP!");
                        return true;
                    }

                    // Addresses not handled above are left to the default behaviour, which loads
                    // them in this view.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            webView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    WebView webView = (WebView) v;

                    WebView.HitTestResult htr = webView.getHitTestResult();

                    if (null == htr) {
                        return false;
                    }

                    // Only image hits open the menu; other known types still return true,
                    // consuming the long press without showing a menu.
                    int result_type = htr.getType();
                    if (result_type == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return false;
                    }
                    if (result_type == WebView.HitTestResult.IMAGE_TYPE) {
                        // 点击图片
                        String img_url = htr.getExtra();
                        imageUrl = img_url;
                        shareOptions = new ArrayList<>();
                        shareOptions.add("图片保存");
                        shareOptions.add("图片分享");
                        shareOptions.add("取消");
                        DisplayMetrics dm = LyApplicationLike.getInstance().getDisplayMetrics();
                        // The popup is as wide as the screen.
                        int menuWidth = dm.widthPixels;

                        popupMenu = new TopPopup(SPCommonWebActivity.this,
                                menuWidth, new ShareMenuItemClickListener(),shareOptions,2);
                        popupMenu.showAtLocation(v, Gravity.LEFT | Gravity.TOP, touchX - 250,
                                touchY + 10);
                        popupMenu.show(v);
                    }
                    return true;
                }
            });

            // webMoreButton comes from the base class; the more button acts on the element under
            // the latest hit test.
            if (webMoreButton != null) {
                webMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showImageActions();
                    }
                });
            }
            if (hideTitle) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the button is slid in, a tap closes the screen; when it is slid
                        // out, the first tap only slides it back in.
                        boolean isShow = (Boolean)webView.getTag();
                        if (isShow){
                            finish();
                        } else {
                            webView.setTag(true);
                            slideBackButton(0.85f, 0f, 500, true);
                        }
                    }
                });

                webView.setOnScrollChangedCallback(new ProgressWebView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {

                        boolean isShow = (Boolean)webView.getTag();
                        // Scrolling down while the button is shown slides it out, and scrolling up
                        // while hidden slides it in; the tag changes first, so further scroll
                        // events during the 500 ms animation do not restart it.
                        if (t > oldt && isShow) {
                            webView.setTag(false);
                            slideBackButton(0f, 0.85f, 500, false);
                        }
                        if (t < oldt && !isShow) {
                            webView.setTag(true);
                            slideBackButton(0.85f, 0f, 500, true);
                        }
                    }
                });
            }

        }

    }

    /**
     * 左右滑动返回键
     */
    private void slideBackButton(float from, float to, long duration, boolean visible){
        // from and to are fractions of the button's own width along x, so 0.85 shifts it right by
        // 85% of its width and 0 is its layout position.
        backButton.setTag(visible);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF , from, Animation.RELATIVE_TO_SELF,
                to, Animation.RELATIVE_TO_SELF , 0, Animation.RELATIVE_TO_SELF , 0);
        translateAnimation.setDuration(duration);
        animationSet.addAnimation(translateAnimation);
        // Keeps the button at its end position after the animation.
        animationSet.setFillAfter(true);//设置图片停留在动画结束位置
        backButton.startAnimation(animationSet);
        // Showing sets VISIBLE at once so the slide-in can be seen, while hiding waits the full
        // duration so the slide-out plays before the button turns INVISIBLE.
        if(visible){
            backButton.setVisibility(View.VISIBLE);
        }else{
            // Created on the main thread from the click or scroll callbacks, so the delayed hide
            // also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backButton.setVisibility(View.INVISIBLE);
                }
            }, duration);
        }
    }

    @Override
    public void initListeners() {
 
    }

    @Override
    public void initData() {
 
    }

    @Override
    public void onClick(View view) {
 
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras and the parsed query are read before super.onCreate, because
        // requestWindowFeature has to be called before any content is added and the title-bar
        // setup needs the title.
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        parseUrlParams();
        // Only the value "true" hides the title; any other value leaves hideTitle false.
        if (urlParams.size() > 0 && !StringUtils.isEmpty(urlParams.get("notitle"))) {
            this.hideTitle = urlParams.get("notitle").equals("true") || urlParams.get("notitle") == "true";
        }

        if (this.hideTitle){
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉Activity上面的标题
        } else {
            // The "more" extra picks the title bar variant with a more button.
            boolean isOut = getIntent().getBooleanExtra("more",false);
            if (isOut){
               setTitleBarWithMore(true, title);
            }else {
                setTitleBar(true, true, title);
            }

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);
        if (hideTitle){
            super.initTitleBar();
        } else {
            initWebTitleBar();
        }

        // Records the touch position on down and on long press; these positions place the image
        // popup.
        gestureDetector = new GestureDetector(
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        touchX = (int) e.getX();
                        touchY = (int) e.getY();
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        touchX = (int) e.getX();
                        touchY = (int) e.getY();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 23 is the request code used by the GPS dialog; the result code is ignored and GPS state
        // is read again.
        if(requestCode == 23){
            if(!GpsUtils.isGpsEnabled(this)){
                ToastUtil.showToast(this,"未打开GPS,不能获取精准定位为您服务");
            }else{
                startLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent before destroy, with scripts disabled and its
        // history and child views cleared first.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }

            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through page history while possible and shows the base class's close
                // button; with no history the screen finishes and the key still goes to super.
                if (webView.canGoBack()) {
                    webView.goBack();
                    showCloseButton();
                    return true;
                } else {
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before normal dispatch, so the position is recorded
        // even when the WebView consumes the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event no view consumed reaches the detector a second time here; onDown just records
        // the same coordinates again.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }



}
