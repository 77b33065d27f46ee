/*
 * Builds an app update dialog that neither back nor an outside tap closes. The builder reads a
 * screen value at construction. create then inflates the view, sizes the banner and fills in the
 * message and version code. The two listener setters wire buttons found by create, so they must
 * follow it. The download listener receives the progress bar, the download button and the button
 * row, and showing the download is left to it.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.LineProgressBar;
import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.CommonUtils;

import app.storage.StringUtils;

public class UpdateDialog extends Dialog {
    private UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class UpdateDialogBuilder {
        private Context context;
        private CommonUtils layoutHelper;
        private double screenHeight;
        private String updateMessage;
        private String code;

        private ImageView bannerView;
        private TextView cancelButton;
        private TextView downloadButton;

        private LinearLayout buttonLayout;
        private LineProgressBar progressBar;

        public UpdateDialogBuilder(Context context) {
            layoutHelper = new CommonUtils();
            this.context = context;
            // The context is cast to Activity, so the builder needs an Activity.
            screenHeight = layoutHelper.getScreenSize((Activity) context,true);
        }

        public UpdateDialogBuilder setMessages(String message, String code) {
            this.updateMessage = message;
            this.code = code;
            return this;
        }

        public UpdateDialogBuilder setMessageRes(int resId) {
            // getText returns a CharSequence, so this cast holds only when the resource text is a
            // plain String.
            this.updateMessage = (String) context.getText(resId);
            return this;
        }

        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            final UpdateDialog dialog = new UpdateDialog(context, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.update_view, null);

            bannerView = (ImageView) layout.findViewById(R.id.iv_update_banner);
            cancelButton = (TextView) layout.findViewById(R.id.cancelBtn);
            downloadButton = (TextView) layout.findViewById(R.id.downloadBtn);

            buttonLayout = (LinearLayout) layout.findViewById(R.id.ll_update_download);
            progressBar = (LineProgressBar) layout.findViewById(R.id.spv_update_progress);

            // The banner is sized through the helper from the stored screen value less 116 dp,
            // together with the fixed 1040 and 502 figures.
            layoutHelper.setViewSize(bannerView, 0.0, screenHeight - DensityUtil.dpToPx(context, 116.0F), 1040.0, 502.0);

            // A null message keeps the layout's default text. The code is shown only when
            // StringUtils.isBlank rejects it.
            if (updateMessage != null) {
                ((TextView) layout.findViewById(R.id.updateMsg)).setText(updateMessage);
            }

            if (!StringUtils.isBlank(code)) {
                ((TextView) layout.findViewById(R.id.tv_update_code)).setText(code);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void setCancelListener(View.OnClickListener clickListener) {
            // Passing null hides the cancel button, leaving download as the only action.
            if (clickListener == null) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setOnClickListener(clickListener);
            }
        }

        public void setDownloadListener(final UpdateDownloadListener listener) {
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the views to update; the dialog itself changes none of
                    // them.
                    listener.onDownload(progressBar, downloadButton, buttonLayout);
                }
            });
        }

        public interface UpdateDownloadListener {
            void onDownload(LineProgressBar progressBar, TextView downloadButton, LinearLayout buttonLayout);
        }
    }
}
