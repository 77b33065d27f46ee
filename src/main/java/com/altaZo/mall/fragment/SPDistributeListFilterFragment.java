/*
 * Shows the category tree as a two-level list and reports the chosen category through a static
 * Handler. Each load asks the product request for the children of one category id. Only a
 * successful reply swaps parent, the shown categories and the adapter rows together, so row
 * positions always match shown. At sub level row 0 is the whole-category row, so every other row
 * sits one place below its index in shown; tapping the title goes back to the top level.
 */
package com.altaZo.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCategory;

import java.util.ArrayList;
import java.util.List;

import callback.ErrorCallback;
import callback.SuccessCallback;
import request.ProductService;

/**
 * The category drawer of the distributable goods list. The top categories are listed first; a
 * category opens its sub-categories under a first row "全部分类" (the whole category). The choice is
 * sent to the handler set with setHandler as message 12 with "name,id".
 */
public class SPDistributeListFilterFragment extends Fragment {

    public static final int MSG_CATEGORY = 12;
    private static final String ALL = "全部分类";

    /**
     * Static, so the host can set it before any instance exists; it stays set for all later
     * instances until it is replaced.
     */
    private static Handler handler;

    private TextView titleText;
    private ArrayAdapter<String> adapter;
    private final List<SPCategory> shown = new ArrayList<>();
    /**
     * null while the top level is shown; otherwise it is the category whose children are listed.
     */
    private SPCategory parent;

    /** The handler that gets the chosen category; shared by every instance. */
    public static void setHandler(Handler h) {
        handler = h;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distribute_list_filter, container, false);
        titleText = view.findViewById(R.id.distribute_filter_title_txtv);
        ListView listView = view.findViewById(R.id.distribute_filter_lstv);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                onRowClick(position);
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent != null) {
                    loadCategories(null);
                }
            }
        });
        loadCategories(null);
        return view;
    }

    private void onRowClick(int position) {
        // At the top level a tap opens the sub-list instead of sending. Example: at sub level
        // [全部分类, Shoes (id 7)], position 1 sends "Shoes,7".
        if (parent == null) {
            loadCategories(shown.get(position));
        } else if (position == 0) {
            send(ALL, parent.getId());
        } else {
            SPCategory category = shown.get(position - 1);
            send(category.getName(), category.getId());
        }
    }

    private void send(String name, int id) {
        if (handler != null) {
            // The message's obj is the single string name + "," + id; nothing is sent while no
            // handler is set.
            Message msg = handler.obtainMessage(MSG_CATEGORY, name + "," + id);
            handler.sendMessage(msg);
        }
    }

    /** Lists the children of category (null: the top categories). */
    private void loadCategories(final SPCategory category) {
        // Id 0 asks for the top categories.
        ProductService.getCategoryList(category == null ? 0 : category.getId(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The reply may come after the fragment is detached; the views are not touched
                // then.
                if (!isAdded()) {
                    return;
                }
                parent = category;
                shown.clear();
                if (data instanceof List) {
                    shown.addAll((List<SPCategory>) data);
                }
                List<String> names = new ArrayList<>();
                if (parent != null) {
                    names.add(ALL);
                }
                for (SPCategory c : shown) {
                    names.add(c.getName());
                }
                titleText.setText(parent == null ? "商品分类" : "< " + parent.getName());
                adapter.clear();
                adapter.addAll(names);
            }
        }, new ErrorCallback() {
            // A failed load changes nothing, so the level shown before stays.
            @Override
            public void onError(String msg, int code) {
            }
        });
    }
}
