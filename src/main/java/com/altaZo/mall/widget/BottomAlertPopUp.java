/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title, scrollable content
 * and a close icon. AlertBuilder collects the two strings, and build hands itself to newInstance.
 * newInstance keeps the builder in a field and also copies both strings into the arguments Bundle.
 * When the fragment is recreated without the field, onCreate rebuilds the config from those
 * arguments. onCreateView fills the layout from config, and onViewCreated then sizes and positions
 * the dialog window.
 */
package com.altaZo.mall.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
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

public class BottomAlertPopUp extends DialogFragment {

  /**
   * Held only in memory, so it is null after the framework recreates the fragment; only title and
   * content survive, through the arguments.
   */
  private AlertBuilder config;

  public static BottomAlertPopUp newInstance(AlertBuilder config) {
    BottomAlertPopUp instance = new BottomAlertPopUp();
    instance.config = config;
    Bundle args = new Bundle();
    args.putString("title", config.title);
    args.putString("content", config.content);
    instance.setArguments(args);
    return instance;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);
    // Rebuilds config only when the field is missing, so a builder passed to newInstance takes
    // precedence over the arguments.
    if (config == null && getArguments() != null) {
      config = new AlertBuilder().setTitleAndContent(getArguments().getString("title"),
          getArguments().getString("content"));
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
    WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();

    // Together with MATCH_PARENT width and zero horizontal margin, this stretches the window edge
    // to edge along the bottom.
    wlp.gravity = Gravity.BOTTOM | Gravity.CENTER | Gravity.FILL_HORIZONTAL;
    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    wlp.horizontalMargin = 0;

    //去背景间距
    getDialog().getWindow().setAttributes(wlp);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.bottom_alert_popup, null);

    ImageView icon = (ImageView) rootView.findViewById(R.id.iv_alert_close);
    TextView title = (TextView) rootView.findViewById(R.id.tv_alert_title);
    TextView content = (TextView) rootView.findViewById(R.id.tv_alert_context);

    // Relies on config being set, either by newInstance or by onCreate from the arguments.
    title.setText(config.title);
    content.setText(config.content);
    content.setMovementMethod(ScrollingMovementMethod.getInstance());
    icon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    return rootView;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Any exception thrown while showing is printed and swallowed, so the caller gets no error.
    try {
      super.show(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setDismissOnTouch(View rootView) {
    rootView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          dismiss();
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it after
        // the dismiss.
        return false;
      }
    });
  }

  public static class AlertBuilder {
    public String title;
    public String content;

    public AlertBuilder setTitleAndContent(String title,String content){
      this.title = title;
      this.content = content;
      return this;
    }

    public BottomAlertPopUp build() {
      return BottomAlertPopUp.newInstance(this);
    }
  }
}
