package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives pages of the recommend list with their colour cards from RecommendEngine.
 */
public interface RecommendCallback extends ActionCallback {
    void onAppListLoaded(int groupId, int pageIndex, boolean hasMore, byte[] contextData, boolean isEnd, ArrayList<ColorCardItem> cards,
            List<SimpleAppModel> apps);
}
