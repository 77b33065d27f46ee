/*
 * Lists team members in a RecyclerView, one row per SPTeamModel, showing avatar, nickname,
 * formatted join time and an earnings line. The list comes from the constructor or from setTeams,
 * which swaps the reference and redraws. When the avatar cannot be resolved to a Uri, a bundled
 * default head image is shown instead.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.distribute.SPTeamModel;

import app.util.AppUtils;

import java.util.List;

public class DistributionTeamAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<SPTeamModel> teams;

    public class TeamViewHolder extends RecyclerView.ViewHolder {
        //头像
        public SimpleDraweeView avatar;
        //昵称
        public TextView nameView;
        //加入时间
        public TextView timeView;
        //新增预计收益
        public TextView distributeView;

        public TeamViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.teamImg);
            nameView = (TextView) itemView.findViewById(R.id.teamName);
            timeView = (TextView) itemView.findViewById(R.id.teamTime);
            distributeView = (TextView) itemView.findViewById(R.id.teamDistribute);
        }
    }

    public DistributionTeamAdapter(Context root, List<SPTeamModel> list){
        context = root;
        teams = list;
    }

    @Override
    public int getItemCount() {
        if(teams==null){
            return 0;
        }else{
            return teams.size();
        }
    }

    /**
     * Stores the caller's list by reference and redraws every row.
     */
    public void setTeams(List<SPTeamModel> list){
        this.teams = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only TeamViewHolder instances.
        TeamViewHolder teamHolder = (TeamViewHolder) holder;
        SPTeamModel team = teams.get(position);
        teamHolder.nameView.setText(team.getNickName());
        // The registration time is passed through AppUtils.formatDayTime and shown after the
        // join-time label.
        teamHolder.timeView.setText("加入时间："+ AppUtils.formatDayTime(team.getRegTime()));
        // The amount is shown as returned, with a plus sign before it and the yuan suffix after
        // it; for example, "12.50" is shown as "+12.50元".
        teamHolder.distributeView.setText("+"+team.getDistributMoney()+"元");

        // The head picture path is first made a full URL and then resolved to a Uri. A null result
        // selects the default image.
        Uri uri = AppUtils.getFileUri(context,AppUtils.toFullUrl(team.getHeadPic()));
        if(uri!=null){
            teamHolder.avatar.setImageURI(uri);
        }
        else{
            // Builds a local-resource Uri from the drawable id, so the drawee view loads the
            // default head the same way as a remote avatar.
            Uri uriDefault = new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.drawable.person_default_head))
                    .build();
            teamHolder.avatar.setImageURI(uriDefault);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribution_team_item, parent, false);
        return new TeamViewHolder(v);
    }

}
