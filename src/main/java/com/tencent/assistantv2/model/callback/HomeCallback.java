package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistantv2.home.PagerContext;

import java.util.List;

/**
 * Told by HomeEngine when a page of the home feed arrives or fails: its banners, apps and smart cards.
 */
public interface HomeCallback extends ActionCallback {
    void onPageLoaded(int type, int errorCode, boolean isLast, PagerContext context, boolean fromCache,
            List<Banner> banners, List<SimpleAppModel> appList, SmartCardCache cache);
}
