/*
 * Renders a single-choice list of options, each a map with a name and an optional count, and marks
 * the selected row with a check icon and green text. The selection is held in selectedPosition and
 * is set by the constructor, setSelectedPosition or setItems. The last two redraw every row. Taps
 * only report the row position to the listener, and the row does not become selected until the
 * caller sets it.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.storage.StringUtils;

public class CompositeListAdapter extends RecyclerView.Adapter<CompositeListAdapter.CompositeViewHolder>
{
    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    /**
     * Index of the highlighted row. A value outside the list highlights no row.
     */
    private int selectedPosition = 0;
    private OnCompositeClickListener listener;

    public CompositeListAdapter(Context context, ArrayList<HashMap<String, Object>> items, int selectedPosition, OnCompositeClickListener listener)
    {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.items != null ? this.items.size() : 0;
    }

    public void setSelectedPosition(int selected)
    {
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CompositeViewHolder holder, final int position)
    {
        // Each bind first resets the icon and colour to the unselected state, because a recycled
        // holder may still show an earlier selection.
        CompositeViewHolder.getCheckIcon(holder).setImageResource(R.drawable.ic_star_text_check);
        CompositeViewHolder.getCheckIcon(holder).setVisibility(View.GONE);
        CompositeViewHolder.getLabel(holder).setTextColor(0xFF333333);
        if (position == selectedPosition)
        {
            CompositeViewHolder.getCheckIcon(holder).setVisibility(View.VISIBLE);
            CompositeViewHolder.getLabel(holder).setTextColor(0xFF46B831);
        }
        HashMap<String, Object> item = this.items.get(position);
        // A non-empty count is shown after the name in red through HTML. For example, name "Shoes"
        // with num 12 builds "Shoes(<font color='red'>12</font>)". Without a count the plain name
        // is shown.
        if (item.get("num") != null && !StringUtils.isEmpty(item.get("num").toString()))
        {
            String label = "" + item.get("name") + "(<font color='red'>" + item.get("num") + "</font>)";
            CompositeViewHolder.getLabel(holder).setText(Html.fromHtml(label));
        }
        else
        {
            CompositeViewHolder.getLabel(holder).setText(item.get("name").toString());
        }

        // A new listener on each bind captures this row's final position, so no view tag is
        // needed.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                if (CompositeListAdapter.getListener(CompositeListAdapter.this) != null)
                    CompositeListAdapter.getListener(CompositeListAdapter.this).onItemClick(position);
            }
        });
    }

    @Override
    public CompositeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.composite_list_item, parent, false);
        CompositeViewHolder holder = new CompositeViewHolder(view);
        return holder;
    }

    /**
     * Sets the selection and the list together, so the single refresh draws the new list with the
     * new selection.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items, int selected)
    {
        this.selectedPosition = selected;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the outer adapter's
     * listener.
     */
    public static OnCompositeClickListener getListener(CompositeListAdapter adapter)
    {
        return adapter.listener;
    }

    public int getSelectedPosition()
    {
        return this.selectedPosition;
    }

    public interface OnCompositeClickListener
    {
        void onItemClick(int position);
    }

    public class CompositeViewHolder extends RecyclerView.ViewHolder
    {
        private TextView label;
        private ImageView icon;

        public CompositeViewHolder(View itemView)
        {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_composite_text);
            icon = (ImageView) itemView.findViewById(R.id.iv_composite_image);
        }

        public static TextView getLabel(CompositeViewHolder holder)
        {
            return holder.label;
        }

        public static ImageView getCheckIcon(CompositeViewHolder holder)
        {
            return holder.icon;
        }
    }
}
