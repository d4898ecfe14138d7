package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItem;

import java.util.ArrayList;

/**
 * Turns server cards into app models, as the home page asks for it (see AppModelHelper).
 */
public class AppModelConverter {

    public static ArrayList<SimpleAppModel> toSimpleAppModels(ArrayList<CardItem> cards) {
        return AppModelHelper.cardsToModels(cards);
    }
}
