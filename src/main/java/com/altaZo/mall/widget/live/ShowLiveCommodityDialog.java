/*
 * Lists live-stream goods in a bottom dialog sized to 90% of the display width and 60% of its
 * height. The constructor inflates the layout, binds the RecyclerView through ButterKnife and
 * attaches a LiveGoodsAdapter that starts with an empty list. The empty-state layout therefore
 * shows until setGoods supplies data. A tap on a row passes its adapter position to the
 * ItemClickListener.
 */
package com.altaZo.mall.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;
import com.altaZo.mall.model.lives.LiveGoodsBean;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cydalix.LiveGoodsAdapter;

public class ShowLiveCommodityDialog extends Dialog {


    /**
     * Starting data for the adapter; setGoods hands the adapter a new list rather than adding to
     * this one.
     */
    private List<LiveGoodsBean.ResultBean> goods = new ArrayList<>();
    private LiveGoodsAdapter adapter;
    private Context context;

    @BindView(R.id.recycler_goods_live)
    public RecyclerView recyclerGoodsLive;
    private LayoutInflater inflater;
    private Display display;
    public ItemClickListener listener;

    /**
     * The listener is assigned after the delegated constructor has built the view. This works
     * because the row handler reads the field only when a row is tapped.
     */
    public ShowLiveCommodityDialog(@NonNull Context context,ItemClickListener listener) {
        this(context, R.style.dialog_bottom_full);
        this.listener = listener;

    }

    /**
     * This constructor leaves listener unset, so it must be assigned through the public field
     * before any row is tapped.
     */
    public ShowLiveCommodityDialog(@NonNull Context context,int theme) {
        super(context, R.style.dialog_bottom_full);
        this.context = context;
        display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View view = inflater.inflate(R.layout.layout_dialog_show_live_shop,null);
        setContentView(view);
        ButterKnife.bind(this,view);
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080×1920 display this gives a 972×1152 window anchored at the bottom center.
        params.width = (int)(display.getWidth() * 0.9);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.height = (int)(display.getHeight() * 0.6);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerGoodsLive.setLayoutManager(layoutManager);
        adapter = new LiveGoodsAdapter(R.layout.item_live_goods_list,goods);
        // The adapter shows layout_empty_shap inside the RecyclerView while it holds no items.
        adapter.setEmptyView(R.layout.layout_empty_shap,recyclerGoodsLive);
        recyclerGoodsLive.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the row's index in the adapter's current data, which matches the
                // index in the list last passed to setGoods.
                listener.onItemClick(position);
            }
        });
    }

    public ShowLiveCommodityDialog setGoods(List<LiveGoodsBean.ResultBean> list){
        // The adapter replaces its data with list and refreshes. Returning this allows chaining,
        // for example setGoods(list).show().
        adapter.setNewData(list);
        return this;
    }

    public interface  ItemClickListener{
        void onItemClick(int position);
    }

}
