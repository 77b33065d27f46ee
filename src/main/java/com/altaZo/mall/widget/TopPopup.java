/*
 * A drop-down popup listing strings, a quarter of the screen wide and one row height tall per
 * item. The constructor inflates the content, sizes it by alignment and picks the matching
 * animation. The adapter is built on the first showDropDown only, and an ACTION_UP outside the
 * content area dismisses the popup.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.altaZo.mall.R;

import app.adapter.TopPopupAdapter;

import java.util.ArrayList;

public class TopPopup extends PopupWindow {
    private ListView listView;
    private LinearLayout contentLayout;

    private View anchorView;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    private ArrayList<String> items;
    private int alignment;
    private int screenWidth;
    /**
     * True until the first showDropDown creates the adapter; later shows reuse that adapter.
     */
    private boolean adapterPending = true;

    public TopPopup(Context context, int screenWidth, AdapterView.OnItemClickListener listener, ArrayList<String> items, int alignment) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        anchorView = inflater.inflate(R.layout.top_popup, null);
        this.context = context;
        this.items = items;
        this.itemClickListener = listener;
        this.alignment = alignment;
        this.screenWidth = screenWidth;
        initViews();
        setupPopup();
    }

    private void initViews() {
        listView = (ListView) anchorView.findViewById(R.id.popup_lv);
        contentLayout = (LinearLayout) anchorView.findViewById(R.id.popup_layout);
        listView.setOnItemClickListener(itemClickListener);
        // alignment 1: left, 2: right, anything else: middle
        if (alignment == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Left alignment narrows the content to a quarter of the width and uses the other
            // three quarters as right margin, e.g. 1080 px gives 270 and 810.
            params.width = (int) (screenWidth * 1.0 / 4);
            params.setMargins(0, 0, (int) (screenWidth * 3.0 / 4), 0);
            contentLayout.setLayoutParams(params);
        }
    }

    private void setupPopup() {
        setContentView(anchorView);
        // Height is the row dimension times the item count, so an empty list gives a height of 0.
        setWidth((int) (screenWidth * 1.0 / 4));
        setHeight(Float.valueOf(context.getResources().getDimension(R.dimen.height_row))
                .intValue() * items.size());
        setFocusable(true);
        if (alignment == 1) {
            setAnimationStyle(R.style.AnimTopLeft);
        } else if (alignment == 2) {
            setAnimationStyle(R.style.AnimTopRight);
        } else {
            setAnimationStyle(R.style.AnimTopMiddle);
        }
        // Translucent black behind the list content.
        ColorDrawable drawable = new ColorDrawable(0x33000000);
        contentLayout.setBackgroundDrawable(drawable);
        anchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentLayout.getBottom();
                int left = contentLayout.getLeft();
                int right = contentLayout.getRight();
                // x takes the vertical coordinate and y the horizontal one. The test compares the
                // touch height against the content's bottom and its horizontal position against
                // the left and right edges.
                int x = (int) event.getY();
                int y = (int) event.getX();
                if ((event.getAction() == MotionEvent.ACTION_UP)
                        && (x > height || y < left || y > right)) {
                    dismiss();
                }
                // Every touch on the root is consumed; dismissal happens only on an ACTION_UP
                // outside the content.
                return true;
            }
        });
    }

    public void showDropDown(View view) {
        if (adapterPending) {
            adapterPending = false;
            // The adapter receives the same items list and the alignment.
            TopPopupAdapter adapter = new TopPopupAdapter(context, items, alignment);
            listView.setAdapter(adapter);
        }
        showAsDropDown(view, 0, 0);
    }
}
