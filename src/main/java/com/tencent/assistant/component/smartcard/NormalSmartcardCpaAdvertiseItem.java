/*
 * Shows an advertised app as a topic-style cover card. It reuses the topic layout and views, then
 * rebinds so that tapping the card opens the advertised app and statistics records carry that app.
 * Only a SmartCardAdvertiseModel is bound; any other model leaves the inherited views as the topic
 * initView left them.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardAdvertiseModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;

public class NormalSmartcardCpaAdvertiseItem extends NormalSmartcardTopicItem {

    public NormalSmartcardCpaAdvertiseItem(Context context) {
        super(context);
    }

    public NormalSmartcardCpaAdvertiseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartcardCpaAdvertiseItem(Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartcardListener,
            IViewInvalidater invalidater) {
        super(context, smartcardModel, smartcardListener, invalidater);
    }

    @Override
    protected void bindData() {
        SmartCardAdvertiseModel advertiseModelTmp = null;

        if (smartcardModel instanceof SmartCardAdvertiseModel) {
            advertiseModelTmp = (SmartCardAdvertiseModel) smartcardModel;
        }

        if (advertiseModelTmp != null) {
            SimpleAppModel appModel = advertiseModelTmp.advertiseApp;
            // The topic initView sets the card's click listener before calling bindData. This call
            // therefore replaces that listener with a detail listener for the advertised app.
            setOnClickListener(new NormalSmartcardCpaDetailListener(this, appModel));
            coverImage.setInvalidater(invalidater);
            coverImage.updateImageView(advertiseModelTmp.imageUrl, -1,
                    TXImageViewType.NETWORK_IMAGE_MIDDLE);

            // The bottom bar is hidden. The close button's visibility is then read from the
            // model's shown flag, which is set to false just before.
            bottomBar.setVisibility(GONE);
            advertiseModelTmp.setShown(false);

            if (advertiseModelTmp.getShown()) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected SimpleAppModel getAppModel() {
        // Lets createStInfo fill every record from the advertised app; returns null for other
        // model types.
        return smartcardModel instanceof SmartCardAdvertiseModel ? ((SmartCardAdvertiseModel) smartcardModel).advertiseApp
                : null;
    }
}
