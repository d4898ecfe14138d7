/*
 * Download progress bar that, while a download runs, draws a sliding bitmap under a cover bitmap,
 * clipped to the filled part of the bar. setProgressAndDownloading sets the mode and the value.
 * onDraw then draws a frame and queues MSG_INVALIDATE on mHandler 50 ms ahead. The attach hook
 * restarts that queue and the detach hook cancels it, and both bitmaps are decoded lazily.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.assistant.manager.DownloadProxy;

public class DownloadProgressBar extends ProgressBar {
    private static final int MSG_INVALIDATE = 1;
    /**
     * X offset of the sliding bitmap, moved 3 px on each frame.
     */
    private int position = 0;
    /**
     * Shared by every instance. They are recycled on detach only when DownloadProxy.getInstance().getDownloadingCount() is 0,
     * and decoded again on the next draw.
     */
    private static Bitmap bitmap;
    private static Bitmap cover;
    private Handler mHandler;
    private boolean isDownloading = false;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new ProgressRefreshHandler(this);
        setBackgroundResource(R.drawable.bg_progressbar);
        createAniBitmap();
        setMyProgressDrawable(R.drawable.progressbar);
    }

    public DownloadProgressBar(Context context) {
        this(context,null);
    }
    
    public void setProgressAndDownloading( int progress,ProgressDownloadType type)
    {
        // Only DOWNLOADING animates, but QUEUING also counts as downloading below. Both put the
        // value in the primary progress, while DEFAULT puts it in the secondary progress and sets
        // the primary to zero.
        isDownloading = type == ProgressDownloadType.DOWNLOADING;
        if (isDownloading(type))
        {
            setProgress(progress);
            setSecondaryProgress(0);
        }else{
            setSecondaryProgress(progress);
            setProgress(0);
        }
        // A pending MSG_INVALIDATE means the draw loop is already running, so no extra invalidate
        // is issued.
        if(!mHandler.hasMessages(MSG_INVALIDATE))
            invalidate();
    }
    
    private boolean isDownloading(ProgressDownloadType type) {
        return type == ProgressDownloadType.DOWNLOADING
                || type == ProgressDownloadType.QUEUING;
    }
    
    

    private void setMyProgressDrawable(int progressDrawableResId) {
        // The new drawable takes the old one's bounds, so it draws at the right size before the
        // next layout.
        Rect mRect = getProgressDrawable().getBounds();
        this.setProgressDrawable(getContext().getResources().getDrawable(progressDrawableResId));
        getProgressDrawable().setBounds(mRect);
    }

    private void drawView(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        position = position + 3;
        // Once past the right edge, the offset wraps to minus the bitmap width, so the bitmap
        // slides in again from the left.
        if (position > this.getWidth())
            position = -bitmapWidth;

        // Assumes a maximum of 100. Progress 40 on a 200 px bar gives a right edge of 80. Progress
        // 1 gives 2, which is raised to 5 so a sliver still shows.
        int clipRight = (int) ((getProgress() / 100.0) * this.getWidth());
        Rect clipRect = new Rect(2, 0, 
                clipRight > 5 ? clipRight : 5,
                this.getHeight());
        // Saving and then restoring the canvas keeps the clip from affecting any drawing after
        // this method.
        int saveCount = canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.clipRect(clipRect);
        canvas.drawBitmap(bitmap, position, 0, p);
        canvas.drawBitmap(cover, 0, -1.5f, p);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDownloading) {
            // Decodes the bitmaps again if a detach has recycled the shared ones. The check below
            // skips the frame if either bitmap is still missing.
            createAniBitmap();
            if (bitmap != null && !bitmap.isRecycled() && cover != null && !cover.isRecycled()) {
                drawView(canvas);
            }
            // Removes any earlier pending message first, so each bar has at most one frame queued.
            mHandler.removeMessages(MSG_INVALIDATE);
            mHandler.sendEmptyMessageDelayed(MSG_INVALIDATE, 50);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (isDownloading) {
            // Detach removed the pending messages, so a downloading bar restarts its loop at once
            // when it is attached again.
            mHandler.removeMessages(MSG_INVALIDATE);
            mHandler.sendEmptyMessageDelayed(MSG_INVALIDATE, 0);
        }
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(MSG_INVALIDATE);
        if (DownloadProxy.getInstance().getDownloadingCount() == 0) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            if (cover != null) {
                cover.recycle();
                cover = null;
            }
        }
        super.onDetachedFromWindow();
    }

    private void createAniBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.progressbar_anim_bg);
        }
        if (cover == null || cover.isRecycled()) {
            cover = BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.progressbar_anim_cover);
        }
    }

    /** What the bar shows: no download, a running download, or a queued one. */
    public enum ProgressDownloadType {
        DEFAULT, DOWNLOADING, QUEUING
    }
}
