/*
 * Shows a bottom, full-width dialog fragment that lists the promotions of a product detail
 * activity, and opens a web page or a product screen from its rows. The builder carries the title
 * and the activity, and newInstance stores it in the args field. onCreateView reads args to fill
 * the title and the SellerAdapter, and the adapter calls back into onSellerClick and onGoodsClick.
 * Every callback reads args.activity, so the fragment relies on that activity for as long as it is
 * shown.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;

import app.adapter.GridDividerDecoration2;
import app.adapter.SellerAdapter;

import androidx.annotation.Nullable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public class SellerDialog extends DialogFragment implements SellerAdapter.OnSellerClickListener,SellerAdapter.OnGoodsClickListener {
    public static class SellerDialogBuilder{
        public String title;
        public SPProductDetailActivity activity;
        /**
         * Both values are needed: onCreateView shows the title and builds the list from the
         * activity's promotions.
         */
        public SellerDialogBuilder setData(String title,SPProductDetailActivity activity){
            this.title = title;
            this.activity = activity;
            return this;
        }
        public SellerDialog build(){
            return newInstance(this);
        }
    }

    /**
     * The builder is kept only in this field, not in fragment arguments: a dialog the system
     * recreates has none, and onCreateView closes it.
     */
    public static SellerDialog newInstance(SellerDialogBuilder builder){
        SellerDialog dialog = new SellerDialog();
        dialog.args = builder;
        return dialog;
    }

    private SellerDialogBuilder args;

    @Override
    public void show(FragmentManager fm, String s) {
        try {
            // Any exception from showing, such as a commit after the state was saved, is printed
            // and dropped, so the dialog simply does not appear.
            super.show(fm, s);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is DialogFragment.STYLE_NO_TITLE, so the window has no title bar and uses the bottom
        // full-screen theme.
        setStyle(1, R.style.dialog_bottom_full);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (args == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View v = inflater.inflate(R.layout.product_saller_dialog, null);
        ImageView closeImg = v.findViewById(R.id.iv_saller_close);
        TextView titleText = v.findViewById(R.id.tv_saller_title);
        RecyclerView recyclerView = v.findViewById(R.id.rv_saller_context);

        titleText.setText(args.title);

        Drawable divider = getResources().getDrawable(R.drawable.divider_rectangle_f0f0f0);
        recyclerView.addItemDecoration(new GridDividerDecoration2(divider));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the promotion list straight from the activity and takes this fragment
        // as both of its click listeners.
        SellerAdapter adapter = new SellerAdapter(getContext(), this,this,args.activity.getPromotions());
        recyclerView.setAdapter(adapter);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window attributes are set once the view exists: the dialog sits at the bottom edge,
        // spans the full width and is only as tall as its content.
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSellerClick(int position) {
        // The position indexes the same list the adapter was built from. Each entry must be a map
        // with non-null name and url values, which become the web screen's title and address.
        HashMap<String,Object> p = (HashMap<String, Object>) args.activity.getPromotions().get(position);
        Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
        intent.putExtra("web_title", p.get("name").toString());
        intent.putExtra("web_url", p.get("url").toString());
        startActivity(intent);
    }


    @Override
    public void onGoodsClick(String id) {
        // The intent is built from the main activity instance rather than this fragment's context,
        // and the id goes in the goodsID extra.
        Intent intent = new Intent(SPMainActivity.getInstance(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID",id);
        startActivity(intent);
    }
}
