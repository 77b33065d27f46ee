/*
 * Shows flash-sale products as pages of three inside an SPPageView, with a row of dots marking the
 * current page. setDataSource drives the flow. A null or empty list only shows the empty image.
 * Otherwise it stores the list, builds one item view per product through populateItems, then one
 * dot per page through createPointers. The page view calls back onPageSelected to light the
 * matching dot, and tapping a product image opens its detail screen.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.shop.SPFlashSale;

import java.util.List;

import app.util.AppUtils;

import app.storage.ImageUrlBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 分页展示产品的控件，每页3个产品
 */
public class SPProductScrollView extends LinearLayout implements SPPageView.PageListener
{

    private Context  context;
    public SPPageView  pageView;
    /**
     * Set only by setDataSource with a non-empty list; populateItems and createPointers both read
     * it.
     */
    public List<SPFlashSale>  dataSource;
    public ImageView  emptyImageView;
    public LinearLayout  pointerLayout;

    public SPProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.product_scrollview, this);

        pageView = (SPPageView) view.findViewById(R.id.pagev);
        emptyImageView = (ImageView) view.findViewById(R.id.page_empty_imgv);
        pointerLayout = (LinearLayout) view.findViewById(R.id.pointer_layout);
        pageView.setPageListener(this);

    }


    /**
     * 填充产品的数据
     */
    private void populateItems() {
        if(dataSource == null || dataSource.size() < 1)
        {
            return;
        }

        // Empties the page view's first child layout before the new items are added.
        LinearLayout pageLayout = (LinearLayout) pageView.getChildAt(0);
        pageLayout.removeAllViews();

        //每个item 的view
        DisplayMetrics dispaly = LyApplicationLike.getInstance().getDisplayMetrics();
        float currentOffset = getResources().getDimension(R.dimen.margin_space_half);
        // Three items share the screen width after four half-margin gaps. With a 1080 px screen
        // and a 16 px margin, (1080 - 64) / 3 is about 338.7, which intValue below cuts to 338 px.
        float width = ( dispaly.widthPixels - currentOffset*4 )/3;
        for(int i = 0; i < this.dataSource.size(); i++)
        {
            final SPFlashSale item = this.dataSource.get(i);
            View itemView = LayoutInflater.from(SPMainActivity.getInstance()).inflate(R.layout.home_middle_product_item, null, false);
            ImageView productImageView = (ImageView) itemView.findViewById(R.id.product_imgv);
            TextView name_textv = (TextView) itemView.findViewById(R.id.product_name_txtv);
            TextView price_textv = (TextView) itemView.findViewById(R.id.product_price_txtv);
            String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,item.getGoodsId());
            name_textv.setText(item.getGoodsName());

            String productPrice = "¥" + item.getPrice();
            CharSequence priceText = AppUtils.buildNormalSizeText(context, productPrice);
            price_textv.setText(priceText);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Float.valueOf(width).intValue(), ViewGroup.LayoutParams.MATCH_PARENT);

            // Every item gets a left gap, and the third item of each page (index 2, 5, 8, ...)
            // also gets a right gap. That gives the four gaps counted in the width above; index 0
            // already falls in this branch, since 0 % 3 is 0.
            if(i == 0 || i%3 != 2)
            {
                params.setMargins(Float.valueOf(currentOffset).intValue(),0,0,0);

            }else{
                params.setMargins(Float.valueOf(currentOffset).intValue(),0,Float.valueOf(currentOffset).intValue(),0);
            }

            itemView.setLayoutParams(params);

            // Loads the image by goods id, centre-cropped, with a placeholder while loading and
            // the source image kept in Glide's disk cache.
            Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productImageView);

            productImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SPProductDetailActivity_.class);
                    // The detail screen receives both the goods id and the item id under these
                    // extra keys.
                    intent.putExtra("goodsID",item.getGoodsId());
                    intent.putExtra("itemID",item.getItemId());
                    context.startActivity(intent);
                }
            });
            this.pageView.addItemView(itemView,params);
        }



    }

    @Override
    public void onPageSelected(int position) {
        int childCount = pointerLayout.getChildCount();

        // Child index is compared with the page position directly. This lines up because
        // createPointers adds only ImageViews, one per page in order, and any non-image child is
        // skipped.
        for(int i = 0; i < childCount; i++)
        {
            View c = pointerLayout.getChildAt(i);

            if(!(c instanceof ImageView))
            {
                continue;
            }


            if(i == position)
            {
                c.setBackgroundResource(R.drawable.ic_home_arrows_focus);
            }else
            {
                c.setBackgroundResource(R.drawable.ic_home_arrows_normal);
            }

        }

    }


    /**
     * 动态创建分页位置的view
     */
    public void  createPointers()
    {
        //3个轮播一页
        int  count = Double.valueOf( Math.ceil( dataSource.size() / 3.0) ).intValue();

        // Page count rounds up: 7 products give ceil(2.33) = 3 dots, and 6 give 2. The layout is
        // emptied so dots from an earlier list do not remain.
        ImageView pointer[]=new ImageView[count];
        pointerLayout.removeAllViews();
        for(int i = 0; i < count; i++)
        {
            pointer[i]=new ImageView(context);
            // Each dot is 20 by 20 pixels with 8 pixels of side margin; the first one starts lit
            // to match the first page.
            LinearLayout.LayoutParams  pprams = new LinearLayout.LayoutParams(20,20);
            pprams.setMargins(8,0,8,0);
            pointer[i].setLayoutParams(pprams);
            pointer[i].setPadding(20, 0, 20,0);
            if(i==0)
            {
                pointer[i].setBackgroundResource(R.drawable.ic_home_arrows_focus);  //选中的page

            }else{
                pointer[i].setBackgroundResource(R.drawable.ic_home_arrows_normal);  //非选中的page
            }
            pointerLayout.addView(pointer[i]);
        }
    }


    /**
     * 设置产品数据
     * @param dataSource
     */
    public  void  setDataSource(List<SPFlashSale> dataSource)
    {
        // A null or empty list returns at once. dataSource and any items and dots already built
        // are left as they were.
        if( dataSource == null || dataSource.size() < 1)
        {
            emptyImageView.setVisibility(VISIBLE);
            return;
        }
        emptyImageView.setVisibility(GONE);
        this.dataSource = dataSource;

        // Items are built before the dots; both read the list stored just above.
        this.populateItems();
        this.createPointers();

    }



}
