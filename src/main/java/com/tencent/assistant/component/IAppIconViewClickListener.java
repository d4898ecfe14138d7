package com.tencent.assistant.component;

/**
 * Told when the icon of an AppIconView that shows no download progress is clicked.
 */
public interface IAppIconViewClickListener {
    void onClick();
}
