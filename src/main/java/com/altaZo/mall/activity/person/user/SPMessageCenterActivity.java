/*
 * Lists the message kinds from a string array and opens the message list for the tapped kind,
 * sending its position as the string extra "type" and an empty "title". The class sets its own
 * layout and title bar after super.onCreate, and initViews looks up message_center_lstv in that
 * layout.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

/**
 * 消息中心: the message kinds (R.array.message_settings_item); a kind opens its messages
 * (SPMessageListActivity_ with its index as "type"); the more button opens the message settings.
 */
public class SPMessageCenterActivity extends SPBaseActivity {

    ListView kindList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarWithMore(true, "消息中心");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initTitleBar();
    }

    @Override
    public void initViews() {
        kindList = findViewById(R.id.message_center_lstv);
        kindList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.message_settings_item)));
    }

    @Override
    public void initListeners() {
        kindList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SPMessageCenterActivity.this, SPMessageListActivity_.class);
                // Position 0 is the first array entry and is sent as "0"; the list screen gets the
                // index, not the label text.
                intent.putExtra("type", String.valueOf(position));
                intent.putExtra("title", "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void showPopuMenu(View view) {
        startActivity(new Intent(this, SPMessageSettingsActivity_.class));
    }
}
