/*
 * Feeds a list of strings to an AdapterView as one text row each. The text alignment is chosen
 * once, from the align value passed at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;

public class PopupAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private LayoutInflater inflater;

    public PopupAdapter(Context context, ArrayList<String> items, int align) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.alignMode = align;
    }

    @Override
    public int getCount() {
        // items is used as given, so it must be non-null.
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupViewHolder holder;
        if(convertView == null){
            holder = new PopupViewHolder();
            convertView = inflater.inflate(R.layout.top_popup_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.popup_tv);
            // Alignment is set only when a row is first inflated, and recycled rows keep it. That
            // holds because alignMode never changes after construction. Modes 0 and 2 center the
            // text, mode 1 aligns it left, and any other value keeps the layout's own gravity.
            if(alignMode==0){
                holder.label.setGravity(Gravity.CENTER);
            }else if(alignMode==1){
                holder.label.setGravity(Gravity.LEFT);
            }else if(alignMode==2){
                holder.label.setGravity(Gravity.CENTER);
            }
            convertView.setTag(holder);
        }else{
            holder = (PopupViewHolder)convertView.getTag();
        }
        String text = getItem(position);
        holder.label.setText(text);
        return convertView;
    }

    public class PopupViewHolder{
        public TextView label;
    }

    private int alignMode;
}
