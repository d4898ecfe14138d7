/*
 * Loading layout for a pull-to-refresh that inflates the same layout resource as
 * RankCustomizeListView.addHeader and shows a switch reflecting the config. For pull-from-start
 * layouts, the content is visible during pull, refreshing and reset only while showSwitch is true
 * and the config switch is on; otherwise it is made invisible. Release, finish, success and
 * failure states make the content visible unconditionally. Width, height, content size and trigger
 * size are supplied to the base scroll machinery.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistantv2.manager.ConfigManager;

public class RankHeaderLayout extends TXLoadingLayoutBase {


    private TextView titleText;
    private SwitchButton switchButton;
    LinearLayout contentLayout;
    View paddingView;
    private Context context;

    public RankHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With only attributes, the layout is set up as if pulled from the end.
        initLayout(ScrollMode.PULL_FROM_END);
    }

    public RankHeaderLayout(Context context, ScrollDirection scrollDirection, ScrollMode scrollMode) {
        super(context, scrollDirection, scrollMode);
        this.context = context;
        initLayout(scrollMode);
    }

    private void initLayout(ScrollMode scrollMode) {
        LayoutInflater.from(context).inflate(2130903374, this);
        contentLayout = (LinearLayout) findViewById(2131165948);
        paddingView = findViewById(2131166349);
        switchButton = (SwitchButton) findViewById(2131166350);
        titleText = (TextView) findViewById(2131165694);
        switchButton.setSwitchState(ConfigManager.getInstance().getConfig().isSwitchOn());
        // The cast requires the content's parent to give it FrameLayout params. Pulling from the
        // start anchors the content to the bottom edge, and any other mode anchors it to the top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (scrollMode == ScrollMode.PULL_FROM_START) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.TOP;
        }
        // reset reads the base class's mScrollMode, not the scrollMode argument passed in here.
        reset();
    }

    public void setSwitchState(boolean checked) {
        switchButton.setSwitchState(checked);
    }

    public void setBottomPadding(int padding) {
        // Padding is added to the current bottom padding, so the effect accumulates. For example,
        // two calls with 10 add 20 pixels in total.
        paddingView.setPadding(paddingView.getPaddingLeft(), paddingView.getPaddingTop(), paddingView.getPaddingRight(), paddingView.getPaddingBottom() + padding);
    }

    @Override
    public void loadSuc() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void reset() {
        // Only pull-from-start layouts respect the switch state. Other modes simply show the
        // content.
        if (mScrollMode == ScrollMode.PULL_FROM_START) {
            updateVisibility();
        } else {
            contentLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void pullToRefresh() {

        updateVisibility();
    }

    @Override
    public void releaseToRefresh() {
        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void refreshing() {
        updateVisibility();
    }

    @Override
    public void loadFinish(String label) {

        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void refreshSuc() {

        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void refreshFail(String label) {

        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onPull(int scrollValue) {

        updateVisibility();
    }

    @Override
    public void hideAllSubViews() {
        if (getVisibility() == View.VISIBLE) {
        }

    }

    @Override
    public void showAllSubViews() {
        if (contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWidth(int width) {

        // Assumes layout params are already present, as they are once the view has been added to a
        // parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    @Override
    public void setHeight(int height) {

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();

    }

    @Override
    public int getContentSize() {
        // Reports the laid-out height, which is 0 before the first layout pass. INVISIBLE content
        // still keeps its height.
        return contentLayout.getHeight();
    }

    @Override
    public int getTriggerSize() {
        return getResources().getDimensionPixelSize(2131296369);
    }

    private boolean showSwitch = true;

    private void updateVisibility() {
        // INVISIBLE, not GONE, keeps the content's space. For example, with showSwitch true and
        // the config switch off, the content hides but getContentSize still reports its height.
        if (showSwitch && ConfigManager.getInstance().getConfig().isSwitchOn()) {
            contentLayout.setVisibility(VISIBLE);
        } else {
            contentLayout.setVisibility(INVISIBLE);
        }
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }
}
