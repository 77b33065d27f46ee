/*
 * Popup that shows ToPageBean menu entries in a five-column grid just below an anchor view.
 * HomeMenuAdapter reports taps through onItemClick2. That method opens a web page for entries
 * whose template is "HG_URL" and closes the popup for every entry. openWebPage passes a title and
 * a URL to SPCommonWebActivity, substituting a fixed default page when the URL is blank.
 * reportEvent sends an analytics event that includes the app version and the logged-in user's
 * identifiers.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.home.ui.HomeMenuAdapter;
import app.storage.StringUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMenuPopup extends PopupWindow implements HomeMenuAdapter.MenuClickListener {

    private Activity activity;
    private List<ToPageBean> menuItems;

    public HomeMenuPopup(Activity context, List<ToPageBean> items) {
        activity = context;
        menuItems = items;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.conve_popup_view, null);
        RecyclerView menuView = (RecyclerView) view.findViewById(R.id.home_menu_layout);
        // Five items per row, so ten items fill two rows.
        menuView.setLayoutManager(new GridLayoutManager(context, 5));

        HomeMenuAdapter adapter = new HomeMenuAdapter(context, this);
        menuView.setAdapter(adapter);
        adapter.setItems(items);

        // 设置视图
        this.setContentView(view);
        // 设置弹出窗体的宽和高
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的动画和背景
        this.setAnimationStyle(R.style.conve_popup_view);
        // A non-null, transparent background lets PopupWindow handle outside touches and the back
        // key itself.
        this.setBackgroundDrawable(new ColorDrawable());

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // Consumes ACTION_OUTSIDE events before PopupWindow's own handling sees them. Every other
        // event passes through.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    public void showAtBottom(View anchor) {
        // Despite the method name, the popup drops down below the anchor and is pulled up by 25dp
        // converted to pixels. At density 3 that is -75 px, overlapping the anchor's bottom edge
        // by that amount.
        this.showAsDropDown(anchor, 0, DensityUtil.dpToPx(activity, -25.0F));
    }

    @Override
    public void onItemClick2(ToPageBean item) {
        // Entries without an entry object keep the empty template and match no case, so tapping
        // them only closes the popup.
        String type="";
        if (item.getEntry() != null) {
            type = item.getEntry().getTemplate();
        }
        switch (type) {
            case "HG_URL":
                // An "HG_URL" entry is expected to carry a query object. Its URL may be blank,
                // which openWebPage handles.
                openWebPage(item.getAd_name(), item.getEntry().getQuery().getUrl());
                break;
        }
        dismiss();
    }

    // 打开H5页面，地址为空时打开默认页面
    public void openWebPage(String title, String url) {
        // A blank URL is replaced by a fixed default page.
        String oUrl = StringUtils.isBlank(url) ? "https://img.mall.example/ad/default/development.html?v=2018081311" : url;
        Intent intent = new Intent(activity, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", oUrl);
        activity.startActivity(intent);
    }

    // 统计事件
    public void reportEvent(String eventName, String[] keys, String[] values) {
        SPUser spUser = LyApplicationLike.getInstance().getLoginUser();
        Map<String, String> map = new HashMap<>();
        map.put("androidversion", LyApplicationLike.getInstance().getVersion());
        if (spUser != null) {
            PushAgent mPushAgent = PushAgent.getInstance(activity);
            // Overwrites the user's stored push id with the current registration id on every call.
            spUser.setPushId(mPushAgent.getRegistrationId());
            if (!StringUtils.isBlank(spUser.getPushId())) {
                map.put("push_id", spUser.getPushId());
            }
            if (!StringUtils.isBlank(spUser.getToken())) {
                map.put("token", spUser.getToken());
            }
            if (!StringUtils.isBlank(spUser.getUserID())) {
                map.put("user_id", spUser.getUserID());
            }
        }
        for (int i = 0; i < keys.length; i++) {
            if (!StringUtils.isBlank(keys[i]) && !StringUtils.isBlank(values[i])) {
                map.put(keys[i], values[i]);
            }
        }
        MobclickAgent.onEvent(activity, eventName, map);
    }
}
