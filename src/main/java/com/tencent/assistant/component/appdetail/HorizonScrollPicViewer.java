/*
 * Horizontal preview of an app's video covers followed by its screenshots, shown in a
 * HorizonImageListView that is inflated from a layout at construction. refreshData copies the
 * videos that have a cover, and the screenshot list, out of an ApkInfo. updateImageList then
 * builds one URL list with videos first and passes the video count, so those entries get a play
 * overlay. Screenshot resolution is chosen once at construction from the network type. Touch,
 * click and pager callbacks go through the listener objects this view hands to the list or exposes
 * through getters.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.Video;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.StatReporter;

import java.util.ArrayList;
import java.util.List;

public class HorizonScrollPicViewer extends LinearLayout {
    public static final String VIDEO_PLAY_SLOT_ID = "16";
    /**
     * Set in initViews: true on Wi-Fi or 4G, which selects bigUrl over smallUrl for screenshots.
     */
    boolean loadHighRes = false;

    Context contxt;
    HorizonImageListView imageListView;
    List<SnapshotsPic> snapshots = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private int pictureHeight;

    private HorizonScrollPicViewer.IPicViewerListener picViewerListener;

    private HorizonImageListView.IHorizonImageListViewListener imageListListener = new ScrollPicClickListener(this);

    private AppdetailViewPager.IHorizonScrollPicViewer scrollPicViewerListener = new PicViewerScrollDelegate(this);

    /**
     * 大图浏览
     */
    HorizonScrollPicViewer.IShowPictureListener showPictureListener;

    public HorizonScrollPicViewer(Context context) {
        super(context);
        contxt = context;
        layoutInflater = LayoutInflater.from(context);
        initViews();
    }

    public HorizonScrollPicViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        contxt = context;
        layoutInflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * 传递数据
     */
    public void refreshData(ApkInfo info) {
        if (info == null) {
            return;
        }

        // Once any screenshot is held, later calls change nothing. Data with only videos can still
        // be replaced by a later call.
        if (snapshots.size() > 0) {
            return;
        }

        ArrayList<SnapshotsPic> imgList = info.picList;
        List<Video> videoList = info.videoList;

        // With neither list present, the previous content is kept.
        if (imgList == null && videoList == null) {
            return;
        }

        // A null video list keeps any videos from an earlier call.
        if (videoList != null) {
            videos.clear();
            // Only videos with a cover take a place in the strip, so strip positions below
            // videos.size() are the videos.
            for (Video video : videoList) {
                if (!TextUtils.isEmpty(video.coverUrl)) {
                    videos.add(video);
                }
            }
        }
        if (imgList != null) {
            snapshots.clear();
            snapshots.addAll(imgList);
        }

        updateImageList();
        this.requestLayout();
    }


    private void updateImageList() {
        ArrayList<String> imgUrlList = new ArrayList<String>();
        // 先添加视频
        for (Video video : videos) {
            if (!TextUtils.isEmpty(video.coverUrl)) {
                imgUrlList.add(video.coverUrl);
            }
        }
        for (SnapshotsPic snapshotPic : snapshots) {
            // A null bigUrl or smallUrl is dropped later by addImageView.
            if (loadHighRes) {
                imgUrlList.add(snapshotPic.bigUrl);
            } else {
                imgUrlList.add(snapshotPic.smallUrl);
            }
        }

        // With no URLs at all the strip is removed from layout with GONE.
        if (imgUrlList == null || imgUrlList.size() == 0) {
            imageListView.setVisibility(View.GONE);
        } else {
            imageListView.setVisibility(View.VISIBLE);
            try {
                // videos.size() becomes the frameCount, so with 2 videos and 3 screenshots,
                // entries 0 and 1 get the play overlay. Any Throwable while building the views
                // releases the ConnectionManager instead of propagating.
                imageListView.setImageView(videos.size(), imgUrlList,
                        (int) getResources().getDimension(R.dimen.appdetail_page_item_inner_padding),
                        R.drawable.pic_defaul_nologo);
            } catch (Throwable e) {
                ConnectionManager.getInstance().release();
            }
            // A record with action 100 and slot VIDEO_PLAY_SLOT_ID at index 0 is sent only when
            // there is more than one video and the context is AppDetailActivityV5.
            if (videos.size() > 1 && contxt instanceof AppDetailActivityV5) {
                STInfoV2 info = STInfoBuilder.buildSTInfo(contxt, 100);
                info.slotId = STInfoUtils.appendIndex(VIDEO_PLAY_SLOT_ID, 0);

                StatReporter.reportSTInfo(info);
            }

        }
    }

    private void initViews() {

        // Both branches use the same height; only the choice between bigUrl and smallUrl differs.
        if (NetworkUtils.isWifi() || NetworkUtils.is4G()) {
            loadHighRes = true;
            pictureHeight = (int) contxt.getResources().getDimension(
                    R.dimen.hight_picture_height);
        } else {
            loadHighRes = false;
            pictureHeight = (int) contxt.getResources().getDimension(
                    R.dimen.hight_picture_height);
        }
        // Inflating with this view as root attaches the content, so the lookup searches this
        // view's tree. The list's parent in that layout must be a RelativeLayout for the cast
        // below.
        imageListView = (HorizonImageListView) layoutInflater.inflate(R.layout.appdetail_horizonscroll_pic_viewer_content, this).findViewById(
                R.id.horizonscroll_pic_content_view);
        ((RelativeLayout.LayoutParams)imageListView.getLayoutParams()).height = pictureHeight;
        // The list computes every item size from this height, so it is set here, before any data
        // arrives.
        imageListView.setPicHeight(pictureHeight);
        imageListView.setlistener(imageListListener);
    }

    public void onResume() {
        if (imageListView != null) {
            imageListView.onResume();
        }
    }

    public void onPause() {
        if (imageListView != null) {
            imageListView.onPause();
        }
    }

    private float lastTouchX = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On each down event the listener is told only when the strip is wider than its
                // view. Interception itself is left to LinearLayout.
                if (null != picViewerListener && imageListView.canScroll()) {
                    picViewerListener.onTouchPicViewer();
                }
                lastTouchX = ev.getX();
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    public void setPicViewerListener(HorizonScrollPicViewer.IPicViewerListener listener) {
        this.picViewerListener = listener;
        // The same listener is also passed on to the list view.
        imageListView.setPicViewerListener(listener);

    }

    public void setShowPictureListener(HorizonScrollPicViewer.IShowPictureListener showPictureListener) {
        this.showPictureListener = showPictureListener;
    }


    /**
     * Returns the single delegate created with this view, for the pager to call.
     */
    public AppdetailViewPager.IHorizonScrollPicViewer getScrollPicViewerListener() {
        return scrollPicViewerListener;
    }


    /** Told when the user touches the picture strip. */
    public interface IPicViewerListener {
        void onTouchPicViewer();
    }

    /** Told when the full-screen picture viewer is opened (true) or closed (false). */
    public interface IShowPictureListener {
        void showPicture(boolean show);
    }
}
