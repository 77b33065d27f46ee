/*
 * Lists stores, each row showing name, follower count, distance and region, product count, a
 * follow button and a horizontal strip of the store's products. Binding sets up three actions: the
 * follow button calls ApiClient.toggleStoreFollow, or opens login first when the user is not
 * logged in; the address opens a map through StoreActionListener.openMap; and product taps in the
 * inner list reach StoreActionListener.onMessage. Follow results update the SPStore in place, so
 * later binds of that row show the new state. setStores stores an empty list for null.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;

import callback.ErrorCallback;
import callback.SuccessCallback;
import api.ApiClient;
import app.util.AppUtils;
import com.altaZo.mall.widget.ErrorReporter;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 店铺街: RecyclerView 适配器：适用店铺项列表
public class StoreStreetAdapter extends RecyclerView.Adapter<StoreStreetAdapter.StoreViewHolder> implements View.OnClickListener {

    private Activity activity;

    private List<SPStore> stores;

    /**
     * Holds the inner adapter made by the latest setupProductList call; each bind replaces it.
     */
    private ProductListAdapter productAdapter = null;

    private StoreActionListener listener;

    /**
     * Shared by every inner product list; forwards the tapped product id to onMessage, or drops it
     * when listener is null.
     */
    private ProductListAdapter.ProductClickListener productListener =
    new ProductListAdapter.ProductClickListener() {
        @Override
        public void onProductClick(String productId) {

            if(listener == null){
                return;
            }

            listener.onMessage(productId);
        }
    };

    public StoreStreetAdapter(Activity act, StoreActionListener listener){
        activity = act;
        this.listener = listener;
    }

    /**
     * Each call makes a new layout manager and ProductListAdapter, so a recycled row rebuilds its
     * product strip from the newly bound store.
     */
    private void setupProductList(RecyclerView productList, List<SPProduct> products){

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        productList.setLayoutManager(manager);

        productAdapter = new ProductListAdapter(products, activity, productListener);

        productList.setAdapter(productAdapter);
    }


    @Override
    public int getItemCount() {
        if (stores == null)
            return 0;

        return stores.size();
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {

        final SPStore store = stores.get(position);

        // onClick reads this tag back.
        holder.itemView.setTag(store.getStoreId());

        String storeName = StringUtils.isEmpty(store.getStoreName()) ? "店铺名称异常" : store.getStoreName();
        holder.nameView.setText(storeName);
        holder.attentionView.setText("已有" + store.getStoreCollect() + "人关注");

        // The text "null" is treated as a missing region part.
        String provinceName = "null".equals(store.getProvinceName()) ? "" : store.getProvinceName();
        String cityName =  "null".equals(store.getCityName()) ? "" : store.getCityName();
        String distinctName =  "null".equals(store.getDistrictName()) ? "" : store.getDistrictName();
        boolean shouldVisitDistance = (provinceName + cityName + distinctName).trim().length() > 0;
        String distance = store.getDistance() + "km" + (shouldVisitDistance ? " | " + provinceName + cityName + distinctName : "");
        // e.g. distance 2.5 with 广东, 深圳, 南山 gives "2.5km | 广东深圳南山"; with no region parts it gives
        // "2.5km"; with distance 0 it gives "广东深圳南山", and trim leaves "" when the region is empty
        // too.
        String addressDes = store.getDistance() > 0 ? distance : provinceName + cityName + distinctName;
        holder.addressView.setText(addressDes.trim());

        holder.countView.setText("全部商品(" + store.getStoreCount() + ")");

        // 1 means the store is followed, so the button offers to cancel.
        if (store.getIsCollect() == 1) {
            holder.attentionButton.setText("取消");
        } else {
            holder.attentionButton.setText("关注");
        }

        // This replaces the listener set in the holder constructor, so follow taps come here and
        // not to the adapter's onClick.
        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the user is not logged in, the login screen opens with extras for the login
                // mode and a "finish" action, and no follow request is sent.
                if(!LyApplicationLike.getInstance().isLogined()){
                    Intent intent_register = new Intent(StoreStreetAdapter.this.activity, SPLoginActivity_.class);
                    intent_register.putExtra("isCodePwd", false);//登录方式
                    intent_register.putExtra("isLoginWay", true);//登录方式
                    intent_register.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
                    StoreStreetAdapter.this.activity.startActivity(intent_register);

                    return;
                }

                ApiClient.toggleStoreFollow(
                        null,
                        ((SPBaseActivity) StoreStreetAdapter.this.activity),
                        store.getStoreId(),
                        new SuccessCallback() {
                            @Override
                            public void onSuccess(String message, Object data) {

                                // The follow state is taken from the server message text alone;
                                // any other message counts as not followed.
                                boolean followed = message.equals("关注成功");
                                store.setIsCollect(followed ? 1 : 0);
                                // The callback may arrive after the holder was recycled for
                                // another store, so the button changes only if the holder still
                                // shows this same store object; the model is updated either way.
                                int pos = holder.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION && pos < getItemCount() && stores.get(pos) == store) {
                                    holder.attentionButton.setText(followed ? "取消" : "关注");
                                }
                            }
                        },
                        new ErrorCallback() {
                            @Override
                            public void onError(String error, int errorCode) {

                                // Login error codes go to onDataChanged so the owner can refresh;
                                // other errors are shown through ErrorReporter with the fail icon.
                                if (AppUtils.isLoginErrorCode(errorCode)) {
                                    StoreStreetAdapter.this.listener.onDataChanged();
                                } else {

                                    ErrorReporter.getInstance().reportError(StoreStreetAdapter.this.activity, error, R.drawable.fail);
                                }
                            }
                        }
                );
            }
        });

        //点击跳转地图
        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null){
                    // The map opens only when both coordinates are present, and it gets an empty
                    // store name.
                    if(store.getLatitude()!=null && store.getLongitude()!=null) {
                        listener.openMap("",store.getLatitude(),store.getLongitude());
                    }
                }
            }
        });

        List<SPProduct> products = store.getStoreProducts();

        setupProductList(holder.productList, products);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_street_item, parent, false);

        StoreViewHolder holder = new StoreViewHolder(view);
        return holder;



    }

    public void setStores(List<SPStore> stores) {

        this.stores = stores == null ? new ArrayList<SPStore>() : stores;
        notifyDataSetChanged();
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * This refers to the same view as ViewHolder.itemView.
         */
        public View itemView;

        public TextView attentionView;
        public TextView nameView;
        public TextView attentionButton;

        public TextView addressView;
        public TextView countView;
        public RecyclerView productList;

        public StoreViewHolder(View itemView) {

            super(itemView);

            this.itemView = itemView;
            attentionView = (TextView)itemView.findViewById(R.id.attention_txtv);
            nameView = (TextView)itemView.findViewById(R.id.store_name_txtv);
            attentionButton = (TextView) itemView.findViewById(R.id.attention_dhbtn);

            addressView = (TextView)itemView.findViewById(R.id.tv_store_street_address);
            countView = (TextView)itemView.findViewById(R.id.tv_count_product);
            productList = (RecyclerView)itemView.findViewById(R.id.rv_list_product);

            // Row taps and attention-button taps go to the adapter's onClick, though
            // onBindViewHolder replaces the button's listener.
            this.itemView.setOnClickListener(StoreStreetAdapter.this);
            attentionButton.setOnClickListener(StoreStreetAdapter.this);
        }
    }

    public interface  StoreActionListener{

        void onAttentionClick(int Id);
        void onDataChanged();
        void onMessage(String product_id);

        void openMap(String storeName,String lat,String lon);

    }

    @Override
    public void onClick(View view) {

        if(listener == null){
            return;
        }

        // Passes the view's tag, which onBindViewHolder sets to the store id for rows, cast to
        // Integer.
        listener.onAttentionClick((Integer)view.getTag());
    }
}
