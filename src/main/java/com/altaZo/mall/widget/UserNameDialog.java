/*
 * Dialog that lists saved login accounts and is created through a nested builder. build inflates
 * the layout, attaches a LoginAccountAdapter over the items, and turns off cancelling by back key
 * or outside touch. The adapter reports taps into selectedIndex, and the login button passes the
 * current index to OnIndexSelectedListener. setItems must come before build, and build must come
 * before setCancelListener and setIndexListener, because the buttons are looked up only inside
 * build.
 */
package com.altaZo.mall.widget;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.LoginAccountAdapter;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义弹出对话框
 */
public class UserNameDialog extends Dialog {

    /**
     * Private, so instances come only from UserNameDialogBuilder.build.
     */
    private UserNameDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class UserNameDialogBuilder {
        private Context context;
        /**
         * Starts at 0, so pressing login without tapping an account reports the first one.
         */
        private int selectedIndex = 0;
        private MaxHeightRecyclerView userList;
        private LoginAccountAdapter adapter;
        private ArrayList<HashMap<String, Object>> items;
        private TextView loginButton;
        private ImageView cancelButton;

        private LoginAccountAdapter.OnLoginItemClickListener indexListener = new LoginAccountAdapter.OnLoginItemClickListener() {
            @Override
            public void onItemClick(int index) {
                selectedIndex = index;
            }
        };

        public UserNameDialogBuilder(Context context) {
            this.context = context;
        }

        public UserNameDialogBuilder setItems(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
            return this;
        }

        public UserNameDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UserNameDialog dialog = new UserNameDialog(context, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.login_dialog, null);

            loginButton = (TextView) layout.findViewById(R.id.btn_login);
            cancelButton = (ImageView) layout.findViewById(R.id.btn_cancel);
            userList = (MaxHeightRecyclerView) layout.findViewById(R.id.mhrv_user_name_list);
            // The adapter receives items as they are at build time, so calling setItems after
            // build does not change this dialog.
            adapter = new LoginAccountAdapter(context, indexListener, items);
            userList.setLayoutManager(new LinearLayoutManager(context));
            userList.setAdapter(adapter);

            dialog.setContentView(layout);
            // With both cancel paths off, the dialog closes only from code, such as a listener set
            // through setCancelListener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        public void setCancelListener(View.OnClickListener listener) {
            // cancelButton is null until build runs, so calling this first throws
            // NullPointerException.
            cancelButton.setOnClickListener(listener);
        }

        public void setIndexListener(final OnIndexSelectedListener listener) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads selectedIndex at click time, so it reflects the most recent tap.
                    listener.onIndexSelected(selectedIndex);
                }
            });
        }

        public interface OnIndexSelectedListener {
            // 回调
            void onIndexSelected(int index);
        }
    }
}
