/*
 * Shows an NPC image driven by a config. The constructor inflates the stub and attaches the click
 * listener. onVisibilityChanged re-checks the config and loads its first image as a GIF, and the
 * GIF callback then posts the animation and records one show. Without a config the image is hidden
 * on a visibility change and taps are ignored, so setCfg must come first.
 */
package com.tencent.assistant.npc;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.graphic.GifCallback;
import com.tencent.assistant.graphic.GifCacheManager;
import com.tencent.assistant.graphic.GifRequest;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.NpcCfg;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public class NpcView extends BaseNpcView {
    NpcCfg cfg = null;
    private boolean clicked = false;
    ImageView imageView;
    private GifCallback imageListener = new NpcImageListener(this);
    private View rootView;

    public NpcView(Context context, ViewStub viewStub) {
        super(context, viewStub);
        init();
    }

    protected void init() {
        inflateView();
    }

    @Override
    public void onVisibilityChanged(boolean isRunning) {
        // When not running, the config is re-checked. A usable config shows the image and loads
        // the animation, unless an AnimationDrawable is already the background.
        if (!isRunning) {
            if (NpcConfigManager.getInstance().updateCfg(this.cfg)) {
                this.imageView.setVisibility(View.VISIBLE);
                if (!(this.imageView.getBackground() instanceof AnimationDrawable)) {
                    startAnimation();
                    return;
                }
                return;
            }
            // An expired, exhausted or missing config hides the image.
            this.imageView.setVisibility(View.GONE);
        } else if (this.cfg != null) {
            // With the activity running and a config set, the link opens right away.
            openLink();
        }
    }

    public void setCfg(NpcCfg cfg2) {
        this.cfg = cfg2;
    }

    private void inflateView() {
        // layout holding the NPC image
        this.viewStub.setLayoutResource(2130903168);
        this.rootView = this.viewStub.inflate();
        BaseActivity activity = (BaseActivity) this.context;
        // the NPC image view
        this.imageView = (ImageView) this.rootView.findViewById(2131165820);
        this.imageView.setOnClickListener(new NpcClickListener(this, activity));
    }

    private void startAnimation() {
        GifCacheManager.getInstance().addCallback(this.imageListener);
        GifCacheManager.getInstance().enqueue(new GifRequest(getImageUrl()));
    }

    final String getImageUrl() {
        // Only the first entry of imageList is used; with no config or an empty list, the URL is
        // empty.
        if (this.cfg == null || this.cfg.imageList == null || this.cfg.imageList.size() <= 0) {
            return "";
        }
        return this.cfg.imageList.get(0);
    }

    /**
     * A click records on every call. A non-click call records a show and reports an exposure
     * statistic only the first time for each instance, and the clicked flag guards this.
     */
    final void onNpcAction(boolean isClick) {
        if (isClick) {
            NpcConfigManager.getInstance().recordShow(this.cfg, isClick);
        } else if (!this.clicked) {
            NpcConfigManager.getInstance().recordShow(this.cfg, isClick);
            this.clicked = true;
            // When the context is not a BaseActivity, both page ids stay 2000.
            int defaultPageId = 2000;
            int pageId = 2000;
            if (this.context != null && this.context instanceof BaseActivity) {
                defaultPageId = ((BaseActivity) this.context).getDefaultPageTag();
                pageId = ((BaseActivity) this.context).getPageTagName();
            }
            StatReporter.reportSTInfo(new STInfoV2(defaultPageId, "15_001", pageId, "-1", 100));
        }
    }

    final void openLink() {
        Bundle extra = new Bundle();
        // openLink needs a non-null cfg. The extra carries the current page tag only when the
        // context is a BaseActivity.
        if (this.context instanceof BaseActivity) {
            extra.putSerializable("preActivityTagName", ((BaseActivity) this.context).getDefaultPageTag());
        }
        LinkRouter.launchInternalUrl(this.context, this.cfg.jumpUrl, extra);
    }

    void showAnimation(AnimationDrawable drawable) {
        // Posting to the main handler keeps the layout changes on the main thread, whatever thread
        // calls this method.
        ThreadHandlers.getMainHandler().post(new NpcAnimationTask(this, drawable));
    }
}
