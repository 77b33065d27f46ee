/*
 * Builds a themed confirmation dialog from a custom layout. The nested Builder collects a title, a
 * message or custom view, and up to two button labels with listeners. Its create() inflates the
 * layout, wires or hides each button, fills the body and sizes the window. Values set on the
 * Builder are read only inside create(), so every setter must be called before it. The context
 * given to the Builder must be an Activity, because create() casts it to read the display size.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

public class ConfirmDialog extends Dialog {

    /**
     * Public so callers can construct the dialog themselves, but create() always passes the
     * confirmDialog style as the theme.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;
        /**
         * Used only when the message is null or empty; if both are set, the message text wins and
         * this view is ignored.
         */
        private View contentView;


        public Builder(Context context) {
            // Kept for resource lookups in the setters and for layout inflation and the Activity
            // cast in create().
            this.context = context;
        }

        public Builder setMessage(String message) {

            this.message = message;
            return this;
        }

        public Builder setMessageId(int message) {

            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitleId(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {

            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A null buttonText hides the button in create(). A null listener leaves the button
         * visible with its label but attaches no click handler.
         */
        public Builder setPositiveButton(String buttonText, final OnClickListener listener) {
            this.positiveText = buttonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String buttonText, OnClickListener listener) {
            this.negativeText = buttonText;
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            final ConfirmDialog dialog;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new ConfirmDialog(context, R.style.confirmDialog);
            View layout = inflater.inflate(R.layout.confirm_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the dialog itself and BUTTON_POSITIVE, matching
                                    // DialogInterface.OnClickListener. Nothing here dismisses the
                                    // dialog, so the listener must call dismiss() to close it.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);

                                }
                            });
                }
            } else {// if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same wiring as the positive button, but reports
                                    // BUTTON_NEGATIVE to the negative listener.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);

                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            TextView msgView = ((TextView) layout.findViewById(R.id.message));
            // Message takes priority. For example, with message "Delete?" and a content view both
            // set, only the text shows. The content-view path first empties the content container,
            // dropping the layout's own children, then adds the view filling it in both
            // directions.
            if (message != null && !TextUtils.isEmpty(message)) {
                msgView.setText(message);
                msgView.setVisibility(View.VISIBLE);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);

            Window win = dialog.getWindow();


            win.setGravity(Gravity.CENTER);
            // Throws ClassCastException if the Builder was given a non-Activity context, such as
            // the application context.
            Activity a = (Activity) context;  //将context强制转换为Activity
            Display d = a.getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用

            WindowManager.LayoutParams lp = win.getAttributes();
            // Height is fixed to the dp_150 dimension, converted to pixels and truncated to an
            // int.
            lp.height = (new Float(a.getResources().getDimension(R.dimen.dp_150))).intValue();
            // Width follows the screen. On a 1080 px wide display, 1080 * 0.65 = 702 px.
            lp.width = (int) (d.getWidth() * 0.65);  //宽度为屏幕65%
            // The attributes object was changed in place and only takes effect once it is set back
            // on the window.
            win.setAttributes(lp);  //设置生效

            return dialog;
        }

    }


    public interface ClickCallback {
        void onClick2(int flag);
    }

}
