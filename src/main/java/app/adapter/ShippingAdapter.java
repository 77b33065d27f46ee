/*
 * Shows a store's shipping options on the order-confirm screen as a RecyclerView list built from a
 * JSONArray. setItems supplies the array, each row displays the "name" of its element's "plugin"
 * object, and tapping a row passes that plugin's name and code to the ShippingListener given at
 * construction.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SPArrowRowView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单商家配送方式
 */
public class ShippingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ShippingListener listener;
    /**
     * Null until setItems receives a non-null array; each element is read as an object holding a
     * "plugin" object with "name" and "code" strings.
     */
    private JSONArray items;

    public ShippingAdapter(Context context, ShippingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument is ignored and keeps the current list; otherwise the whole list is replaced
     * and every row is redrawn.
     */
    public void setItems(JSONArray items) {
        if (items == null) {
            return;
        } else {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_confirm_shipping_item, parent, false);
        return new ShippingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShippingHolder itemholder = (ShippingHolder) holder;
        try {
            // If the element or any plugin field is missing, the exception is caught below and
            // this row's text and click handler are left unchanged.
            JSONObject plugin = this.items.getJSONObject(position).getJSONObject("plugin");
            final String name = plugin.getString("name");
            final String code = plugin.getString("code");
            itemholder.arrowRow.setText(name);
            // The handler is set on every bind because holders are reused; the final name and code
            // let it report this position's values.
            itemholder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(name, code);
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        // Returns zero until setItems first gets a non-null array.
        if (items == null) {
            return 0;
        } else {
            return this.items.length();
        }
    }


    class ShippingHolder extends RecyclerView.ViewHolder {

        SPArrowRowView arrowRow;
        View layout;

        public ShippingHolder(View itemView) {
            super(itemView);
            // The clicks go to this view, while the shipping name is written to arrowRow.
            layout = itemView.findViewById(R.id.order_shopping_layout);
            arrowRow = (SPArrowRowView) itemView.findViewById(R.id.order_shopping_layout_aview);
        }

    }

    public interface ShippingListener {
        void onItemSelected(String name, String code);
    }


}
