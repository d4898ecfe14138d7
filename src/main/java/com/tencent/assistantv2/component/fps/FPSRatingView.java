package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The small star rating of list rows (five stars, halves shown); read only.
 */
public class FPSRatingView extends RatingBar {

    public FPSRatingView(Context context) {
        super(context, null, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    public FPSRatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    @Override
    public synchronized void setRating(float rating) {
        if (rating != getRating()) {
            super.setRating(rating);
        }
    }

    /** App ratings are doubles. */
    public void setRating(double rating) {
        setRating((float) rating);
    }
}
