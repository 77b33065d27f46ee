/*
 * Lists one store's delivery options from a JSON array whose entries hold "store_id" and a
 * "plugin" object with "name" and "code". The row at selectedIndex shows the checked icon, a green
 * name and the store's ship fee; other rows show the unchecked icon, a black name and no cost.
 * setStore sets the store and the selection, and setPluginList sets the options. A tap reports
 * position, store id, name and code to OnSendTypeSelectedListener; the highlight moves only when
 * setStore is called again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int selectedIndex = 0;
    private SPStore store;
    private JSONArray pluginList;
    private OnSendTypeSelectedListener listener;

    public SendTypeAdapter(Context context, OnSendTypeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Static accessor for the listener, used by the row click handler.
     */
    public static OnSendTypeSelectedListener getListener(SendTypeAdapter sendTypeAdapter) {
        return sendTypeAdapter.listener;
    }

    @Override
    public int getItemCount() {
        return pluginList == null ? 0 : pluginList.length();
    }

    public void setStore(int selectedIndex, SPStore store) {
        this.store = store;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setPluginList(JSONArray pluginList) {
        // A null array is ignored, and the previous options stay on screen.
        if (pluginList == null) {
            return;
        }
        this.pluginList = pluginList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SendTypeHolder sendTypeHolder = (SendTypeHolder) holder;
        try {
            // The selected row reads the store's ship fee. If store is still null, the
            // NullPointerException is caught below and the rest of that row is not bound.
            if (position == selectedIndex) {
                sendTypeHolder.checkIcon.setImageResource(R.drawable.icon_pay_checked);
                sendTypeHolder.nameText.setTextColor(0xff46b831);
                sendTypeHolder.costText.setText(store.getShipfee());
            } else {
                sendTypeHolder.checkIcon.setImageResource(R.drawable.icon_pay_checkno);
                sendTypeHolder.nameText.setTextColor(0xff000000);
                sendTypeHolder.costText.setText("");
            }
            // getJSONObject, getInt and getString throw JSONException when a key is missing or has
            // the wrong type. The catch below then ends binding for that row.
            JSONObject pluginInfo =  ((JSONObject) pluginList.get(position));
            JSONObject pluginObj = pluginInfo.getJSONObject("plugin");
            final int storeId = pluginInfo.getInt("store_id");
            final String name = pluginObj.getString("name");
            final String code = pluginObj.getString("code");
            sendTypeHolder.nameText.setText(name);
            // Position, store id, name and code are captured at bind time, so the click reports
            // the data this row was bound with.
            sendTypeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(SendTypeAdapter.this) != null) {
                        getListener(SendTypeAdapter.this).onSendTypeSelected(position, storeId,name,code);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_send, parent, false);
        return new SendTypeHolder(view);
    }

    public interface OnSendTypeSelectedListener {
        void onSendTypeSelected(int position, int id,String name,String code);
    }

    /**
     * Holds the check icon, the option name and the cost label that onBindViewHolder restyles on
     * each bind.
     */
    public class SendTypeHolder extends RecyclerView.ViewHolder {

        public ImageView checkIcon;
        public TextView nameText;
        public TextView costText;

        public SendTypeHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_send_check);
            nameText = itemView.findViewById(R.id.tv_send_name);
            costText = itemView.findViewById(R.id.tv_send_cost);
        }
    }
}
