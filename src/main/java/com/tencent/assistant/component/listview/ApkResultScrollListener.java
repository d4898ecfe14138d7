/*
 * Keeps a pinned group header over an expandable app list in step with scrolling. On each scroll
 * it finds the row at the list's top edge and, when that row is a group header, records its height
 * in the owning view's scrollOffset. It then copies that group's title and selection state into
 * the pinned header and footer, and either pushes the header up with a negative top margin or
 * hides it. All the state it reads and writes (emptyLayout, scrollOffset, selectedGroup) lives on
 * the ApkResultListView passed in.
 */
package com.tencent.assistant.component.listview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class ApkResultScrollListener extends ListViewScrollListener {
    final ApkResultListView listView;

    ApkResultScrollListener(ApkResultListView apkResultListView) {
        this.listView = apkResultListView;
    }

    @Override // com.tencent.assistant.component.invalidater.ListViewScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override // com.tencent.assistant.component.invalidater.ListViewScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the header layout is missing, the first scroll callback only looks it up and wires
        // its click handler, then returns; positioning starts from the next callback.
        if (this.listView.emptyLayout == null || this.listView.listView == null) {
            this.listView.emptyLayout = (RelativeLayout) this.listView.rootView.findViewById(2131165394);
            this.listView.emptyLayout.setOnClickListener(new HeaderClickListener(this));
            return;
        }
        if (firstVisibleItem == 0) {
            this.listView.emptyLayout.setVisibility(View.GONE);
        }
        // Flat position of the row 10 pixels above the first group's top; -1 when no row lies
        // there.
        int headerPosition = this.listView.listView.pointToPosition(0, this.listView.getFirstGroupTop() - 10);
        long packedPosition = 0;
        int topPosition = this.listView.listView.pointToPosition(0, 0);
        // pointToPosition gives -1 when no row is at y=0; packedPosition then stays 0 and the
        // group bookkeeping below is skipped.
        if (topPosition != -1) {
            packedPosition = this.listView.listView.getExpandableListPosition(topPosition);
            int packedPositionChild = ExpandableListView.getPackedPositionChild(packedPosition);
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(packedPosition);
            // A child index of -1 means the top row is a group header, so its measured height
            // becomes the offset, with 100 used when the row's view is not found.
            if (packedPositionChild == -1) {
                View expandChildAt = this.listView.listView.getExpandChildAt(topPosition - this.listView.listView.getFirstVisiblePosition());
                if (expandChildAt == null) {
                    this.listView.scrollOffset = 100;
                } else {
                    this.listView.scrollOffset = expandChildAt.getHeight();
                }
            }
            // No header height has been recorded yet, so there is nothing to align the header
            // against.
            if (this.listView.scrollOffset == 0) {
                return;
            }
            if (this.listView.groupCount > 0 && packedPositionGroup != -1) {
                this.listView.selectedGroup = packedPositionGroup;
                String groupTitle = (String) this.listView.adapter.getGroup(packedPositionGroup);
                if (!TextUtils.isEmpty(groupTitle)) {
                    this.listView.headerView.setText(groupTitle);
                    this.listView.emptyLayout.setVisibility(View.VISIBLE);
                }
                // Footer selection mirrors the adapter's state for this group, and the footer's
                // click listener is rebound to the current group on every scroll.
                if (this.listView.adapter.isGroupSelected(packedPositionGroup)) {
                    this.listView.footerView.setSelected(true);
                } else {
                    this.listView.footerView.setSelected(false);
                }
                this.listView.footerView.setOnClickListener(new GroupClickListener(this, packedPositionGroup));
            }
            if (this.listView.groupCount == 0) {
                this.listView.emptyLayout.setVisibility(View.GONE);
            }
        }
        if (this.listView.selectedGroup == -1) {
            return;
        }
        // packedPosition is 0 both when no row was at the top and when group 0's own header row is
        // there. Example: scrollOffset 60 and getFirstGroupTop() 20 give topMargin -40, shifting
        // the header 40 pixels up.
        if (packedPosition != 0 || (headerPosition != 0 && headerPosition != -1)) {
            // shift the pinned header up as the next group reaches it
            int firstGroupTop = this.listView.getFirstGroupTop();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.listView.emptyLayout.getLayoutParams();
            marginLayoutParams.topMargin = -(this.listView.scrollOffset - firstGroupTop);
            this.listView.emptyLayout.setLayoutParams(marginLayoutParams);
        } else {
            this.listView.emptyLayout.setVisibility(View.GONE);
        }
    }
}
