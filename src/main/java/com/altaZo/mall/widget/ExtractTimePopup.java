/*
 * Bottom popup for choosing a date and a time slot, hosted by SPConfirmOrderActivity. Each entry
 * in the data list is a map whose "ymd" key holds the date label and whose "times" key holds that
 * date's slot strings. The left list shows the dates and the right list shows the slots of the
 * selected date. Choosing a date refreshes the right list and resets the slot index to 0. Choosing
 * a slot updates the selection and closes the popup. The host window is dimmed from construction
 * until dismissal.
 */
package com.altaZo.mall.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.DateListAdapter;
import app.adapter.TimeListAdapter;
import app.util.AppUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPConfirmOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractTimePopup extends PopupWindow implements DateListAdapter.OnDateClickListener, TimeListAdapter.OnTimeClickListener {

    private SPConfirmOrderActivity activity;
    private RecyclerView leftList, rightList;
    private DateListAdapter leftAdapter;
    private TimeListAdapter rightAdapter;
    private int selectedLeftIndex = 0, selectedRightIndex = 0;
    private ArrayList<HashMap<String, Object>> timeData;

    @SuppressLint("ResourceType")
    public ExtractTimePopup(final Activity context, int selectedLeftIndex, int selectedRightIndex, ArrayList<HashMap<String, Object>> data) {
        this.selectedLeftIndex = selectedLeftIndex;
        this.selectedRightIndex = selectedRightIndex;
        timeData = data;
        // The context must be an SPConfirmOrderActivity, otherwise this cast throws
        // ClassCastException.
        activity = (SPConfirmOrderActivity)context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_extract_time, null);

        leftList = (RecyclerView) view.findViewById(R.id.rv_extract_time_l);
        rightList = (RecyclerView) view.findViewById(R.id.rv_extract_time_r);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_extract_time_cancel);

        leftList.setLayoutManager(new LinearLayoutManager(context));
        rightList.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new DateListAdapter(this);
        rightAdapter = new TimeListAdapter(this);
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);

        leftAdapter.updateData(selectedLeftIndex, data);
        // data must be non-empty and both indexes must be in range. For example, selectedLeftIndex
        // 1 shows the slots of the second entry, with selectedRightIndex passed as the selection.
        rightAdapter.updateData(selectedRightIndex, (List<String>) data.get(selectedLeftIndex).get("times"));

        // 设置视图
        this.setContentView(view);
        // 设置弹出窗体的宽和高
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的动画和背景
        this.setAnimationStyle(R.style.popup_extract_time_view);
        // A non-null background lets PopupWindow handle outside touches and the back key itself.
        // The no-argument ColorDrawable is transparent.
        this.setBackgroundDrawable(new ColorDrawable());
        // Dims the host window to 40% when the popup is built. The dismiss listener below restores
        // full opacity.
        AppUtils.setWindowAlpha((Activity) context, (float) 0.4);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha((Activity) context, (float) 1);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_OUTSIDE events before PopupWindow's own handling
                // sees them. Every other event falls through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    public void showAtBottom(View anchor) {
        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDateSelected(int index) {
        selectedLeftIndex = index;
        leftAdapter.updateData(selectedLeftIndex, timeData);
        // The assignment inside the call resets the slot index to 0 before it is passed, so a new
        // date always starts at its first slot, and the list then scrolls back to the top.
        rightAdapter.updateData(selectedRightIndex = 0, (List<String>) timeData.get(selectedLeftIndex).get("times"));
        rightList.scrollToPosition(0);
    }

    @Override
    public void onTimeSelected(int index) {
        selectedRightIndex = index;
        HashMap<String, Object> item = timeData.get(selectedLeftIndex);
        rightAdapter.updateData(selectedRightIndex, (List<String>) item.get("times"));
        // Joins the entry's "ymd" value and the chosen slot with a single space.
        String text = item.get("ymd") + " " + ((List<String>) item.get("times")).get(selectedRightIndex);
        dismiss();
    }
}
