/*
 * Shows a bottom sheet listing duration options in a three-column grid. Tapping an option reports
 * its key and value to the listener given to the constructor and closes the sheet. The constructor
 * builds the adapter over an empty list, so options appear only after setData hands a list to the
 * adapter. Unlike the other dialogs here, a tap outside cancels it.
 */
package com.altaZo.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;
import com.altaZo.mall.model.code.StoreQCodeEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.list.CodeDurationAdapter;

public class DialogSetCodeTime extends Dialog {
    private LayoutInflater inflater;
    private Display display;
    private View contentView;
    @BindView(R.id.recycler_time)
    public RecyclerView recyclerTime;
    private CodeDurationAdapter adapter;
    private Context context;
    /**
     * Starts empty and serves as the adapter's first data; setData gives the adapter a new list
     * instead of filling this one.
     */
    private List<StoreQCodeEntity.ResultBean.DurationBean> durations = new ArrayList<>();
    /**
     * Supplied by the constructor and called on each option tap.
     */
    private OnTimeSelectListener listener;

    public DialogSetCodeTime(@NonNull Context context, OnTimeSelectListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        initView();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.dialog_set_code_time, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Three options per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        recyclerTime.setLayoutManager(layoutManager);
        adapter = new CodeDurationAdapter(R.layout.item_grid_set_code_time,durations);
        recyclerTime.setAdapter(adapter);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = display.getWidth();
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        // Outside taps close this sheet.
        setCanceledOnTouchOutside(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the dialog's adapter field, because the callback parameter of the same name
                // shadows it; the list read is whatever setData last supplied.
                List<StoreQCodeEntity.ResultBean.DurationBean> durationBeans = DialogSetCodeTime.this.adapter.getData();
                if(view.getId() == R.id.tv_set_code_time_normal){
                    // Example: tapping the third cell (position 2) passes the key and value of
                    // getData().get(2), then dismisses the sheet.
                    listener.onTimeSelect(durationBeans.get(position).getKey(),durationBeans.get(position).getValue());
                    DialogSetCodeTime.this.dismiss();
                }else if(view.getId() == R.id.tv_set_code_time){

                }
            }
        });
    }

    public DialogSetCodeTime setData(List<StoreQCodeEntity.ResultBean.DurationBean> durations){
        // The views exist once the constructor returns, so this works before or after show.
        if(recyclerTime != null && adapter != null){
            // Replaces the adapter's data with the given list and refreshes the grid.
            adapter.setNewData(durations);
        }
        return this;
    }

    public interface OnTimeSelectListener{
        void onTimeSelect(String key,String value);
    }
}
