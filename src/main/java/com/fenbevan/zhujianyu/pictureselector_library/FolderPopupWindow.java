/*
 * Wraps the folder list in a full-width dropdown popup. The constructor builds a RecyclerView with
 * a FolderListAdapter, sets focus, touch, background and animation, and registers this window as
 * the adapter's listener. A row tap goes from the adapter into onFolderClick here and then to the
 * FolderSelectListener given through setListener, carrying the row's "name" value. Until that
 * listener is set, a tap does nothing.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import com.altaZo.mall.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderPopupWindow extends PopupWindow implements FolderListAdapter.FolderClickListener {

    private FolderSelectListener listener;

    @SuppressLint("ResourceType")
    public FolderPopupWindow(Activity activity, ArrayList<HashMap<String, String>> folders) {

        //获取对象，以填充的方式将布局文件加载到视图里
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_picture_list, null);

        FolderListAdapter folderAdapter = new FolderListAdapter(activity, folders);
        RecyclerView folderList = contentView.findViewById(R.id.rv_popup_picture);
        folderList.setLayoutManager(new LinearLayoutManager(activity));
        folderList.setAdapter(folderAdapter);

        //设置PopupWindow的View
        this.setContentView(contentView);

        //设置PopupWindow弹窗宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置动画
        this.setAnimationStyle(R.style.popup_picture_view);

        //设置PopupWindow背景
        this.setBackgroundDrawable(new ColorDrawable());

        //设置PopupWindow获取焦点
        this.setFocusable(true);

        //设置点击外部消失
        this.setOutsideTouchable(true);
        //设置可触摸
        this.setTouchable(true);

        // Consumes ACTION_OUTSIDE events by returning true so they stop here; every other event
        // returns false and goes on through the popup's normal handling.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截外部点击事件
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        folderAdapter.setListener(this);
    }

    public void show(View anchor) {
        // Drops the popup directly below the anchor, with no x or y offset.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void onFolderClick(String path) {
        // The value forwarded as path is the tapped row's "name" entry.
        if (listener != null)
            listener.onPathSelected(path);
    }

    public interface FolderSelectListener {
        void onPathSelected(String path);
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }
}
