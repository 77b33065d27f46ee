/*
 * Lets the user drill down three levels of goods categories in one list. showLevel fetches the
 * children of the category picked one level up and fills the list. A row tap records the pick and
 * moves to the next level. The three tabs show the picked names and reopen a level when tapped,
 * which drops the picks at and below that level. The loading flag blocks row taps until the
 * current fetch answers.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.SPCategory;

import java.util.ArrayList;
import java.util.List;

import callback.ErrorCallback;
import callback.SuccessCallback;
import request.ProductService;

/**
 * 经营类目 picker for the merchant form: goods categories one level at a time (three levels, one
 * tab each, like the region picker). Confirm returns "type_name" (the picked names joined by "/")
 * and "type_id" (the deepest picked id) with RESULT_OK.
 */
public class SPTypeSelectActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {

    public TextView tvTitle;
    public Button btnRight;
    public RelativeLayout btnBack;
    public HorizontalScrollView scrollView;
    public ListView lvCity;

    /**
     * Tab view ids, one per level; onViewClick checks the same ids.
     */
    private final int[] tabIds = {R.id.rb_first, R.id.rb_second, R.id.rb_third};
    private final TextView[] tabs = new TextView[3];
    /**
     * picked[i] is the category chosen at level i. showLevel clears the entry for its own level
     * and all deeper ones.
     */
    private final SPCategory[] picked = new SPCategory[3];
    /**
     * Holds the categories behind the list rows, in the same order as the adapter's names, so a
     * row position indexes both.
     */
    private final List<SPCategory> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int level;
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        tvTitle.setText("选择经营类目");
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = findViewById(tabIds[i]);
        }
        // The list reuses the region picker's row layout and fills its tv_city text with the
        // category names.
        adapter = new ArrayAdapter<>(this, R.layout.consignee_select_citiy_item, R.id.tv_city, new ArrayList<String>());
        lvCity.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        lvCity.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        showLevel(0);
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(i == level ? Color.parseColor("#F5F5F5") : Color.WHITE);
            // Tabs above the current level keep their picked names. The current tab asks the user
            // to choose, and deeper tabs go blank.
            if (i >= level) {
                tabs[i].setText(i == level ? "请选择" : "");
            }
        }
        for (int i = level; i < picked.length; i++) {
            picked[i] = null;
        }
        // The top level asks for parent 0. Deeper levels use the id picked one level up, which the
        // tab checks in onViewClick keep non-null.
        int parentId = level == 0 ? 0 : picked[level - 1].getId();
        loading = true;
        ProductService.getCategoryList(parentId, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                loading = false;
                shown.clear();
                adapter.clear();
                if (data instanceof List) {
                    for (Object item : (List) data) {
                        shown.add((SPCategory) item);
                        adapter.add(((SPCategory) item).getName());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                loading = false;
                showFailure(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps during a fetch, or past the end of the loaded list, are dropped.
        if (loading || position >= shown.size()) {
            return;
        }
        SPCategory category = shown.get(position);
        picked[level] = category;
        tabs[level].setText(category.getName());
        // At the last level a tap only replaces the third pick and stays on that level.
        if (level < tabs.length - 1) {
            showLevel(level + 1);
        }
    }

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_first) {
            showLevel(0);
        } else if (id == R.id.rb_second) {
            // A level opens only once the level above it has a pick.
            if (picked[0] == null) {
                showToast("请先选择一级类目");
                return;
            }
            showLevel(1);
        } else if (id == R.id.rb_third) {
            if (picked[1] == null) {
                showToast("请先选择二级类目");
                return;
            }
            showLevel(2);
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_right) {
            // Confirm needs at least the first level; deeper levels may be left empty.
            if (picked[0] == null) {
                showToast("请选择经营类目");
                return;
            }
            StringBuilder name = new StringBuilder();
            SPCategory last = picked[0];
            // Nulls are skipped, so picks A and B with no third give "A/B" and B's id.
            for (SPCategory category : picked) {
                if (category != null) {
                    if (name.length() > 0) {
                        name.append("/");
                    }
                    name.append(category.getName());
                    last = category;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("type_name", name.toString());
            intent.putExtra("type_id", last.getId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
