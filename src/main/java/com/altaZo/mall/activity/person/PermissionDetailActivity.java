/*
 * Shows a text passed in the "tv_detail" extra; the left icon closes the screen, and the
 * base-class init hooks are empty.
 */
package com.altaZo.mall.activity.person;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

public class PermissionDetailActivity extends SPBaseActivity {

    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    public String detailText;

    public PermissionDetailActivity() {
        // Starts as an empty string so the field is not null before onCreate reads the extra.
        this.detailText = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_permission_detail );
        ButterKnife.bind( this );
        if (getIntent()!= null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default. ButterKnife.bind must already have run so that tvDetail is set.
            this.detailText = getIntent().getStringExtra( "tv_detail" );
            this.tvDetail.setText(this.detailText);
        }
    }

    @OnClick({R.id.img_left})
    public void setImgLeft() {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }
}
