/*
 * Stand-in for apng-view (com.github.sahasbhop:apng-view), which no registry here serves: loads the
 * image at a URL into an ImageView through Glide. An animated PNG shows as its still default image
 * (the animation is not played; numPlays and autoPlay are kept but have no effect here).
 */
package com.github.sahasbhop.apngview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ApngImageLoader {

    private static ApngImageLoader instance;

    /** How an animation would play: numPlays times (-1 for the file's own count), autoPlay on load. */
    public static class ApngConfig {
        public final int numPlays;
        public final boolean autoPlay;

        public ApngConfig(int numPlays, boolean autoPlay) {
            this.numPlays = numPlays;
            this.autoPlay = autoPlay;
        }
    }

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) {
            instance = new ApngImageLoader();
        }
        return instance;
    }

    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
