/*
 * Hosts a two-page ViewPager of comment lists under a TabLayout whose tab labels carry comment
 * counts. Creation sets the title bar and registers a receiver for the comment-change action.
 * initViews requests the counts, builds the pager from the title array and links the tabs to the
 * pages. Each matching broadcast requests the counts again and calls setAllFragmentsEnabled on the
 * pager adapter. Activity results are passed to every fragment and, recursively, to their
 * children.
 */
package com.altaZo.mall.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPOrderBaseActivity;
import com.altaZo.mall.model.SPCommentNum;

import app.adapter.CommentTabAdapter;
import app.adapter.TabPagerAdapter2;
import app.api.LoginManager;
import app.storage.StringUtils;
import callback.ErrorCallback;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_center)
public class SPCommentCenterActivity extends SPOrderBaseActivity {

    @ViewById(R.id.magic_indicator)
    public TabLayout tabLayout;

    @ViewById(R.id.order_view_pager)
    public ViewPager viewPager;

    /**
     * Static, so the array loaded in initViews is shared by all instances and read again whenever
     * a count response rewrites the tab text.
     */
    public static String[] titles ;
    // 头部列表适配器处理
    private CommentTabAdapter navigatorAdapter;
    private BroadcastReceiver commentReceiver;

    private SPCommentNum commentNum;

    private TabPagerAdapter2 pagerAdapter;

    /**
     * Delivers the result to the fragment first, then depth-first to each non-null child in its
     * child fragment manager, so fragments nested several levels deep also receive it; a null
     * child list ends that branch.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment childFragment : childFragments) {
                if (childFragment != null) {
                    dispatchActivityResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }
    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * 设置头部显示
     */
    private void setupNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.15f);
        navigatorAdapter = new CommentTabAdapter(this,titles,viewPager);
        commonNavigator.setAdapter(navigatorAdapter);
    }

    /**
     * 加载评论总数
     */
    private void loadCommentNum() {
        // The success callback stores the response as SPCommentNum and relabels the tabs; the
        // error callback does nothing, so the tab text stays as it was.
        LoginManager.requestCommentNum(this, (methodName, response) -> {
            if (response != null ) {
                commentNum = (SPCommentNum) response;
                // The navigator adapter only exists once setupNavigator() has run
                if (navigatorAdapter != null) {
                    navigatorAdapter.setCommentNum(commentNum);
                }
                // The tabs show the counts the way the navigator's titles do: a second line unless
                // the count is empty or "0".
                String[] counts = {commentNum.getNoCommentNum(), commentNum.getHadCommentNum()};
                // The loop stops at the smaller of the tab count and the two counts, so
                // getNoCommentNum labels tab 0 and getHadCommentNum labels tab 1. Example: a count
                // of "3" gives titles[0], a newline and 3, while "0", "null" or an empty value
                // leaves the bare title.
                for (int i = 0; i < tabLayout.getTabCount() && i < counts.length; i++) {
                    boolean shown = !StringUtils.isEmpty(counts[i]) && !"0".equals(counts[i]) && !"null".equals(counts[i]);
                    tabLayout.getTabAt(i).setText(titles[i] + (shown ? "\n" + counts[i] : ""));
                }
            }
        }, new ErrorCallback() { @Override public void onError(String methodName, int errorCode) {

        } });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar settings are passed before super.onCreate, so they are in place before the
        // base class's creation work runs.
        super.setTitleBar(true,true, getString(R.string.order_center_title));
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tpshop.malls.comment_change");
        commentReceiver = new CommentChangeReceiver();

        // From Android 14, registering a receiver for non-system broadcasts needs an explicit
        // export flag; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(commentReceiver, filter);
        } else {
            registerReceiver(commentReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which sets the receiver field for every
        // instance.
        unregisterReceiver(commentReceiver);
    }

    @Override
    public void initViews() {
        loadCommentNum();
        titles = getResources().getStringArray(R.array.top_up_status_order);
        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), titles);

        viewPager.setAdapter(pagerAdapter);

        // 必须设置，否则ViewPager一次性只会加载一页的内容
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.addTab(tabLayout.newTab().setText("待评价"));
        tabLayout.addTab(tabLayout.newTab().setText("已评价"));
        // setupWithViewPager makes the tabs follow the pager adapter's page titles and keeps the
        // selected tab and the current page in step.
        tabLayout.setupWithViewPager(viewPager);
        adjustTabPadding(tabLayout);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment list is fetched again on each pass, and each top-level fragment passes the
        // result down through its children.
        for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
            Fragment fragment = fragmentManager.getFragments().get(index);

            if (fragment != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    public class CommentChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.tpshop.malls.comment_change")) {
                // Reloads the counts and re-enables the pager's fragments; any exception is
                // printed and dropped, so a failure here does not end the activity.
                try {
                    SPCommentCenterActivity.this.loadCommentNum();
                    SPCommentCenterActivity.this.pagerAdapter.setAllFragmentsEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
