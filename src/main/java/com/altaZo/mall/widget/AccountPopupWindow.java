/*
 * Shows a full-width drop-down list of accounts. Each row displays the map's "account" value and a
 * close icon. The inner adapter reads the outer accounts list and listener directly, so replacing
 * the list through setAccounts and notifying the adapter is enough to redraw it. Row taps and
 * close-icon taps are reported to the AccountActionListener by row position; the popup itself
 * neither removes entries nor dismisses on these taps.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountPopupWindow extends PopupWindow {

    private Activity activity;
    private RecyclerView recyclerView;
    private AccountAdapter adapter;
    /**
     * Each map is one row, and only its "account" key is read. The list must be non-null while the
     * popup is shown, because getItemCount calls size() on it.
     */
    private ArrayList<HashMap<String, String>> accounts;
    /**
     * May be null; row and close-icon taps are then ignored.
     */
    private AccountActionListener listener;

    public AccountPopupWindow(Activity activity,
                              ArrayList<HashMap<String, String>> accounts,
                              AccountActionListener listener) {
        this.activity = activity;
        this.accounts = accounts;
        this.listener = listener;

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.account_popup_view, null);

        initView(contentView);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consumes ACTION_OUTSIDE events so they are not passed on to the popup's default
        // outside-touch handling. Every other event returns false and is dispatched normally.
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

    /**
     * On API 24 and later, the height is set to the screen height minus the bottom of the anchor's
     * visible rectangle, so the popup spans the space below the anchor. For example, a 1920-pixel
     * screen with an anchor ending at 300 gives a height of 1620. Earlier versions keep
     * WRAP_CONTENT.
     */
    public void showAtView(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        showAsDropDown(anchor, 0, 0);
    }

    /**
     * Swaps the list reference the adapter reads from, then asks every row to rebind.
     */
    public void setAccounts(ArrayList<HashMap<String, String>> accounts) {
        this.accounts = accounts;
        adapter.notifyDataSetChanged();
    }

    private void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_account_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AccountAdapter();
        recyclerView.setAdapter(adapter);
    }

    public interface AccountActionListener {
        void onSelect(int position);

        void onCloseClick(int position);
    }

    /**
     * A non-static inner adapter that holds no copy of the data; it reads the enclosing popup's
     * accounts and listener on every call.
     */
    public class AccountAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            fillItem((AccountViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        public AccountViewHolder inflateItem(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View item = inflater.inflate(R.layout.account_popup_item, parent, false);
            return new AccountViewHolder(item);
        }

        /**
         * Both click handlers report the position captured at bind time. A tap on the close icon
         * goes to onCloseClick, and a tap elsewhere on the row goes to onSelect.
         */
        public void fillItem(AccountViewHolder holder, final int position) {
            HashMap<String, String> accountInfo = accounts.get(position);
            holder.accountText.setText(accountInfo.get("account"));
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCloseClick(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSelect(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }

        /**
         * Caches the text view and close-icon view, looked up once per inflated row.
         */
        public class AccountViewHolder extends RecyclerView.ViewHolder {

            public TextView accountText;
            public ImageView closeButton;

            public AccountViewHolder(View itemView) {
                super(itemView);
                accountText = (TextView) itemView.findViewById(R.id.tv_account_text);
                closeButton = (ImageView) itemView.findViewById(R.id.iv_account_close);
            }
        }
    }

}
