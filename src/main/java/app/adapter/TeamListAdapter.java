/*
 * Shows team members from a list of SPTeamModel in a RecyclerView, one row each with avatar,
 * nickname, join time and distributed amount. The list comes from the constructor or setTeams, and
 * setTeams also refreshes the view. Avatars load from the member's picture URL, turned into a full
 * URL and then a Uri, with a bundled default head image used when no Uri is produced.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.distribute.SPTeamModel;
import app.util.AppUtils;

import java.util.List;

public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SPTeamModel> teams;

    public TeamListAdapter(Context context, List<SPTeamModel> teams) {
        this.context = context;
        this.teams = teams;
    }

    public void setTeams(List<SPTeamModel> teams){
        this.teams = teams;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribution_team_item, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates TeamViewHolder, so this cast holds for every bound
        // holder.
        TeamViewHolder TeamViewHolder = (TeamViewHolder) holder;
        SPTeamModel team = teams.get(position);

        TeamViewHolder.nameText.setText(team.getNickName());
        // The registration time is cast to long before formatting and shown after a join-time
        // label.
        TeamViewHolder.timeText.setText("加入时间：" + AppUtils.formatDayTime((long) team.getRegTime()));
        // The amount is wrapped in a plus sign and the yuan unit, so 12.5 shows as "+12.5元".
        TeamViewHolder.distributeText.setText("+" + team.getDistributMoney() + "元");

        // The head picture path is first expanded to a full URL; a null Uri from getFileUri falls
        // through to the default image.
        Uri avatar = AppUtils.getFileUri(context, AppUtils.toFullUrl(team.getHeadPic()));
        if(avatar != null)
            TeamViewHolder.avatar.setImageURI(avatar);
        else
            TeamViewHolder.avatar.setImageURI(
                    new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.person_default_head))
                            .build());
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or setTeams shows as an empty list rather than failing.
        if(teams == null)
            return 0;
        else
            return teams.size();
    }

    /**
     * Caches the row's views once per holder so binding avoids repeated lookups.
     */
    class TeamViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avatar;
        TextView nameText;
        TextView timeText;
        TextView distributeText;

        public TeamViewHolder(View view){
            super(view);
            avatar = itemView.findViewById(R.id.teamImg);
            nameText = itemView.findViewById(R.id.teamName);
            timeText = itemView.findViewById(R.id.teamTime);
            distributeText = itemView.findViewById(R.id.teamDistribute);
        }
    }
}
