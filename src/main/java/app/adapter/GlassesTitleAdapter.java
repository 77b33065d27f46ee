/*
 * Draws a row of named tabs from a list of config maps and highlights the one at selectedIndex. On
 * a tap it parses that entry's glassesImages JSON string into a list of maps for the
 * OnGlassesClickListener. A tap does not move the highlight itself: the caller moves it through
 * setSelectedIndex or setGlasses, and both redraw all rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.StringUtils;
import app.util.AppUtils;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.annotation.NonNull;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class GlassesTitleAdapter extends RecyclerView.Adapter<GlassesTitleAdapter.TitleViewHolder> implements View.OnClickListener {

    /**
     * Position of the highlighted tab. It starts at 0 and is not checked against the list size, so
     * an out-of-range value highlights nothing.
     */
    private int selectedIndex = 0;
    private ArrayList<HashMap<String, Object>> glassesList;

    public GlassesTitleAdapter(OnGlassesClickListener clickListener) {
        this.listener = clickListener;
    }

    private OnGlassesClickListener listener;

    @Override
    public int getItemCount() {
        return glassesList != null ? glassesList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> config = glassesList.get(position);
        holder.nameText.setText(AppUtils.getObjectString(config, "glassesName"));

        // Each bind sets both colors, so a recycled view that was highlighted before gets reset.
        boolean selected = selectedIndex == position;
        holder.nameText.setTextColor(selected ? 0xFFFFFFFF : 0xFF666666);
        holder.nameText.setBackgroundColor(selected ? 0xFFF35E25 : 0xFFD1D1D1);
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_icore_title, parent, false);
        return new TitleViewHolder(view);
    }

    public void setGlasses(ArrayList<HashMap<String, Object>> glasses, int selected) {
        this.glassesList = glasses;
        this.selectedIndex = selected;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // onBindViewHolder set this tag to the row's position.
            int index = (int) v.getTag();
            HashMap<String, Object> config = glassesList.get(index);
            String imgPath = AppUtils.getObjectString(config, "glassesImages");
            // An empty list is passed when glassesImages is missing or empty. Otherwise the string
            // must parse as a JSON array of objects.
            ArrayList<HashMap<String, Object>> glasses = new ArrayList<>();
            if (!StringUtils.isEmpty(imgPath)) {
                glasses = JSON.parseObject(imgPath, new TypeReference<ArrayList<HashMap<String, Object>>>() {
                });
            }

            listener.onGlassesClick(index, glasses);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_icore_text);
        }

        /**
         * Public, so onBindViewHolder sets the tab text and colors directly.
         */
        public TextView nameText;
    }

    public interface OnGlassesClickListener {
        void onGlassesClick(int position, ArrayList<HashMap<String, Object>> glasses);
    }
}
