/*
 * Lists city names in an adapter-backed view, one row per entry in the supplied list. Each row is
 * inflated from a layout once, and its name label is kept in a holder stored as the view tag so
 * recycled rows only need their text reset.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCity;

import java.util.List;

/**
 * Adapter over a list it keeps by reference; a null list is treated as empty by the count and item
 * lookups.
 */
public class CityAdapter2 extends BaseAdapter {

    private List<SPCity> cities;
    private Context context;

    public CityAdapter2(Context context, List<SPCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        if(cities == null){
            return 0;
        }
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        if(cities == null){
            return null;
        }
        return cities.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CityViewHolder holder;
        SPCity city = cities.get(i);
        if(view == null){
            holder = new CityViewHolder();

            // Inflated with no parent, so the row is not attached here and the list view adds it
            // itself.
            view = LayoutInflater.from(context).inflate(R.layout.city_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_city);

            view.setTag(holder);

        } else {
            // A recycled row already carries its holder from the inflation branch, so the label
            // lookup is skipped.
            holder = (CityViewHolder) view.getTag();
        }

        holder.nameText.setText(city.getName());

        return view;
    }

    public class CityViewHolder {
        public TextView nameText;
    }
}
