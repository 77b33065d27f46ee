/*
 * Binds a live list row: background image as cover, title, presenter name and avatar, the tip
 * text, and a state icon chosen from the status string.
 */
package cydalix;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.lives.LivesListBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LivesListAdapter extends BaseQuickAdapter<LivesListBean.ResultBean.ListBean, BaseViewHolder> {
    public LivesListAdapter(int layoutResId, @Nullable List<LivesListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, LivesListBean.ResultBean.ListBean item) {
        Glide.with(mContext).load(item.getBackground()).into((ImageView)helper.getView(R.id.img_cover_live));
        // setText returns the helper, so the three texts are set in one chain.
        helper.setText(R.id.tv_name_live,item.getTitle()).setText(R.id.tv_lives_user_name,item.getPresenter_info().getUser_name())
                .setText(R.id.tv_num_look,item.getTip_text());
        ((SimpleDraweeView)helper.getView(R.id.img_lives_header)).setImageURI(AppUtils.getFileUri(mContext,item.getPresenter_info().getHeadImg()));

        // Only status "2" loads icon_lives_ing; any other value loads icon_lives_back, null
        // included, since the literal is the receiver of equals.
        if ("2".equals(item.getStatus())){
            Glide.with(mContext).load(R.drawable.icon_lives_ing).into((ImageView) helper.getView(R.id.img_live_state));
        }else{
            Glide.with(mContext).load(R.drawable.icon_lives_back).into((ImageView) helper.getView(R.id.img_live_state));
        }

    }
}
