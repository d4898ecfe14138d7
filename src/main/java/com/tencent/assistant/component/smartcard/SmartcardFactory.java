/*
 * Builds the view object for each smart card in a list from its model's cardType, and for some
 * types also from the layout style. createSmartcard makes a new card. resetSmartcard reuses an
 * existing card when its type still matches, and otherwise builds a new one. Both then call
 * recordJudge. It keeps, per page, card type and subtype, the last list position where that card
 * was shown, and clears the card's hasInit flag when the position changes. The instance comes from
 * getInstance, so this position map is shared by every caller.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;

import java.util.HashMap;

public class SmartcardFactory {
    /**
     * Created lazily by getInstance.
     */
    private static SmartcardFactory instance = null;
    /**
     * Maps each page, card type and subtype to the position where that card was last recorded.
     * Entries are overwritten but never removed.
     */
    private HashMap<SmartCardShowKey, Integer> lastPositions = new HashMap<>();
    
    /**
     * Synchronized, so concurrent first calls cannot build two factories.
     */
    public static synchronized SmartcardFactory getInstance() {
        if (instance == null) {
            instance = new SmartcardFactory();
        }
        return instance;
    }
    
    /**
     * Returns null when the model or listParams is null, when the cardType is not listed below, or
     * when types 9 to 15 have no matching layout style. The position is used only by recordJudge.
     */
    public ISmartcard createSmartcard(Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartCardMgr, int position, SmartListCardParams listParams, IViewInvalidater invalidater) {
        ISmartcard card = null;
        if (smartcardModel != null && listParams != null) {
            switch (smartcardModel.cardType) {
            // Types 0 to 24 build Normal cards with the invalidater. Types 2001 to 2007 build
            // Search cards with listParams instead.
            case 0:
                card = new NormalSmartcardTopicItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
            case 1:
                card = new NormalSmartcardLibaoItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
            case 2:
            // Types 2, 3 and 4 share one app-list view. Likewise, 5, 7 and 8 all build
            // NormalSmartcardPersonalizedItem.
            case 3:
            case 4:
                card = new NormalSmartcardAppListItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
            case 5:
                card = new NormalSmartcardPersonalizedItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
            case 6:
                card = new NormalSmartCardSelfUpdateItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
            case 7:
            	card = new NormalSmartcardPersonalizedItem(context, smartcardModel, smartCardMgr, invalidater);
            	break;
            case 8:
            	card = new NormalSmartcardPersonalizedItem(context, smartcardModel, smartCardMgr, invalidater);
            	break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // For types 9 to 15, only a SmartCardModel carries a layout style. Any other model
                // class leaves the card null.
                if (smartcardModel instanceof SmartCardModel) {
                    // the layout style picks the card view
                    switch(((SmartCardModel)smartcardModel).getLayoutStyle()){
                        case 1:
                            card = new NormalSmartCardAppVerticalItem(context, smartcardModel, smartCardMgr, invalidater);
                        break;
                        case 3:
                            card = new SmartHorizontalCard(context, smartcardModel, smartCardMgr, invalidater);
                        break;
                        case 2:
                            card = new SmartSquareCard(context, smartcardModel, smartCardMgr, invalidater);
                        break;
                        case 5:
                            card = new SmartSquareCardWithUser(context, smartcardModel, smartCardMgr, invalidater);
                        break;
                        // Layout style 4, or any style other than 1, 2, 3 or 5, gives no card.
                        default:
                            card = null;
                        break;
                    }
                }
                break;
                
            case 17:
                card = new NormalSmartCardQianghaoItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
                
            case 22:
                card = new NormalSmartCardHotwordsItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
            case 23:
                card = new NormalSmartCardPlayerSHowItem(context, smartcardModel, smartCardMgr, invalidater);
                break;
                
            case 24:
            	card = new NormalSmartcardCpaAdvertiseItem(context, smartcardModel, smartCardMgr, invalidater);
            	break;
            
            case 2001:
                SearchSmartCardTopicItem topicCard = new SearchSmartCardTopicItem(context, smartcardModel, smartCardMgr, listParams);
                // Only the topic card is given the searchId by this factory. It is read from the
                // same listParams.
                topicCard.setSearchId(listParams.getSearchId());
                card = topicCard;
                break;
            case 2002:
                card = new SearchSmartCardAppListItem(context, smartcardModel, smartCardMgr, listParams);
                break;
                
            case 2003:
                card = new SearchSmartCardVideoItem(context, smartcardModel, smartCardMgr, listParams);
                break;
                
            case 2004:
                card = new SearchSmartCardFengyunItem(context, smartcardModel, smartCardMgr, listParams);
                break;
                
            case 2005:
                card = new SearchSmartCardVideoRelateItem(context, smartcardModel, smartCardMgr, listParams);
                break;
                
            case 2006:
                card = new SearchSmartCardEbookRelateItem(context, smartcardModel, smartCardMgr, listParams);
                break;
            case 2007:
                card = new SearchSmartCardYuyiTagItem(context, smartcardModel, smartCardMgr, listParams);
                break;
            // Unlisted types, such as 16 or 18 to 21, leave the card null.
            default:
                break;
            }
            // Runs even when no card was built, but recordJudge returns at once when the card is
            // null, so unknown types leave the map unchanged.
            recordJudge(smartcardModel, card, position, listParams);
        }
        return card;
    }

    /**
     * Returns null when any of the card, model or listParams is missing, and then nothing is
     * recorded.
     */
    public ISmartcard resetSmartcard(ISmartcard card, Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartCardMgr, int position, SmartListCardParams listParams, IViewInvalidater invalidater) {
        if (card == null || smartcardModel == null || listParams == null) {
            return null;
        }
        
        // The card is reused only when its current model's type equals the new type. Its subtype
        // and layout style are not compared.
        if (card.smartcardModel.cardType == smartcardModel.cardType) {
            card.resetSmartcard(smartcardModel);
        } else {
            // A type change builds a fresh card. This can return null when the new type has no
            // card.
            card = createSmartcard(context, smartcardModel, smartCardMgr, position, listParams, invalidater);
        }
        
        // When createSmartcard already recorded the position, this second call finds the same
        // position stored and changes nothing.
        recordJudge(smartcardModel, card, position, listParams);
        
        return card;
    }
    
    // marks the card for re-init when it shows at a position other than the last one recorded
    public void recordJudge(SmartCardBaseModel smartcardModel, ISmartcard card, int position, SmartListCardParams listParams) {
        // Any null argument skips the record, so the card's hasInit flag is left as it is.
        if (smartcardModel == null || card == null || listParams == null) {
            return;
        }
        
        // The key joins page id, card type and subtype, so the same card type on two pages is
        // tracked separately.
        SmartCardShowKey cardKey = new SmartCardShowKey(listParams.getPageId(), smartcardModel.cardType, smartcardModel.cardSubType);
        // For example, if a card was first recorded at position 3, a call at 3 leaves hasInit
        // alone. A later call at 5 clears hasInit and stores 5. The stored Integer is unboxed, so
        // the values are compared, not the object references.
        if (!lastPositions.containsKey(cardKey) || lastPositions.get(cardKey) != position) {
            card.hasInit = false;
            lastPositions.put(cardKey, position);
        }
    }
}
