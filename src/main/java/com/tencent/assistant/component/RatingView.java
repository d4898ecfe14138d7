package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Five-star rating display; it only shows a score unless setEnable(true) lets the user rate.
 */
public class RatingView extends LinearLayout {

    private final RatingBar ratingBar;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setMax(5);
        ratingBar.setStepSize(0.5f);
        ratingBar.setIsIndicator(true);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the score, kept within 0 to 5 stars. */
    public void setRating(double rating) {
        ratingBar.setRating((float) Math.max(0, Math.min(5, rating)));
    }

    public float getRating() {
        return ratingBar.getRating();
    }

    /** True lets the user change the rating by touch. */
    public void setEnable(boolean enable) {
        ratingBar.setIsIndicator(!enable);
    }

    public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener) {
        ratingBar.setOnRatingBarChangeListener(listener);
    }
}
