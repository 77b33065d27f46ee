/*
 * Shows a centred dialog with one switch that turns a stored "open_personalize" setting on or off.
 * A blank stored value counts as on. Continue writes an empty string when the switch is on and
 * "1111" when it is off, then shows a bottom toast and closes. Exit closes without saving.
 */
package com.altaZo.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;
import account.UserManager;
import com.altaZo.mall.widget.XToast;

import app.storage.StringUtils;

public class DialogPersonalize extends Dialog {

    private LayoutInflater inflater;
    private Display display;
    private View contentView;
    private Context context;

    @BindView(R.id.tv_exit)
    TextView exitTv;
    @BindView(R.id.tv_continue)
    TextView continueTv;
    @BindView(R.id.power)
    Switch power;

    public DialogPersonalize(@NonNull Context context) {
        // The inflater and display must be set before initView, because initView uses both of
        // them.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initView();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.dialog_personalize, null);
        setContentView(contentView);
        // Binding must happen before the switch and the text views are touched below, since those
        // fields are null until this runs.
        ButterKnife.bind(this, contentView);

        // StringUtils.isBlank treats a missing or empty value as on, so a fresh install starts
        // with the switch checked.
        if (StringUtils.isBlank(UserManager.getString(context, "open_personalize"))) {
            power.setChecked(true);
        } else {
            power.setChecked(false);
        }

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is made 70 percent of the screen width, e.g. 1080 px wide becomes
        // (int)(756.0) = 756 px.
        lp.width = (int) (display.getWidth() * 0.7);
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        // Tapping outside does not close the dialog, so the user must choose either exit or
        // continue.
        setCanceledOnTouchOutside(false);

        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (power.isChecked()){
                    // Saving an empty string makes the blank check in initView read as on the next
                    // time the dialog opens.
                    UserManager.putString(context, "open_personalize", "");
                    // The toast is created with this dialog's context, which XToast casts to
                    // Activity.
                    XToast.makeText(context, "开启成功", XToast.LENGTH_SHORT).show(true);
                } else{
                    UserManager.putString(context, "open_personalize", "1111");
                    XToast.makeText(context, "关闭成功", XToast.LENGTH_SHORT).show(true);
                }
                dismiss();
            }
        });
    }
}
