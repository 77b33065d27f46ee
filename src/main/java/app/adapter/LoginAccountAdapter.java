/*
 * Lists accounts to choose one at login. Each row is a map with an avatar file, name and grade
 * image, plus a check button that marks the selected row. Each row view is tagged with its
 * position and shares this adapter as click handler. onClick reports the position to the listener,
 * then moves the selection there and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;

public class LoginAccountAdapter extends RecyclerView.Adapter<LoginAccountAdapter.LoginViewHolder>
        implements View.OnClickListener
{
    private Context context;
    /**
     * Starts at 0, so the first account shows as checked before any tap.
     */
    private int selectedPosition = 0;
    private ArrayList<HashMap<String, Object>> items;
    private OnLoginItemClickListener listener;

    public LoginAccountAdapter(Context context, OnLoginItemClickListener listener, ArrayList<HashMap<String, Object>> items)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, final int position)
    {
        // The position tag is read back in onClick and set again on each bind because views are
        // recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        HashMap<String, Object> item = this.items.get(position);
        // The avatar URI is built by AppUtils.getFileUri from the stored head_pic value. Both
        // head_pic and name go through toString, so both keys are required.
        LoginViewHolder.getAvatar(holder).setImageURI(AppUtils.getFileUri(this.context, item.get("head_pic").toString()));
        LoginViewHolder.getName(holder).setText(item.get("name").toString());
        // The grade_img value is passed to Glide as it is, without toString.
        Glide.with(this.context)
                .load(item.get("grade_img"))
                .into(LoginViewHolder.getGradeIcon(holder));
        // Both branches set a background, so a recycled row never keeps the previous row's check
        // state.
        if (selectedPosition == position)
        {
            LoginViewHolder.getCheckButton(holder).setBackgroundResource(R.drawable.icon_checked);
        }
        else
        {
            LoginViewHolder.getCheckButton(holder).setBackgroundResource(R.drawable.icon_checkno);
        }
    }

    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.login_dialog_item, parent, false);
        LoginViewHolder holder = new LoginViewHolder(view);
        return holder;
    }

    @Override
    public void onClick(View view)
    {
        // With no listener a tap does nothing, and the selection does not change either.
        if (listener != null)
        {
            int position = (int) view.getTag();
            // The listener runs before selectedPosition changes, so rows are redrawn with the new
            // check only after the callback returns.
            listener.onItemClick(position);
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public interface OnLoginItemClickListener
    {
        void onItemClick(int position);
    }

    public class LoginViewHolder extends RecyclerView.ViewHolder
    {
        private SimpleDraweeView avatar;
        private TextView name;
        private Button checkButton;
        private ImageView gradeIcon;

        public LoginViewHolder(View itemView)
        {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_login_head);
            name = (TextView) itemView.findViewById(R.id.tv_login_name);
            checkButton = (Button) itemView.findViewById(R.id.btn_login_check);
            gradeIcon = (ImageView) itemView.findViewById(R.id.img_grade);
        }

        public static SimpleDraweeView getAvatar(LoginViewHolder holder)
        {
            return holder.avatar;
        }

        public static TextView getName(LoginViewHolder holder)
        {
            return holder.name;
        }

        public static ImageView getGradeIcon(LoginViewHolder holder)
        {
            return holder.gradeIcon;
        }

        public static Button getCheckButton(LoginViewHolder holder)
        {
            return holder.checkButton;
        }
    }
}
