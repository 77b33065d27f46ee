/*
 * Draws a bar of four tabs (composite, sales, price, filter) and turns each tab click into a
 * SortType event for one of two listeners, then repaints the highlight. The sort listener wins
 * when both are set, and its clicks are repainted by showSortState with arrows; the not-sort path
 * uses showSortStateNoArrow. The active tab gets orange text and the rest grey. The priceSelected
 * flag records whether price is the active tab, so that a later setSort call can draw the up or
 * down arrow. The filter tab is lit and reset apart from the three sort tabs.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.altaZo.mall.R;
import com.altaZo.mall.global.LyApplicationLike;

public class SPProductFilterTabView extends FrameLayout implements View.OnClickListener
{

    public enum  SortType {
        composite,
        salenum,
        price,
        filter
    }

    private TextIconRightView compositeView;
    private TextIconRightView salesView;
    private TextIconRightView priceView;
    private TextIconRightView filterView;

    /**
     * Id of the last tab whose click reached a listener; it starts at 0 and is only written at the
     * end of onClick when a listener was set.
     */
    public int lastClickedId;

    private OnSortClickListener sortListener;
    private OnNotSortClickListener notSortListener;
    /**
     * True only while price is the active sort; setSort reads it, and every non-filter repaint
     * clears it first.
     */
    public boolean priceSelected ;

    public SPProductFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.spproduct_list_tab_view, this);

        compositeView = (TextIconRightView) view.findViewById(R.id.tv_product_composite);
        compositeView.setOnClickListener(this);
        salesView = (TextIconRightView) view.findViewById(R.id.tv_product_sales);
        salesView.setOnClickListener(this);
        priceView = (TextIconRightView) view.findViewById(R.id.tv_product_price);
        priceView.setOnClickListener(this);
        filterView = (TextIconRightView) view.findViewById(R.id.tv_product_filter);
        filterView.setOnClickListener(this);
        // Filter visibility is read once from the application flag here, so changing the flag
        // later does not affect a bar already built.
        if(LyApplicationLike.getInstance().isFilterShow)
        {
            filterView.setVisibility(VISIBLE);
        }else{
            filterView.setVisibility(GONE);
        }

        view.invalidate();
        priceSelected =false;

    }


    /**
     * Puts the bar into its default look: all sort tabs grey, then composite orange with its down
     * arrow, the filter tab orange too, and the composite label restored. Clearing priceSelected
     * means a following setSort draws both price arrows off.
     */
    public void  selectComposite(){
        compositeView.setTextColor(0xFF333333);
        salesView.setTextColor(0xFF333333);
        priceView.setTextColor(0xFF333333);
        priceView.setImages(R.drawable.ic_sort_up_off,R.drawable.ic_sort_down_off);
        compositeView.setImageUp(R.drawable.ic_sort_down_off);
        priceSelected = false;
        compositeView.setTextColor(0xFFF55D11);
        compositeView.setImageUp(R.drawable.ic_sort_down_on);
        filterView.setTextColor(0xFFF55D11);
        filterView.setImageUp(R.drawable.ic_sort_filter_on);

        setCompositeText("综合");


    }


    public void  showSortState(SortType sortType){

        // Choosing filter skips this reset, so the current sort highlight stays and filter is lit
        // beside it. Any other choice greys all three sort tabs, turns both price arrows off and
        // clears priceSelected before one tab is lit.
        if(sortType != SortType.filter )
        {
            compositeView.setTextColor(0xFF333333);
            salesView.setTextColor(0xFF333333);
            priceView.setTextColor(0xFF333333);
            priceView.setImages(R.drawable.ic_sort_up_off,R.drawable.ic_sort_down_off);
            compositeView.setImageUp(R.drawable.ic_sort_down_off);
            priceSelected = false;
        }

        switch (sortType)
        {
            case composite:
                compositeView.setTextColor(0xFFF55D11);
                compositeView.setImageUp(R.drawable.ic_sort_down_on);
                break;
            case salenum:
                salesView.setTextColor(0xFFF55D11);
                break;
            // Price only turns orange here; its arrows stay off until setSort is called, which
            // will now see priceSelected true.
            case price:
                priceView.setTextColor(0xFFF55D11);

                 priceSelected = true;
                break;
            case filter:
                filterView.setTextColor(0xFFF55D11);
                filterView.setImageUp(R.drawable.ic_sort_filter_on);
                break;
        }

    }


    /**
     * Like showSortState, but composite has no arrow: its up image is cleared on reset and not set
     * when composite is chosen. Price still sets priceSelected, so setSort can still draw the
     * price arrows.
     */
    public void  showSortStateNoArrow(SortType sortType){


        if(sortType != SortType.filter )
        {
            compositeView.setTextColor(0xFF333333);
            salesView.setTextColor(0xFF333333);
            priceView.setTextColor(0xFF333333);
            priceView.setImages(R.drawable.ic_sort_up_off,R.drawable.ic_sort_down_off);
            compositeView.clearImageUp();
            priceSelected = false;

        }

        switch (sortType)
        {
            case composite:
                compositeView.setTextColor(0xFFF55D11);
                break;
            case salenum:
                salesView.setTextColor(0xFFF55D11);
                break;
            case price:
                priceView.setTextColor(0xFFF55D11);
                priceSelected = true;
                break;
            case filter:
                filterView.setTextColor(0xFFF55D11);
                filterView.setImageUp(R.drawable.ic_sort_filter_on);
                break;
        }

    }



    /**
     * Greys the filter tab and shows its off icon, leaving the sort tabs as they are; within this
     * class it is the only method that turns filter off.
     */
    public void  resetFilter()
    {
        filterView.setTextColor(0xFF333333);
        filterView.setImageUp(R.drawable.ic_sort_filter_off);
    }



    /**
     * 触发排序选中事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        if(lastClickedId == v.getId()){

            if(v.getId() == R.id.sort_salenum_lyout || v.getId() == R.id.sort_composite_lyout){
                return;
            }
        }
        // With neither listener set the click is dropped and lastClickedId keeps its old value. In
        // each branch the listener is told before the tabs are repainted.
        if(this.sortListener != null)
        {

            if(v.getId() == R.id.tv_product_composite)
            {

                this.sortListener.onSortClick(SortType.composite);
                this.showSortState(SortType.composite);
            }else if (v.getId() == R.id.tv_product_sales)
            {
                this.sortListener.onSortClick(SortType.salenum);
                this.showSortState(SortType.salenum);
            }else if(v.getId() == R.id.tv_product_price)
            {
                this.sortListener.onSortClick(SortType.price);
                this.showSortState(SortType.price);
            }else if(v.getId() == R.id.tv_product_filter )
            {
                this.sortListener.onSortClick(SortType.filter);
                this.showSortState(SortType.filter);
            }
        }else if(this.notSortListener != null) {
            if(v.getId() == R.id.tv_product_composite)
            {

                this.notSortListener.onNotSortClick(SortType.composite);
                this.showSortStateNoArrow(SortType.composite);
            }else if (v.getId() == R.id.tv_product_sales)
            {
                this.notSortListener.onNotSortClick(SortType.salenum);
                this.showSortStateNoArrow(SortType.salenum);
            }else if(v.getId() == R.id.tv_product_price)
            {
                this.notSortListener.onNotSortClick(SortType.price);
                this.showSortStateNoArrow(SortType.price);
            }else if(v.getId() == R.id.tv_product_filter )
            {
                this.notSortListener.onNotSortClick(SortType.filter);
                this.showSortStateNoArrow(SortType.filter);
            }
        }else {
            return;
        }



        lastClickedId = v.getId();


    }

    public void setCompositeText(String str)
    {
        compositeView.setText(str);
    }



    /**
     * Has no effect on clicks while a sort listener is also set, because onClick checks that one
     * first.
     */
    public void setOnNotSortClickListener(OnNotSortClickListener listener) {
        this.notSortListener =  listener;
    }


    public void setOnSortClickListener(OnSortClickListener listener) {
        this.sortListener =  listener;
    }


    /**
     * Draws the price sort direction. For example, priceSelected true and isDown true gives up off
     * and down on, while isDown false lights the up arrow instead. When price is not active, both
     * arrows are forced off whatever isDown is.
     */
    public void setSort(boolean isDown)
    {
        if(priceSelected){
            if(isDown){
                priceView.setImages(R.drawable.ic_sort_up_off,R.drawable.ic_sort_down_on);
            }else{
                priceView.setImages(R.drawable.ic_sort_up_on,R.drawable.ic_sort_down_off);
            }

        }else{
            priceView.setImages(R.drawable.ic_sort_up_off,R.drawable.ic_sort_down_off);

        }
    }

    /**
     * 排序点击事件监听器
     *
     */
    public  interface  OnSortClickListener
    {
        public void  onSortClick(SPProductFilterTabView.SortType sortType);
    }

    public  interface  OnNotSortClickListener{
        public void onNotSortClick(SPProductFilterTabView.SortType sortType);
    }

}
