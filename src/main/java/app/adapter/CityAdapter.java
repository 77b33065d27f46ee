/*
 * Feeds a ListView with city rows grouped under letter headers. The section of a row is the char
 * code of its upper-cased initial. getView shows the header text only on the first row whose
 * section matches, which it finds through getPositionForSection. Taps on a row's title go to the
 * CityClickListener passed to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCity;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
    public interface CityClickListener {
        void onCityClick(SPCity city);
    }

    public class CityViewHolder {
        public TextView titleText;
        public TextView indexText;
    }

    private Context context;
    private CityClickListener listener;

    /**
     * May be null if the constructor got null; getCount and getItem then act as an empty list.
     */
    private List<SPCity> cities;

    public CityAdapter(Context context, CityClickListener listener, List<SPCity> cities) {
        this.context = context;
        this.listener = listener;
        this.cities = cities;
    }

    /**
     * A null argument is ignored, so the previous list and the rows already shown stay as they
     * are.
     */
    public void setCities(List<SPCity> cities) {
        if (cities == null) {
            return;
        }

        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (cities == null) {
            return 0;
        }
        else {
            return cities.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (cities == null) {
            return null;
        }

        return cities.get(position);
    }

    /**
     * The id is the row position, so ids are not kept when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top and returns the first row whose upper-cased initial's first char equals
     * the section code, or -1 if none does. Each getView calls this, so binding a row takes time
     * linear in the list size.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int index = 0; index < getCount(); index++) {
            String sortStr = cities.get(index).getInitial();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the upper-cased initial's first character, for example 66 for
        // "B". This throws on an empty initial.
        return cities.get(position).getInitial().toUpperCase().charAt(0);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Must come before the holder is reused, so the click listener below captures this row's
        // city and not a recycled one.
        final SPCity city = cities.get(position);

        CityViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new CityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pinyin_item, null);
            viewHolder.titleText = view.findViewById(R.id.title);
            viewHolder.indexText = view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) view.getTag();
        }

        // With initials A, A, B, rows 0 and 2 show a header and row 1 hides it. Rows of one letter
        // must sit next to each other for every group to get a header on its first row.
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.indexText.setVisibility(View.VISIBLE);
            viewHolder.indexText.setText(city.getInitial());
        } else {
            viewHolder.indexText.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(city.getName());
        // The listener is set on the title text only, not on the whole row, and is replaced on
        // each bind.
        viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });

        return view;
    }
}
