/*
 * Builds its view in code, with no layout file: a light grey FrameLayout holding either a
 * RecyclerView of comments or a centred empty note. The comments are read once, when the view is
 * created, from the host activity. Under any other host, or when the host returns null, the empty
 * note is shown.
 */
package fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.model.shop.SPGoodsComment;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CommentAdapter;

/**
 * The comments tab of the goods detail page: the goods' comments that came with the detail
 * (SPProductDetailActivity.getComments()), or a note when there are none. type: 1 all comments.
 */
public class CommentFragment extends Fragment {

    /**
     * The type is stored in the fragment's arguments bundle rather than a field, so it is kept
     * when the system recreates the fragment.
     */
    public static CommentFragment newInstance(int type) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFFF5F5F5);
        List<SPGoodsComment> comments = null;
        // The instanceof check keeps the cast from failing when the fragment is shown in some
        // other activity.
        if (getActivity() instanceof SPProductDetailActivity) {
            comments = ((SPProductDetailActivity) getActivity()).getComments();
        }
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // A list of size zero and a missing list both end up in the else branch.
        if (comments.size() > 0) {
            RecyclerView listView = new RecyclerView(inflater.getContext());
            listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            listView.setAdapter(new CommentAdapter(inflater.getContext(), comments));
            root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            TextView emptyView = new TextView(inflater.getContext());
            emptyView.setText("暂无评价");
            emptyView.setTextColor(0xFF999999);
            emptyView.setTextSize(14);
            emptyView.setGravity(Gravity.CENTER);
            root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }
}
