/*
 * Binds a list of folder maps, read through the keys "name", "count" and "image", into rows with a
 * thumbnail, name, count and divider. Each row's view tag holds the folder name, and the adapter
 * is the click listener for every row, so a tap reads that tag back and passes it to the
 * OnFolderClickListener if one is set. The list is held by reference, so changes to it show only
 * after the owner notifies the adapter.
 */
package app.image.transform;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件夹
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> implements View.OnClickListener {
    private Context context;

    private ArrayList<HashMap<String ,String>> folders; //文件夹列表

    private OnFolderClickListener listener;

    /**
     * Receives the tapped folder's name, which is the "name" value of its map.
     */
    public interface OnFolderClickListener {
        void onFolderClick(String folderName);
    }

    public FolderAdapter(Context context, ArrayList<HashMap<String ,String>> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        HashMap<String, String> folder = folders.get(position);
        // The tag carries the name to onClick; a recycled row gets its tag replaced here on each
        // bind.
        holder.itemView.setTag(folder.get("name"));
        holder.itemView.setOnClickListener(this);
        holder.nameView.setText(folder.get("name"));
        holder.countView.setText(folder.get("count"));

        // The "image" value is a file path; the picture is center-cropped first and then rounded
        // with a 5 dp radius, so the corners match the cropped size.
        Glide.with(context)
                .load(Uri.fromFile(new File(folder.get("image"))))
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(context, 5))
                .into(holder.imageView);
        // Only the last row hides its divider; e.g. with 4 folders, position 3 is GONE and
        // positions 0 to 2 are VISIBLE.
        holder.lineView.setVisibility(folders.size() - 1 == position ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_picture, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if(this.listener != null) {
            this.listener.onFolderClick(v.getTag().toString());
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView countView;
        public View lineView;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_popup_picture_image);
            nameView = itemView.findViewById(R.id.tv_popup_picture_name);
            countView = itemView.findViewById(R.id.tv_popup_picture_count);
            lineView = itemView.findViewById(R.id.v_popup_picture_line);
        }
    }
}
