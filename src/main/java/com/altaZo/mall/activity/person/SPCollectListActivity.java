/*
 * Shows the pages from CollectPagerAdapter in a ViewPager with a TabLayout linked to it, then
 * jumps to the page named by the "index" extra.
 */
package com.altaZo.mall.activity.person;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.google.android.material.tabs.TabLayout;

import app.adapter.CollectPagerAdapter;

/**
 * 我的收藏: goods and followed stores in two tabs; extra "index" picks the tab shown first.
 */
public class SPCollectListActivity extends SPBaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "我的收藏");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // The pager's fragments are managed by this activity's support fragment manager.
        viewPager.setAdapter(new CollectPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        adjustTabPadding(tabLayout);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Without the extra the first page stays. The index is passed to the pager unchecked.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
