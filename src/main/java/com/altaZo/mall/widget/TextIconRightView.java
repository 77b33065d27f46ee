/*
 * Shows a text label and up to two images, an upper and a lower one, configured from XML
 * attributes and adjustable afterwards. The constructor inflates the layout, and applyAttributes
 * sets the text, colour, size and images, hiding the whole image container when neither image is
 * given. The later setters change each image and its own visibility without touching that
 * container.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altaZo.mall.R;

import com.altaZo.mall.activity.common.DensityUtil;

public class TextIconRightView extends FrameLayout {

    private LinearLayout iconLayout ;
    private TextView textView ;
    private ImageView imageUp ;
    private ImageView imageDown ;

    public TextIconRightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from( context) .inflate( R.layout.text_icon_right_view , this );
        this.iconLayout = view.findViewById( R.id.ll_icon_right_image ) ;
        this.textView = view.findViewById( R.id.tv_icon_right_text ) ;
        this.imageUp = view.findViewById( R.id.iv_right_image_up ) ;
        this.imageDown = view.findViewById( R.id.iv_right_image_down ) ;

        applyAttributes( context ,attrs) ;

    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        // Attributes are read by styleable index: 0 colour, 1 size, 2 lower image, 3 text and 4
        // upper image; -1 marks an attribute that was not set.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TextIconRightView, 0, 0 ) ;

        CharSequence text = typedArray.getText( 3 ) ;

        int textColor = typedArray.getColor( 0,-1 ) ;

        float textSize = typedArray.getDimension( 1,-1) ;

        int source_up = typedArray.getResourceId( 4,-1 ) ;

        int source_down = typedArray.getResourceId( 2 , -1 ) ;

        boolean isSetUpImage = false ;
        boolean isSetDownImage = false ;

        if(source_up != -1) {

            isSetUpImage = true ;
        }

        if(source_down != -1) {

            isSetDownImage = true ;
        }

        // Empty or missing text keeps whatever the inflated layout showed.
        if( !TextUtils.isEmpty(text)) {
            textView.setText( text ) ;
        }

        if(textColor != -1) {
            textView.setTextColor( textColor  ) ;
        }

        if(textSize != -1) {
            // getDimension returns pixels; the value goes through DensityUtil.pxToSp because the
            // one-argument setTextSize reads sp.
            textView.setTextSize(DensityUtil.pxToSp(context, textSize ) ) ;
        }

        // With no image attribute the container is GONE; otherwise each image is shown only if its
        // resource was given, and the container is made visible.
        if(isSetUpImage == false && isSetDownImage == false ) {

            this.iconLayout.setVisibility(View.GONE ) ;
        }else {

            if(isSetUpImage) this.imageUp.setImageResource( source_up ) ;
            if(isSetDownImage) this.imageDown.setImageResource( source_down ) ;

            this.imageUp.setVisibility( isSetUpImage ? View.VISIBLE : View.GONE ) ;
            this.imageDown.setVisibility(isSetDownImage ? View.VISIBLE : View.GONE ) ;

            this.iconLayout.setVisibility(View.VISIBLE ) ;

        }
    }

    /**
     * Hides both images but leaves the container's visibility unchanged.
     */
    public void hideImages() {
        this.imageUp.setVisibility( View.GONE ) ;
        this.imageDown.setVisibility( View.GONE ) ;
    }

    /**
     * Shows both images, the first as the upper and the second as the lower; the container's
     * visibility is not changed, so the images stay hidden if applyAttributes made it GONE.
     */
    public void setImages(int firstImage, int secondImage) {
        imageUp.setImageResource( firstImage );
        imageUp.setVisibility( View.VISIBLE ) ;

        imageDown.setImageResource( secondImage );
        imageDown.setVisibility( View.VISIBLE);
    }

    /** Hides the upper image only; the lower one stays as it is. */
    public void clearImageUp() {
        this.imageUp.setVisibility( View.GONE ) ;
    }

    public CharSequence getText( ) {
        return textView.getText();
    }

    public void setImageDown(int resId) {
        imageDown.setImageResource( resId );
        this.imageDown.setVisibility( View.VISIBLE ) ;
    }

    public void setImageUp(int resId) {
        imageUp.setImageResource( resId );
        this.imageUp.setVisibility( View.VISIBLE ) ;

    }

    public void setText(CharSequence charSequence) {
        textView.setText( charSequence );
    }

    public void setTextColor(int color) {
        textView.setTextColor( color );
    }

    /**
     * size is in sp, unlike the size attribute, which is read in pixels and converted.
     */
    public void setTextSize(float size) {
        textView.setTextSize( size );
    }

}
