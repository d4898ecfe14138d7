/*
 * Tag set on every rank-list row. bindFpsView and bindNormalView each reuse a row only when their
 * own holder field is set.
 */
package com.tencent.assistantv2.adapter;

class ItemViewTag {

    final RankNormalListAdapter owner;

    // Item view的用途
    FpsItemHolder fpsHolder; // FPS类型列表
    NormalItemHolder normalHolder; // 通用列表样式

    ItemViewTag(RankNormalListAdapter owner) {
        this.owner = owner;
    }
}
