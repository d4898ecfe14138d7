/*
 * A feedback input bar made of an edit field, an overflow hint and a send button. It toggles the
 * overflow state and passes key, text and click listeners on to the inner views rather than to
 * this layout.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FeedbackInputView extends RelativeLayout {

    EditText inputView;
    
    private TextView overFlowText;
    
    private TextView sendButton;
    
    private Context context;
    
    /**
     * Built at field initialization, before the constructor body calls initView, so it is ready
     * when attached to the input field.
     */
    private OnClickListener defaultClickListener = new FeedbackFocusListener(this);
    
    public FeedbackInputView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FeedbackInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.feedback_input_view, this);
        inputView= (EditText) view.findViewById(R.id.feed_back_content);
        inputView.setOnClickListener(defaultClickListener);
        overFlowText= (TextView) view.findViewById(R.id.feed_input_intro);
        sendButton = (TextView) view.findViewById(R.id.feed_back_send);
    }
    
    public EditText getInputView() {
        return inputView;
    }
    
    /**
     * Send is disabled while the hint is shown; hideOverflowView reverses both changes.
     */
    public void showOverflowView() {
        sendButton.setEnabled(false);
        overFlowText.setVisibility(View.VISIBLE);
    }
    
    public void hideOverflowView() {
        sendButton.setEnabled(true);
        overFlowText.setVisibility(View.GONE);
    }
    
    public void setSendButtonClickListener(OnClickListener listener) {
        if (sendButton != null) {
            sendButton.setOnClickListener(listener);
        }
    }
    
    /**
     * The key listener goes to the input field, not to this layout, so this container never gets
     * it; a call made before initView has run is ignored.
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (inputView != null) {
            inputView.setOnKeyListener(listener);
        }
    }
    
    public void addTextChangedListener(TextWatcher watcher) {
        if (inputView != null) {
            inputView.addTextChangedListener(watcher);
        }
    }
}
