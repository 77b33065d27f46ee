/*
 * Builds a non-cancelable update prompt with a banner, a message, a version code, and cancel and
 * download buttons. The builder's constructor takes the screen measure from an Activity, and
 * create inflates and fills the layout. The listener setters attach to buttons that create looks
 * up, so they must come after it. The download listener receives the progress bar, the button and
 * its layout, so the caller drives the download progress itself.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.CommonUtils;
import app.storage.StringUtils;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.LineProgressBar;

public class UpdateDialog extends Dialog {
    /**
     * Private, so dialogs come only from Builder.create.
     */
    private UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private LinearLayout downloadLayout;
        private LineProgressBar progressBar;
        private TextView downloadButton;
        private TextView cancelButton;
        private ImageView bannerView;
        private String updateMessage;
        private String versionCode;
        private CommonUtils scaler = new CommonUtils();
        private double scale;

        public Builder(Context context) {
            this.context = context;
            // Because of this cast, the context passed in must be an Activity.
            scale = scaler.getScreenSize((Activity) context, true);
        }

        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpdateDialog dialog = new UpdateDialog(context, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.update_view, null);
            bannerView = layout.findViewById(R.id.iv_update_banner);
            cancelButton = layout.findViewById(R.id.cancelBtn);
            downloadButton = layout.findViewById(R.id.downloadBtn);
            downloadLayout = layout.findViewById(R.id.ll_update_download);
            progressBar = layout.findViewById(R.id.spv_update_progress);
            // The width measure is reduced by 116 dp, converted to pixels, before the banner is
            // sized.
            scaler.setViewSize(bannerView, 0.0, scale - DensityUtil.dpToPx(context, 116.0F), 1040.0, 502.0);
            // Message and version text are set only when given; otherwise the layout's own text
            // stays.
            if (updateMessage != null) {
                ((TextView) layout.findViewById(R.id.updateMsg)).setText(updateMessage);
            }
            if (!StringUtils.isEmpty(versionCode)) {
                ((TextView) layout.findViewById(R.id.tv_update_code)).setText(versionCode);
            }
            dialog.setContentView(layout);
            // Neither the back key nor outside taps dismiss it, so the buttons are the only way
            // out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void setCancelListener(View.OnClickListener listener) {
            // A null listener hides the cancel button, leaving download as the only action.
            if (listener == null) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setOnClickListener(listener);
            }
        }

        public void setDownloadListener(final OnDownloadListener listener) {
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDownload(progressBar, downloadButton, downloadLayout);
                }
            });
        }

        /**
         * This and setVersionInfo both write updateMessage, so whichever is called later before
         * create wins.
         */
        public Builder setMessage(int message) {
            this.updateMessage = (String) context.getText(message);
            return this;
        }

        public Builder setVersionInfo(String msg, String code) {
            updateMessage = msg;
            versionCode = code;
            return this;
        }

        public interface OnDownloadListener {
            void onDownload(LineProgressBar progressBar, TextView downloadTextView, LinearLayout downloadLayout);
        }
    }
}
