/*
 * Callback contract for a paged result that carries banners, app models and a smart card cache,
 * alongside the result code, type, hit flag, paging context and has-next flag.
 */
package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistantv2.home.PagerContext;

import java.util.List;

public interface BannerAppCallback extends ActionCallback {

 void onResult(int resCode, int type, boolean isHit, PagerContext pagerContext, boolean hasNext, List<Banner> list, List<SimpleAppModel> dataList, SmartCardCache smartCardCache);

}
