/*
 * Shows a list of modules, each a title over a four-column grid of entries. For each module,
 * bindHolder parses its "dataList" value as a JSON array of maps. It hands that list to a new
 * CapitalListAdapter, with this adapter as the tap listener. A tap in any inner grid comes back
 * through onItemClick and is forwarded unchanged to OnModuleClickListener. The forwarded values
 * are the inner position and the inner list, not the module's index.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CapitalModulesAdapter extends RecyclerView.Adapter implements CapitalListAdapter.OnCapitalItemClickListener
{
    ////////////////////////////////////////////////////////////////
    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private OnModuleClickListener listener;

    ////////////////////////////////////////////////////////////////
    public CapitalModulesAdapter( Context context, ArrayList<HashMap<String, Object>> items, OnModuleClickListener listener )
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
        bindHolder( ( CapitalModulesHolder ) holder, position );
    }

    @Override
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }

    ////////////////////////////////////////////////////////////////
    @NonNull
    public CapitalModulesHolder createHolder( @NonNull ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( context ).inflate( R.layout.capital_manage_modules, parent, false );
        return new CapitalModulesHolder( view );
    }

    public void bindHolder( @NonNull CapitalModulesHolder holder, int position )
    {
        HashMap<String, Object> item = items.get( position );
        holder.titleText.setText( item.get( "text" ).toString() );

        // Parsed again on every bind; "dataList" must be present and hold a JSON array of objects,
        // or this line throws.
        ArrayList<HashMap<String, Object>> subItems = JSON.parseObject( item.get( "dataList" ).toString(), new TypeReference< ArrayList< HashMap<String, Object> > >(){} );
        // A new layout manager and adapter are set on each bind, because the holder may be
        // recycled from another module.
        holder.moduleList.setLayoutManager( new GridLayoutManager( context, 4 ) );
        holder.moduleList.setAdapter( new CapitalListAdapter( context, subItems, this ) );

        // 只有最后一项显示底部的线条
        boolean lastFlag = ( getItemCount() == ( position + 1 ) );
        holder.lineView.setVisibility( lastFlag ? View.VISIBLE : View.GONE );
    }

    @Override
    public void onItemClick( int position, ArrayList<HashMap<String, Object>> items )
    {
        if( null != listener )
            listener.onModuleClick( position, items );
    }

    ////////////////////////////////////////////////////////////////
    class CapitalModulesHolder extends RecyclerView.ViewHolder
    {
        ////////////////////////////////////////////////////////////////
        TextView titleText;
        /**
         * The module's inner grid; its adapter is replaced on every bind.
         */
        RecyclerView moduleList;
        View lineView;

        ////////////////////////////////////////////////////////////////
        public CapitalModulesHolder( View view )
        {
            super( view );

            titleText = view.findViewById( R.id.tv_modules_title );
            moduleList = view.findViewById( R.id.rv_modules_list );
            lineView = view.findViewById( R.id.v_modules_line );
        }
    }

    ////////////////////////////////////////////////////////////////
    public interface OnModuleClickListener
    {
        ////////////////////////////////////////////////////////////////
        public void onModuleClick( int position, ArrayList<HashMap<String, Object>> items );
    }
}
