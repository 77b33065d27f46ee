/*
 * Shows a list of saved accounts in a drop-down popup under an anchor view and reports taps back
 * to the caller by row index. The constructor inflates the popup layout, wires a RecyclerView
 * whose adapter reads the shared accounts list, and sets sizing and touch behaviour. showAt then
 * places the popup under the anchor. Row taps call onSelect and close-icon taps call onDelete on
 * the listener, and refresh swaps in a new list and redraws every row.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountPopupWindow extends PopupWindow {
    /**
     * Each map is one row, and only its "account" entry is shown. The adapter reads this field
     * directly, so replacing it in refresh changes what every later bind sees.
     */
    private ArrayList<HashMap<String, String>> accounts;
    private RecyclerView recyclerView;
    private AccountAdapter adapter;
    private Activity activity;
    private OnAccountActionListener listener;

    public AccountPopupWindow(Activity context, ArrayList<HashMap<String, String>> list, OnAccountActionListener listener) {
        activity = context;
        accounts = list;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.account_popup_view, null);
        initRecyclerView(contentView);
        setContentView(contentView);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        setBackgroundDrawable(new ColorDrawable());
        // 设置 popWindow 可点击
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes that event before the popup's own touch
        // handling sees it; every other event returns false and is handled normally.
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

    private void initRecyclerView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_account_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AccountAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void showAt(View parent) {
        // On API 24 and above the height is fixed to the space between the anchor's visible bottom
        // edge and the bottom of the screen, e.g. a 1920-pixel-high display with the anchor ending
        // at 400 gives 1520. On older versions the WRAP_CONTENT height from the constructor is
        // kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // >= 24
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom; //显示区域下边沿位置
            setHeight(height);
        }
        showAsDropDown(parent, 0, 0);
    }

    /**
     * Expects a non-null list. notifyDataSetChanged rebinds all rows, which also updates the index
     * each row's click listeners report.
     */
    public void refresh(ArrayList<HashMap<String, String>> list) {
        accounts = list;
        adapter.notifyDataSetChanged();
    }

    public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {
        @Override
        public int getItemCount() {
            return accounts.size();
        }

        @Override
        public void onBindViewHolder(AccountViewHolder holder, final int position) {
            // The position is captured when the row is bound and passed unchanged to onSelect or
            // onDelete, so it indexes into the list as it stood at that bind.
            HashMap<String, String> item = accounts.get(position);
            holder.nameText.setText(item.get("account"));
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position);
                    }
                }
            });
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.account_popup_item, parent, false);
            return new AccountViewHolder(view);
        }

        public class AccountViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView closeButton;

            public AccountViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_account_text);
                closeButton = itemView.findViewById(R.id.iv_account_close);
            }
        }
    }

    /**
     * The popup never changes the list itself on these calls; the caller updates its data and
     * calls refresh to redraw.
     */
    public interface OnAccountActionListener {
        void onSelect(int index);

        void onDelete(int index);
    }
}
