/*
 * Shows a grid of advert images from a list of maps and reports taps to one listener. The
 * constructor reads the screen width once. Each new holder uses that width and spanCount to size
 * its image. Each bind tags the row view with its position and loads the "title_icon" URL through
 * Glide. A tap reads the tag back and passes it to OnAdvertClickListener along with anchorView and
 * spanCount minus one. The context must be an Activity, because the constructor casts it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvertAdapter2 extends RecyclerView.Adapter implements View.OnClickListener
{
    ////////////////////////////////////////////////////////////////
    private View anchorView;
    private Context context;
    private ArrayList<HashMap<String, Object>> items;

    /**
     * Picks the image size in adjustLayout and, less one, is sent as the outer position on each
     * click; for example, 3 columns report 2.
     */
    private int spanCount;
    private CommonUtils screenHelper;
    private double screenWidth;
    private OnAdvertClickListener listener;

    ////////////////////////////////////////////////////////////////
    public AdvertAdapter2( View anchorView, Context context, ArrayList<HashMap<String, Object>> items, int spanCount, OnAdvertClickListener listener )
    {
        this.anchorView = anchorView;
        this.context = context;
        this.items = items;

        this.spanCount = spanCount;
        screenHelper = new CommonUtils();
        // Throws ClassCastException if context is not an Activity; the width is kept in a field,
        // so holders created later still use this value.
        screenWidth = screenHelper.getScreenSize( ( Activity ) context, true );
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return createHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        bindHolder( ( AdvertHolder ) holder, position );
    }

    @Override
    public int getItemCount()
    {
        // A null list shows as empty instead of failing.
        return null == items ? 0 : items.size();
    }

    ////////////////////////////////////////////////////////////////
    /**
     * 矩阵广告位创建ViewHolder
     */
    public AdvertHolder createHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( context ).inflate( R.layout.choicen_advert_item, parent, false );
        return new AdvertHolder( view );
    }

    /**
     * 矩阵广告位加载数据
     */
    public void bindHolder( AdvertHolder holder, int position )
    {
        // 设置编号和点击事件
        holder.itemView.setTag( position );
        holder.itemView.setOnClickListener( this );

        HashMap<String, Object> item = this.items.get( position );
        // Each map needs a non-null "title_icon", or toString throws; a failed load shows the
        // empty-product icon.
        Glide.with( context )
                .load( item.get( "title_icon" ).toString() )
                .error( R.drawable.icon_product_null )
                .into( holder.imageView );
    }

    @Override
    public void onClick( View v )
    {
        if( null != listener )
        {
            // The cast relies on the Integer tag set in bindHolder.
            listener.onInnerItemClick( spanCount - 1, anchorView, ( Integer ) v.getTag() );
        }
    }

    // 按列数和设计图比例调整图片尺寸
    private void adjustLayout( View view )
    {
        // Only 2 and 3 columns are resized; any other count keeps the size from the layout file.
        // For 2 columns, if 5 dp converts to 15 px on a 1080 px wide screen, the width passed is
        // (1080 - 30) / 2 = 525, with the 540 by 258 design size.
        switch( spanCount )
        {
            case 2:
                screenHelper.setViewSize( view, 0.0, ( screenWidth - ( DensityUtil.dpToPx( context, 5.0F ) * 2 ) ) / spanCount, 540.0, 258.0 );
                break;
            case 3:
                screenHelper.setViewSize( view, 0.0, ( screenWidth - ( DensityUtil.dpToPx( context, 5.0F ) * 3 ) ) / spanCount, 354.0, 303.0 );
                break;
        }
    }

    ////////////////////////////////////////////////////////////////
    public class AdvertHolder extends RecyclerView.ViewHolder
    {
        ////////////////////////////////////////////////////////////////
        private ImageView imageView;

        ////////////////////////////////////////////////////////////////
        public AdvertHolder( View view )
        {
            super( view );

            imageView = view.findViewById( R.id.iv_cai_image );
            // Runs once per holder, when it is created, not on every rebind.
            adjustLayout( imageView );
        }
    }

    ////////////////////////////////////////////////////////////////
    public interface OnAdvertClickListener
    {
        public void onInnerItemClick( int outerPosition, View innerView, int innerPosition );
    }
}
