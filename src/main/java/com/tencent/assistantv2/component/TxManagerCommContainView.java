/*
 * Hosts a panel made of a top area holding one fixed-size view, a middle area that starts hidden,
 * a bottom area, and a result-tips layout that is inflated on first use. Callers fill the areas
 * through addTopView, addBottomView and addMiddleView, then call show or playResultAnimation. show
 * measures the panel and starts a 500 ms animation. Listener classes receive this view and can
 * reach its package-private fields and methods. addTopView must run before show, because both
 * animation paths and resetTopContainView use topView. The static bottomHeightPercentUp and
 * topScale are shared by every instance.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.downloadsdk.utils.HandlerUtils;

import java.util.Random;

public class TxManagerCommContainView extends RelativeLayout
{
    private static final String TAG = "TxManagerCommContainView";
    /**
     * Static, so all panels share it; each show call recomputes it from the current measured
     * height and caps it at 0.7.
     */
    static float bottomHeightPercentUp = 0.7f;
    /**
     * Final scale of the top view: the fallback animation ends at it, and resetTopContainView
     * applies it directly on API 14 and above.
     */
    static float topScale = 0.7f;
    boolean showing = true;
    /**
     * Volatile, so listener code on other threads sees the reset that show performs at its start.
     */
    volatile boolean dismissed = false;
    RelativeLayout middleContainer;//可见状态为gone
    TxTopContainerView topContainer;
    TxBottomContainerView bottomContainer;
    volatile boolean animationFinished = false;
    private ViewStub badgeStub = null;
    private RelativeLayout emptyLayout = null;
    private TextView emptyTitle       = null;
    private ImageView emptyIcon       = null;
    private Button emptyButton        = null;
    private RelativeLayout emptyContainer = null;
    private ViewStub resultStub = null;
    private RelativeLayout resultLayout = null;
    private TextView titleView = null;
    private TextView messageView = null;
    ImageView imageView = null;
    ImageView secondImageView = null;
    private Random random = new Random(System.currentTimeMillis());
    private Activity activity = null;
    private Class<?> targetClass = null;
    private PluginStartEntry startEntry = null;
    private Context context;

    View topView;
    /** Set until the first shrink step re-centres the top view at its fixed size. */
    boolean needResetTopViewLayout = true;

    public TxManagerCommContainView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pluginmgr_comm_contain, this);
        bindViews();
    }

    private void bindViews()
    {
        topContainer = (TxTopContainerView) findViewById(R.id.container_1);
        bottomContainer = (TxBottomContainerView) findViewById(R.id.bottom_container_view);
        middleContainer = (RelativeLayout) findViewById(R.id.container_2);
        middleContainer.setVisibility(View.GONE);
        resultStub = (ViewStub) findViewById(R.id.result_tips_stub);
    }

    /**
     * Sets the fraction of panel height that the show animation runs to, leaving room for a 144 dp
     * bottom area plus a 5% margin. It reads getMeasuredHeight, so a measure pass must already
     * have run. Example: a 1000 px panel with 144 dp = 432 px gives 1 - 0.432 - 0.05 = 0.518,
     * which is kept; a 2000 px panel gives 0.734, which is capped to 0.7.
     */
    private void adjustBottomHeightPercent()
    {
        int entirePanelHeight = getMeasuredHeight();
        // bottom_height_percent_up
        int bottomHeight = DisplayUtils.dipToPx(getContext(), 144.0f);
        // Adding 0f makes the division floating point; integer division would give 0 here.
        bottomHeightPercentUp = 1.0f - bottomHeight / (entirePanelHeight + 0f) - 0.05f;
        XLog.i(TAG, "before---BOTTOM_HEIGHT_PERCENT_UP = " + bottomHeightPercentUp);
        if (bottomHeightPercentUp > 0.7f) {
            bottomHeightPercentUp = 0.7f;
        }
    }

    /**
     * The top view gets a fixed 144x144 dp size, sits 140 dp below the top, and is centred
     * horizontally. A second call replaces the topView reference but leaves the earlier child in
     * the container.
     */
    public void addTopView(View view)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(getContext(), 144.0f),
                DisplayUtils.dipToPx(getContext(), 144.0f));
        params.topMargin = DisplayUtils.dipToPx(getContext(), 140.0f);
        params.addRule(CENTER_HORIZONTAL);
        topView = view;
        topContainer.addView(view, params);
    }

    public void addBottomView(View view)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomContainer.addView(view, params);
    }

    public void addMiddleView(View view, RelativeLayout.LayoutParams params)
    {
        middleContainer.addView(view, params);
    }

    /**
     * Used below API 14: a view animation scales topView about its centre from 1 to topScale over
     * 500 ms. fillAfter keeps the shrunken size once it ends, and the middle slide-in is scheduled
     * at the same time.
     */
    private void runFallbackAnimation(final AnimationEndCallback afterAnimation)
    {
        ScaleInAnimation animation = new ScaleInAnimation(this, 1.0f, topScale, 1.0f, topScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        ContainViewAnimationListener listener = new ContainViewAnimationListener(this, afterAnimation);
        animation.setAnimationListener(listener);
        topView.startAnimation(animation);
        animateMiddleIn();
    }

    /**
     * Maps percent 0..1 linearly onto the grey levels 242..255 and truncates. For example, 0.5
     * gives 242 + 6.5 = 248.5, which becomes 248.
     */
    void setBackgroundShade(float percent)
    {
        int targetColor = (int) (242 + (255 - 242) * percent);
        setBackgroundColor(Color.argb(255, targetColor, targetColor, targetColor));
    }

    /**
     * Resets the dismissed and finished flags and makes the bottom container visible before
     * animating. afterAnimation is handed to the listener that observes the end of the animation.
     */
    public void show(final AnimationEndCallback afterAnimation)
    {
        adjustBottomHeightPercent();
        dismissed = false;
        animationFinished = false;
        bottomContainer.setVisibility(View.VISIBLE);
        showing = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            runFallbackAnimation(afterAnimation);
        }
        else {
            AnimatorSet animatorSet = new AnimatorSet();
            // Runs from 0 to the fraction just computed; the update listener receives each
            // intermediate value.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, bottomHeightPercentUp);
            // setFrameDelay is static and changes the frame timing of every ValueAnimator in the
            // process, not only this one.
            ValueAnimator.setFrameDelay(10);
            ContainViewUpdateListener listener = new ContainViewUpdateListener(this);
            animator.addUpdateListener(listener);
            animatorSet.play(animator);
            animatorSet.setDuration(500);
            ContainViewAnimatorListener animatorListener = new ContainViewAnimatorListener(this, afterAnimation);
            animatorSet.addListener(animatorListener);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.start();
        }
    }

    /**
     * Skips re-centring when CENTER_IN_PARENT already holds the value -1, which is what
     * addRule(verb) stores. In that case only the background and separator steps run. Each call
     * appends another 1 dp grey line at the bottom of topContainer.
     */
    final void resetTopContainView()
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        if (params.getRules()[RelativeLayout.CENTER_IN_PARENT] != -1) {
            XLog.d(TAG, "manualSetTopContainViewState --- ");
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.width = DisplayUtils.dipToPx(getContext(), 144.0f);
            params.height = DisplayUtils.dipToPx(getContext(), 144.0f);
            params.topMargin = 0;
            params.bottomMargin = 0;
            topView.setLayoutParams(params);
            // setScaleX and setScaleY need API 11 or higher; below 14 the scale comes from the
            // fallback animation's fillAfter instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                topView.setScaleX(topScale);
                topView.setScaleY(topScale);
            }
        }
        setBackgroundColor(Color.argb(255, 255, 255, 255));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 1.0f));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View line = new View(context);
        line.setBackgroundColor(Color.argb(255, 224, 224, 224));
        topContainer.addView(line, lineParams);
    }

    /**
     * Slides the middle area up from one own-height below its place over 300 ms. setAnimation,
     * unlike startAnimation, waits for the next draw of middleContainer, so the slide only shows
     * once that container is visible.
     */
    final void animateMiddleIn()
    {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(false);
        animation.setFillEnabled(true);
        animation.setFillBefore(true);
        animation.setAnimationListener(new ContainViewFadeInListener(this));
        middleContainer.setAnimation(animation);
    }

    public void showResultTips(String title, SpannableString msg)
    {

        // ViewStub.inflate may run only once, so the null check on resultLayout keeps it and the
        // child lookups to the first call.
        if (resultLayout == null) {
            resultStub.inflate();
            resultLayout = (RelativeLayout) findViewById(R.id.result_tips);
            titleView = (TextView) findViewById(R.id.dialog_title);
            messageView = (TextView) findViewById(R.id.dialog_message);
            imageView = (ImageView) findViewById(R.id.result_tips_icon);
            secondImageView = (ImageView) findViewById(R.id.result_tips_secondIcon);
            badgeStub = (ViewStub) findViewById(R.id.result_tips_badge);
        }

        // Shows the result layout alone: the middle area is removed from layout, while the top and
        // bottom areas keep their space but are not drawn.
        resultLayout.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);

        titleView.setText(title);
        messageView.setText(msg);
        // The first icon scales from half size to full about its centre, with a slight overshoot.
        ScaleAnimation animationIn = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationIn.setDuration(300);
        animationIn.setInterpolator(new OvershootInterpolator(1.2f));
        ScaleAnimation animationMiddle = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationMiddle.setDuration(300);
        animationMiddle.setInterpolator(new OvershootInterpolator(1.2f));
        animationIn.setAnimationListener(new ScaleInEndListener(this));
        animationMiddle.setAnimationListener(new ScaleOutEndListener(this));
        imageView.startAnimation(animationIn);
        // The second animation is posted 100 ms later on the shared handler, so the two scales are
        // staggered.
        Handler handler = HandlerUtils.getHandler();
        DelayedAnimationRunner runner = new DelayedAnimationRunner(this, animationMiddle);
        handler.postDelayed(runner, 100);
    }

    public void setStartInfo(Activity activity, Class<?> targetClass, PluginStartEntry entry)
    {
        this.activity = activity;
        this.targetClass = targetClass;
        this.startEntry = entry;
    }

    /** The name the APK manager uses for show. */
    public void playResultAnimation(AnimationEndCallback afterAnimation)
    {
        show(afterAnimation);
    }
}
