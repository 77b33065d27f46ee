/*
 * Lists team members, each held as a string map, in a RecyclerView and reports taps by row
 * position. setItems replaces the data and redraws every row. onBindViewHolder copies one map's
 * avatar, title, time and two totals into the holder's views and tags the row view with its
 * position. The adapter is registered as each row's click listener and turns that tag into an
 * onItemClick call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VipTeamAdapter extends RecyclerView.Adapter<VipTeamAdapter.VipTeamViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * The caller's list is held as given. It is null until setItems runs, and null is reported as
     * zero rows.
     */
    private ArrayList<HashMap<String, String>> items;

    private OnItemClickListener listener = null;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public VipTeamAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(VipTeamViewHolder holder, int position) {
        // Tag and listener are set on every bind, so a recycled row view reports its new position
        // rather than an old one.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, String> info = this.items.get(position);

        // Key mapping: "icon" goes through AppUtils.getFileUri to the avatar, "user_title" to the
        // name, "ctime" to the date, "xiaofei_total" to the recharge view and "xiaofei_balance" to
        // the consume view. HashMap.get returns null for a missing key.
        VipTeamViewHolder.getImage(holder).setImageURI(AppUtils.getFileUri(context, info.get("icon")));
        VipTeamViewHolder.getName(holder).setText(info.get("user_title"));
        VipTeamViewHolder.getDate(holder).setText(info.get("ctime"));
        VipTeamViewHolder.getRecharge(holder).setText(info.get("xiaofei_total"));
        VipTeamViewHolder.getConsume(holder).setText(info.get("xiaofei_balance"));
    }

    @Override
    public VipTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.vip_team_item, parent,false);
        return new VipTeamViewHolder(contactView);
    }

    public class VipTeamViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView name;
        private TextView date;
        private TextView recharge;
        private TextView consume;

        public VipTeamViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_vip_team_image);
            name = (TextView) itemView.findViewById(R.id.tv_vip_team_name);
            date = (TextView) itemView.findViewById(R.id.tv_vip_team_date);
            recharge = (TextView) itemView.findViewById(R.id.tv_vip_team_recharge);
            consume = (TextView) itemView.findViewById(R.id.tv_vip_team_consume);
        }

        /**
         * Static accessors give the adapter access to the holder's private views.
         */
        public static SimpleDraweeView getImage(VipTeamViewHolder viewHolder) {
            return viewHolder.image;
        }

        public static TextView getName(VipTeamViewHolder viewHolder) {
            return viewHolder.name;
        }

        public static TextView getDate(VipTeamViewHolder viewHolder) {
            return viewHolder.date;
        }

        public static TextView getRecharge(VipTeamViewHolder viewHolder) {
            return viewHolder.recharge;
        }

        public static TextView getConsume(VipTeamViewHolder viewHolder) {
            return viewHolder.consume;
        }
    }

    /**
     * Swaps in the new list and redraws all rows; null yields an empty list.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped when no listener was given; otherwise the bound position is unboxed
        // from the tag and passed on.
        if (this.listener != null) {
            this.listener.onItemClick((int) view.getTag());
        }
    }
}
