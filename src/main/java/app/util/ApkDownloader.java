/*
 * Downloads an APK over HTTP into the app's download directory on a background thread, reporting
 * byte progress to a LineProgressBar, then starts the system package installer for it.
 * startDownload must run first, because it stores the context and the three views in fields that
 * downloadFile, installApk and updateHandler all read. On success, the worker thread starts the
 * installer, marks the bar complete and messages updateHandler. The handler then hides the bar,
 * shows the button row and makes the status text start the installer again on click. On any
 * exception, a runnable posted through the same handler restores the button row and shows a toast.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.altaZo.mall.activity.common.LineProgressBar;
import com.altaZo.mall.common.SPMobileConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
    private Context context;
    /**
     * Assigned on the worker thread from downloadFile, so it is null when storage was not mounted.
     * It is read again on every click of the status text.
     */
    private File apkFile;

    private LineProgressBar progressBar;
    private TextView statusText;
    private LinearLayout buttonLayout;

    @SuppressLint("HandlerLeak")
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            statusText.setText("安装");
            buttonLayout.setVisibility(View.VISIBLE);
            statusText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            installApk(apkFile);
                        }
                    });
        }
    };

    /**
     * Returns null without opening a connection unless external storage is mounted. Otherwise it
     * always writes app_update.apk, truncating any earlier download of that name.
     */
    private File downloadFile(String downloadUrl) throws Exception {
        File file;
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL((downloadUrl));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Asking for uncompressed data keeps the byte count read from the stream comparable
            // with the Content-Length used as the progress maximum.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty(
                    "User-Agent",
                    " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");

            // 5 * 1000 ms gives 5 seconds, and it limits only connection setup, not reads.
            conn.setConnectTimeout(5 * 1000);
            // Is -1 when the server sends no Content-Length, and it is then passed to the bar as
            // its maximum.
            int max_progress = conn.getContentLength();

            InputStream is = conn.getInputStream();
            File dir = new File(SPMobileConstants.getDownloadPath(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir.toString(), "app_update.apk");

            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Each read yields at most 1024 bytes. A 2500-byte body might arrive as 1024, 1024 and
            // 452, so the last progress call is (2500, 2500).
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                progressBar.setProgress(max_progress, total);
            }
            fos.close();
            bis.close();
            is.close();

            return file;
        } else {
            return null;
        }
    }

    private void installApk(File apkfile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.tpshop.mall.fileprovider", apkfile);
            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // Needed because the stored context need not be an Activity.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    public void startDownload(Context context, final String url, LineProgressBar progressBar, TextView statusText, LinearLayout buttonLayout) {
        this.context = context;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.buttonLayout = buttonLayout;

        new Thread() {
            @Override
            public void run() {
                try {
                    apkFile = downloadFile(url);
                    // The installer is started straight from the worker thread, before the handler
                    // updates the views.
                    installApk(apkFile);
                    progressBar.markComplete();
                    updateHandler.sendMessage(new Message());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Back to the download button, so the user sees the failure and can try again.
                    updateHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ApkDownloader.this.progressBar.setVisibility(View.GONE);
                            ApkDownloader.this.buttonLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(ApkDownloader.this.context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}
