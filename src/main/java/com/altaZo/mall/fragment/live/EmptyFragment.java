/*
 * Fragment that shows only a fixed empty layout; its data loading, view setup, lazy loading and
 * listener hooks all do nothing.
 */
package com.altaZo.mall.fragment.live;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.fragment.SPBaseFragment;

public class EmptyFragment extends SPBaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against the container; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.layout_empty_fragment,null);
    }

    /**
     * Left empty because there is no data to load.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        // EmptyFragment 不需要初始化
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {
        // EmptyFragment 不需要懒加载
    }

    @Override
    public void initListeners() {
        // EmptyFragment 不需要初始化监听器
    }
}
