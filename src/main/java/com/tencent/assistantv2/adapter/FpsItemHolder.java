/*
 * Holds the FPSRankNormalItem that serves as a recycled row of RankNormalListAdapter.
 */
package com.tencent.assistantv2.adapter;

import com.tencent.assistantv2.component.fps.FPSRankNormalItem;

class FpsItemHolder {

    final RankNormalListAdapter owner;

    // Filed : 基本视图
    FPSRankNormalItem itemView;

    FpsItemHolder(RankNormalListAdapter owner) {
        this.owner = owner;
    }
}
