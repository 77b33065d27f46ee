/*
 * Shows a paged list of messages for one category, fetched through LoginManager.getMessagePage and
 * displayed by MessageAdapter inside a pull-to-refresh list. onCreate reads the category and title
 * from the launching intent before the base class starts. initViews wires the empty view and
 * registers this activity for the refresh and load-more gestures. initData installs the adapter
 * and requests page 1. A refresh reloads page 1 and replaces the list, while load-more fetches the
 * next page and appends it to the same list the adapter holds. Tapping a row opens it through
 * AppUtils.openAdvert.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import app.api.LoginManager;

import callback.ErrorCallback;
import callback.SuccessCallback;

import com.altaZo.mall.activity.common.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.storage.CommonUtils;

import app.storage.StringUtils;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@EActivity(R.layout.message_list)
public class SPMessageListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener
{
    private CommonUtils dataHelper = new CommonUtils();
    private Context context;
    
    /**
     * Set in onCreate to the intent's "title" extra when it is non-empty, otherwise to the
     * settingsItems entry at index type.
     */
    private String title;
    
    /**
     * Category names from R.array.message_settings_item, indexed by type.
     */
    private String[] settingsItems;

    /**
     * Message category parsed from the intent's "type" string extra; it is sent with every page
     * request and used as an index into settingsItems.
     */
    private int type;

    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView superRecyclerView;

    /**
     * Page number of the most recent request: loadData resets it to 1, loadMore raises it before
     * asking, and a failed loadMore lowers it again so the same page is requested next time.
     */
    public int page;

    public View emptyView;

    private MessageAdapter adapter;

    /**
     * Rows received so far; loadData replaces the list, loadMore appends to it, and the adapter is
     * handed this same list object.
     */
    private ArrayList<HashMap<String, String>> items;
    
    /**
     * Stays true only when the intent carries no "title" extra; in that case initViews sets a
     * category title and shows the settings button.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        settingsItems = getResources().getStringArray(R.array.message_settings_item);
        // The category must arrive as a decimal string extra that is a valid index into
        // settingsItems, otherwise parsing or the array lookup below throws.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        title = StringUtils.isEmpty(getIntent().getStringExtra("title"))?settingsItems[type]:getIntent().getStringExtra("title");
        // Both branches set the same title bar; a supplied title differs only in clearing
        // firstLoad.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title")))
        {
        	firstLoad = false;
        	setTitleBar(true, true, title);
        } else {
        	setTitleBar(true, true, title);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @AfterViews
    public void initTitleBar()
    {
        super.initTitleBar();
    }

    @Override
    public void initListeners()
    {
    }

    @Override
    public void initViews()
    {
        context = this;
        
        if (firstLoad) {
	        // This title comes from the "fragmentIndex" int extra (default 0), not from type;
	        // loadData later overwrites it with the server's title.
	        setTitleText(getResources().getStringArray(R.array.message_settings_item)[getIntent().getIntExtra("fragmentIndex", 0)]);
	        ImageButton more = (ImageButton)findViewById(R.id.titlebar_more_btn);
	        // The title bar's extra button gets a settings icon and opens
	        // SPMessageSettingsActivity_.
	        more.setImageDrawable(getResources().getDrawable(R.drawable.msg_center_settings));
	        more.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                 	// 跳转到消息设置页面
                 	startActivity(new Intent(context, SPMessageSettingsActivity_.class));
                }
            });
        }
        
        emptyView = findViewById(R.id.empty_lstv);
        superRecyclerView.setEmptyView(emptyView);
        // This activity is passed as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore below receive those gestures.
        superRecyclerView.setUp(new LinearLayoutManager(this), this, this);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadingMoreEnable(true);
    }

    @Override
    public void initData()
    {
        // The adapter starts with an item count of 0 and gets rows from updateItems once page 1
        // arrives.
        adapter = new MessageAdapter(this);
        superRecyclerView.setAdapter(adapter);
        // True shows the loading dialog for the first fetch; a pull-to-refresh passes false
        // because the refresh indicator is already showing.
        loadData(true);
    }

    /**
     * Binds each message map to a row. The row count comes from the value recorded by the last
     * updateItems call, not from the list itself.
     */
    public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private LayoutInflater inflater;

        private ArrayList<HashMap<String, String>> items;

        /**
         * Also marks the last row, which gets extra bottom spacing in onBindViewHolder.
         */
        private int itemCount = 0;

        public class MessageViewHolder extends RecyclerView.ViewHolder
        {
            public TextView timeText;

            public TextView titleText;

            public ImageView imageView;

            public ImageView iconView;

            public RelativeLayout imageContainer;

            public TextView contentText;

            public View bottomView;

            public MessageViewHolder(View itemView)
            {
                super(itemView);
                timeText = itemView.findViewById(R.id.tv_message_time);
                titleText = itemView.findViewById(R.id.tv_message_title);
                imageView = itemView.findViewById(R.id.iv_message_image);
                iconView = itemView.findViewById(R.id.iv_message_icon);
                contentText = itemView.findViewById(R.id.tv_message_content);
                bottomView = itemView.findViewById(R.id.v_message_bottom);
                imageContainer = itemView.findViewById(R.id.rl_message_image);
            }
        }

        private MessageAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Sets the view to full width and to the given height in dp, converted to pixels with
         * DensityUtil; used on each row's bottom spacer.
         */
        private void setItemHeight(View itemView, int height)
        {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtil.dpToPx(context,height);
            itemView.setLayoutParams(lp);
        }
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
			View view = inflater.inflate(R.layout.message_list_item, null);

            return new MessageViewHolder(view);
        }

        /**
         * Keeps a reference to the given list rather than a copy, so when loadMore passes back the
         * same list after appending, this call picks up the new size and redraws every row.
         */
        private void updateItems(ArrayList<HashMap<String, String>> dataSource)
        {
            if (dataSource == null)
            {
                items = new ArrayList<HashMap<String, String>>();
            }
            else
            {
                items = dataSource;
            }
            itemCount = dataSource.size();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            final HashMap<String, String> item = items.get(position);
            MessageViewHolder orderHolder = (MessageViewHolder)holder;
            
            orderHolder.timeText.setText(item.get("add_time"));
            orderHolder.titleText.setText(item.get("title"));
            orderHolder.contentText.setText(item.get("description"));

            // Rows are recycled, so the spacer is reset to 0 before only the last row gets 20 dp;
            // with 5 items, only position 4 gets the spacing.
            setItemHeight(orderHolder.bottomView,0);
            if (position == itemCount - 1)
            {
                setItemHeight(orderHolder.bottomView, 20);
            }

            // The row's map is tagged onto the icon view so the asynchronous bitmap callback can
            // tell whether this holder has since been bound to another row.
            orderHolder.iconView.setTag(R.id.iv_message_icon, item);
            String thumb = item.get("thumb");
            // The image block is shown only when a thumb URL exists; the icon is loaded as a raw
            // bitmap so its pixel size can be read.
            if (!StringUtils.isEmpty(thumb))
            {
                Glide.with(context).load(thumb).into(orderHolder.imageView);
                String icon = item.get("icon");
                Glide.with(context)
                    .load(icon)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition)
                    {
                        // This is a reference comparison against the map captured for this bind; a
                        // late bitmap for a holder that now shows a different item is dropped.
                        if (orderHolder.iconView.getTag(R.id.iv_message_icon) != item)
                        {
                            return;
                        }
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)orderHolder.iconView.getLayoutParams();
                        // The icon is shown at one third of the bitmap's pixel size, treated as
                        // dp; a 90×60 bitmap becomes 30×20 dp before conversion to pixels.
                        lp.width = DensityUtil.dpToPx(context,(resource.getWidth()/3.0F));
                        lp.height = DensityUtil.dpToPx(context,(resource.getHeight()/3.0F));
                        orderHolder.iconView.setLayoutParams(lp);

                        orderHolder.iconView.setImageBitmap(resource);
                    }
                });
                // Visibility depends only on whether an icon URL exists, and is set immediately
                // rather than when the bitmap arrives.
                orderHolder.iconView.setVisibility(StringUtils.isEmpty(icon)?View.GONE:View.VISIBLE);
                orderHolder.imageContainer.setVisibility(View.VISIBLE);
            } else {
                orderHolder.imageContainer.setVisibility(View.GONE);
            }
            
            orderHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AdvertInfo advert = new AdvertInfo();
                    // "media_type" must be a numeric string, because parseInt throws otherwise;
                    // "ad_link" and "title" are copied as they are.
                    advert.setType(Integer.parseInt(item.get("media_type")));
                    advert.setLink(item.get("ad_link"));
                    advert.setName(item.get("title"));

                    AppUtils.openAdvert(context, advert);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return itemCount;
        }
    }

    @Override
    public void onRefresh()
    {
        loadData(false);
    }

    @Override
    public void onLoadMore()
    {
        loadMore();
    }

    /**
     * Requests page 1 for the category and, on success, replaces the whole list.
     */
    public void loadData(final boolean isFirstLoad)
    {
        page = 1;
        if (isFirstLoad) {
        	showLoadingDialog();
        }
        LoginManager.getMessagePage(type, page, this, new SuccessCallback()
        {
            @Override
            public void onSuccess(String msg, Object data)
            {
            	// Both indicators are cleared on every response, whether or not the dialog was
            	// shown.
            	dismissLoadingDialog();
                superRecyclerView.setRefreshing(false);
                try
                {
                    JSONObject json = (JSONObject)data;
                    // The server's title replaces the current one; an empty title clears it to "".
                    setTitleText(StringUtils.isEmpty(json.getString("title"))?"":json.getString("title"));
                    // The "list" array is parsed with fastjson into string-to-string maps,
                    // replacing items.
                    items = JSON.parseObject(json.getJSONArray("list").toString(), new TypeReference<ArrayList<HashMap<String, String>>>(){});
                    // An empty or missing list shows the empty view instead of the content.
                    if (items != null && items.size() > 0)
	                {
	                    adapter.updateItems(items);
	                    superRecyclerView.showContent();
	                }
	                else
	                {
	                    superRecyclerView.showEmptyView();
	                }

	                // Load-more stays enabled until nowPage equals totalPages; for example, page 1
	                // of 3 enables it and page 3 of 3 disables it.
	                superRecyclerView.setLoadingMoreEnable(json.getInt("nowPage") != json.getInt("totalPages"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        },
        new ErrorCallback()
        {
            @Override
            public void onError(String msg, int code)
            {
            	dismissLoadingDialog();
            	superRecyclerView.setRefreshing(false);
            	showFailure(msg);
            }
        });
    }

    /**
     * Requests the page after the current one and appends its rows to items.
     */
    public void loadMore()
    {
        // The page is raised before the request so the request asks for the next page; the error
        // callback lowers it again.
        page++;
        LoginManager.getMessagePage(type, page, this, new SuccessCallback()
        {
            @Override
            public void onSuccess(String msg, Object data)
            {
                superRecyclerView.setLoadingMore(false);

                // A null payload only stops the load-more indicator.
                if (data != null) 
                {
                    try
                    {
                        JSONObject json = (JSONObject)data;
                        // Appends to the list the adapter already holds, which requires an earlier
                        // successful loadData to have set items, then refreshes the adapter's
                        // count.
                        items.addAll(JSON.parseObject(json.getJSONArray("list").toString(),  new TypeReference<ArrayList<HashMap<String, String>>>(){}));
                        adapter.updateItems(items);

                        superRecyclerView.setLoadingMoreEnable(json.getInt("nowPage") != json.getInt("totalPages"));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        },        
        new ErrorCallback()
        {
            @Override
            public void onError(String msg, int code)
            {
            	superRecyclerView.setLoadingMore(false);
            	showFailure(msg);

                // Restores the page number so the next load-more asks for the same page again.
                page--;
            }
        });
    }
    
}
