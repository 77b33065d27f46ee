/*
 * Builds a dialog with cancel, confirm and view-protocol actions that neither back nor an outside
 * tap can close. The constructor is private, so instances come only from the builder's create.
 * setProtocolListener wires the three views that create found, so it has to follow create.
 */
package com.altaZo.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altaZo.mall.R;

public class ProtocolDialog extends Dialog {
    private ProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ProtocolDialogBuilder {
        private Context context;
        public ProtocolDialogBuilder(Context context) {
            this.context = context;
        }

        private TextView cancelButton;
        private TextView confirmButton;
        private TextView protocolText;

        public ProtocolDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // The dialog does not dismiss itself on any action; the listener's callbacks have to
            // do that.
            final ProtocolDialog dialog = new ProtocolDialog(context, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.protocol_dialog, null);

            protocolText = (TextView) layout.findViewById(R.id.tv_protocol_look);
            confirmButton = (TextView) layout.findViewById(R.id.btn_protocol_confirm);
            cancelButton = (TextView) layout.findViewById(R.id.btn_protocol_cancel);

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * All three views report to the one listener, which must be non-null because it is called
         * without a check.
         */
        public void setProtocolListener(final ProtocolListener listener) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm();
                }
            });
            protocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewProtocol();
                }
            });
        }

        public interface ProtocolListener {
            void onCancel();
            void onConfirm();
            void onViewProtocol();
        }
    }
}
