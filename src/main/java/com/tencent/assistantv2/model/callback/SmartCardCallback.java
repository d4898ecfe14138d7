/*
 * Callback contract delivering a return code and type, a banner flag with its raw cookie bytes, a
 * first-read flag, color cards, card wrappers and the smart card cache.
 */
package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.smartcard.SmartCardCache;

import java.util.ArrayList;
import java.util.List;

public interface SmartCardCallback extends ActionCallback {

    public void onResult(int ret, int type, boolean isBanner, byte[] bannerCookies, boolean firstRead, ArrayList<ColorCardItem> list, List<CardItemWrapper> list2, SmartCardCache smartCardCache);

}
