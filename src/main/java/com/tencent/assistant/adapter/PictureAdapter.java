package com.tencent.assistant.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.assistant.activity.pictureprocessor.PageLoadListener;
import com.tencent.assistant.component.PicView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of full-size pictures, each shown over its thumbnail until it has loaded. The page the
 * viewer opened on grows out of, and shrinks back into, the thumbnail's place on screen.
 */
public class PictureAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> urls = new ArrayList<String>();
    private final List<String> thumbnails = new ArrayList<String>();
    private ArrayList<int[]> imagePositions = new ArrayList<int[]>();
    private int startPosition;
    private PageLoadListener pageLoadListener;
    private final List<PicView> pages = new ArrayList<PicView>();

    public PictureAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setImagePositions(ArrayList<int[]> positions) {
        this.imagePositions = positions;
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }

    public void setUrls(List<String> urls, List<String> thumbnails) {
        this.urls.clear();
        this.urls.addAll(urls);
        this.thumbnails.clear();
        this.thumbnails.addAll(thumbnails);
        notifyDataSetChanged();
    }

    public void setPageLoadListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    public String getUrl(int position) {
        return position >= 0 && position < urls.size() ? urls.get(position) : null;
    }

    /** The thumbnail's place on screen, when the viewer was opened from one. */
    private int[] startRect() {
        return imagePositions.isEmpty() ? null : imagePositions.get(0);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicView page = new PicView(activity);
        page.setTag(Integer.valueOf(position));
        String thumbnail = position < thumbnails.size() ? thumbnails.get(position) : null;
        page.setPicInf(urls.get(position), thumbnail, pageLoadListener);
        if (position == startPosition && startRect() != null) {
            page.setOriPicPos(startRect());
            page.startScaleAnim(startRect());
        }
        container.addView(page);
        pages.add(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PicView page = (PicView) object;
        container.removeView(page);
        pages.remove(page);
        page.recycle();
    }

    /**
     * Shrinks the start page back into its thumbnail; the activity, as the animation's listener,
     * finishes when it ends. False when there is nothing to animate and the caller closes at once.
     */
    public boolean playExitAnimation(Activity activity, int position) {
        if (position != startPosition || startRect() == null) {
            return false;
        }
        for (PicView page : pages) {
            if (Integer.valueOf(position).equals(page.getTag())) {
                return page.animOut((Animation.AnimationListener) activity);
            }
        }
        return false;
    }
}
