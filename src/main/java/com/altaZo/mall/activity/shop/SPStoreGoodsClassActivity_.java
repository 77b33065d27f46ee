package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Intent builders launch this subclass rather than SPStoreGoodsClassActivity, because this
 * subclass binds goodsGridView.
 */
public final class SPStoreGoodsClassActivity_ extends SPStoreGoodsClassActivity implements dj.a_2, hj.a_2, hj.b_2 {

    private final hj.c_2 injectionHelper = new hj.c_2();
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    private void injectExtras(Bundle bundle) {
        hj.c_2.b(this);
    }

    public static IntentBuilder intentForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T C(int i) {
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return (T) findViewById(i);
    }

    @Override
    public void R(hj.a_2 viewFinder) {
        // The grid is assigned before afterViews, so setup code always sees the bound view.
        this.goodsGridView = (StickyGridHeadersGridView) viewFinder.C(R.id.store_goods_class_gdv);
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        hj.c_2 helper = hj.c_2.c(this.injectionHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        hj.c_2.c(helper);
        // The layout is inflated only after super.onCreate returns.
        setContentView(R.layout.store_goods_class);
    }

    @Override
    public <T> T r0(Class<T> cls) {
        // Returns null for any class never stored through t.
        return (T) this.componentMap.get(cls);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injectionHelper.a(this);
    }

    @Override
    public <T> void t(Class<T> cls, T t) {
        // Keyed by class, so storing the same class again replaces the earlier object.
        this.componentMap.put(cls, t);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.a(this);
    }

    public static class IntentBuilder extends ej.a_2<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPStoreGoodsClassActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // getActivity is read at construction, so the fragment must already be attached.
            super(fragment.getActivity(), SPStoreGoodsClassActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPStoreGoodsClassActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public f_2 a(int i) {
            // Checked in this order: support fragment, platform fragment, then an Activity
            // context. Only the last fallback ignores the request code, so no result comes back
            // from it.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.b, i);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.b, i, this.c);
            } else if (this.a instanceof Activity) {
                y.a_2.H((Activity) this.a, this.b, i, this.c);
            } else {
                this.a.startActivity(this.b, this.c);
            }
            return new f_2(this.a);
        }
    }
}
