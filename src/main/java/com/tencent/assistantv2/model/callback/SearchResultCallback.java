/*
 * Callback contract for a search result page: result code, type, hit flag, a raw byte index array,
 * has-next flag, color cards and result items.
 */
package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

public interface SearchResultCallback extends ActionCallback {

 void onResult(int resCode, int type, boolean isHit, byte[] indexs, boolean hasNext, ArrayList<ColorCardItem> list, List<SearchResultItem> dataList);

}
