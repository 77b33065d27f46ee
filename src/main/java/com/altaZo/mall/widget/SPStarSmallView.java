/*
 * Shows a row of five star images in which the first rating stars are lit. The constructor
 * inflates the star layout into this view and collects its five ImageViews in display order, and
 * showRating repaints each one with the lit or unlit resource. setImages changes which resources
 * that repaint uses.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.List;

public class SPStarSmallView extends RelativeLayout {

    List<ImageView> stars;
    int rating;
    int maxRating;
    int normalImage = R.drawable.icon_start_uncheck_normal;
    int checkedImage = R.drawable.icon_start_checked_normal;
    public SPStarSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stars = new ArrayList<>();
        // With attachToRoot set to true, inflate returns this view as the root, so the lookups
        // below search the inflated star children.
        View v = LayoutInflater.from(context).inflate(R.layout.star_small_view, this, true);

        // The order of the adds sets each star's index, from star1 at 0 to star5 at 4, and
        // showRating reads exactly these five entries by index.
        ImageView star1 = v.findViewById(R.id.star1_imgv);
        stars.add(star1);
        ImageView star2 = v.findViewById(R.id.star2_imgv);
        stars.add(star2);
        ImageView star3 = v.findViewById(R.id.star3_imgv);
        stars.add(star3);
        ImageView star4 = v.findViewById(R.id.star4_imgv);
        stars.add(star4);
        ImageView star5 = v.findViewById(R.id.star5_imgv);
        stars.add(star5);
    }

    public void setRatingRange(int rating, int maxRating){

        this.rating = rating;
        this.maxRating = maxRating;
    }
    /** The star images for an unlit and a lit star. */
    public void setImages(int normalImage, int checkedImage){
        // Stars that are already drawn keep their old images until showRating is called again.
        this.normalImage = normalImage;
        this.checkedImage = checkedImage;
    }

    public void showRating(int rating){

        // The loop always covers five stars, whatever maxRating holds.
        for(int i = 0; i < 5; i++){
            ImageView imgView = stars.get(i);
            // Because the comparison is <, rating 0 lights no star and rating 5 lights all five;
            // a negative rating lights none.
            if( i < rating ){

                imgView.setImageResource(checkedImage);
            }else{

                imgView.setImageResource(normalImage);
            }
        }
    }
}
