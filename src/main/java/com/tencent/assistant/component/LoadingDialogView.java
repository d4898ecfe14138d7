/*
 * Inflates a loading layout with a progress bar and a text line. It attaches the bar's animated
 * indeterminate drawable only while the view is set visible and removes it otherwise.
 * setLoadingText changes the message.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingDialogView extends RelativeLayout {

    private LayoutInflater mInflater;

    private ProgressBar bar;
    private TextView textView;

    public LoadingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        initView();
    }

    public LoadingDialogView(Context context) {
        super(context);

        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        mInflater.inflate(R.layout.t_loading_dialog, this);

        bar = (ProgressBar) findViewById(R.id.progress_bar);
        textView = (TextView) findViewById(R.id.loading_text);
    }

    public void setLoadingText(String s) {
        // A null string is ignored, so the previous text stays.
        if (textView != null && s != null) {
            textView.setText(s);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // only keep the animated drawable while visible
        if (visibility == View.VISIBLE) {
            // Each call with VISIBLE loads a fresh drawable from resources; both INVISIBLE and
            // GONE clear it.
            bar.setIndeterminateDrawable(this.getResources().getDrawable(R.anim.loading_icon));
        } else {
            bar.setIndeterminateDrawable(null);
        }
        super.setVisibility(visibility);
    }

}
