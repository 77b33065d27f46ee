/*
 * Shows a centered dialog holding a three-column grid of store categories, whose clicks
 * StoreClassAdapter passes to the listener given to newInstance. The list and listener live only
 * in fields, not in the arguments bundle. onCreateView builds the grid, and onResume sets the
 * window's position and size each time the dialog resumes.
 */
package com.altaZo.mall.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPStoreClass;
import com.altaZo.mall.widget.RecyclerViewEmptySupport;

import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.GridDividerDecoration2;
import app.adapter.StoreClassAdapter;

/**
 * 店铺分类
 */
public class SPStoreClassDialog extends DialogFragment {
    public RecyclerViewEmptySupport recyclerView;
    public List<SPStoreClass> storeClasses;
    public GridLayoutManager linearLayoutManager;
    public StoreClassAdapter adapter;
    public StoreClassAdapter.ItemClickListener listener;

    /**
     * Both values are kept by reference in fields; nothing goes into the arguments, so an instance
     * rebuilt by the system has a null listener.
     */
    public static SPStoreClassDialog newInstance(StoreClassAdapter.ItemClickListener listener, List<SPStoreClass> storeClasses) {
        SPStoreClassDialog frag = new SPStoreClassDialog();
        frag.storeClasses = storeClasses;
        frag.listener = listener;

        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt by the system (rotation, process restore) through the empty constructor: the
        // listener and list can't be restored, so the dialog closes. Dismissing drops the dialog,
        // so it is no longer shown as one (onActivityCreated would set up the dropped dialog).
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        // A window feature has to be requested before the dialog's content is set, so this runs
        // here rather than in onResume.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.store_class, container);
        recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.class_listv);
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable wholeDivider = getResources().getDrawable(R.drawable.divider_grid_large_activity);
        // Draws the divider drawable between the grid cells.
        recyclerView.addItemDecoration(new GridDividerDecoration2(wholeDivider));
        adapter = new StoreClassAdapter(listener, storeClasses);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes to the window's attributes take effect once the dialog window exists; doing it
        // here reapplies them on every resume.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        // Window layout heights are in pixels, so the visible height depends on screen density.
        wlp.height = 500;
        window.setAttributes(wlp);
    }
}
