/*
 * Runs the launch screen: it shows a user-agreement dialog until one is accepted, lets the launch
 * GIF play for its own duration, then routes to the welcome screen on first run, to a cached image
 * or video advert for a logged-in user, or straight to the main screen. The advert is chosen only
 * from what an earlier launch stored in the PreferenceStore, while fetchAdverts refreshes that
 * store for the next launch. Once an advert is shown, a background TickRunnable posts a message
 * each second to countdownHandler, which counts down on the main thread and leaves when the limit
 * is reached. Taps, the skip label, video completion and a 3000 ms fallback are the other ways
 * out, and the finished flag keeps only the first image result or that fallback.
 */
package com.altaZo.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.activity.OpenFileWebActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.widget.StretchVideoView;
import com.umeng.analytics.MobclickAgent;

import callback.ErrorCallback;
import callback.SuccessCallback;

import androidx.annotation.Nullable;

import com.altaZo.mall.widget.AdvertDownloadTask;
import app.ui.ProtocolDialog;
import app.umengpush.PushUtils;
import app.util.AppUtils;

import account.UserManager;

import api.ConfigLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.storage.PreferenceStore;

import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifImageView;

import com.altaZo.mall.global.LyApplicationLike;
import app.storage.StringUtils;

import pl.droidsonroids.gif.GifDrawable;

import app.mall.GpsUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private GifImageView gifImage;
    private TextView skipText;
    private RelativeLayout splashLayout;
    private StretchVideoView videoView;

    /**
     * Cache key holding the advert list for the next launch; an empty list stored here sends the
     * next launch straight to the main screen.
     */
    private String splashCacheKey = "SPLASH_CACHE";
    private ArrayList<AdvertInfo> adverts;
    private PreferenceStore cache;
    private AdvertInfo advert;
    /**
     * Seconds for the current advert; replaced from the advert's second value before display, then
     * lowered once per tick by countdownHandler.
     */
    private int countdown = 5;
    /**
     * Stays null until an advert countdown starts, so the click and touch listeners ignore input
     * before that.
     */
    private Thread timerThread;
    /**
     * Loop condition of TickRunnable; it is read on the tick thread and written from the main
     * thread.
     */
    private boolean running = true;
    /**
     * Drawable taken from the layout's launch image; its duration sets how long the launch GIF
     * plays before routing.
     */
    private GifDrawable gifDrawable;
    private Activity activity;
    /**
     * Key of the advert image bytes that fetchAdverts downloads.
     */
    private String imageBytesKey = "ImageByteArray";
    /**
     * Key of the stored video file name; playVideo resolves it against the storage directory, and
     * fetchAdverts compares it with the file name of a new video link.
     */
    private String videoPathKey = "VideoFilePath";
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Worked example with the default 5: ticks give 4, 3, 2, 1, and the label is
                // refreshed only while the value stays above zero.
                countdown--;
                if (countdown > 0) {
                    skipText.setText(countdown + "秒后跳过");
                }

                /**
                 * 判断倒计时结束及是否为视频
                 */
                boolean countdownEnd = false;
                // Format "102" is the video case and leaves at 0, after five ticks for a count of
                // 5; an image leaves at 1, after four ticks. The list read here is the adverts
                // field, which fetchAdverts reassigns when its callback arrives.
                if (adverts != null && adverts.size() > 0 && adverts.get(0).getFormat().equals("102")) {
                    if (countdown == 0) { // 视频广告停留0秒在跳转
                        countdownEnd = true;
                    }
                } else {
                    if (countdown == 1) {// 图片广告停留1秒再跳转
                        countdownEnd = true;
                    }
                }
                if (countdownEnd) {
                    openActivity(SPMainActivity.class, false);
                    // Navigation has already started; the tick source is stopped next and a
                    // playing video is halted.
                    timerThread.interrupt();
                    running = !timerThread.isInterrupted();
                    if (videoView.getVisibility() == View.VISIBLE && videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set by the first image result or by the 3000 ms fallback; showGif and the fallback check it
     * so that only one of them acts.
     */
    private boolean finished = false;
    @SuppressLint("HandlerLeak")
    public Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finished = true;
            switch (msg.what) {
                case 0:
                    GifDrawable gifDrawable = (GifDrawable) msg.obj;
                    gifImage.setImageDrawable(gifDrawable);
                    break;
                case 1:
                    // Glide is not started for an activity that is already destroyed.
                    if (!GpsUtils.isActivityDestroyed(SplashActivity.this)) {
                        Glide.with(SplashActivity.this).load((byte[]) msg.obj).centerCrop().into(gifImage);
                    }
                    break;
                default:
                    break;
            }

            skipText.setText(countdown + "秒后跳过");
            timerThread = new Thread(new TickRunnable());
            timerThread.start();
            splashLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 自定义Tick线程
     */
    public class TickRunnable implements Runnable {

        @Override
        public void run() {
            // Sends one tick about every second while running stays true; an InterruptedException
            // is only logged, so the loop ends only through that flag.
            while (running) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开新窗口并关闭当前窗口
     */
    private void openActivity(Class<?> cls, boolean isClose) {
        // Starts the target with a right-to-left slide and finishes this screen in every case.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * Decodes the cached bytes as a GIF on the calling main thread and passes the result to
     * imageHandler. Bytes that are not a valid GIF raise GifIOException and go to Glide as a still
     * image. Any other failure is only logged, which leaves the 3000 ms fallback to navigate.
     */
    private void showGif(final byte[] gif) {
        Message message = new Message();
        try {
            GifDrawable gifDrawable = new GifDrawable(gif);
            message.obj = gifDrawable;
            message.what = 0;
            if(!finished){
                imageHandler.sendMessage(message);
            }
        } catch (GifIOException e) {
            message.obj = gif;
            message.what = 1;
            if(!finished){
                imageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("zhangsan", "加载出错");
        }
        // Fallback: if no image message has been handled within 3000 ms, go straight to the main
        // screen. It is posted to countdownHandler, which runs on the main thread.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!finished){
                    openActivity(SPMainActivity.class, false);
                }
                finished = true;
            }
        }, 3000);
        // Tapping the image opens the main screen and then the advert through AppUtils.openAdvert.
        gifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerThread != null) {
                    openActivity(SPMainActivity.class, false);
                    AppUtils.openAdvert(SplashActivity.this, advert);
                    timerThread.interrupt();
                    running = !timerThread.isInterrupted();
                }
            }
        });

        // A tap elsewhere on the skip layout only skips to the main screen, without opening the
        // advert.
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerThread != null) {
                    openActivity(SPMainActivity.class, false);
                    timerThread.interrupt();
                    running = !timerThread.isInterrupted();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void playVideo(String fileName) {
        // The stored value is a bare file name, so the full path is the storage directory, a slash
        // and this name.
        videoView.setVideoPath(SPMobileConstants.getStorageDir(this) + "/" + fileName);
        videoView.start(); //开始播放
        gifImage.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 播放前的准备工作，过滤首帧画面
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // The background is cleared only at the first rendered frame, so it
                            // stays visible until real video appears.
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
            }
        });

        // Unlike the image path, the countdown starts at once, and the screen leaves when the
        // count reaches 0 or playback completes, whichever comes first.
        splashLayout.setVisibility(View.VISIBLE);
        timerThread = new Thread(new TickRunnable());
        timerThread.start();

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerThread != null) {
                    openActivity(SPMainActivity.class, false);
                    videoView.stopPlayback();
                    timerThread.interrupt();
                    running = !timerThread.isInterrupted();
                }
            }
        });

        // Any touch on the video counts as opening the advert; returning false leaves the event to
        // the view.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (timerThread != null) {
                    openActivity(SPMainActivity.class, false);
                    AppUtils.openAdvert(SplashActivity.this, advert);
                    videoView.stopPlayback();
                    timerThread.interrupt();
                    running = !timerThread.isInterrupted();
                }
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion also navigates, so a video shorter than the countdown ends the splash
                // early.
                openActivity(SPMainActivity.class, false);
                videoView.stopPlayback();
                timerThread.interrupt();
                running = !timerThread.isInterrupted();
            }
        });
    }

    /**
     * 获取广告配置并缓存
     */
    private void fetchAdverts() {
        // The result only updates the cache; the current launch has already chosen from the older
        // cached list.
        ConfigLoader.loadAdverts(new SuccessCallback() {
            @Override
            public void onSuccess(String key, Object data) {
                adverts = (ArrayList<AdvertInfo>) data;
                // A missing or empty response clears the cached list, so the next launch skips
                // adverts.
                if (adverts == null || adverts.size() < 1) {
                    cache.put(splashCacheKey, new ArrayList<AdvertInfo>());
                }
                if (adverts != null && adverts.size() >= 1) {
                    switch (adverts.get(0).getFormat()) {
                        case "101":
                            // The image is downloaded off the main thread in 1024-byte chunks. The
                            // bytes are stored before the list so the next launch finds both, and
                            // any failure stores an empty list instead.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BufferedInputStream bis = null;
                                    try {
                                        URL url = new URL(adverts.get(0).getCodeAZ());
                                        bis = new BufferedInputStream(url.openStream());
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
                                        byte[] buffer = new byte[1024];
                                        int len;
                                        while ((len = bis.read(buffer)) != -1) {
                                            bos.write(buffer, 0, len);
                                        }
                                        cache.putBytes(imageBytesKey, bos.toByteArray());
                                        cache.put(splashCacheKey, adverts);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        cache.put(splashCacheKey, new ArrayList<AdvertInfo>());
                                    } finally {
                                        if (bis != null) {
                                            try {
                                                bis.close();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }).start();
                            break;
                        case "102":
                            String url = adverts.get(0).getVlink();
                            // The video is fetched again only when the file name in the new link
                            // differs from the stored name; an unchanged name just re-caches the
                            // list.
                            Boolean use = AppUtils.getFileName(url).equals(cache.getString(videoPathKey)) || AppUtils.getFileName(url) == cache.getString(videoPathKey);
                            if (!use) {
                                // Without storage permission nothing is downloaded and the cached
                                // list is left unchanged.
                                if (AppUtils.checkStoragePermission(SplashActivity.this)) {
                                    new AdvertDownloadTask(SplashActivity.this, url,
                                            SPMobileConstants.getStorageDir(SplashActivity.this), videoPathKey, adverts)
                                            .execute(new Integer[]{500});
                                }
                            } else {
                                cache.put(splashCacheKey, adverts);
                            }
                            break;
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String key, int errorCode) {
                // A failed request also clears the cached list.
                cache.put(splashCacheKey, new ArrayList<AdvertInfo>());
            }
        });
    }

    /**
     * 显示用户协议弹窗
     */
    public void showProtocolDialog() {
        ProtocolDialog.ProtocolDialogBuilder dialogBuilder = new ProtocolDialog.ProtocolDialogBuilder(this);
        ProtocolDialog dialog = dialogBuilder.build();
        dialog.show();
        dialogBuilder.setListener(new ProtocolDialog.ProtocolDialogBuilder.ProtocolListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                // Declining the agreement ends the whole process.
                System.exit(0);
            }

            @Override
            public void onLook() {
                // With push enabled the about page opens in the common web activity; otherwise
                // OpenFileWebActivity is shown.
                if (PushUtils.isPushEnabled(SplashActivity.this)) {
                    Intent intent = new Intent(SplashActivity.this, SPCommonWebActivity.class);
                    intent.putExtra("web_title", "");
                    intent.putExtra("web_url", "https://shop.example/public/app_about/");
                    SplashActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, OpenFileWebActivity.class);
                    SplashActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onConfirm() {
                // Any stored value marks acceptance: onCreate only checks that the key is
                // non-null, so FALSE here still skips the dialog on the next launch.
                cache.put("isProtocol", Boolean.FALSE);
                dialog.dismiss();
                // Runs the same routing as onCreate's delayed step, once the launch GIF's duration
                // has passed after confirmation.
                countdownHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gifDrawable.stop();
                        boolean isFirst = UserManager.getBoolean(activity, "First", true);
                        // 1st/展示引导页,close splash
                        if (isFirst) {
                            openActivity(WelcomeActivity.class, true);
                        }
                        // 2nd/加载广告
                        else if (LyApplicationLike.getInstance().isLogined()) {
                            // A missing cache entry is read as an empty list, which leads to the
                            // main screen.
                            adverts = cache.getObject(splashCacheKey) == null ? new ArrayList<AdvertInfo>() : (ArrayList<AdvertInfo>) cache.getObject(splashCacheKey);// 读取本地缓存
                            if (adverts != null && adverts.size() >= 1) {
                                advert = adverts.get(0);
                                // For example, a second value of "3" gives an image two ticks
                                // before leaving; an empty value keeps 5.
                                countdown = StringUtils.isEmpty(advert.getSecond()) ? 5 : Integer.parseInt(advert.getSecond());
                                switch (advert.getFormat()) {
                                    case "101":
                                        videoView.setVisibility(View.GONE);
                                        gifImage.setVisibility(View.VISIBLE);
                                        byte[] gif = cache.getBytes(imageBytesKey);
                                        if (gif != null) {
                                            showGif(gif);
                                        } else {
                                            openActivity(SPMainActivity.class, true);
                                        }
                                        break;
                                    case "102":
                                        String filePath = cache.getString(videoPathKey);
                                        if (!StringUtils.isEmpty(filePath)) {
                                            playVideo(filePath);
                                        } else {

                                            openActivity(SPMainActivity.class, true);
                                        }
                                        break;
                                }
                            } else {
                                openActivity(SPMainActivity.class, true);
                            }
                        } else {
                            openActivity(SPMainActivity.class, true);
                        }
                        fetchAdverts();
                    }
                }, gifDrawable.getDuration());

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        gifImage = (GifImageView) findViewById(R.id.iv_splash);
        skipText = (TextView) findViewById(R.id.tv_splash);
        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
        videoView = (StretchVideoView) findViewById(R.id.svv_video);

        cache = PreferenceStore.getInstance(this);
        activity = this;
        gifDrawable = (GifDrawable) gifImage.getDrawable();
        // A null isProtocol entry means the agreement was never accepted, and routing then waits
        // for onConfirm.
        if (cache.getObject("isProtocol") == null) {
            showProtocolDialog();
        } else {
            // Routing is delayed by the launch GIF's duration so that it plays through first.
            countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        gifDrawable.stop();
                        // First defaults to true, so a user with no stored value sees the welcome
                        // screen.
                        boolean isFirst = UserManager.getBoolean(activity, "First", true);
                        // 1st/展示引导页,close splash
                        if (isFirst) {
                            openActivity(WelcomeActivity.class, true);
                        }
                        // 2nd/加载广告
                        else if (LyApplicationLike.getInstance().isLogined()) {
                            // Reads the list that an earlier launch's fetchAdverts cached.
                            adverts = cache.getObject(splashCacheKey) == null ? new ArrayList<AdvertInfo>() : (ArrayList<AdvertInfo>) cache.getObject(splashCacheKey);// 读取本地缓存
                            if (adverts != null && adverts.size() >= 1) {
                                advert = adverts.get(0);
                                // The countdown comes from the first advert; a non-numeric value
                                // throws and is caught below.
                                countdown = StringUtils.isEmpty(advert.getSecond()) ? 5 : Integer.parseInt(advert.getSecond());
                                switch (advert.getFormat()) {
                                    case "101":
                                        videoView.setVisibility(View.GONE);
                                        gifImage.setVisibility(View.VISIBLE);
                                        // The image bytes and the list are cached by separate
                                        // writes, so missing bytes fall back to the main screen.
                                        byte[] gif = cache.getBytes(imageBytesKey);
                                        if (gif != null) {
                                            showGif(gif);
                                        } else {
                                            openActivity(SPMainActivity.class, true);
                                        }
                                        break;
                                    case "102":
                                        // An empty stored file name means no video has been
                                        // recorded yet, so the main screen opens instead.
                                        String filePath = cache.getString(videoPathKey);
                                        if (!StringUtils.isEmpty(filePath)) {
                                            playVideo(filePath);
                                        } else {

                                            openActivity(SPMainActivity.class, true);
                                        }
                                        break;
                                }
                            } else {
                                openActivity(SPMainActivity.class, true);
                            }
                        } else {
                            openActivity(SPMainActivity.class, true);
                        }
                        // fetchAdverts runs after each branch that completes without an exception,
                        // refreshing the cache for the next launch.
                        fetchAdverts();
                    }catch (Exception e){
                        // Any exception during routing, such as a non-numeric second value, falls
                        // back to the main screen.
                        openActivity(SPMainActivity.class, true);
                    }
                }
            }, gifDrawable.getDuration());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the loop and clearing both handlers cancels pending ticks, the 3000 ms fallback
        // and any delayed routing runnable.
        running = false;
        if (timerThread != null) {
            timerThread.interrupt();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        if (imageHandler!=null){
            imageHandler.removeCallbacksAndMessages(null);
            imageHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent session statistics are paired: onPause here and onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
