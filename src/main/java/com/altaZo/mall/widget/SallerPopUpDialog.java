/*
 * Shows a bottom-anchored dialog that lists a product's promotions and opens a page when an entry
 * is tapped. A Builder collects a title and the product detail activity, and build() creates the
 * fragment holding that Builder. onCreate sets the dialog style, onCreateView fills a RecyclerView
 * from the product's promotions, and onViewCreated stretches the window across the screen bottom.
 * Taps in the list come back through the two listener methods. A promotion tap opens a web page
 * from that entry's map, and a goods tap opens the product detail screen.
 */
package com.altaZo.mall.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;

import app.adapter.DividerItemDecoration;
import app.adapter.SellerAdapter;

import java.util.HashMap;

public class SallerPopUpDialog extends DialogFragment implements SellerAdapter.OnSellerClickListener, SellerAdapter.OnGoodsClickListener {

    /**
     * Held only in a field and not in arguments, so it is null if the system recreates the
     * fragment, and onCreateView then closes it.
     */
    private Builder builder;

    /**
     * Use this or Builder.build() rather than the bare constructor, because onCreateView needs the
     * builder to be set.
     */
    public static SallerPopUpDialog newInstance(Builder builder) {
        SallerPopUpDialog frag = new SallerPopUpDialog();
        frag.builder = builder;
        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs only when onCreateView returned a view, so the builder-null path
        // never gets here.
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Bottom gravity with horizontal fill and a width of MATCH_PARENT pins the window to the
        // lower edge at full screen width, while its height follows the content.
        lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set in onCreate, before the dialog is created, or it has no effect;
        // STYLE_NO_TITLE removes the dialog's title area.
        int style = DialogFragment.STYLE_NO_TITLE;
        setStyle(style, R.style.dialog_bottom_full);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (builder == null) {
            dismissAllowingStateLoss();
            return null;
        }

        // Inflating with a null parent drops the root's XML layout params; the window size comes
        // from onViewCreated instead.
        View v = inflater.inflate(R.layout.product_saller_dialog, null);

        ImageView mCloseImgv = (ImageView)v.findViewById(R.id.iv_saller_close);
        TextView mTitileTxtv = (TextView)v.findViewById(R.id.tv_saller_title);
        RecyclerView mSallerRecyc = (RecyclerView)v.findViewById(R.id.rv_saller_context);

        mTitileTxtv.setText(builder.title);

        Drawable drawable = getResources().getDrawable(R.drawable.divider_rectangle_f0f0f0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(drawable);
        mSallerRecyc.addItemDecoration(dividerItemDecoration);

        mSallerRecyc.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment serves as both click listeners, and the adapter gets the same promotions
        // list that onSellerClick indexes, so an adapter position maps straight to a list entry.
        mSallerRecyc.setAdapter(new SellerAdapter(getContext(), this, this, builder.product.getPromotions()));

        mCloseImgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SallerPopUpDialog.this.dismiss();
            }
        });
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Exceptions from showing, such as a FragmentManager that has already saved its state,
            // are only printed, and the dialog then just doesn't appear.
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSellerClick(int position) {

        // Each promotion entry is a map; it needs non-null "name" and "url" values, or the
        // toString calls below throw a NullPointerException.
        HashMap sellerMap = (HashMap) builder.product.getPromotions().get(position);

        Intent webIntent = new Intent(getContext(), SPCommonWebActivity.class);
        webIntent.putExtra("web_title", sellerMap.get("name").toString());
        webIntent.putExtra("web_url", sellerMap.get("url").toString());

        startActivity(webIntent);

    }

    @Override
    public void onGoodsClick(String goodsId) {

        // The Intent uses the activity instance returned by SPMainActivity.getInstance() as its
        // context and passes the id under the extra key "goodsID".
        Intent intent = new Intent(SPMainActivity.getInstance(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        startActivity(intent);
    }

    public static class Builder {

        public String title;
        public SPProductDetailActivity product;

        /**
         * configure returns the Builder itself so calls can chain, as in new
         * Builder().configure(title, activity).build().
         */
        public Builder configure(String title, SPProductDetailActivity product) {
            this.title = title;
            this.product = product;
            return this;
        }

        public SallerPopUpDialog build() {
            return SallerPopUpDialog.newInstance(this);
        }
    }
}
