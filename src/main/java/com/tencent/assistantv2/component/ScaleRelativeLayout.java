/*
 * A RelativeLayout that plays a 0.8-to-1.0 TransformAnimation whenever its visibility is set to
 * anything but GONE, with a ScaleLayoutTransformer as the animation's listener. Construction
 * builds the animation and computes a pivot near the top-right corner from the screen width. A
 * visibility of -1 is shown as VISIBLE, but the raw value is kept and returned by
 * getVisibilityState.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;

public class ScaleRelativeLayout extends RelativeLayout{
    
    String TAG = "ScaleRelativeLayout";
    TransformAnimation scaleAnimation;
    boolean scaled = false;
    ScaleAnimationCallback listener;
    int visibilityState = -1;
    float pivotX;
    float pivotY;
    
    private TransformListener animationListener;
    
    public ScaleRelativeLayout(Context context) {
        super(context);
        animationListener = new ScaleLayoutTransformer(this);
        initAnimation();
        initSizes();
    }
    
    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationListener = new ScaleLayoutTransformer(this);
        initAnimation();
        initSizes();
    }
    
    private void initSizes(){
        int x = DisplayUtils.dipToPx(getContext(), 40);
        // Example: at density 2, 40dp is 80px, so a 1080px-wide screen gives pivotX 1000 and
        // pivotY 80 + 40 = 120.
        this.pivotX = DeviceInfo.screenWidth - x;
        this.pivotY = x + DisplayUtils.dipToPx(getContext(), 20);
    }
    
    public void setAnimationDuration(long duration){
        if(scaleAnimation != null){
            scaleAnimation.setDuration(duration);
        }
    }
    
    private void initAnimation(){
        scaleAnimation = new TransformAnimation(0.8f, 1.0f);
        // Fill-after keeps the final frame once the 300 ms linear run ends.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300L);
        LinearInterpolator i = new LinearInterpolator();
        scaleAnimation.setInterpolator(i);
    }
    public boolean isScalable(){
        return true;
    }
    
    public void setScaleListener(ScaleAnimationCallback l){
        this.listener = l;
    }
    
    @Override
    public void setVisibility(int visibility) {
        this.visibilityState = visibility;
        int realVisibility = visibility == -1 ? VISIBLE : visibility;
        super.setVisibility(realVisibility);
        // GONE skips the animation while INVISIBLE still starts it; the listener is reattached on
        // every call.
        if(scaleAnimation != null && visibilityState != View.GONE){
            scaleAnimation.setListener(animationListener);
            startAnimation(scaleAnimation);
        }
    }
    public int getVisibilityState(){
        return visibilityState;
    }
}
