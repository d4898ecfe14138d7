package com.tencent.assistantv2.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * The line under an app row saying why the app is recommended (its recommend text, else its reason, as HTML);
 * hidden when there is none.
 */
public class ListRecommendReasonView extends TextView {

    private IViewInvalidater invalidater;

    public ListRecommendReasonView(Context context) {
        super(context);
    }

    public ListRecommendReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(SimpleAppModel model, IViewInvalidater invalidater) {
        this.invalidater = invalidater;
        String text = model == null ? null
                : !TextUtils.isEmpty(model.recommendText) ? model.recommendText : model.recommendReason;
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setText(Html.fromHtml(text));
            setVisibility(VISIBLE);
        }
    }

    /** The list's redraw helper given with the last bind. */
    public IViewInvalidater getInvalidater() {
        return this.invalidater;
    }
}
