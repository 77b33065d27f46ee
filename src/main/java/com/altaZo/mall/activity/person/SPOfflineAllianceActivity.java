/*
 * Maps six image tiles to six destinations. Four are native screens: the main activity on its
 * first tab, the store street, the coupon centre and the group list. The other two are server
 * article pages, opened through the inherited openWebPage with a title. The screen loads no data;
 * initViews and initData are empty, and all work happens on tap.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.shop.SPGroupListActivity_;
import com.altaZo.mall.activity.shop.SPStoreStreetActivity_;
import com.altaZo.mall.common.SPMobileConstants;

/**
 * 线下联盟: six tiles, each opening one part of the mall: the national mall (home), the local
 * stores, job hunting, the coupon centre, local news and group buying.
 */
public class SPOfflineAllianceActivity extends SPBaseActivity {

    public ImageView nationalMallImage;
    public ImageView localMallImage;
    public ImageView jobHuntingImage;
    public ImageView couponCenterImage;
    public ImageView localNewsImage;
    public ImageView fightGroupsImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "线下联盟");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Each tile gets its own listener; no shared handler or view id check is involved.
        nationalMallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPOfflineAllianceActivity.this, SPMainActivity.class);
                // SELECT_INDEX 0 asks the main activity for its first tab.
                intent.putExtra(SPMainActivity.SELECT_INDEX, 0);
                startActivity(intent);
            }
        });
        localMallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of the native screens started here get any extras.
                startActivity(new Intent(SPOfflineAllianceActivity.this, SPStoreStreetActivity_.class));
            }
        });
        jobHuntingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both article tiles build their address the same way, BASE_URL plus the
                // controller query, and pass the page title as the second argument.
                openWebPage(SPMobileConstants.BASE_URL + "Mobile&c=Article&a=jobList", "求职招聘");
            }
        });
        couponCenterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon centre is a screen in this same package and is started like the other
                // native tiles.
                startActivity(new Intent(SPOfflineAllianceActivity.this, SPCouponCenterActivity_.class));
            }
        });
        localNewsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(SPMobileConstants.BASE_URL + "Mobile&c=Article&a=articleList", "本地资讯");
            }
        });
        fightGroupsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SPOfflineAllianceActivity.this, SPGroupListActivity_.class));
            }
        });
    }

    @Override
    public void initData() {
    }
}
