/*
 * Lists shipping plugins from a JSONArray in which each entry holds a "plugin" object with "name"
 * and "code". Each row shows the name, and a tap on the row layout passes both the name and the
 * code to the listener. setItems replaces the array and redraws every row; null is ignored and the
 * old array stays.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SPArrowRowView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流列表适配器
 */
public class ShippingPluginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private JSONArray items;
    private PluginSelectListener listener;

    public ShippingPluginAdapter(Context context, PluginSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setItems has been given an array.
        if (items == null) {
            return 0;
        }
        return items.length();
    }

    public void setItems(JSONArray items) {
        if(items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PluginViewHolder holder = (PluginViewHolder) viewHolder;
        JSONObject object;
        try {
            // Each element must be a JSONObject, or the cast throws.
            object = (JSONObject)items.get(position);
            JSONObject plugin = object.getJSONObject("plugin");
            String name = plugin.getString("name");
            String code = plugin.getString("code");

            holder.arrowRow.setText(name);
            // Final copies so the anonymous click listener can capture them.
            final String finalName = name;
            final String finalCode = code;
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onPluginSelected(finalName, finalCode);
                    }
                }
            });
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.order_confirm_shipping_item, parent, false);
        return new PluginViewHolder(view);
    }

    public class PluginViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public SPArrowRowView arrowRow;

        public PluginViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.order_shopping_layout);
            arrowRow = itemView.findViewById(R.id.order_shopping_layout_aview);
        }
    }

    /**
     * 快递选择监听器
     */
    public interface PluginSelectListener {
        public void onPluginSelected(String name, String code);
    }
}
