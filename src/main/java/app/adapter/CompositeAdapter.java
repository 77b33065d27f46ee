/*
 * Renders a single-choice list of named options and marks the selected one with a check icon and
 * green text. Items are maps with a "name" and an optional "num" count; when the count is present
 * it appears in red parentheses after the name. The selection is held as an index. The adapter
 * only reports taps through OnItemSelectedListener, and the caller moves the highlight with
 * setSelectedIndex or setItems, both of which redraw every row.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CompositeAdapter extends RecyclerView.Adapter<CompositeAdapter.CompositeHolder>{

    private Context context;
    /**
     * Position of the highlighted row. A value outside the list's range, such as -1, highlights
     * nothing.
     */
    private int selectedIndex;
    private ArrayList<HashMap<String, Object>> items;
    private OnItemSelectedListener listener;

    public CompositeAdapter(Context context,
                            ArrayList<HashMap<String, Object>> list,
                            int selectedIndex,
                            OnItemSelectedListener listener){
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.items = list;
        this.listener = listener;
    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
        // A full refresh is used because both the previously selected row and the new one change
        // appearance.
        notifyDataSetChanged();
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * Replaces the list and the selection together, so the index always refers to the new list.
     */
    public void setItems(ArrayList<HashMap<String, Object>> list, int selectedIndex){
        this.selectedIndex = selectedIndex;
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public CompositeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.composite_list_item, parent, false);
        return new CompositeHolder(view);
    }

    @Override
    public void onBindViewHolder(CompositeHolder holder, final int position) {
        // Every bind first resets the row to the unselected look and then applies the selected
        // look only at selectedIndex. Without the reset, a recycled holder would keep the check
        // mark and green text from its previous position.
        holder.image.setImageResource(R.drawable.ic_star_text_check);
        holder.image.setVisibility(View.GONE);
        holder.text.setTextColor(0xFF333333);
        if(position == selectedIndex){
            holder.image.setVisibility(View.VISIBLE);
            holder.text.setTextColor(0xFF46B831);
        }

        HashMap<String, Object> data = items.get(position);

        // 判断是否需要拼接字符串
        if(data.get("num") != null && !StringUtils.isBlank(data.get("num").toString())){

            String label = data.get("name") + "(<font color='red'>" +
                    data.get("num") + "</font>)";

            // Html.fromHtml turns the font tag into a red colored span inside the text.
            holder.text.setText(Html.fromHtml(label));

        }else{
            holder.text.setText(data.get("name").toString());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The selection does not change here; the listener decides whether to call
                    // setSelectedIndex.
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return (items != null) ? items.size() : 0;

    }

    public class CompositeHolder extends RecyclerView.ViewHolder{

        private TextView text;
        private ImageView image;

        public CompositeHolder(View view) {
            super(view);

            text = view.findViewById(R.id.tv_composite_text);
            image = view.findViewById(R.id.iv_composite_image);

        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
}
