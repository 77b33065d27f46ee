/*
 * Lists entries that each show an icon and a label, and sends taps to one listener. bindHolder
 * reads the "ico" URL and "text" from each map, loads the icon with Glide and stores the position
 * in the row view's tag. onClick reads the tag back and passes it together with the whole backing
 * list, so the listener can look up the tapped map itself. CapitalModulesAdapter uses this adapter
 * as the inner grid of each module.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CapitalListAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    ////////////////////////////////////////////////////////////////
    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private OnCapitalItemClickListener listener;

    ////////////////////////////////////////////////////////////////
    public CapitalListAdapter( Context context, ArrayList<HashMap<String, Object>> items, OnCapitalItemClickListener listener )
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        return createHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position )
    {
        bindHolder( ( CapitalListHolder ) holder, position );
    }

    @Override
    public int getItemCount()
    {
        // A null list shows nothing.
        return items != null ? items.size() : 0;
    }

    ////////////////////////////////////////////////////////////////
    @NonNull
    public CapitalListHolder createHolder( @NonNull ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( context ).inflate( R.layout.capital_manage_list, parent, false );
        return new CapitalListHolder( view );
    }

    public void bindHolder( @NonNull CapitalListHolder holder, int position )
    {
        // 设置编号和点击事件
        holder.itemView.setTag( position );
        holder.itemView.setOnClickListener( this );

        HashMap<String, Object> item = items.get( position );
        // Both "ico" and "text" must be present and non-null, or toString throws; no error image
        // is set for a failed load.
        Glide.with( context ).load( item.get( "ico" ).toString() ).into( holder.iconView );
        holder.textView.setText( item.get( "text" ).toString() );
    }

    @Override
    public void onClick( View view )
    {
        // The list passed is the same one this adapter shows, so the listener can call
        // items.get(position) to reach the tapped entry.
        if( null != listener )
            listener.onItemClick( ( Integer ) view.getTag(), items );
    }

    ////////////////////////////////////////////////////////////////
    class CapitalListHolder extends RecyclerView.ViewHolder
    {
        ////////////////////////////////////////////////////////////////
        ImageView iconView;
        TextView textView;

        ////////////////////////////////////////////////////////////////
        public CapitalListHolder( View view )
        {
            super( view );

            iconView = view.findViewById( R.id.iv_manage_image );
            textView = view.findViewById( R.id.tv_manage_text );
        }
    }

    ////////////////////////////////////////////////////////////////
    public interface OnCapitalItemClickListener
    {
        /**
         * position indexes into items, the list this adapter was built with.
         */
        public void onItemClick( int position, ArrayList<HashMap<String, Object>> items );
    }
}
