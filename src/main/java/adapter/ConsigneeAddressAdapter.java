/*
 * Shows SPConsigneeAddress rows in a RecyclerView and passes every tap to the ActionListener that
 * the screen supplies. setData swaps in the whole list and redraws it. Each bind attaches new
 * listeners that capture that row's address object. The default state is read from is_default
 * being "1". Tapping the tick on a non-default row flags the object held in the list and hands it
 * to onSave; the row is redrawn only when the screen calls setData again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.person.SPConsigneeAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the address book: name, phone, full address, a default tick and edit/delete. Tapping the
 * row selects the address; tapping the tick makes it the default (the address is saved again with
 * is_default 1).
 */
public class ConsigneeAddressAdapter extends RecyclerView.Adapter<ConsigneeAddressAdapter.Holder> {

    /**
     * onSave receives the address already flagged as default; the other three receive the tapped
     * row's address unchanged.
     */
    public interface ActionListener {
        void onSave(SPConsigneeAddress address);

        void onSelect(SPConsigneeAddress address);

        void onEdit(SPConsigneeAddress address);

        void onDelete(SPConsigneeAddress address);
    }

    private final Context context;
    private final ActionListener listener;
    /**
     * Starts empty so that counting and binding work before setData is ever called.
     */
    private List<SPConsigneeAddress> addresses = new ArrayList<>();

    public ConsigneeAddressAdapter(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<SPConsigneeAddress> addresses) {
        // null becomes an empty list; a non-null list is kept by reference, so the adapter and the
        // caller share it.
        this.addresses = addresses == null ? new ArrayList<SPConsigneeAddress>() : addresses;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_address_list_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SPConsigneeAddress address = addresses.get(position);
        holder.nameText.setText(address.getConsignee());
        holder.mobileText.setText(address.getMobile());
        // The full address is preferred, and the plain address is used only when the full one is
        // null.
        holder.addressText.setText(address.getFullAddress() == null ? address.getAddress() : address.getFullAddress());
        // Only the exact string "1" counts; null, "0" or anything else shows the unticked icon and
        // "设为默认".
        final boolean isDefault = "1".equals(address.getIsDefault());
        holder.defaultImage.setImageResource(isDefault ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.defaultText.setText(isDefault ? "默认地址" : "设为默认");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(address);
            }
        });
        // One listener is shared by the icon and the text, so a tap on either has the same effect.
        View.OnClickListener setDefault = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-default row ignores the tap. Otherwise the flag is set on the list's
                // own object before onSave, so a rebind already shows it as default.
                if (!isDefault) {
                    address.setIsDefault("1");
                    listener.onSave(address);
                }
            }
        };
        holder.defaultImage.setOnClickListener(setDefault);
        holder.defaultText.setOnClickListener(setDefault);
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(address);
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * The row's views are looked up once per inflated row and reused on every rebind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView mobileText;
        TextView addressText;
        ImageView defaultImage;
        TextView defaultText;
        TextView editText;
        TextView deleteText;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.address_consignee_txtv);
            mobileText = view.findViewById(R.id.address_mobile_txtv);
            addressText = view.findViewById(R.id.address_detail_txtv);
            defaultImage = view.findViewById(R.id.address_default_img);
            defaultText = view.findViewById(R.id.address_default_txtv);
            editText = view.findViewById(R.id.address_edit_txtv);
            deleteText = view.findViewById(R.id.address_delete_txtv);
        }
    }
}
