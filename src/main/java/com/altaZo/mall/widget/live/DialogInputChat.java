/*
 * Shows a full-width chat input strip along the bottom of the screen, and the keyboard opens with
 * it. The constructor stores the send callback and builds the view at once, and ButterKnife fills
 * editInput from the inflated layout. When the keyboard's send action fires, text that is not
 * empty goes to SendListener.send and the field is cleared. The dialog then closes.
 */
package com.altaZo.mall.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;

public class DialogInputChat extends Dialog {
    private Display display;
    private LayoutInflater inflater;
    @BindView(R.id.edit_input)
    public EditText editInput;
    private DialogInputChat.SendListener listener;

    /**
     * The listener is called without a null check whenever non-empty text is sent, so it must be
     * non-null.
     */
    public DialogInputChat(@NonNull Context context, DialogInputChat.SendListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.initView();
    }

    private void initView() {
        View view = inflater.inflate(R.layout.layout_edittext,null);
        setContentView(view);

        ButterKnife.bind(this , view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width plus bottom gravity turns the dialog into a strip along the lower
        // edge of the screen.
        params.width = display.getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // ALWAYS_VISIBLE raises the keyboard when the window gains focus. ADJUST_RESIZE shrinks
        // the window so the strip sits above the keyboard rather than under it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);

        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 4 is the IME "send" action
                if (i == 4) {
                    // TextUtils.isEmpty only checks for null or zero length, so text made only of
                    // spaces is still sent, untrimmed.
                    if (!TextUtils.isEmpty(editInput.getText().toString())){
                        listener.send(editInput.getText().toString());
                        editInput.setText("");
                    }
                    // The dialog closes on every send action, even when nothing was typed.
                    dismiss();
                    return true;
                }
                // Other editor actions return false, so the framework's default handling still
                // runs for them.
                return false;
            }
        });
    }


    /**
     * Callback that receives the exact text the user sent from the keyboard.
     */
    public interface SendListener {

        void send(String textMessage);
    }

}
