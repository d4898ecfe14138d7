/*
 * Horizontal strip of network images inside a scroll view, where the first frameCount entries are
 * wrapped with a play button overlay. setImageView rebuilds the strip from a URL list by calling
 * addImageView for each entry. addImageView records the URL, creates a TXImageView with a click
 * listener and a statistics slot tag, and sizes it to picHeight. When an image finishes loading,
 * onTXImageViewLoadImageFinish resizes it from the bitmap's aspect ratio. onPause removes the
 * views, and onResume rebuilds them from imageUrls, which survives the pause.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.ITXImageViewListener;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;

public class HorizonImageListView extends HorizontalScrollView implements ITXImageViewListener {

    /**
     * Prefix of each image's statistics slot tag, followed by the image's 1-based position.
     */
    public static final String TMA_ST_HORIZON_IMAGE_TAG = "05_";

    HorizonImageListView.IHorizonImageListViewListener listener;

    /**
     * URLs in the order their views were added; null URLs are never stored. onResume rebuilds the
     * strip from this list.
     */
    ArrayList<String> imageUrls;

    private Context context;
    private LinearLayout container;

    private int picHeight = 0;

    /**
     * Id for the next plain image view, advanced as views are added.
     */
    private int nextViewId = 4;
    private int itemMargin;
    /**
     * Count of leading entries shown as video snapshots. It is kept with itemMargin and
     * placeholderResId so onResume can rebuild the same layout.
     */
    private int frameCount;
    private int placeholderResId;

    private HorizonScrollPicViewer.IPicViewerListener picViewerListener;

    public HorizonImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setHorizontalScrollBarEnabled(false);

        this.context = context;
        container = new LinearLayout(context);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);

        imageUrls = new ArrayList<String>();

        // The click listener is assigned here, after field initializers have set it to null, so
        // its later declaration does not undo this.
        clickListener = new HorizonImageClickListener(this,context);
    }


    /**
     * 主要时设置ImageView数据，宽度，高度
     *
     * @param images 图片数据
     * @param itemMargin 两张图片的间距
     */
    public void setImageView(int frameCount, ArrayList<String> images, int itemMargin,
                             int placeholderResId) {
        imageUrls.clear();
        container.removeAllViews();
        this.placeholderResId = placeholderResId;
        this.itemMargin = itemMargin;
        this.frameCount = frameCount;

        // Every image but the last gets itemMargin on its right. With frameCount 2 and five URLs,
        // entries 0 and 1 get the play overlay and entry 4 gets no margin.
        for (int i = 0; i < images.size(); i++) {
            if (i < images.size() - 1) {
                addImageView(images.get(i), itemMargin, placeholderResId, i < frameCount);
            } else {
                addImageView(images.get(i), 0, placeholderResId, i < frameCount);
            }
        }
        container.requestLayout();
    }

    public void addImageView(String imageUrl, int itemMargin, int placeHolderResID,
                             boolean isVideoSnapshot) {
        // A null URL adds nothing and does not take a slot position.
        if (imageUrl != null) {
            imageUrls.add(imageUrl);
            TXImageView tmaImageView = new TXImageView(getContext());
            tmaImageView.setId(nextViewId);
            nextViewId++;
            if (!isVideoSnapshot) {
                container.addView(tmaImageView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300));
            } else {
                // A video snapshot sits centered in a FrameLayout with the play button on top. The
                // frame is stored in the image's tag under the play button drawable id so later
                // code can reach it. The image's id becomes -1, and nextViewId advances a second
                // time.
                FrameLayout frameLayout = new FrameLayout(getContext());
                tmaImageView.setId(-1);
                nextViewId++;
                ImageView playButton = new ImageView(getContext());
                playButton.setImageResource(R.drawable.vedio_play_button);
                frameLayout.addView(tmaImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        300, Gravity.CENTER));
                frameLayout.addView(playButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                tmaImageView.setTag(R.drawable.vedio_play_button, frameLayout);
                container.addView(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300));
            }

            tmaImageView.setTag(imageUrl);
            // imageUrls.size() already counts this URL, so the first image gets position 1.
            tmaImageView.setTag(R.id.tma_st_slot_tag,TMA_ST_HORIZON_IMAGE_TAG + StringUtils.formatThreeDigits(imageUrls.size()));
            tmaImageView.setOnClickListener(clickListener);
            tmaImageView.setListener(this);
            tmaImageView.updateImageView(imageUrl, placeHolderResID,
                    TXImageViewType.NETWORK_IMAGE_MIDDLE);
            ViewGroup.MarginLayoutParams layParams;

            // The right margin goes on whichever view sits directly in the container: the image
            // itself, or its frame.
            if (!isVideoSnapshot) {
                layParams = (ViewGroup.MarginLayoutParams) tmaImageView.getLayoutParams();
                layParams.rightMargin = itemMargin;
            } else {
                FrameLayout frameLayout = (FrameLayout) tmaImageView.getTag(R.drawable.vedio_play_button);
                layParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
                layParams.rightMargin = itemMargin;
            }

            int height = picHeight;
            // 根据图片的大小调整录像图片的大小
            int width = 0;
            Drawable tmaImagedrable = tmaImageView.getDrawable();
            // Width keeps the current drawable's aspect ratio at picHeight: a 480x800 placeholder
            // at height 300 gives 180. With no drawable the width stays 0 until the load callback
            // resizes it.
            if (tmaImagedrable != null) {
                // 宽度 = 实际宽/高*展示的高；确保图片不被拉伸了
                width = (int) (1.0f * tmaImagedrable.getMinimumWidth() / tmaImagedrable.getMinimumHeight() * 1.0f * height * 1.0f);
            }
            layParams.width = width;

            layParams.height = height;

            tmaImageView.invalidate();
            // For video snapshots the frame and the image get the same size, so the frame wraps
            // the image exactly.
            if (isVideoSnapshot) {
                ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) ((View) tmaImageView.getTag(R.drawable.vedio_play_button)).getLayoutParams();
                frameParams.width = width;
                frameParams.height = height;
                ((View) tmaImageView.getTag(R.drawable.vedio_play_button)).setLayoutParams(frameParams);

                ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) tmaImageView.getLayoutParams();
                imageParams.width = width;
                imageParams.height = height;
                tmaImageView.setLayoutParams(imageParams);
            }
        }
    }

    /**
     * Every item size is computed from this height, which starts at 0, so it has to be set before
     * images are added.
     */
    public void setPicHeight(int pictureHeight) {
        this.picHeight = pictureHeight;
    }

    public void setlistener(HorizonImageListView.IHorizonImageListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTXImageViewLoadImageFinish(final TXImageView view, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Recomputes the size from the loaded bitmap: 1080x1920 at height 400 gives width 225.
            ViewGroup.MarginLayoutParams layParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int height = picHeight;
            // 根据图片的大小调整录像图片的大小
            // 宽度 = 实际宽/高*展示的高；确保图片不被拉伸了
            layParams.width = (int) (1.0f * bitmap.getWidth() / bitmap.getHeight() * 1.0f * height * 1.0f);
            layParams.height = height;
            // Only a video snapshot image has FrameLayout params. That is how the enclosing frame
            // is recognized and resized as well.
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) ((FrameLayout) view
                        .getTag(R.drawable.vedio_play_button)).getLayoutParams();
                // 宽度 = 实际宽/高*展示的高；确保图片不被拉伸了
                frameParams.width = (int) (1.0f * bitmap.getWidth() / bitmap.getHeight() * 1.0f * height * 1.0f);
                frameParams.height = height;
                ((FrameLayout) view.getTag(R.drawable.vedio_play_button)).setLayoutParams(frameParams);
            }

            view.invalidate();

            // 需要重新layout
            if (container != null) {
                // The container is laid out again because item widths changed after the first
                // pass.
                container.requestLayout();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }


    public void setPicViewerListener(HorizonScrollPicViewer.IPicViewerListener picViewerListener) {
        this.picViewerListener = picViewerListener;
    }


    public boolean getScrollFlag() {
        return scrollFlag;
    }

    public void setScrollFlag(boolean scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    boolean scrollFlag = true;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // d is the distance from the right edge of the viewport to the right edge of the last
        // child. d equal to 0 means the strip is scrolled fully right, which clears scrollFlag and
        // skips the super call for that change.
        View lastChild = getChildAt(getChildCount() - 1);
        int d = lastChild.getRight() - (getWidth() + getScrollX());
        if (0 == d) {
            scrollFlag = false;
        } else {
            scrollFlag = true;
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public boolean canScroll() {
        // True only when the content container is wider than the visible strip, for example 1500
        // px of content in a 1080 px view.
        View view = (View) getChildAt(0);
        boolean ret = false;
        if (view != null) {
            int contentWidth = view.getWidth();
            if (getWidth() < contentWidth) {
                ret = true;
            }
        }
        return ret;
    }

    public void onResume() {
        // The URLs are copied first because addImageView appends to imageUrls while it is being
        // rebuilt. The container is not cleared here, so this relies on onPause having removed the
        // old views.
        ArrayList<String> oldImageUrls = new ArrayList<>();
        oldImageUrls.addAll(imageUrls);

        imageUrls.clear();
        for (int i = 0; i < oldImageUrls.size(); i++) {
            if (i < oldImageUrls.size() - 1) {
                addImageView(oldImageUrls.get(i), itemMargin, placeholderResId, i < frameCount);
            } else {
                addImageView(oldImageUrls.get(i), 0, placeholderResId, i < frameCount);
            }
        }
        container.requestLayout();
    }

    public void onPause() {
        // Views are dropped, but imageUrls, frameCount, the margin and the placeholder stay for
        // onResume.
        container.removeAllViews();
    }

    public HorizonImageListView(Context context) {
        super(context);
        this.setHorizontalScrollBarEnabled(false);
    }

    private OnClickListener clickListener = null;




    /** Told when an image of the strip is clicked: its position, URL and view. */
    public interface IHorizonImageListViewListener {
        void onHorizonImageListViewImageClick(int position, String url, View view);
    }
}
