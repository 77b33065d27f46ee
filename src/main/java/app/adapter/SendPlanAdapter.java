/*
 * Displays delivery plans from a JSON array, one row per object, using its "store_id" and the
 * "name" and "code" of its nested "plugin" object. The row at selectedPosition is highlighted with
 * a checked icon and green name, and only that row shows the ship fee of the store given through
 * setSelectedStore. A tap on a row passes its position, store id, name and code to the listener,
 * but the adapter does not move the highlight itself. The caller has to call setSelectedStore to
 * move it.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private JSONArray items;
    private SPStore store;
    private OnSendPlanSelectListener listener;
    /**
     * Starts at 0, so the first row is drawn as selected before setSelectedStore is ever called.
     */
    private int selectedPosition = 0;

    public interface OnSendPlanSelectListener {
        void onItemClick(int postion, int storeId, String name, String code);
    }

    public SendPlanAdapter(Context context, OnSendPlanSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(JSONArray items) {
        // A null array is ignored, so the previously shown plans stay rather than the list being
        // cleared.
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The store only supplies the fee text for the selected row; passing null keeps the selection
     * but leaves the cost blank.
     */
    public void setSelectedStore(int pos, SPStore store) {
        this.store = store;
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_send, parent, false);
        return new SendPlanHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SendPlanHolder planHolder = (SendPlanHolder) holder;
        // Any failure, such as a missing "plugin", "store_id", "name" or "code" key, is
        // swallowed, leaving the row partly bound.
        try {
            // Both branches set the icon, colour and cost, because recycled holders would
            // otherwise keep the styling of whichever row they showed before.
            if (position == selectedPosition) {
                planHolder.checkView.setImageResource(R.drawable.icon_pay_checked);
                planHolder.nameView.setTextColor(0xff46b831);
                if (store != null) {
                    planHolder.costView.setText(store.getShipfee());
                } else {
                    planHolder.costView.setText("");
                }
            } else {
                planHolder.checkView.setImageResource(R.drawable.icon_pay_checkno);
                planHolder.nameView.setTextColor(0xff000000);
                planHolder.costView.setText("");
            }

            // Parsing comes after the styling, so a malformed object still gets the selected or
            // unselected look before the exception is swallowed.
            JSONObject object = (JSONObject) items.get(position);
            JSONObject plugin = object.getJSONObject("plugin");
            final int storeId = object.getInt("store_id");
            final String name = plugin.getString("name");
            final String code = plugin.getString("code");

            planHolder.nameView.setText(name);
            planHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, storeId, name, code);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // With no array set yet the list is empty instead of failing on items.length().
        if (items == null) {
            return 0;
        }
        return items.length();
    }

    /**
     * Caches the three child views once per inflated row so binding does not search the layout
     * again.
     */
    class SendPlanHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView costView;
        ImageView checkView;

        public SendPlanHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.iv_send_check);
            nameView = (TextView) itemView.findViewById(R.id.tv_send_name);
            costView = (TextView) itemView.findViewById(R.id.tv_send_cost);
        }
    }
}
