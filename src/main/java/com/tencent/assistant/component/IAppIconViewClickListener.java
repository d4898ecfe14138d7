package com.tencent.assistant.component;

import android.view.View;

/**
 * Told when the icon of an AppIconView that shows no download progress is clicked.
 */
public interface IAppIconViewClickListener {
    void onAppIconClick(View view);
}
