/*
 * Builds an agreement dialog that cannot be cancelled, with a view-terms link and cancel and
 * confirm buttons, and routes each tap to one method of a ProtocolListener. build() inflates the
 * layout and stores the three views. setListener attaches handlers to those stored views, so it
 * must follow build().
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altaZo.mall.R;

public class ProtocolDialog extends Dialog {
    /**
     * Private, so instances come only from the builder.
     */
    private ProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ProtocolDialogBuilder {
        private Context context;

        private TextView lookText;
        private TextView cancelButton;
        private TextView confirmButton;

        public interface ProtocolListener {
            void onLook();
            void onCancel();
            void onConfirm();
        }

        public ProtocolDialogBuilder(Context context) {
            this.context = context;
        }

        public ProtocolDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            ProtocolDialog dialog = new ProtocolDialog(this.context, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.protocol_dialog, null);

            lookText = layout.findViewById(R.id.tv_protocol_look);
            confirmButton = layout.findViewById(R.id.btn_protocol_confirm);
            cancelButton = layout.findViewById(R.id.btn_protocol_cancel);

            dialog.setContentView(layout);
            // Neither a back press nor a touch outside closes the dialog, and the buttons do not
            // dismiss it either. The listener receives no dialog reference, so the caller must
            // keep the one build() returns in order to close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void setListener(final ProtocolListener listener){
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

            lookText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLook();
                }
            });
        }
    }
}
