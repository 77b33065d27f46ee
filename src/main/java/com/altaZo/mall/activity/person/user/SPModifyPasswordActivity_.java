package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

public final class SPModifyPasswordActivity_ extends SPModifyPasswordActivity implements dj.a_2, hj.a_2, hj.b_2 {
    private final hj.c_2 viewInjector = new hj.c_2();
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();

    public static SPModifyPasswordActivity_.IntentBuilder fromFragment(Fragment fragment) {
        return new SPModifyPasswordActivity_.IntentBuilder(fragment);
    }

    public static SPModifyPasswordActivity_.IntentBuilder fromContext(Context context) {
        return new SPModifyPasswordActivity_.IntentBuilder(context);
    }

    public static SPModifyPasswordActivity_.IntentBuilder fromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPModifyPasswordActivity_.IntentBuilder(fragment);
    }

    private void initInjection(Bundle bundle) {
        hj.c_2.b(this);
    }

    @Override
    public <T extends View> T C(int i) {
        return this.findViewById(i);
    }

    @Override
    public void R(hj.a_2 hasViews) {
        this.oldPasswordEdit = (EditText)hasViews.C(R.id.old_password_edtv);
        this.passwordEdit = (EditText)hasViews.C(R.id.password_edtv);
        this.repasswordEdit = (EditText)hasViews.C(R.id.repassword_edtv);
        this.oldPasswordImg = (ImageButton)hasViews.C(R.id.old_password_img);
        this.passwordImg = (ImageButton)hasViews.C(R.id.password_img);
        this.repasswordImg = (ImageButton)hasViews.C(R.id.repassword_img);
        this.okButton = (TextView)hasViews.C(R.id.ok_btn);
        TextView okView = this.okButton;
        if (okView != null) {
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    SPModifyPasswordActivity_.this.onViewClick(clickedView);
                }
            });
        }

        this.afterViews();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        hj.c_2 previousNotifier = hj.c_2.c(this.viewInjector);
        initInjection(paramBundle);
        super.onCreate(paramBundle);
        hj.c_2.c(previousNotifier);
        setContentView(R.layout.modify_password);
    }

    @Override
    public <T> T r0(Class<T> paramClass) {
        return (T)this.objectsByClass.get(paramClass);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        this.viewInjector.a(this);
    }

    @Override
    public <T> void t(Class<T> paramClass, T paramT) {
        this.objectsByClass.put(paramClass, paramT);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        this.viewInjector.a(this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewInjector.a(this);
    }

    public static class IntentBuilder extends ej.a_2<SPModifyPasswordActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPModifyPasswordActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPModifyPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPModifyPasswordActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f_2 a(int paramInt) {
            androidx.fragment.app.Fragment currentSupportFragment = this.supportFragment;
            if (currentSupportFragment != null) {
                currentSupportFragment.startActivityForResult(this.b, paramInt);
            } else {
                Fragment currentFragment = this.fragment;
                if (currentFragment != null) {
                    currentFragment.startActivityForResult(this.b, paramInt, this.c);
                } else {
                    Context context = this.a;
                    if (context instanceof Activity) {
                        y.a_2.H((Activity)context, this.b, paramInt, this.c);
                    } else {
                        context.startActivity(this.b, this.c);
                    }
                }
            }

            return new f_2(this.a);
        }
    }
}
