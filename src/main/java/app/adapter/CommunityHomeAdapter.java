/*
 * Renders a feed of community posts, each held as a string-keyed map, with author, optional type
 * tag, expandable text, an image grid or a video cover, a nested goods list and two action
 * buttons. Rows are bound from the list given to setItems, and their colours come from the map
 * given to setThemeColors, so colours should be set before rows bind. Clicks from the nested
 * ImageListAdapter and GoodsListAdapter are forwarded to the single CommunityListener, and so are
 * clicks on either button. Each button carries a linkParams map as its view tag, which onClick
 * reads back. Tapping the video area starts VideoActivity with the post's video URL.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.VideoActivity;
import com.altaZo.mall.widget.RoundTextView;
import com.altaZo.mall.widget.StretchTextView;

import com.altaZo.mall.activity.common.DensityUtil;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityHomeAdapter extends RecyclerView.Adapter<CommunityHomeAdapter.CommunityViewHolder>
        implements ImageListAdapter.ImageListListener, GoodsListAdapter.GoodsListListener, View.OnClickListener {

    private Context context;
    private CommunityListener listener;
    /**
     * Hex colour strings without the leading '#', read under the keys text_color, accent_colour
     * and essential_colour. The map starts empty and setThemeColors replaces it.
     */
    private HashMap<String,String> themeColors= new HashMap<>();
    /**
     * Replaced by reference in setItems, which can store null; getItemCount then reports zero.
     */
    private ArrayList<HashMap<String,Object>> items=new ArrayList<>();
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public CommunityHomeAdapter(Context context, CommunityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Relays an image tap from the nested ImageListAdapter to the outer listener. The tap is
     * dropped when no listener was given.
     */
    @Override
    public void onImageClick(int index, ArrayList<String> images) {
        if(listener!=null){
            listener.onImageClick(index,images);
        }
    }

    /**
     * Relays a goods tap from the nested GoodsListAdapter to the outer listener, again only when a
     * listener exists.
     */
    @Override
    public void onPostClick(HashMap<String, Object> post) {
        if(listener!=null){
            listener.onPostClick(post);
        }
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, final int position) {
        // The position indexes items directly, so the list must not change without a notify call,
        // or the index can fall out of range.
        final HashMap<String, Object> itemData = items.get(position);

        holder.userHead.setImageURI(Uri.parse(AppUtils.getObjectString(itemData, "user_img")));
        holder.userName.setText(AppUtils.getObjectString(itemData, "user_name"));
        // The tag is hidden or shown on every bind, so a recycled row never keeps the previous
        // post's tag.
        if (TextUtils.isEmpty(AppUtils.getObjectString(itemData, "type_name"))) {
            holder.typeTag.setVisibility(View.GONE);
        } else {
            holder.typeTag.setVisibility(View.VISIBLE);
            holder.typeTag.setText(AppUtils.getObjectString(itemData, "type_name"));
        }

        holder.numberText.setText(AppUtils.getObjectString(itemData, "lower_left"));
        holder.tvButton.setText(AppUtils.getObjectString(itemData, "lower_right_btn1"));
        holder.rtvButton.setText(AppUtils.getObjectString(itemData, "lower_right_btn2"));
        // A '#' is prepended to each theme value, so "333333" becomes "#333333". Color.parseColor
        // throws IllegalArgumentException if the resulting string is not a valid colour.
        holder.tvButton.setTextColor(Color.parseColor("#"+AppUtils.getStringValue(themeColors, "text_color")));
        holder.typeTag.setBackgroundColor(Color.parseColor("#"+AppUtils.getStringValue(themeColors, "accent_colour")));
        holder.rtvButton.setBackgroundColor(Color.parseColor("#"+AppUtils.getStringValue(themeColors, "essential_colour")));
        holder.contentText.setAllText(AppUtils.getObjectString(itemData, "content"));

        // img_list holds a JSON array of image URL strings. The parsed list is reused for the grid
        // adapter, the video cover and linkParams.
        final ArrayList<String> imageList = JSON.parseObject(AppUtils.getObjectString(itemData, "img_list"), new TypeReference<ArrayList<String>>() {
        });
        // linkParams bundles the post text and images, plus the video URL for ad_type 102. It
        // becomes the tag of both buttons, so the listener receives it on a button click.
        HashMap<String, Object> linkParams=new HashMap<>();
        linkParams.put("text",AppUtils.getObjectString(itemData, "content"));
        linkParams.put("images",imageList);
        // For ad_type 101 both buttons and the image grid are shown and the video area is hidden.
        // A new ImageListAdapter is created on every bind, with this adapter as its listener. For
        // any other value than 101 or 102, neither branch runs and the visibilities stay as the
        // recycled holder had them.
        if (AppUtils.getIntValue(itemData, "ad_type") == 101) {
            holder.rtvButton.setVisibility(View.VISIBLE);
            holder.tvButton.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.imageList.setVisibility(View.VISIBLE);
            holder.imageList.setAdapter(new ImageListAdapter(context, this, imageList));
        } else if (AppUtils.getIntValue(itemData, "ad_type") == 102) {
            // video_time must be an integer string because it goes through Integer.parseInt. For
            // example, "25" shows tvButton and "45" hides it.
            if(Integer.parseInt(AppUtils.getObjectString(itemData, "video_time"))<=30){
                holder.tvButton.setVisibility(View.VISIBLE);
            }else {
                holder.tvButton.setVisibility(View.GONE);
            }
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.imageList.setVisibility(View.GONE);
            // The first image, when there is one, serves as the cover drawn over the video area.
            if (imageList != null && imageList.size()>0) {
                Glide.with(context).load(imageList.get(0)).into(holder.videoBackground);
            }
            linkParams.put("video", AppUtils.getObjectString(itemData, "video_url"));
        }

        // The tag is set before the click listener, and onClick casts it back to the map by
        // reading it from the clicked view.
        holder.tvButton.setTag(linkParams);
        holder.tvButton.setOnClickListener(this);
        holder.rtvButton.setTag(linkParams);
        holder.rtvButton.setOnClickListener(this);

        // goods_list is a JSON array of maps. It gets a fresh GoodsListAdapter on each bind, which
        // reports clicks back through onPostClick.
        final ArrayList<HashMap<String, Object>> goodsList = JSON.parseObject(AppUtils.getObjectString(itemData, "goods_list"), new TypeReference<ArrayList<HashMap<String, Object>>>() {
        });
        holder.goodsList.setAdapter(new GoodsListAdapter(context, this, goodsList));

        // The anonymous listener captures this row's itemData, so the extra "url" always matches
        // the post bound last. The listener is attached for every post, but the area is only made
        // visible in the 102 branch.
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(CommunityHomeAdapter.this), VideoActivity.class);
                intent.putExtra("url",AppUtils.getObjectString(itemData, "video_url"));
                getContext(CommunityHomeAdapter.this).startActivity(intent);
            }
        });
    }

    /**
     * Static accessor for the adapter's context. The view holder and the video click listener use
     * it to reach the context.
     */
    public static Context getContext(CommunityHomeAdapter adapter){
        return adapter.context;
    }
    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_home, parent, false);
        return new CommunityViewHolder(root);
    }

    /**
     * Stores the caller's list by reference and redraws every row.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so rows already on screen keep their old colours until they are
     * rebound.
     */
    public void setThemeColors(HashMap<String, String> themeColors){
        this.themeColors=themeColors;
    }

    /**
     * An inner class, so its constructor can reach the adapter's context through getContext.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoBackground;
        public RelativeLayout videoLayout;
        public SimpleDraweeView userHead;
        public TextView userName;
        public RoundTextView typeTag;
        public StretchTextView contentText;
        public RecyclerView imageList;
        public RecyclerView goodsList;
        public TextView numberText;
        public TextView tvButton;
        public RoundTextView rtvButton;

        public CommunityViewHolder(@NonNull View root) {
            super(root);
            videoBackground = (ImageView) root.findViewById(R.id.img_bac_video);
            videoLayout = (RelativeLayout) root.findViewById(R.id.relative_video);
            userHead = (SimpleDraweeView) root.findViewById(R.id.sdv_user_head);
            userName = (TextView) root.findViewById(R.id.tv_user_name);
            typeTag = (RoundTextView) root.findViewById(R.id.rtv_home_list_type);
            contentText = (StretchTextView) root.findViewById(R.id.stv_home_text);
            imageList = (RecyclerView) root.findViewById(R.id.rv_home_image_list);
            goodsList = (RecyclerView) root.findViewById(R.id.rv_home_goods_list);
            numberText = (TextView) root.findViewById(R.id.tv_home_list_number);
            tvButton = (TextView) root.findViewById(R.id.tv_home_list_btn);
            rtvButton = (RoundTextView) root.findViewById(R.id.rtv_home_list_btn);

            // The three-column grid and its 10dp spacing decoration are set up once per holder in
            // the constructor. Doing this in onBindViewHolder would add another decoration on
            // every rebind.
            imageList.setLayoutManager(new GridLayoutManager(getContext(CommunityHomeAdapter.this), 3));
            int space= DensityUtil.dpToPx(getContext(CommunityHomeAdapter.this),10.0F);
            imageList.addItemDecoration(new GridSpacingItemDecoration(space,3));
            goodsList.setLayoutManager(new LinearLayoutManager(getContext(CommunityHomeAdapter.this)));
        }
    }

    /**
     * The clicked button is identified by view id. Its tag is the linkParams map set in
     * onBindViewHolder, and other ids fall through doing nothing.
     */
    @Override
    public void onClick(View view) {
        if(listener!=null){
            HashMap<String, Object> linkParams= (HashMap<String, Object>) view.getTag();
            switch (view.getId()){
                case R.id.tv_home_list_btn:
                    listener.onTextButtonClick(linkParams);
                    break;
                case R.id.rtv_home_list_btn:
                    listener.onRoundButtonClick(linkParams);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for the two buttons, and for image and goods taps that are forwarded from the
     * nested adapters.
     */
    public interface CommunityListener {
        void onTextButtonClick(HashMap<String,Object> linkParams);

        void onRoundButtonClick(HashMap<String,Object> linkParams);

        void onImageClick(int index, ArrayList<String> images);

        void onPostClick(HashMap<String,Object> post);
    }
}
