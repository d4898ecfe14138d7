package com.tencent.assistant.adapter.onemoreapp;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * The "one more app" area under a list row: its views and its state (0 hidden, 1 failed,
 * 2 showing the list, 3 loading).
 */
public class ExpandableItemViews {
    public int state = 0;
    public SimpleAppModel pendingModel;
    public View contentLayout;
    public View titleLayout;
    public View statusLayout;
    public TextView statusText;
    public View spinnerView;
    public View packageTagView;
    public ListView listView;
    public View actionLayout;
    public View actionButton;
}
