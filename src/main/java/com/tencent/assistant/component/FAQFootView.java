/*
 * A list footer that inflates one title line and shows either the default feedback title or a
 * title formatted with a count.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @ClassName: FAQFootView
 * @Description: 常见问题列表的底部VIEW
 */
public class FAQFootView extends LinearLayout {

    private TextView titleView;
    
    private Context context;
    
    public FAQFootView(Context context) {
        super(context);     
        this.context = context;
        initView();
    }

    public FAQFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.faq_foot_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(context.getString(R.string.feedback_content_title));
    }
    
    /**
     * A positive count is formatted into feedback_content_has_title. Zero or a negative count
     * restores the default title set in initView.
     */
    public void updateFeedbackViewState(int isAllFeedback) {
        if (isAllFeedback > 0) {
            titleView.setText(String.format(context.getString(R.string.feedback_content_has_title), Integer.valueOf(isAllFeedback)));
        } else {
            titleView.setText(context.getString(R.string.feedback_content_title));
        }
    }
}
