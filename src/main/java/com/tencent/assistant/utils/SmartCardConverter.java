/*
 * Turns server SmartCard records into in-memory card models. convertCards walks a list, converts
 * each entry through convertCard, drops entries that yield null and stamps the caller's cardPeriod
 * on the rest. convertCard decodes the record's serialized data with JceSerializer into a struct
 * class chosen by the numeric type, then passes the struct and type to the matching model.
 * Unlisted types, and template or recommendation cards their model rejects, yield null.
 */
package com.tencent.assistant.utils;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.smartcard.SmartCardAdvertiseModel;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardGrabModel;
import com.tencent.assistant.model.smartcard.SmartCardHotWordsModel;
import com.tencent.assistant.model.smartcard.SmartCardLibaoModel;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;
import com.tencent.assistant.model.smartcard.SmartCardPlayerModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;
import com.tencent.assistant.model.smartcard.SmartCardSelfUpdateModel;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistant.protocol.jce.SmartCard;
import com.tencent.assistant.protocol.jce.SmartCardAppList;
import com.tencent.assistant.protocol.jce.SmartCardCpaAdvertise;
import com.tencent.assistant.protocol.jce.SmartCardGrabNumber;
import com.tencent.assistant.protocol.jce.SmartCardHotWords;
import com.tencent.assistant.protocol.jce.SmartCardLibao;
import com.tencent.assistant.protocol.jce.SmartCardOp;
import com.tencent.assistant.protocol.jce.SmartCardPlayerShow;
import com.tencent.assistant.protocol.jce.SmartCardRecommandation;
import com.tencent.assistant.protocol.jce.SmartCardTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器返回的智能卡转换成内存的智能卡
 */
public class SmartCardConverter {

    /**
     * Null or empty input returns null, but a non-empty input whose cards all fail returns an
     * empty list, so callers must handle both.
     */
    public static List<SmartCardBaseModel> convertCards(List<SmartCard> serverCards, int cardPeriod) {
        List<SmartCardBaseModel> cards;

        if (serverCards == null || serverCards.size() <= 0) {
            cards = null;
        } else {
            cards = new ArrayList<>();
            for (int i = 0; i < serverCards.size(); i++) {
                SmartCardBaseModel card = convertCard(serverCards.get(i));
                if (card != null) {
                    card.cardPeriod = cardPeriod;
                    cards.add(card);
                }
            }
        }

        return cards;
    }

    public static SmartCardBaseModel convertCard(SmartCard serverCard) {
        SmartCardBaseModel card = null;
        // A null record or a null payload returns null before the type is examined.
        if (serverCard == null || serverCard.data == null) {
            return card;
        }

        // Type logging runs only when Global.isDev is true.
        if (Global.isDev()) {
            XLog.d("SmartCardType", "smart card type:" + serverCard.type);
        }

        // The type selects both the struct class and the model. Types not listed, such as 16 and
        // 18 to 21, reach default and return null.
        switch (serverCard.type) {
            case 0:
                // Type 0 is the only branch that assigns cardType directly. The other branches
                // pass the type into the model's setter.
                SmartCardOp smartCardOp = (SmartCardOp) JceSerializer.parseJceStruct(serverCard.data, SmartCardOp.class);
                SmartCardOpModel smartCardOpModel = new SmartCardOpModel();
                smartCardOpModel.cardType = 0;
                smartCardOpModel.fillFromOp(smartCardOp);

                card = smartCardOpModel;
                break;

            case 1:
                SmartCardLibao smartCardLibao = (SmartCardLibao) JceSerializer.parseJceStruct(serverCard.data, SmartCardLibao.class);
                SmartCardLibaoModel smartCardLibaoModel = new SmartCardLibaoModel();
                smartCardLibaoModel.setLibao(smartCardLibao, serverCard.type);

                card = smartCardLibaoModel;
                break;

            // Types 2, 3 and 4 share one struct and one model, and the type passed to setAppList
            // tells them apart.
            case 2:
            case 3:
            case 4:
                SmartCardAppList smartCardAppList = (SmartCardAppList) JceSerializer.parseJceStruct(serverCard.data, SmartCardAppList.class);
                SmartCardAppListModel hotAppListModel = new SmartCardAppListModel();
                hotAppListModel.setAppList(smartCardAppList, serverCard.type);

                card = hotAppListModel;
                break;

            // Types 5, 7 and 8 are kept only when setRecommendation reports success.
            case 5:
            case 7:
            case 8:
                SmartCardRecommandation smartCardNew = (SmartCardRecommandation) JceSerializer.parseJceStruct(serverCard.data, SmartCardRecommandation.class);
                SmartCardRecommendModel smartRecommendModel = new SmartCardRecommendModel();
                if (smartRecommendModel.setRecommendation(serverCard.type, smartCardNew)) {
                    card = smartRecommendModel;
                }
                break;

            // Type 6 decodes the same SmartCardAppList struct as types 2 to 4, but fills a
            // self-update model.
            case 6:
                SmartCardAppList smartCardSelfUpdate = (SmartCardAppList) JceSerializer.parseJceStruct(serverCard.data, SmartCardAppList.class);
                SmartCardSelfUpdateModel smartSelfUpdateModel = new SmartCardSelfUpdateModel();
                smartSelfUpdateModel.setAppList(smartCardSelfUpdate, serverCard.type);

                card = smartSelfUpdateModel;
                break;

            // Types 9 to 15 are templates. cardId is read from the decoded struct and passed
            // alongside it, and the card is kept only if updateFromTemplate returns true.
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                SmartCardTemplate smartCardTopic = (SmartCardTemplate) JceSerializer.parseJceStruct(serverCard.data, SmartCardTemplate.class);
                SmartCardModel smartCardModel = new SmartCardModel();
                boolean updateSucc = smartCardModel.updateFromTemplate(serverCard.type, smartCardTopic.cardId, smartCardTopic);
                // The debug line treats a null item list as size 0.
                if (Global.isDev()) {
                    XLog.d("SmartCard", "smart card type:" + serverCard.type
                            + ",template type:" + smartCardTopic.getTemplateType()
                            + ",item size:" + (smartCardTopic.getItems() != null ? smartCardTopic.getItems().size() : 0)
                            + ",update succ:" + updateSucc);
                }
                if (updateSucc) {
                    card = smartCardModel;
                }
                break;

            // Types 17, 22, 23 and 24 each map to one struct and model, and the result is kept
            // without checking what the setter did.
            case 17:
                SmartCardGrabNumber grabNumber = (SmartCardGrabNumber) JceSerializer.parseJceStruct(serverCard.data, SmartCardGrabNumber.class);
                SmartCardGrabModel smartCardGrafModel = new SmartCardGrabModel();
                smartCardGrafModel.setGrabNumber(grabNumber, serverCard.type);

                card = smartCardGrafModel;
                break;

            case 22:
                SmartCardHotWords hotWords = (SmartCardHotWords) JceSerializer.parseJceStruct(serverCard.data, SmartCardHotWords.class);
                SmartCardHotWordsModel smartCardHotWordsModel = new SmartCardHotWordsModel();
                smartCardHotWordsModel.setHotWords(hotWords, serverCard.type);

                card = smartCardHotWordsModel;
                break;

            case 23:
                SmartCardPlayerShow playerShow = (SmartCardPlayerShow) JceSerializer.parseJceStruct(serverCard.data, SmartCardPlayerShow.class);
                SmartCardPlayerModel playerModel = new SmartCardPlayerModel();
                playerModel.setPlayerShow(playerShow, serverCard.type);

                card = playerModel;
                break;

            case 24:
                SmartCardCpaAdvertise advertiseShow = (SmartCardCpaAdvertise) JceSerializer.parseJceStruct(serverCard.data, SmartCardCpaAdvertise.class);
                SmartCardAdvertiseModel advertiseModel = new SmartCardAdvertiseModel();
                advertiseModel.setAdvertise(advertiseShow, serverCard.type);

                card = advertiseModel;
                break;

            // Returns null through card's initial value.
            default:
                break;
        }

        return card;
    }
}
