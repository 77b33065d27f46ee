/*
 * Scans a QR code, either live from the camera preview or from an image picked in the gallery,
 * then routes the decoded text by the "type" extra the activity was started with. On the camera
 * path, onResume waits for surfaceCreated before initCamera opens the driver and builds a
 * CaptureActivityHandler, which reports frames back through handleDecode. onPause quits that
 * handler and closes the driver. On the gallery path, onActivityResult decodes on a worker thread
 * and posts the text to messageHandler on the main thread. Both paths meet in handleDecodeResult,
 * which returns the text to the caller, pushes it into a shared web view, or, for "home", opens a
 * URL, goods page, named activity, login flow or plain result screen.
 */
package com.altaZo.mall.zxing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.SPSettingListActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.ProgressWebView;
import com.altaZo.mall.zxing.view.ViewfinderView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import callback.ErrorCallback;
import callback.SuccessCallback;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import api.ProductApi;
import app.api.LoginManager;
import app.util.AppUtils;
import app.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alibaba.fastjson.TypeReference;

import com.google.zxing.common.HybridBinarizer;

import rd.JsonConverter;

import app.camera.CameraManager;

import com.altaZo.mall.zxing.decoding.BitmapLuminanceSource;
import com.altaZo.mall.zxing.decoding.CaptureActivityHandler;
import com.altaZo.mall.zxing.decoding.InactivityTimer;

/**
 * Initial the camera
 *
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback ,  View.OnClickListener{

    /**
     * Built only by initCamera when it is null, and quit and nulled in onPause, so each resume
     * that opens the camera gets a fresh one.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed, which lets onResume open the camera at
     * once when the surface outlived a pause.
     */
    private boolean hasSurface;
    /**
     * Both of these are reset to null on every resume and passed unchanged to
     * CaptureActivityHandler.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume. It is true only in normal ringer mode.
     */
    private boolean playBeep;
    /**
     * Applied to both the left and right channels in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;

    private static final int REQUEST_CODE_PICK = 100;
    private static final int MSG_SCAN_SUCCESS = 300;
    private static final int MSG_SCAN_FAIL = 303;
    private ProgressDialog progressDialog;
    private String photoPath;
    /**
     * Written by the worker thread in decodeImage and read later on the main thread by
     * messageHandler, which passes it on as the result bitmap.
     */
    private Bitmap scanBitmap;
    /**
     * Defaults to "" so the equals checks never run on null when no "type" extra is given. Besides
     * "home", the values "coupon_details" and "webView" have their own branches; any other value,
     * including "", returns the text to the caller.
     */
    private String scanType = "";

    /**
     * 有数据的handler
     *
     * @param result
     * @param bundle
     */
    public void handleDecode(final Result result, Bitmap bundle) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        // The decoded text and the camera frame go to the same router that gallery scans use.
        String resultString = result.getText();

        handleDecodeResult(resultString, bundle);

    }

    public void refreshViewfinder() {
        this.viewfinderView.clearResultBitmap();
    }

    /**
     * 处理二维码
     *
     * @param resultString
     */

    private void handleDecodeResult(final String resultString, Bitmap bitmap) {
        Log.i("aaaaaa","typeX: "+scanType+"--bitmap: "+bitmap.toString());
        // Empty text only shows a toast, and the scanner stays open for another try.
        if (TextUtils.isEmpty(resultString)) {
            ToastUtils.showToast(MipcaActivityCapture.this, "抱歉,扫码失败!");
        } else {
            Intent intent = new Intent();
            // Hands back only the text under "result", with no bitmap, then closes.
            if(scanType.equals("coupon_details")) {
                intent.putExtra("result", resultString);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }else if(scanType.equals("webView")){
                // The page is read from a static field on SPCommonWebActivity. If no page is held
                // there, the text is dropped, but the scanner still finishes.
                final ProgressWebView webView = SPCommonWebActivity.webView;
                if(null!=webView) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 扫码内容转为转义后的字符串字面量，避免注入脚本
                            webView.loadUrl("javascript:setScanResult(" + JSONObject.quote(resultString).replace("%", "\\u0025") + ")");
                        }
                    });
                }
                finish();
                return;
            }else if (!scanType.equals("home")){
                Bundle bundle = new Bundle();
                bundle.putString("result", resultString);
                bundle.putParcelable("bitmap", bitmap);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }else if (resultString.toLowerCase().indexOf("http://")==0  ||  resultString.toLowerCase().indexOf("https://")==0){
                String web_title = "";
                // The title is set only when the URL contains "a=reg"; otherwise the page gets an
                // empty title.
                if(resultString.indexOf("a=reg")>=0)
                    web_title = "注册-示例商城";

                Intent intent2 = new Intent(MipcaActivityCapture.this, SPCommonWebActivity.class);
                intent2.putExtra("web_title",web_title);
                intent2.putExtra("web_url", resultString);
                startActivity(intent2);
                return;
            }
            // Any text containing "openactivity" anywhere goes down the JSON activity path, even
            // if it later fails to parse there.
            if(resultString.indexOf("openactivity")>=0){
                openActivityFromJson(resultString);
                return;
            }

            // Only digits qualify: "10086" triggers a goods lookup, while "10086a" and "" do not.
            boolean is_num = resultString.matches("^\\d+$");
            if(is_num){
                this.queryGoodsById(resultString);
                return;
            }

            // Whatever is left must parse as a JSON object. Any parse failure shows the raw text
            // on the result screen instead.
            HashMap<String,Object> data;
            try {
                data = com.alibaba.fastjson.JSON.parseObject(resultString
                        , new TypeReference<HashMap<String, Object>>() {
                });
            }catch (Exception e){
                openScanResult(resultString);
                return ;
            }
            // fastjson gives a number or a string here, and both 1 and "1" become "1". A missing
            // key becomes "null", which falls to default, so nothing happens and the scanner stays
            // open.
            String type = String.valueOf(data.get("type"));

            switch (type){
                case "1":
                    autoLogin(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server whether the goods exist. The success value is cast to int, and only 1 opens
     * the detail page. That page is given the callback's msg as goodsID, not the goods_id
     * argument.
     */
    private void queryGoodsById(final String goods_id){
        ProductApi.checkGoodsExists(goods_id, new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        if((int)obj==1){
                            Intent intent = new Intent(MipcaActivityCapture.this, SPProductDetailActivity_.class);
                            intent.putExtra("goodsID", msg);
                            startActivity(intent);
                        }else{
                            ToastUtils.showToast(MipcaActivityCapture.this, "未找到此商品");
                        }
                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.showToast(MipcaActivityCapture.this, msg);
                    }
                });
    }

    /**
     * Ends the current session first. Whether logout succeeds or fails, the app broadcasts a login
     * change, clears local login state, and then logs in with the scanned data. Only the clearing
     * step differs between the two outcomes.
     */
    private void autoLogin(final HashMap<String,Object> data){
        LoginManager.logout(new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Intent intent = new Intent("com.tpshop.mall.login_change");
                MipcaActivityCapture.this.sendBroadcast(intent);

                new SPSettingListActivity().onLogout();

                login(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                Intent intent = new Intent("com.tpshop.mall.login_change");
                MipcaActivityCapture.this.sendBroadcast(intent);

                LyApplicationLike.getInstance().exitLogin();

                login(data);
            }
        });
    }

    /**
     * 初始化声音
     */
    private void initBeepSound() {
        // The player is built at most once per instance, and only while playBeep is true. A resume
        // in silent mode leaves it null, so playBeepAndVibrate plays no sound.
        if (playBeep && mediaPlayer == null) {
            // This makes the volume keys control the music stream, the same stream the player
            // uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.scan_succeed);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Clearing the player on failure keeps playBeepAndVibrate silent and lets the next
                // resume try again.
                mediaPlayer = null;
                e.printStackTrace();
            }
        }
    }

    /*
    * 震动
    * */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        // The prepared player is reused for every scan, so each start after the first begins from
        // position 0.
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // When the beep has finished playing, rewind to queue up another
            // one.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 播放提示音和震动
     */
    private void playBeepAndVibrate() {
        // Sound needs both playBeep and a prepared player. Vibrate is set true on every resume.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Shows the raw text on a separate screen and closes the scanner, so back does not return
     * here.
     */
    private void openScanResult(String resultString) {
        Intent intent = new Intent(this, ScanResultActivity_.class);
        intent.putExtra("resultString",resultString);
        startActivity(intent);
        finish();
    }

    /**
     * Expects {"activity": className, "extra": [{"key": k, "value": v}, ...]}. Only the goods
     * detail class name is accepted. Another name shows the text on the result screen. A missing
     * "activity" or "extra", or a bad entry, is caught and printed, and nothing opens. Each extra
     * is put as a string, and the scanner is not finished.
     */
    public void openActivityFromJson(String json) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            String activityStr = jsonObject.getString("activity");
            // A code opens only the goods page that the app's own codes name; other codes show as text.
            if (!SPProductDetailActivity_.class.getName().equals(activityStr)) {
                openScanResult(json);
                return;
            }
            Class activity = Class.forName(activityStr);
            JSONArray extraArray = jsonObject.getJSONArray("extra");

            Intent intent = new Intent(this,activity);
            for (int i =0;i<extraArray.length();i++){
                intent.putExtra(extraArray.getJSONObject(i).getString("key"),extraArray.getJSONObject(i).getString("value"));
            }
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs in with the scanned "username" and "password" and passes the push registration id as
     * the device token. On an error callback, only a toast is shown.
     */
    private void login(HashMap<String,Object> data) {
        final PushAgent pushAgent = PushAgent.getInstance(MipcaActivityCapture.this);
        String deviceToken = pushAgent.getRegistrationId();
        LoginManager.login(data.get("username").toString()
                , data.get("password").toString(), deviceToken, 1, "", MipcaActivityCapture.this, new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        JSONObject response = (JSONObject) obj;
                        try {
                            // multistatus 0 is the only handled outcome. Any other value leaves
                            // the scanner open with no message, and missing fields land in the
                            // catch.
                            long multistatus = response.getInt("multistatus");
                            if (multistatus == 0) {
                                ToastUtils.showToast(MipcaActivityCapture.this, "登录成功");
                                JSONObject result = response.getJSONObject("result");
                                SPUser user = JsonConverter.toObject(result, SPUser.class);
                                //为用户设置别名
                                pushAgent.setAlias(user.getUserID(), "user_id", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                        Log.i("UMENG_ALIAS", isSuccess ? "设置别名成功" : "设置别名失败");
                                    }
                                });
                                //为用户设置标签
                                pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                                                                      @Override
                                                                      public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                                                          Log.i("UMENG_TAGS", isSuccess ? "设置标签成功" : "设置标签失败");
                                                                      }
                                                                  }
                                        , new String[]{user.getLevelName()});
                                // The user is stored before the login-change broadcast, so
                                // receivers reading the application's login user find the new one.
                                // Then the scanner closes.
                                LyApplicationLike.getInstance().setLoginUser(user);
                                Intent intent = new Intent("com.tpshop.mall.login_change");
                                MipcaActivityCapture.this.sendBroadcast(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.showToast(MipcaActivityCapture.this, msg);
                    }
                });
    }

    @Override
    public void onCreate(Bundle icicle) {
        // CameraManager.init runs here, before onResume and initCamera call getInstance. scanType
        // is read only once, at creation.
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        if(null!=getIntent())
            scanType = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "";

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        findViewById(R.id.imageview_back).setOnClickListener(this);
        // The surface callback itself is registered in onResume, not here.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        //打开相册
        findViewById(R.id.textview_photo).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_PICK starts a gallery decode.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Reads the file path from the DATA column. If the cursor has no row, photoPath keeps
            // whatever it held before, and a null path ends in the failure toast.
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            if (cursor.moveToFirst()) {
                photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();

            // This dialog cannot be cancelled. messageHandler dismisses it on both success and
            // failure.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在扫描...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Decoding runs off the main thread. The result comes back through messageHandler
            // because handleDecodeResult updates the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Result result = decodeImage(photoPath);
                    if (result == null) {
                        Message m = messageHandler.obtainMessage();
                        m.what = MSG_SCAN_FAIL;
                        m.obj = "抱歉,扫码失败!";
                        messageHandler.sendMessage(m);
                    } else {
                        Message m = messageHandler.obtainMessage();
                        m.what = MSG_SCAN_SUCCESS;
                        m.obj = result.getText();
                        messageHandler.sendMessage(m);
                    }
                }
            }).start();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Both message
     * kinds carry a String in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case MSG_SCAN_SUCCESS:
                    // Passes the bitmap that decodeImage stored in scanBitmap on the worker
                    // thread.
                    handleDecodeResult((String) msg.obj, scanBitmap);
                    break;
                case MSG_SCAN_FAIL:
                    ToastUtils.showToast(MipcaActivityCapture.this, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Returns null when the path is empty, the file does not decode to a bitmap, or no readable QR
     * code is found. It tries only the QR format, with a UTF8 character-set hint, on the full-size
     * image.
     */
    public Result decodeImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<>();
        hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "UTF8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        // The pixels become luminance values. HybridBinarizer then thresholds them locally into
        // black and white before QRCodeReader runs.
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            return reader.decode(bitmap, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This is null before the camera opens and after each pause.
     */
    public Handler getCaptureHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void onDestroy() {
        // The inactivity timer is shut down before the activity is torn down.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is quit before the driver closes. Nulling it makes initCamera build a new
        // one on the next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) this
                .findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, surfaceCreated will not fire again, so the camera is
        // opened directly.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push buffers are needed for camera preview on older Android versions; newer versions
            // ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These are reset before the handler is built, whether that happens here or later in
        // surfaceCreated.
        decodeFormats = null;
        characterSet = null;

        // The beep stays on only in normal ringer mode; silent and vibrate modes turn it off.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        vibrate = true;
        // Runs after playBeep is decided, so a silent resume builds no player.
        initBeepSound();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This only clears the flag. Closing the camera is left to onPause.
        hasSurface = false;

    }

    /**
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open, no handler is built and live scanning stays idle. Picking
        // from the gallery still works.
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ioe) {
            ioe.printStackTrace();
            return;
        }
        // Keeps an existing handler rather than building a second one.
        if (handler == null) {
            handler = new CaptureActivityHandler(MipcaActivityCapture.this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageview_back:
                finish();
                break;
            case R.id.textview_photo:
                // Without storage permission, the click stops here and no picker opens.
                if (!AppUtils.checkStoragePermission(this))
                    break;

                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                // The chosen image comes back in onActivityResult under REQUEST_CODE_PICK.
                startActivityForResult(wrapperIntent, REQUEST_CODE_PICK);
                break;
        }
    }
}
