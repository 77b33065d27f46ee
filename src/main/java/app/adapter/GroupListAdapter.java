/*
 * Shows group-buy offers in a RecyclerView with a live countdown to each offer's end. setGroups
 * stores the list and resets a tick counter. updateCountdowns then builds one off-screen TextView
 * per offer holding its formatted remaining time, and refreshes the list. Each bind copies the
 * text from that TextView at the same position. Each update also schedules a CountdownTask one
 * second later; the task adds one to tick and calls updateCountdowns again, which yields a
 * one-second refresh chain. Posting a new task marks the previous one cancelled, so only the
 * newest keeps the chain going.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPGroupListActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.shop.SPGroup;

import app.storage.ImageUrlBuilder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows show a picture, title, rebate, price, struck-through market price, participant count and
 * remaining time. Clicks go to the hosting activity.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

    private Context context;
    private GroupClickListener listener;
    private List<SPGroup> groups;

    /**
     * Index-aligned with groups: entry i holds the countdown text for group i. It is rebuilt on
     * every tick.
     */
    private List<TextView> countdownViews;
    private CountdownTask refreshTask;

    /**
     * Seconds elapsed since setGroups, added to each group's server time to move the countdown
     * forward without asking the server again.
     */
    private int tick = 0;

    /**
     * The activity serves both as the Glide/view context and as the click listener, so it must
     * implement GroupClickListener.
     */
    public GroupListAdapter(SPGroupListActivity context){
        this.context = context;
        this.listener = context;
        countdownViews = new ArrayList<>();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(groups == null) {
            return 0;
        } else {
            return groups.size();
        }
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int pos) {
        final SPGroup group = groups.get(pos);

        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,String.valueOf(group.getGoodsId()));
        Glide.with(context)
                .load(url).asBitmap().centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(holder.picImage);

        holder.nameText.setText(group.getTitle());
        holder.rebateText.setText(group.getRebate() + "折");
        holder.priceText.setText("¥" + group.getPrice()+"元");
        holder.marketPriceText.setText("¥" + group.getMarketPrice()+"元");

        // Java evaluates + from left to right, so if both getters return numbers they are summed
        // before the suffix is appended.
        holder.virtualNumText.setText(group.getVirtualNum() + group.getBuyNum() + "人参与");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onGroupClick(group.getGoodsId(), group.getItemId());
                }
            }
        });

        // This relies on updateCountdowns having filled countdownViews for the same groups list
        // before notifyDataSetChanged triggered this bind.
        holder.endTimeText.setText(countdownViews.get(pos).getText());
    }

    /**
     * Recomputes every countdown label, redraws the list, then replaces any pending refresh task
     * with a new one posted one second later.
     */
    private void updateCountdowns(){

        if(groups == null || countdownViews == null){
            return;
        }

        int count = groups.size();

        countdownViews.clear();
        for(int i = 0; i < count; i++){
            SPGroup group = groups.get(i);
            TextView countdownView = new TextView(context);
            // The current moment is taken as server time plus tick. For example, with tick at 5
            // the split uses server time + 5 against the end time.
            Long[] times = AppUtils.splitDuration(group.getServerTime() + tick, group.getEndTime());
            // When all four parts are zero, the offer shows the ended label instead of a zero
            // countdown. Otherwise the parts are formatted as days, hours, minutes and seconds.
            if (times.length == 4 && (times[0] == 0 && times[1] == 0 && times[2] == 0 && times[3] == 0)){
                countdownView.setText("已经结束");
            }else{

                countdownView.setText(times[0] + "天" + times[1]+ "时" + times[2] + "分" + times[3]+ "秒");
            }
            countdownViews.add(countdownView);
        }
        notifyDataSetChanged();

        // Only one task should advance tick. The old task stays queued, but its run returns at
        // once after being marked.
        if(refreshTask != null){
            refreshTask.markCancelled();
        }

        refreshTask = new CountdownTask();
        // A no-argument Handler posts to the looper of the calling thread, so the next update runs
        // on the same thread as this one.
        Handler handler = new Handler();
        handler.postDelayed(refreshTask, 1000);
    }

    public void setGroups(List<SPGroup> groups) {
        // A null list is ignored, and the previous groups and countdown chain stay in place.
        if (groups == null) {
            return;
        }
        this.groups = groups;
        // Restarting at zero makes the new list count from its own server times.
        tick = 0;

        updateCountdowns();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public ImageView picImage;
        public TextView nameText;
        public TextView rebateText;
        public TextView priceText;
        public TextView marketPriceText;
        public TextView virtualNumText;
        public TextView endTimeText;

        public GroupViewHolder(View view) {
            super(view);

            picImage = (ImageView) view.findViewById(R.id.product_pic_imgv);
            nameText = (TextView) view.findViewById(R.id.product_name_txtv);
            rebateText = (TextView) view.findViewById(R.id.rebate_txtv);
            priceText = (TextView) view.findViewById(R.id.goods_price_txtv);
            marketPriceText = (TextView) view.findViewById(R.id.market_price_txtv);
            // Assigning the flags replaces the paint's existing flags with strike-through only.
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            virtualNumText = (TextView) view.findViewById(R.id.virtual_num_txtv);
            endTimeText = (TextView) view.findViewById(R.id.end_time_txtv);
        }
    }

    public interface GroupClickListener{
        /**
         * Receives the goods id and item id of the tapped offer.
         */
        void onGroupClick(String goodsId, String itemId);
    }

    // Advances the countdown by one second and redraws, unless a newer task replaced it
    public class CountdownTask implements Runnable {

        private boolean cancelled = false;

        private CountdownTask() {}

        private void markCancelled(){
            this.cancelled = true;
        }

        @Override
        public void run() {
            if(cancelled) return;
            // Stops the chain once the hosting activity is finishing or destroyed. No further task
            // is posted after that.
            if(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
            tick++;
            updateCountdowns();
        }
    }

}
