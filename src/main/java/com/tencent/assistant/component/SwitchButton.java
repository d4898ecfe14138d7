package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.component.listener.OnTMASwitchButtonClickListener;

/**
 * On/off switch: a track with the state's caption and a thumb that slides to the right when on.
 * A click toggles it with the slide and then tells the switch listener.
 */
public class SwitchButton extends FrameLayout implements View.OnClickListener {

    private static final int ANIMATION_DURATION = 200;

    View mView;
    boolean isSwitchOn = false;
    boolean isSwitchListenerOn = false;
    OnTMASwitchButtonClickListener onSwitchButtonClickListener;

    private final TextView titleView;
    private final View thumbView;
    private final GradientDrawable trackDrawable = new GradientDrawable();
    private String onTitle = "";
    private String offTitle = "";

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = this;
        float density = context.getResources().getDisplayMetrics().density;
        trackDrawable.setCornerRadius(4 * density);
        setBackgroundDrawable(trackDrawable);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(12);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        thumbView = new View(context);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setColor(Color.WHITE);
        thumb.setCornerRadius(4 * density);
        thumbView.setBackgroundDrawable(thumb);
        addView(thumbView, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.LEFT));
        setOnClickListener(this);
        showState();
    }

    @Override
    public void onClick(View v) {
        updateSwitchStateWithAnim(!isSwitchOn);
        postDelayed(new SwitchButtonNotifyTask(this), ANIMATION_DURATION);
    }

    public void setOnSwitchListener(OnTMASwitchButtonClickListener listener) {
        onSwitchButtonClickListener = listener;
        isSwitchListenerOn = listener != null;
    }

    public void setTitlesOfSwitch(String onTitle, String offTitle) {
        this.onTitle = onTitle == null ? "" : onTitle;
        this.offTitle = offTitle == null ? "" : offTitle;
        showState();
    }

    public boolean getSwitchState() {
        return isSwitchOn;
    }

    /** Sets the state at once, without the slide and without telling the listener. */
    public void setSwitchState(boolean on) {
        thumbView.clearAnimation();
        isSwitchOn = on;
        showState();
    }

    /** Sets the state and slides the thumb to its new side; the listener is not told. */
    public void updateSwitchStateWithAnim(boolean on) {
        if (on == isSwitchOn) {
            return;
        }
        isSwitchOn = on;
        int distance = Math.max(0, getWidth() - thumbView.getWidth());
        if (distance == 0) {
            showState();
            return;
        }
        // The thumb still stands on its old side; it moves there for good when the slide ends.
        TranslateAnimation animation = on ? new TranslateAnimation(0, distance, 0, 0) : new TranslateAnimation(0, -distance, 0, 0);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(on ? new SwitchButtonOffToOnListener(this) : new SwitchButtonOnToOffListener(this));
        thumbView.startAnimation(animation);
    }

    public int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    void setOffToOnView() {
        thumbView.clearAnimation();
        showState();
    }

    void setOnToOffView() {
        thumbView.clearAnimation();
        showState();
    }

    private void showState() {
        LayoutParams params = (LayoutParams) thumbView.getLayoutParams();
        params.gravity = isSwitchOn ? Gravity.RIGHT : Gravity.LEFT;
        thumbView.setLayoutParams(params);
        trackDrawable.setColor(isSwitchOn ? 0xff4aa7ff : 0xffb4b4b4);
        titleView.setText(isSwitchOn ? onTitle : offTitle);
    }
}
