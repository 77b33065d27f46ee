/*
 * Downloads one advert file in the background through the system DownloadManager and replaces the
 * file saved by the previous run. doInBackground first deletes the file whose name is stored in
 * preferences under fileKey. It then enqueues the new URL and polls that download on the same
 * worker thread until it completes, fails or disappears. On completion it writes the new file name
 * and the advert list back to preferences, so the next run knows which file to delete and readers
 * of "SPLASH_CACHE" get the list that matches the file. Progress percentages go through
 * publishProgress to updateProgress, which does nothing unless overridden.
 */
package com.altaZo.mall.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import app.util.AppUtils;
import app.storage.PreferenceStore;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.AdvertInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class AdvertDownloadTask extends AsyncTask {
    private Context context;
    private PreferenceStore cacheManager;
    private long downloadId;
    private String fileKey, url, saveDir;
    private ArrayList<AdvertInfo> adverts;
    /**
     * Set to false only when the queried download row is gone or has failed. It is never set back
     * to true, so one instance polls at most one download.
     */
    private boolean downloading = true;

    @Override
    protected Object doInBackground(Object[] objects) {
        // Expects at least one Integer argument. Its value, not the outcome of the download,
        // becomes the task result.
        return downloadAdvert((Integer[]) objects);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Runs on the UI thread and forwards each percentage from waitForDownload to
        // updateProgress.
        updateProgress((Integer[]) values);
    }

    public AdvertDownloadTask(Context context, String downloadUrl, String saveDir, String fileKey, ArrayList<AdvertInfo> sho) {
        this.context = context;
        this.url = downloadUrl;
        this.saveDir = saveDir;
        this.fileKey = fileKey;
        this.adverts = sho;
        cacheManager = PreferenceStore.getInstance(context);
    }

    /**
     * 删除旧文件后开始下载
     */
    protected String downloadAdvert(Integer... progress) {
        // If the old file cannot be deleted, the download is skipped entirely and the stored file
        // name and "SPLASH_CACHE" stay as they were.
        if (deleteOldFile()) {
            startDownload(context, url);
        }
        return String.valueOf(progress[0].intValue());
    }

    /**
     * 删除旧文件
     */
    public boolean deleteOldFile() {
        //先找旧的广告的旧文件，删除之。
        String fileName = cacheManager.getString(fileKey);
        // The preference holds only a file name, which is resolved against saveDir.
        File oldFile = new File(saveDir + "/" + fileName);
        if (oldFile.exists() && oldFile.isFile()) {
            return oldFile.delete();
        }
        // When there is nothing on disk to remove, that counts as success.
        return true;
    }

    /**
     * 配置信息，添加下载任务
     */
    public void startDownload(Context cxt, String url) {
        StringBuffer stringBuffer = new StringBuffer(url);
        Uri resource = Uri.parse(stringBuffer.toString());
        DownloadManager.Request request = new DownloadManager.Request(resource);
        //不在通知栏中显示
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_HIDDEN);
        //指定下载路径和下载文件名
        String fileName = AppUtils.getFileName(url);
        // The destination name comes from AppUtils.getFileName(url). The name stored on completion
        // uses the same call, so deleteOldFile finds this file next time.
        request.setDestinationUri(Uri.fromFile(new File(saveDir, fileName)));
        //获取下载管理器
        DownloadManager dm = (DownloadManager) cxt.getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载任务加入下载队列，否则不会进行下载
        downloadId = dm.enqueue(request);
        // Blocks the calling thread until polling ends. Here that thread is the AsyncTask worker
        // thread.
        waitForDownload(dm, downloadId);
    }

    /**
     * 等待下载完成，将下载的百分比发布为进度
     */
    public void waitForDownload(final DownloadManager dm, long id) {
        while (downloading) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cursor = dm.query(query);
            // An empty cursor means DownloadManager no longer knows this id, so polling stops
            // without saving anything.
            if (!cursor.moveToFirst()) {
                cursor.close();
                downloading = false;
                continue;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_FAILED) {
                cursor.close();
                downloading = false;
                continue;
            }
            int downSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Long arithmetic keeps downSize * 100 from overflowing an int. For example, 512 of
            // 2048 bytes gives 51200 / 2048 = 25.
            long downPercent = downSize * 100L / totalSize;
            publishProgress(new Integer[]{(int) downPercent});
            // Only exactly 100 counts as done, and this is the only place where the preferences
            // are updated.
            if (downPercent == 100) {
                downloadId = -1L;
                cacheManager.put(fileKey, AppUtils.getFileName(url));
                cacheManager.put("SPLASH_CACHE", adverts);
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw, true));
            }
            cursor.close();
        }
    }

    /**
     * 更新进度
     */
    protected void updateProgress(Integer... percentage) {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
