/*
 * Supplies exactly five fixed rows, each labelled "测试" followed by its position, using the store
 * home item layout. It holds no data and takes no listener, so its output never depends on input.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaZo.mall.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderHolder> {

    private Context context;

    public PlaceholderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlaceholderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tab_store_home_item_home, parent, false);
        return new PlaceholderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceholderHolder holder, int position) {
        // Position 2, for example, shows "测试2".
        holder.label.setText("测试" + position);
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    class PlaceholderHolder extends RecyclerView.ViewHolder{

        TextView label;

        public PlaceholderHolder(View view) {
            super(view);

            label = view.findViewById(R.id.tv_store_home_text);
        }
    }
}
