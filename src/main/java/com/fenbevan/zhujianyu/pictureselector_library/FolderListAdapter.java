/*
 * Shows a list of folder entries in a RecyclerView, where each entry is a map whose "name",
 * "count" and "image" values fill one row with a title, a count text and a cover image. Glide
 * loads the cover from a local file, center-cropped and with rounded corners. The adapter is the
 * click listener for every row. Binding stores the entry's "name" on the row as its tag, and a tap
 * hands that tag string to the one registered FolderClickListener. The list given to the
 * constructor is kept by reference.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import com.altaZo.mall.R;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FolderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Each map is read by the keys "name", "count" and "image"; a null list gives zero rows.
     */
    private ArrayList<HashMap<String, String>> folders;
    private Context context;
    private FolderClickListener listener;

    public FolderListAdapter(Context context, ArrayList<HashMap<String, String>> folders) {
        this.context = context;
        this.folders = folders;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View folderItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_picture, parent, false);
        return new FolderViewHolder(folderItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFolder(((FolderViewHolder) holder), position);
    }

    public void bindFolder(@NonNull FolderViewHolder holder, int position) {
        HashMap<String, String> item = folders.get(position);

        // onClick reads this tag back, so it must be set on every bind, because rows are recycled
        // across positions.
        holder.itemView.setTag(item.get("name"));
        holder.itemView.setOnClickListener(this);

        holder.name.setText(item.get("name"));
        holder.count.setText(item.get("count"));

        // The "image" value must be a non-null file path, since new File rejects null.
        Glide.with(context)
                .load(Uri.fromFile(new File(item.get("image"))))
                .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornerTransformation(context, 5)})
                .into(holder.cover);

        // Hides the divider only under the final row; with 5 folders, for example, only position 4
        // loses it.
        holder.line.setVisibility(folders.size() - 1 == position ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return folders != null ? folders.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onFolderClick(v.getTag().toString());
        }
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView name;
        TextView count;
        View line;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_popup_picture_image);
            name = itemView.findViewById(R.id.tv_popup_picture_name);
            count = itemView.findViewById(R.id.tv_popup_picture_count);
            line = itemView.findViewById(R.id.v_popup_picture_line);
        }
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public interface FolderClickListener {
        void onFolderClick(String item);
    }
}
