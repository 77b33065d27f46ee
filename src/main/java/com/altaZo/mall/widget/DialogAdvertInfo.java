/*
 * Shows a centred advert dialog that cannot be cancelled by touching outside it. The image is
 * loaded with Glide from the bean's ad code, and a close button dismisses the dialog. The
 * constructor reads the default display and then calls initView. initView inflates and binds the
 * layout, sizes the window and wires the close button. Callers add an image tap handler with
 * setImageClickListener, which returns the dialog so the call can be chained before show().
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import androidx.annotation.NonNull;

public class DialogAdvertInfo extends Dialog {


    @BindView(R.id.iv_advertising_btn)
    public ImageView ivAdvertisingBtn;
    @BindView(R.id.img_advert_icon)
    public ImageView imgAdvertIcon;

    private Context context;
    private LayoutInflater inflater;
    private ToPageBean toPageBean;
    //当前屏幕相关信息
    private Display display;

    /**
     * The bean may be null, in which case no image is loaded. initView must run last because it
     * uses inflater and display, which are set just above.
     */
    public DialogAdvertInfo(@NonNull Context context, ToPageBean toPageBean) {
        super(context, R.style.advertising_dialog);
        this.toPageBean = toPageBean;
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
        View view = inflater.inflate(R.layout.dialog_advert_info, null);
        setContentView(view);
        // Binding has to follow setContentView so both ImageView fields are filled before the
        // listener code below uses them.
        ButterKnife.bind(this, view);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window is 80% of the display width; a 1080-pixel display gives 864, and the (int)
        // cast drops any fraction.
        layoutParams.width = (int) (display.getWidth() * 0.8d);
        layoutParams.alpha = 1f;
        dialogWindow.setAttributes(layoutParams);
        //点击外部不关闭
        setCanceledOnTouchOutside(false);

        if (toPageBean != null) {
            //广告的图片
            Glide.with(context)
                    .load(toPageBean.getAd_code())
                    .into(imgAdvertIcon);
        }


        ivAdvertisingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    //设置图片点击监听
    public DialogAdvertInfo setImageClickListener(View.OnClickListener listener) {
        // Nothing here dismisses the dialog, so it stays open after an image tap unless the
        // listener closes it. A later call replaces the earlier handler.
        imgAdvertIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

}
