/*
 * Shows a five-column grid of menu entries in a full-width drop-down popup and acts on the entry
 * tapped. HomeMenuAdapter calls back into onMenuClick with the tapped item's map. Its "entry"
 * value is parsed as JSON into string pairs, and the HG_URL template opens an in-app web page
 * titled by "ad_name". The popup dismisses after every tap. trackEvent separately builds an
 * analytics event from the app version, login details and caller-supplied pairs.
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
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.adapter.HomeMenuAdapter;
import app.storage.StringUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuPopupWindow extends PopupWindow implements HomeMenuAdapter.OnMenuClickListener {

    private Activity activity;
    private ArrayList<HashMap<String, Object>> items;

    public MenuPopupWindow(Activity activity, ArrayList<HashMap<String, Object>> items) {
        this.activity = activity;
        this.items = items;

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.conve_popup_view, null);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.home_menu_layout);
        // The grid has 5 columns, so 12 items fill two rows and part of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        HomeMenuAdapter adapter = new HomeMenuAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        adapter.setMenuList(items);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.conve_popup_view);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consumes ACTION_OUTSIDE events so they skip the popup's default outside-touch handling.
        // Other events return false and are dispatched normally.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    public void showAtView(View anchor) {
        // Drops down with a vertical offset of -25 dp converted to pixels, so the popup starts 25
        // dp above the anchor's bottom edge.
        showAsDropDown(anchor, 0, DensityUtil.dpToPx(activity, -25.0F));
    }

    @Override
    public void onMenuClick(HashMap<String, Object> map) {
        // A map without an "entry" key only dismisses the popup. The entry value is turned into a
        // string with toString and parsed as a JSON object of string values.
        if (map.containsKey("entry")) {
            TypeReference<HashMap<String, String>> HASHMAP_REF = new TypeReference<HashMap<String, String>>() {
            };
            String entry = map.get("entry").toString();
            HashMap<String, String> entryMap = JSON.parseObject(entry,
                    HASHMAP_REF);
            String template = AppUtils.getStringValue(entryMap, "template");
            // Only the HG_URL template is handled; any other template falls through to the dismiss
            // below. The URL comes from the "Url" key of the parsed entry, and the title comes
            // from the item's "ad_name".
            switch (template) {
                case "HG_URL":
                    String url = AppUtils.getStringValue(entryMap, "Url");
                    openWebPage(AppUtils.getObjectString(map, "ad_name"), url);
                    break;
            }
        }
        dismiss();
    }

    /**
     * A blank URL is replaced by a fixed fallback page before SPCommonWebActivity is started with
     * the title and URL as extras.
     */
    public void openWebPage(String title, String url) {
        if (StringUtils.isBlank(url)) {
            url = "https://img.store.example/ad/promo/development.html?v=2018081311";
        }
        Intent intent = new Intent(activity, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    /**
     * keys and values are parallel arrays, and values must be at least as long as keys. A pair is
     * added only if both parts are non-blank: keys {"a", ""} with values {"1", "2"} add only a=1.
     * Caller pairs are added last, so a key such as "token" replaces the login value.
     */
    public void trackEvent(String type, String[] keys, String[] values) {
        SPUser user = LyApplicationLike.getInstance().getLoginUser();

        HashMap<String, String> maps = new HashMap<>();
        maps.put("androidversion", LyApplicationLike.getInstance().getVersion());
        if (user != null) {
            // Stores the current push registration id on the logged-in user object before reading
            // it back for the event.
            user.setPushId(PushAgent.getInstance(activity).getRegistrationId());
            if (!StringUtils.isBlank(user.getPushId())) {
                maps.put("push_id", user.getPushId());
            }
            if (!StringUtils.isBlank(user.getToken())) {
                maps.put("token", user.getToken());
            }
            if (!StringUtils.isBlank(user.getUserID())) {
                maps.put("user_id", user.getUserID());
            }
        }

        for (int i = 0; i < keys.length; i++) {
            if (!StringUtils.isBlank(keys[i]) && !StringUtils.isBlank(values[i])) {
                maps.put(keys[i], values[i]);
            }
        }
        MobclickAgent.onEvent(activity, type, maps);
    }
}
