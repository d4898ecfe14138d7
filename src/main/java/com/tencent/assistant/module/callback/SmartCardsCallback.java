package com.tencent.assistant.module.callback;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import java.util.List;

/**
 * Receives the smart cards SmartCardsEngine fetched.
 */
public interface SmartCardsCallback extends ActionCallback {
    void onSmartCardsLoaded(int seq, int errorCode, List<SmartCardWrapper> cards, int revision, JceStruct response);

    void onSmartCardsFailed(int seq, int errorCode);
}
