/*
 * Shows a full-width drop-down popup that holds a five-column grid of menu items, each item a map
 * of string keys to values, and acts on taps. The grid's adapter calls back into onMenuItemClick
 * with the tapped item's map. When that map carries an "entry" JSON string whose template is
 * "HG_URL", openWebPage starts the web activity with the item's "ad_name" as title and the entry's
 * "Url" as address, and the popup then dismisses itself. trackEvent is independent of the menu: it
 * builds an analytics parameter map from the logged-in user plus caller-given key/value pairs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeMenuAdapter;
import app.storage.StringUtils;
import com.altaZo.mall.activity.common.DensityUtil;
import app.util.AppUtils;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ConveniencePopup extends PopupWindow implements HomeMenuAdapter.OnMenuClickListener {

    private Activity activity;
    private ArrayList<HashMap<String, Object>> items;

    public ConveniencePopup(Activity activity,ArrayList<HashMap<String, Object>> items){
        this.activity = activity;
        this.items = items;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.conve_popup_view, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.home_menu_layout);
        // Five columns per row, so for example twelve items fill two full rows and leave two items
        // on a third.
        GridLayoutManager gm = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(gm);

        HomeMenuAdapter adapter = new HomeMenuAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.conve_popup_view);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        // ACTION_OUTSIDE events are reported as consumed by returning true. Every other touch
        // returns false and gets the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onMenuItemClick(HashMap<String, Object> param) {
        // Items without an "entry" key, and entries with any template other than "HG_URL", open
        // nothing, but the popup is still dismissed below.
        if (param.containsKey("entry")) {
            // The entry value is itself JSON text, so its toString() is parsed into a string map.
            // For example, the entry {"template":"HG_URL","Url":"x"} yields template "HG_URL" and
            // Url "x"; note the key casing "Url".
            HashMap<String, String> entry = JSON.parseObject(param.get("entry").toString(), new TypeReference<HashMap<String, String>>() {
            });
            String entry_type = AppUtils.getStringValue(entry, "template");
            switch (entry_type) {
                case "HG_URL": {
                    String title = AppUtils.getObjectString(param, "ad_name");
                    String targetUrl = AppUtils.getStringValue(entry, "Url");
                    openWebPage(title, targetUrl);
                }
                break;
            }
        }
        dismiss();
    }

    public void openWebPage(String title, String strUrl) {
        // An empty target URL falls back to a fixed page, so an item with no URL still opens a
        // page.
        if (StringUtils.isEmpty(strUrl)) {
            strUrl = "https://img.mall.example/ad/promo/development.html?v=2018081311";
        }
        Intent intent = new Intent(activity, SPCommonWebActivity.class);
        // The title and the URL are passed to the web activity as string extras under these two
        // keys.
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", strUrl);
        activity.startActivity(intent);
    }

    public void showAtView(View view){
        // Anchors the popup under the view with no horizontal shift and raises it by 25 dp,
        // converted to pixels for the screen density, so it overlaps the anchor's bottom edge.
        showAsDropDown(view, 0, DensityUtil.dpToPx(activity, -25.0F));
    }

    /* 添加统计事件 */
    public void trackEvent(String eventID, String keys[], String values[]) {
        // The app version is always sent. Push id, token and user id are added only when a user is
        // logged in and the value is non-empty.
        SPUser loginUser = LyApplicationLike.getInstance().getLoginUser();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("androidversion", LyApplicationLike.getInstance().getVersion());
        if (loginUser != null) {
            // Refreshes the shared user object's push id from the push agent's registration id
            // before reading it.
            loginUser.setPushId(PushAgent.getInstance(activity).getRegistrationId());
            if (!StringUtils.isEmpty(loginUser.getPushId())) {
                param.put("push_id", loginUser.getPushId());
            }

            if (!StringUtils.isEmpty(loginUser.getToken())) {
                param.put("token", loginUser.getToken());
            }

            if (!StringUtils.isEmpty(loginUser.getUserID())) {
                param.put("user_id", loginUser.getUserID());
            }
        }

        // Keys and values are paired by index, so values must be at least as long as keys. A pair
        // with an empty key or an empty value is skipped. Caller pairs are put last, so they can
        // override built-in keys such as "token".
        for (int i = 0; i < keys.length; i++) {
            if (StringUtils.isEmpty(keys[i]) || StringUtils.isEmpty(values[i])) {
                continue;
            }
            param.put(keys[i], values[i]);
        }
        MobclickAgent.onEvent(activity, eventID, param);
    }
}
