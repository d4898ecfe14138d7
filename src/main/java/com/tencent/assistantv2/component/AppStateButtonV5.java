package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * The app state button of the newer screens: an AppStateButton whose height and text size a screen sets.
 */
public class AppStateButtonV5 extends AppStateButton {

    public AppStateButtonV5(Context context) {
        super(context);
    }

    public AppStateButtonV5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setMinimumHeight(height);
        }
    }

    public void setStatusTextSize(int size) {
        initButtonTextSize(size);
    }

    public void bindAppModel(SimpleAppModel model) {
        setSimpleAppModel(model);
    }
}
