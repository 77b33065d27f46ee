/*
 * Wraps a FolderAdapter list in a full-width drop-down popup and relays its row taps:
 * FolderAdapter passes the folder name to onFolderClick here, which forwards it to the
 * OnFolderSelectedListener if one is set. Choosing a folder does not dismiss the popup.
 */
package app.image.transform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderPopupWindow extends PopupWindow implements FolderAdapter.OnFolderClickListener {

    private OnFolderSelectedListener listener;

    public interface OnFolderSelectedListener {
        void onFolderSelected(String name);
    }

    @SuppressLint("ResourceType")
    public FolderPopupWindow(Activity activity, ArrayList<HashMap<String, String>> folders) {
        // Inflated with a null parent, so the layout root's own size is not applied; the width and
        // height set below decide the window size.
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_picture_list, null);

        FolderAdapter adapter = new FolderAdapter(activity, folders);
        RecyclerView listView = contentView.findViewById(R.id.rv_popup_picture);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popup_picture_view);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes taps outside the window in the interceptor;
        // any other event returns false and gets normal touch handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }

        });
        // Until setOnFolderSelectedListener is called, taps reach onFolderClick and are dropped
        // there.
        adapter.setOnFolderClickListener(this);
    }

    /**
     * 显示弹窗
     */
    public void show(View v) {
        // 在指定View下展示
        showAsDropDown(v, 0, 0);
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public void onFolderClick(String s) {
        if (listener != null) {
            listener.onFolderSelected(s);
        }
    }

}
