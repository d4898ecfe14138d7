/*
 * A list footer with a title and an optional extra line, built from the same faq_foot_view layout
 * as the FAQ footer. Enabled state and clicks live on the inner foot_view container, not on this
 * layout.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

/**
 * @ClassName: FooterView
 * @Description: List的底部VIEW
 */
public class FooterView extends LinearLayout {

    private LinearLayout footerView;
    
    private TextView titleView;
    
    private TextView extraView;
    
    private Context context;
    
    public FooterView(Context context) {
        super(context);     
        this.context = context;
        initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must provide foot_view, title and extra, or the fields below stay null.
        View view = inflater.inflate(R.layout.faq_foot_view, this);
        footerView = (LinearLayout) view.findViewById(R.id.foot_view);
        titleView = (TextView) view.findViewById(R.id.title);
        extraView = (TextView) view.findViewById(R.id.extra);
    }
    
    /**
     * @Description  更新标题内容
     * @param titleContent
     */
    public void updateContent(String titleContent) {
        // The one-argument form hides the extra line; the two-argument form shows it and sets its
        // text.
        titleView.setText(titleContent);
        extraView.setVisibility(View.GONE);
    }
    
    /**
     * @Description 更新标题内容与附加内容
     * @param titleContent
     * @param extraContent
     */
    public void updateContent(String titleContent, String extraContent) {
        titleView.setText(titleContent);
        extraView.setVisibility(View.VISIBLE);
        extraView.setText(extraContent);
    }
    
    /**
     * @Description  设置接收点击事件
     * @param isEnable
     */
    public void setFooterViewEnable(boolean isEnable) {
        // All three are switched together so the children's enabled styling matches the container.
        footerView.setEnabled(isEnable);
        titleView.setEnabled(isEnable);
        extraView.setEnabled(isEnable);
    }
    
    /**
     * 是否接收点击事件
     * @return
     */
    public boolean getFooterViewEnable() {
        // Reports only the container's state, which is the one that receives clicks.
        return footerView.isEnabled();
    }
    
    /**
     * @Description  添加点击事件监听器
     * @param listener
     */
    public void setOnFooterViewClickListener(OnTMAParamClickListener listener) {
        // The listener is set on the inner container, so disabling it through setFooterViewEnable
        // also stops touch clicks.
        footerView.setOnClickListener(listener);
    }
}
