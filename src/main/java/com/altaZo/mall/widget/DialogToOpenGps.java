/*
 * Shows a centred prompt asking the user to turn on GPS, with a close icon and a button. The
 * constructor captures the default display, then initView inflates and binds the layout. initView
 * also sets the window to 80% of the display width, stops outside touches from cancelling and
 * makes the close icon dismiss. Callers give the button's action through setButtonClickListener,
 * which returns the dialog for chaining.
 */
package com.altaZo.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;

import androidx.annotation.NonNull;

/**
 * 打开GPS提示对话框
 */
public class DialogToOpenGps extends Dialog {


    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.btn_to_open_gps)
    public Button btnToOpenGps;

    private Context context;
    private LayoutInflater inflater;
    //当前屏幕相关信息
    private Display display;


    public DialogToOpenGps(@NonNull Context context) {
        // The same style serves as the dialog theme here and as the window animation in initView.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        //获取当前屏幕信息
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initView();
    }




    /**
     * 初始化对话框视图
     */
    private void initView() {
        View view = inflater.inflate(R.layout.dialog_to_gps_setting, null);
        setContentView(view);
        ButterKnife.bind(this,view);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams layoutParams=dialogWindow.getAttributes();
        layoutParams.gravity= Gravity.CENTER;
        // A 720-pixel-wide display gives a 576-pixel dialog.
        layoutParams.width=(int)(display.getWidth()*0.8d);
        layoutParams.alpha=1f;
        dialogWindow.setAttributes(layoutParams);
        //点击外部不关闭
        setCanceledOnTouchOutside(false);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    //设置去设置监听
    public DialogToOpenGps setButtonClickListener(View.OnClickListener listener) {
        // The dialog is dismissed before the listener runs, so it is already closing whatever the
        // listener does. A later call replaces the earlier handler.
        btnToOpenGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

}
