/*
 * Shows a dialog anchored to the bottom of the screen with a title, scrollable content text and a
 * close icon. Builder collects the two strings, and build hands itself to newInstance, which keeps
 * the builder and also copies both strings into the fragment arguments. onCreate applies the
 * style, onCreateView fills the texts and wires the close icon, and onViewCreated sets the window
 * animation and bottom, full-width layout. show catches exceptions instead of passing them to the
 * caller.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import androidx.annotation.Nullable;

/**
 * 自定义DialogFragment,底部提示弹窗
 */

public class BottomAlertDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Set only through newInstance; onCreateView reads title and content from it, or from the
     * arguments when the system has recreated the fragment, so instances
     * must come from newInstance or Builder.build.
     */
    private Builder builder;


    /**
     * Both strings go into the arguments under the keys "title" and "content", the same keys
     * onCreateView falls back to when builder is null; null strings are stored as null.
     */
    public static BottomAlertDialog newInstance(Builder builder) {
        BottomAlertDialog bottomDialog = new BottomAlertDialog();
        bottomDialog.builder = builder;
        Bundle args = new Bundle();
        args.putString("title", builder.title);
        args.putString("content", builder.content);
        bottomDialog.setArguments(args);
        return bottomDialog;
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        // An exception thrown by super.show is caught and only its stack trace printed, so it does
        // not reach the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate comes before that in the
        // DialogFragment lifecycle.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);// 设置dialog全屏显示
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the root view's layout parameters, so the window size
        // is set in onViewCreated instead.
        View view = inflater.inflate(R.layout.bottom_alert_popup, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_alert_close);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_alert_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_alert_context);
        // When builder is null, the text comes from the arguments, which newInstance always sets.
        tv_title.setText(builder != null ? builder.title : getArguments().getString("title"));
        tv_content.setText(builder != null ? builder.content : getArguments().getString("content"));
        // Without a movement method, text longer than the view's height would be cut off instead
        // of scrolling.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置dialog进入和退出的动画
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        // 定义Dialog布局
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // BOTTOM with FILL_HORIZONTAL and MATCH_PARENT width pins the window to the bottom edge at
        // full width. WRAP_CONTENT height lets the inflated layout decide how tall it is.
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0f;// 水平间距占宽度比例
        // The edited attributes take effect only once they are set back on the window.
        getDialog().getWindow().setAttributes(params);
    }


    private void dismissOnTouch(View v) {

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN calls dismiss(). Returning false leaves the event to the view's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });

    }


    /**
     * Builder
     */
    public static class Builder {

        public String title;  // 弹窗标题
        public String content;  // 弹窗内容

        /**
         * Either value may be null; it returns this so build can be chained.
         */
        public Builder setTitleAndContent(String title, String content) {
            this.title = title;
            this.content = content;
            return this;

        }

        /**
         * Each call makes a new dialog that shares this same builder object.
         */
        public BottomAlertDialog build() {
            return BottomAlertDialog.newInstance(this);
        }

    }
}
