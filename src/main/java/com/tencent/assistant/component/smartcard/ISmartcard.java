/*
 * Base for smart-card views: holds the card's model, listener, view invalidater and stat
 * collector, and leaves building and refreshing content to subclasses through initView and
 * updateView. Only the four-argument constructor fills context and inflater, sets the card
 * background and stores the model, so a subclass whose initView inflates must be built through it.
 * Nothing in this class calls initView, and resetSmartcard swaps the model and calls updateView.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistantv2.st.exposure.StInfoCollector;

public abstract class ISmartcard extends RelativeLayout {
    public SmartcardListener smartcardListener;
    public SmartCardBaseModel smartcardModel = null;
    /**
     * Public flag that subclasses use to run one-time work, such as reporting exposure on the
     * first draw.
     */
    public boolean hasInit = false;
    protected Context context;
    protected View contentView;
    protected IViewInvalidater invalidater;
    protected LayoutInflater inflater;
    /**
     * Left null by every constructor; subclasses create it on first use.
     */
    protected StInfoCollector stCollector;

    protected abstract void initView();

    protected abstract void updateView();

    public ISmartcard(Context context) {
        super(context);
        this.smartcardListener = null;
        this.context = null;
        this.inflater = null;
        this.invalidater = null;
        this.stCollector = null;
    }

    public ISmartcard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.smartcardListener = null;
        this.context = null;
        this.inflater = null;
        this.invalidater = null;
        this.stCollector = null;
    }

    public ISmartcard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.smartcardListener = null;
        this.context = null;
        this.inflater = null;
        this.invalidater = null;
        this.stCollector = null;
    }

    public ISmartcard(Context context, SmartCardBaseModel model, SmartcardListener smartcardListener, IViewInvalidater viewInvalidater) {
        super(context, null);
        this.smartcardListener = null;
        this.context = null;
        this.inflater = null;
        this.invalidater = null;
        this.stCollector = null;
        this.smartcardModel = model;
        this.context = context;
        this.smartcardListener = smartcardListener;
        // The inflater comes from the given context's layout-inflater system service.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        setBackgroundResource(2130837590);
        this.invalidater = viewInvalidater;
    }

    /**
     * Replaces the model and refreshes content through the subclass's updateView; initView is not
     * rerun.
     */
    public void resetSmartcard(SmartCardBaseModel model) {
        this.smartcardModel = model;
        updateView();
    }

    public void setSmartcardListener(SmartcardListener smartcardListener) {
        this.smartcardListener = smartcardListener;
    }
}
