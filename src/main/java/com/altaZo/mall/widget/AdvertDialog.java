/*
 * Builds an advert dialog that shows either one static image or an auto-turning banner of images,
 * depending on how many URLs were supplied. Builder.setData must run before create, which inflates
 * the layout, finds every view and builds the dialog. The three listener setters use views and the
 * dialog stored by create, so they must be called after it. Image and button clicks are forwarded
 * with the dialog and BUTTON_NEUTRAL as the which value.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.IndicatorView;
import com.altaZo.mall.model.AdvertInfo;

import app.adapter.HeadImageHolder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class AdvertDialog extends Dialog {

    public AdvertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Holds views and data between calls. Each create call inflates a fresh layout and replaces
     * the stored views and dialog, so listeners set afterwards attach to the latest ones.
     */
    public static class Builder {
        private ImageView bannerImage;
        private ImageView adButton;
        private ConvenientBanner banner;
        private IndicatorView indicator;

        private List<String> imageUrls;
        private List<AdvertInfo> adverts;

        private Activity activity;
        private AdvertDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setData(List<String> imageUrls, List<AdvertInfo> adverts) {
            this.imageUrls = imageUrls;
            this.adverts = adverts;

            return this;
        }

        public AdvertDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AdvertDialog(activity, R.style.advertising_dialog);

            View layout = inflater.inflate(R.layout.dialog_advertising, null);
            adButton = (ImageView) layout.findViewById(R.id.iv_advertising_btn);
            bannerImage = (ImageView) layout.findViewById(R.id.iv_advertising_banner);
            banner = (ConvenientBanner) layout.findViewById(R.id.cb_advertising_banner);
            indicator = layout.findViewById(R.id.home_advertising_indicator);

            // Starts the tag at false on this freshly inflated layout, so the check in the banner
            // branch passes once and sets the indicator count.
            indicator.setTag(false);

            CommonUtils commonUtils = new CommonUtils();
            double screenWidth = commonUtils.getScreenSize(activity, true);

            // Exactly one URL uses the plain image view; zero or several URLs go to the banner
            // branch. The list must be non-null, so setData has to be called first.
            if (imageUrls.size() == 1) {
                Glide.with(activity).load(imageUrls.get(0)).into(bannerImage);
                // Both branches size their visible view through setViewSize with the same
                // screen-width-based arguments.
                commonUtils.setViewSize(bannerImage, 0.0, screenWidth, 1125.0, 2000.0);
                bannerImage.setVisibility(View.VISIBLE);

            } else {
                commonUtils.setViewSize(banner, 0.0, screenWidth, 1125.0, 2000.0);
                banner.setVisibility(View.VISIBLE);

                // Pages turn automatically every 4000 ms.
                banner.startTurning(4000L);

                // the tag marks whether the indicator count has already been set
                if (!(boolean) indicator.getTag()) {
                    indicator.setIndicatorsSize(imageUrls.size());
                    indicator.setTag(true);
                }
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HeadImageHolder();
                    }
                }, imageUrls)
                 .setPointViewVisible(true)
                 .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                   @Override
                   public void onPageScrolled(int position, float positionOffset,
                                              int positionOffsetPixels) {
                   }

                   @Override
                   public void onPageSelected(int position) {
                       // Reduces the banner's page position into the range of the image list. With
                       // 3 images, position 4 selects indicator 1.
                       indicator.setSelectIndex(position % imageUrls.size());
                   }

                   @Override
                   public void onPageScrollStateChanged(int state) {
                   }
                 });
            }
            dialog.setContentView(layout);
            // The back button cancels the dialog, but a tap outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Only takes effect in the single-image case, where bannerImage is the view made visible.
         */
        public void setBannerClickListener(
                final DialogInterface.OnClickListener listener) {
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }

        public void setButtonClickListener(
                final DialogInterface.OnClickListener listener) {
            adButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }

        /**
         * The banner is made visible only in the multi-image case. The tapped index is forwarded
         * unchanged.
         */
        public void setPageListener(final OnItemClickListener listener) {
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    listener.onItemClick(index);
                }
            });
        }
    }
}
