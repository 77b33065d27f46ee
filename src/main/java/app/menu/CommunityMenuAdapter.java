/*
 * List adapter for the community page's menu tabs. Each tab's text comes from "name", or "title"
 * when name is empty, and the tab whose "type" equals selectedType gets the highlight colour and a
 * visible underline. setSelectedType only stores the new type, so tabs change look on their next
 * bind, after the caller notifies the adapter.
 */
package app.menu;

import android.graphics.Color;

import com.altaZo.mall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;

/**
 * The menu tabs of the community page (server "middle_menu": name and type). The tab whose type is
 * the selected one is drawn highlighted, with its underline.
 */
public class CommunityMenuAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    private int selectedType;

    public CommunityMenuAdapter(int layoutResId, List<HashMap<String, Object>> data, int selectedType) {
        super(layoutResId, data);
        this.selectedType = selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        String name = AppUtils.getObjectString(item, "name");
        if (name.length() == 0) {
            name = AppUtils.getObjectString(item, "title");
        }
        // Compared as ints, so a tab with no type matches only when the value AppUtils returns for
        // a missing key equals selectedType.
        boolean selected = AppUtils.getIntValue(item, "type") == selectedType;
        helper.setText(R.id.tv_menu_name, name);
        // The highlight colour marks the selected tab; all other tabs use the plain dark text
        // colour.
        helper.setTextColor(R.id.tv_menu_name, selected ? Color.parseColor("#F55D11") : Color.parseColor("#333333"));
        helper.setVisible(R.id.v_menu_line, selected);
    }
}
