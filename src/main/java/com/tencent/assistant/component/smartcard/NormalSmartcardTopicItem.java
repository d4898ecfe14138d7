/*
 * Shows a single cover-image card. initView inflates the layout, routes taps on the whole card to
 * moreClickListener and taps on the close button to actionClickListener, then calls bindData to
 * load the cover from a SmartCardOpModel. updateView rebinds. Subclasses such as the CPA advertise
 * card override bindData and reuse the protected views.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;

public class NormalSmartcardTopicItem extends NormalSmartcardBaseItem {

    /**
     * These views are protected so a subclass's bindData can fill them differently.
     */
    protected TXImageView coverImage;
    protected TextView titleView;
    protected RelativeLayout bottomBar;
    protected ImageView actionButton;

    public NormalSmartcardTopicItem(Context context) {
        super(context);
    }

    public NormalSmartcardTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartcardTopicItem(Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartcardListener,
            IViewInvalidater viewInvalidater) {
        super(context, smartcardModel, smartcardListener, viewInvalidater);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasInit) {
            hasInit = true;
            reportExposure();
        }
    }

    @Override
    protected void initView() {
        contentView = inflater.inflate(2130903350, this);
        coverImage = (TXImageView) contentView.findViewById(2131166051);
        // Set before bindData runs, so an overriding bindData can replace the whole-card listener.
        setOnClickListener(moreClickListener);
        bottomBar = (RelativeLayout) contentView.findViewById(2131166310);
        titleView = (TextView) contentView.findViewById(2131166052);
        actionButton = (ImageView) contentView.findViewById(2131165687);
        actionButton.setOnClickListener(actionClickListener);
        bindData();
    }

    @Override
    protected void updateView() {
        bindData();
    }

    protected void bindData() {
        SmartCardOpModel opModelTmp = null;

        // A model that is not a SmartCardOpModel leaves all views untouched.
        if (smartcardModel instanceof SmartCardOpModel) {
            opModelTmp = (SmartCardOpModel) smartcardModel;
        }

        if (opModelTmp != null) {
            // The image view gets the card's invalidater before loading; -1 is passed in the
            // argument where row icons pass a drawable id.
            coverImage.setInvalidater(invalidater);
            coverImage.updateImageView(opModelTmp.imageUrl, -1,
                    TXImageViewType.NETWORK_IMAGE_MIDDLE);

            // The bottom bar is hidden. The close button's visibility is then read from the shown
            // flag, which is set to false just before.
            bottomBar.setVisibility(GONE);
            opModelTmp.setShown(false);
            if (opModelTmp.getShown()) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }
    }
}
