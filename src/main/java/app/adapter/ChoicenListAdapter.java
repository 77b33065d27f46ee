/*
 * Shows goods cards (image, name, price) from a list of maps, in one of two modes set by
 * singleRow. When singleRow is false, the last slot shows the "more" panel instead of its goods,
 * and every card except the last gets a divider. The holder constructor sizes the image once from
 * the screen width. With singleRow true it is a third of the width less three 5 dp gaps; otherwise
 * it is the width divided by 3.6, and the "more" panel takes that same width. Taps report the
 * tagged position, with outer position 0 and anchorView.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoicenListAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    ////////////////////////////////////////////////////////////////
    private View anchorView;
    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private OnGoodsClickListener listener;
    private CommonUtils screenHelper = new CommonUtils();
    private boolean singleRow; // true时多排网格显示，false时单排显示并在末尾显示“更多”

    ////////////////////////////////////////////////////////////////
    public ChoicenListAdapter( View anchorView, Context context, OnGoodsClickListener listener, ArrayList<HashMap<String, Object>> items, boolean singleRow )
    {
        this.anchorView = anchorView;
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.singleRow = singleRow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return createHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        bindHolder( ( ChoicenListHolder ) holder, position );
    }

    @Override
    public int getItemCount()
    {
        // A null list shows as empty.
        return null == items ? 0 : items.size();
    }

    ////////////////////////////////////////////////////////////////
    /**
     * 商品列表创建ViewHolder
     */
    public ChoicenListHolder createHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( context ).inflate( R.layout.choicen_list_item, parent, false );
        return new ChoicenListHolder( view );
    }

    /**
     * 商品列表加载数据
     */
    public void bindHolder( ChoicenListHolder holder, int position )
    {
        // 设置编号和点击事件
        holder.itemView.setTag( position );
        holder.itemView.setOnClickListener( this );

        // Margins and divider are reset first, because the holder may be recycled from a row that
        // had the "more" margin or a divider.
        screenHelper.setMarginsDp( context, holder.itemLayout, 0, 0, 0, 0 ); // 重设置间隔边距
        holder.lineLayout.setVisibility( View.GONE ); // 默认隐藏分割线

        HashMap<String, Object> item = items.get( position );

        // 如果是最后一个，则显示“更多”(多排时不需要)
        if( getItemCount() - 1 == position && !singleRow )
        {
            holder.moreLayout.setVisibility( View.VISIBLE );
            holder.itemLayout.setVisibility( View.GONE );

            // Only the "more" panel gets a 5 dp margin; goods cards keep the zero margins set
            // above.
            screenHelper.setMarginsDp( context, holder.moreLayout, 0, 0, 5, 0 );
        }

        // 否则显示商品
        else
        {
            // Each goods map needs non-null "goods_img", "goods_name" and "shop_price"; the image
            // is center-cropped, and the empty-product icon shows while it loads.
            Glide.with( context )
                    .load( item.get( "goods_img" ).toString() )
                    .asBitmap()
                    .centerCrop()
                    .placeholder( R.drawable.icon_product_null )
                    .into( holder.imageView );
            // Name and price are parsed as HTML, so markup in the data is rendered rather than
            // shown as text.
            holder.nameText.setText( Html.fromHtml( item.get( "goods_name" ).toString() ) );
            holder.priceText.setText( Html.fromHtml( item.get( "shop_price" ).toString() ) );

            // Both visibilities are set in each branch, because a recycled view may come from the
            // other case.
            holder.moreLayout.setVisibility( View.GONE );
            holder.itemLayout.setVisibility( View.VISIBLE );
        }

        // 如果是单排，第一个左右都不用边距
        if( !singleRow && 0 == position )
            screenHelper.setMarginsDp( context, holder.itemLayout, 0, 0, 0, 0 );

        // 加上分割线
        if( !singleRow && getItemCount() - 1 != position )
            holder.lineLayout.setVisibility( View.VISIBLE );
    }

    @Override
    public void onClick( View v )
    {
        if( null != listener )
            listener.onInnerItemClick( 0, anchorView, ( Integer ) v.getTag() );
    }

    ////////////////////////////////////////////////////////////////
    public class ChoicenListHolder extends RecyclerView.ViewHolder
    {
        ////////////////////////////////////////////////////////////////
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;

        private LinearLayout moreLayout;
        private LinearLayout lineLayout;
        private LinearLayout itemLayout;

        ////////////////////////////////////////////////////////////////
        public ChoicenListHolder( View view )
        {
            super( view );

            imageView = view.findViewById( R.id.iv_cli_image );
            nameText = view.findViewById( R.id.tv_cli_name );
            priceText = view.findViewById( R.id.tv_cli_price );

            moreLayout = view.findViewById( R.id.ll_cli_more );
            lineLayout = view.findViewById( R.id.ll_cli_line );
            itemLayout = view.findViewById( R.id.ll_cli_item );

            // The cast requires context to be an Activity; the width is read once per holder, not
            // on every bind.
            double screenWidth = screenHelper.getScreenSize( ( Activity ) context, true );
            if( singleRow )
            {
                // If 5 dp converts to 15 px on a 1080 px screen, the width is (1080 - 45) / 3 =
                // 345, with the square 800 by 800 design size.
                screenHelper.setViewSize( imageView, 0.0, ( screenWidth - ( DensityUtil.dpToPx( context, 5.0F ) * 3 ) ) / 3.0, 800.0, 800.0 );
            }
            else
            {
                // On a 1080 px screen this is 300 px, so 3.6 image widths span the screen.
                screenHelper.setViewSize( imageView, 0.0, screenWidth / 3.6, 800.0, 800.0 );

                ViewGroup.LayoutParams moreLayoutParams = moreLayout.getLayoutParams();
                // The "more" panel gets the same width as a card image and fills the row's height.
                moreLayoutParams.width = ( int ) ( screenWidth / 3.6 );
                moreLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                moreLayout.setLayoutParams( moreLayoutParams );
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    public interface OnGoodsClickListener
    {
        public void onInnerItemClick( int outerPosition, View innerView, int innerPosition );
    }
}
