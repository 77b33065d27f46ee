/*
 * Polls a URL while bound: a background thread posts pollTask to the main-thread handler, sleeps
 * interval seconds, and repeats until onDestroy clears running. Clients set the interval and URL
 * through LocalBinder, and any non-null successful response notifies the listener with status 0 on
 * the main thread.
 */
package com.altaZo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.UserApi2;

import callback.ErrorCallback;
import callback.SuccessCallback;

public class CodeStatusService extends Service {
    /**
     * Seconds between posts; at the starting 0 the loop does not pause between posts.
     */
    private int interval = 0;
    private int statusCode = 0;
    private String url = "";
    private boolean running = false;
    /**
     * Uses the main looper, so requests are started and the listener is called on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestStatus();
        }
    };
    private StatusListener listener;

    public interface StatusListener{
        void onStatusChanged(int statusCode);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder points at this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the thread starts so its loop is entered.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(running) {
                    try {
                        handler.post(pollTask);
                        Thread.sleep(interval * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (handler != null && pollTask != null){
            // Drops a poll that is still queued; the loop itself stops after its current sleep.
            handler.removeCallbacks(pollTask);
        }
    }

    /**
     * 发送轮询请求
     */
    private void requestStatus() {
        // A null or empty URL makes the tick do nothing.
        if (TextUtils.isEmpty(url)) return;
        UserApi2.loadUrlData(url , new SuccessCallback() {
            @Override
            public void onSuccess(String url , Object response) {
                // The response content is not inspected: any non-null response reports 0.
                if (response == null) return;
                if (listener != null) {
                    listener.onStatusChanged(0);
                }
            }
        } , new ErrorCallback() {
            @Override
            public void onError(String path , int code) {
            }
        });
    }

    public class LocalBinder extends Binder {
        /**
         * A new interval applies after the thread's current sleep ends; a new URL applies on the
         * next tick.
         */
        public void updateStatus(int interval , String url) {
            CodeStatusService.this.interval = interval;
            CodeStatusService.this.url = url;
        }
        public CodeStatusService getService(){
            return CodeStatusService.this;
        }
    }

    public StatusListener getListener() {
        return listener;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }
}
