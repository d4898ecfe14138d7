package com.tencent.assistant.adapter.wifitransfer;

/**
 * Whether a media item is selected: non-zero means selected.
 */
class SelectionState {
    int selected;
}
