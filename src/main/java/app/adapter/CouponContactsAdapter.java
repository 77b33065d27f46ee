/*
 * Shows contact entries, each held as a string map, in a RecyclerView and reports taps by row
 * position. setItems swaps the backing list and redraws everything. onBindViewHolder fills the
 * row's image and two text lines from the map and stores the position as the row view's tag. The
 * adapter's own onClick reads that tag back and passes it to the listener.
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

public class CouponContactsAdapter extends RecyclerView.Adapter<CouponContactsAdapter.CouponContactsViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference and null until setItems is called; null counts as an empty list in
     * getItemCount.
     */
    private ArrayList<HashMap<String, String>> items;

    private OnItemClickListener listener = null;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CouponContactsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(CouponContactsViewHolder holder, int position) {
        // The position tag is what onClick reads back. Because setItems refreshes all rows, tags
        // are rewritten whenever the list changes and a recycled row view reports its new
        // position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, String> info = this.items.get(position);

        // The icon comes from the "leftIcon" key via AppUtils.getFileUri; "left1" fills the name
        // and "left2" the phone line. HashMap.get gives null for a missing key.
        CouponContactsViewHolder.getImage(holder).setImageURI(AppUtils.getFileUri(context, info.get("leftIcon")));
        CouponContactsViewHolder.getName(holder).setText(info.get("left1"));
        CouponContactsViewHolder.getPhone(holder).setText(info.get("left2"));
    }

    @Override
    public CouponContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_coupon_contacts, parent,false);
        return new CouponContactsViewHolder(contactView);
    }

    public class CouponContactsViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView name;
        private TextView phone;

        public CouponContactsViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_coupon_contacts_image);
            name = (TextView) itemView.findViewById(R.id.tv_coupon_contacts_name);
            phone = (TextView) itemView.findViewById(R.id.tv_coupon_contacts_phone);
        }

        /**
         * Static accessors let the adapter reach the holder's private views.
         */
        public static SimpleDraweeView getImage(CouponContactsAdapter.CouponContactsViewHolder viewHolder) {
            return viewHolder.image;
        }

        public static TextView getName(CouponContactsAdapter.CouponContactsViewHolder viewHolder) {
            return viewHolder.name;
        }

        public static TextView getPhone(CouponContactsAdapter.CouponContactsViewHolder viewHolder) {
            return viewHolder.phone;
        }

    }

    /**
     * Replaces the whole list and asks for a full redraw; passing null empties the list.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // With no listener the tap is ignored; otherwise the Integer tag set at bind time is
        // unboxed to the row position.
        if (this.listener != null) {
            this.listener.onItemClick((int) view.getTag());
        }
    }
}
