/*
 * Shows a list of account-change rows in a RecyclerView. Each row is a string map whose desc,
 * user_money, change_time and last_user_money entries fill four text views. setDetails swaps in
 * the list and redraws it. onBindViewHolder tags each row view with its position and sends its
 * clicks to this adapter's single onClick, which passes the tagged position to the
 * OnItemClickListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.DetailViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, not copied. It stays null until setDetails is called, so the adapter
     * shows no rows before then.
     */
    private ArrayList<HashMap<String, String>> details;
    private OnItemClickListener listener;

    public AccountDetailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    public ArrayList<HashMap<String, String>> getDetails() {
        // Returns the same list the adapter displays, so a caller can map a clicked position back
        // to its row map.
        return details;
    }

    @Override
    public void onBindViewHolder(AccountDetailAdapter.DetailViewHolder holder, int position) {
        // onClick reads this tag back. It is the position at bind time, so it goes stale if rows
        // change without a redraw.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, String> item = details.get(position);
        DetailViewHolder.getTitleText(holder).setText(item.get("desc"));
        DetailViewHolder.getMoneyText(holder).setText(item.get("user_money"));
        DetailViewHolder.getTimeText(holder).setText(item.get("change_time"));

        // A row without last_user_money shows an empty balance view.
        if (item.get("last_user_money") != null) {
            DetailViewHolder.getBalanceText(holder).setText(item.get("last_user_money"));
        } else {
            DetailViewHolder.getBalanceText(holder).setText("");
        }
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.account_detail_item, parent, false);
        DetailViewHolder holder = new DetailViewHolder(view);

        return holder;
    }

    public void setDetails(ArrayList<HashMap<String, String>> details) {
        this.details = details;
        // Rebinds every visible row. Later changes made to the same list stay off screen until
        // another notify call.
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A click does nothing when no listener was passed in.
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the four text views of account_detail_item once per inflated row, so binding does not
     * search the view tree again.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView moneyText;
        private TextView timeText;
        private TextView balanceText;

        public DetailViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_account_detail_title);
            moneyText = (TextView) itemView.findViewById(R.id.tv_account_detail_money);
            timeText = (TextView) itemView.findViewById(R.id.tv_account_detail_time);
            balanceText = (TextView) itemView.findViewById(R.id.tv_account_detail_balance);
        }

        public static TextView getTitleText(DetailViewHolder holder) {
            return holder.titleText;
        }

        public static TextView getMoneyText(DetailViewHolder holder) {
            return holder.moneyText;
        }

        public static TextView getTimeText(DetailViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getBalanceText(DetailViewHolder holder) {
            return holder.balanceText;
        }
    }
}
