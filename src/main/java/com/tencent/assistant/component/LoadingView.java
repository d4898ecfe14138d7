/*
 * Inflates a loading layout into this RelativeLayout and looks up its info TextView. Callers can
 * then show or hide that text, or change it.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingView extends RelativeLayout {

    private TextView loadingInfo = null;

    public LoadingView(Context context, AttributeSet attris) {
        super(context, attris);
        init(context);
    }
    
    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attris, int defStyle) {
        super(context, attris, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.t_loading_view, this);
        loadingInfo = (TextView) this.findViewById(R.id.loading_info_tv);
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden text also gives up its space.
     */
    public void setLoadingInfoVisibile(boolean flag) {
        if (loadingInfo != null) {
            int visible = View.VISIBLE;
            if (!flag) {
                visible = View.GONE;
            }
            loadingInfo.setVisibility(visible);
        }
    }

    public void setLoadingInfo(String info) {
        if (loadingInfo != null) {
            // The string is passed through unchanged, including null.
            loadingInfo.setText(info);
        }
    }

}
