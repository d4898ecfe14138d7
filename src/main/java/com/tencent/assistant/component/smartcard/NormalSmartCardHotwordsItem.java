/*
 * Smart card that shows a title and a hot-words panel. initView inflates the layout and binds it,
 * and updateView binds again from the current model. Binding only happens when the model is a
 * SmartCardHotWordsModel, so any other model leaves the views as inflated.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardHotWordsModel;
import com.tencent.assistantv2.component.HotwordsCardView;

public class NormalSmartCardHotwordsItem extends NormalSmartcardBaseItem {
    private HotwordsCardView hotwordsView;
    private TextView titleView;

    public NormalSmartCardHotwordsItem(Context context, SmartCardBaseModel mode, SmartcardListener smartcardListener, IViewInvalidater viewInvalidater) {
        super(context, mode, smartcardListener, viewInvalidater);
    }

    @Override // com.tencent.assistant.component.smartcard.ISmartcard
    protected void initView() {
        this.inflater.inflate(2130903338, this);
        this.titleView = (TextView) findViewById(2131165430);
        this.hotwordsView = (HotwordsCardView) findViewById(2131166286);
        bindHotwords();
    }

    private void bindHotwords() {
        if (this.smartcardModel instanceof SmartCardHotWordsModel) {
            SmartCardHotWordsModel hotwordsModel = (SmartCardHotWordsModel) this.smartcardModel;
            this.titleView.setText(hotwordsModel.cardTitle);
            // The panel gets this card's code as its position before the words are bound, together
            // with the card description and a text from the app's resources.
            this.hotwordsView.setPosition(getSmartcardCode());
            this.hotwordsView.bindHotwords(2, this.context.getResources().getString(2131362692), hotwordsModel.cardDesc, hotwordsModel.getHotWords());
        }
    }

    @Override // com.tencent.assistant.component.smartcard.ISmartcard
    protected void updateView() {
        bindHotwords();
    }
}
