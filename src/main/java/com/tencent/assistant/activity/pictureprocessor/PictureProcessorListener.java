package com.tencent.assistant.activity.pictureprocessor;

/**
 * Told each time the picture's loading indicator draws, so it can move its percentage on.
 */
public interface PictureProcessorListener {

    void onDraw();
}
