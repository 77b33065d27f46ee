package cydalix;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.lives.LivesListBean;

import e.i0_2;

import java.util.List;

import app.util.AppUtils;
import t7.c_2;
import t7.e_2;

public class LivesListAdapter extends c_2<LivesListBean.ResultBean.ListBean, e_2> {
    public LivesListAdapter(int layoutResId, @i0_2 List<LivesListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void H(e_2 helper, LivesListBean.ResultBean.ListBean item) {
        Glide.with(x).D(item.getBackground()).D((ImageView)helper.k(R.id.img_cover_live));
        // getPresenter_info() is dereferenced twice, so every item must carry presenter info.
        helper.N(R.id.tv_name_live,item.getTitle()).N(R.id.tv_lives_user_name,item.getPresenter_info().getUser_name())
                .N(R.id.tv_num_look,item.getTip_text());
        ((SimpleDraweeView)helper.k(R.id.img_lives_header)).setImageURI(AppUtils.getFileUri(x,item.getPresenter_info().getHeadImg()));

        // Only status "2" gets the live icon. Any other value, null included, gets the other icon.
        if ("2".equals(item.getStatus())){
            Glide.with(x).B(R.drawable.icon_lives_ing).D((ImageView) helper.k(R.id.img_live_state));
        }else{
            Glide.with(x).B(R.drawable.icon_lives_back).D((ImageView) helper.k(R.id.img_live_state));
        }

    }
}
