/*
 * Lays out a horizontal row of exactly MAX_SIZE (three) equally weighted image slots with 6dp
 * blank spacer views between them. setImageViewUrls copies the list and rebuilds every child
 * through refreshView. The first URLs fill the slots in order, and any slots left over get
 * placeholder images that use the same card background.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizonMultiImageView extends LinearLayout {

   
    /**
     * Holds a copy of the last non-empty list passed in; refreshView reads at most the first
     * MAX_SIZE entries.
     */
    private ArrayList<String> mUrls = new ArrayList<String>();
    
    private int MAX_SIZE = 3;
    
    private int mWidth = 0;
    
    public HorizonMultiImageView(Context context) {
        super(context);
        init();
    }

    
    public HorizonMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        
    }
    
    /**
     * A null or empty list returns before anything is cleared, so the images already shown stay on
     * screen.
     */
    public void setImageViewUrls(List<String> urls) {
        if(urls == null || urls.size() == 0) return;
        mUrls.clear();
        mUrls.addAll(urls);
        refreshView();
    }
    
    private void refreshView() {
        this.removeAllViews();
        // Every image gets weight 1 with MATCH_PARENT, so the slots split the width left after the
        // fixed-width spacers equally.
        LayoutParams imageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams splitLp = new LayoutParams(DisplayUtils.dipToPx(getContext(), 6.0f), LayoutParams.MATCH_PARENT);
        imageLp.weight = 1;
        int totalSize = mUrls.size();
        // Example with two URLs: this loop adds image0, spacer, image1, spacer, and the next loop
        // adds one placeholder, giving three images and two spacers.
        for(int i = 0; (i < totalSize && i < MAX_SIZE); i++) {
            String url = mUrls.get(i);
            TXImageView imageView = new TXImageView(getContext());
            imageView.updateImageView(url, R.drawable.bg_card_selector, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, imageLp);
            // The spacer is skipped only after slot MAX_SIZE-1, so a full row of URLs does not end
            // with a gap.
            if(i < MAX_SIZE - 1) 
                addView(new View(this.getContext()), splitLp);
        }
        
        // fill the remaining slots with placeholder images
        for(int i = 0; i < MAX_SIZE - totalSize; i++) {
            // Runs only when fewer than MAX_SIZE URLs were given; with more URLs the bound
            // MAX_SIZE - totalSize is negative and the loop adds nothing.
            TXImageView imageView = new TXImageView(getContext());
            imageView.updateImageView("", R.drawable.bg_card_selector, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, imageLp);
            // The spacer is left out after the final placeholder so the row ends on an image.
            if(i < MAX_SIZE - totalSize - 1) 
                addView(new View(this.getContext()), splitLp);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    

}
