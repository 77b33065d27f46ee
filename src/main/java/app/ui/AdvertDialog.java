/*
 * Builds a full-screen advert dialog that shows either a single image or an auto-turning banner of
 * several images. Data must be given through setData before create, because create reads the URL
 * list to choose between the two views. The click and close setters must come after create,
 * because they attach to views that create looks up. Close and image clicks report the dialog with
 * BUTTON_NEUTRAL, and banner clicks forward the page position.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.IndicatorView;
import com.altaZo.mall.model.AdvertInfo;

import app.adapter.HeadImageHolder;
import androidx.annotation.NonNull;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import app.storage.CommonUtils;

import java.util.List;

public class AdvertDialog extends Dialog {
    public AdvertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class AdvertDialogBuilder {
        private Activity activity;
        private ConvenientBanner banner;
        private ImageView bannerImage;
        private ImageView closeButton;
        private AdvertDialog dialog;
        private IndicatorView indicator;
        private List<String> imageUrls;
        private List<AdvertInfo> adverts;

        public AdvertDialogBuilder(Activity context) {
            activity = context;
        }

        public AdvertDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AdvertDialog(activity, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.dialog_advertising, null);
            closeButton = layout.findViewById(R.id.iv_advertising_btn);
            bannerImage = layout.findViewById(R.id.iv_advertising_banner);
            banner = layout.findViewById(R.id.cb_advertising_banner);
            indicator = layout.findViewById(R.id.home_advertising_indicator);
            // The tag records whether the indicator dots have been sized. It is reset to false
            // here, so the multi-image branch sizes them on this call.
            indicator.setTag(false);
            CommonUtils scaler = new CommonUtils();
            double scale = scaler.getScreenSize(activity, true);
            // Exactly one URL uses the plain ImageView loaded with Glide; any other count,
            // including zero, goes to the banner. Both branches pass the same sizing arguments, so
            // either view gets the same box.
            if (imageUrls.size() == 1) {
                Glide.with(activity).load(imageUrls.get(0)).into(bannerImage);
                scaler.setViewSize(bannerImage, 0.0, scale, 1125.0, 2000.0);
                bannerImage.setVisibility(View.VISIBLE);
            } else {
                scaler.setViewSize(banner, 0.0, scale, 1125.0, 2000.0);
                banner.setVisibility(View.VISIBLE);
                // Pages turn every 4000 ms.
                banner.startTurning(4000L);
                if (!(boolean) indicator.getTag()) {
                    indicator.setIndicatorsSize(imageUrls.size());
                    indicator.setTag(true);
                }
                banner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new HeadImageHolder();
                            }
                        }, imageUrls
                ).setPointViewVisible(true).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Banner positions are reduced modulo the image count to pick the
                        // indicator dot, e.g. position 4 with 3 images selects dot 1.
                        indicator.setSelectIndex(position % imageUrls.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            dialog.setContentView(layout);
            // The back key can dismiss the dialog but taps outside it cannot, so the close button
            // or back key ends it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public AdvertDialogBuilder setData(List<String> urls, List<AdvertInfo> adverts) {
            imageUrls = urls;
            this.adverts = adverts;
            return this;
        }

        /**
         * Only reaches the banner, which is shown when the count is not one; the single-image view
         * uses setAdClickListener instead.
         */
        public void setOnBannerClickListener(final OnItemClickListener listener) {
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    listener.onItemClick(position);
                }
            });
        }

        public void setCloseListener(final DialogInterface.OnClickListener listener) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BUTTON_NEUTRAL is passed as a fixed button id. A listener tells close clicks
                    // from ad clicks only by which setter it was given to.
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }

        public void setAdClickListener(final DialogInterface.OnClickListener listener) {
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }
    }
}
