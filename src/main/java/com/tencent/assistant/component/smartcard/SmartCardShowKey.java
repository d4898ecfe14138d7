package com.tencent.assistant.component.smartcard;

/**
 * Identifies where a smart card is shown: the page and the card's type and subtype. Equal keys
 * name the same card on the same page.
 */
class SmartCardShowKey {
    final int pageId;
    final int cardType;
    final int cardSubType;

    SmartCardShowKey(int pageId, int cardType, int cardSubType) {
        this.pageId = pageId;
        this.cardType = cardType;
        this.cardSubType = cardSubType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SmartCardShowKey)) {
            return false;
        }
        SmartCardShowKey other = (SmartCardShowKey) o;
        return pageId == other.pageId && cardType == other.cardType && cardSubType == other.cardSubType;
    }

    @Override
    public int hashCode() {
        return (pageId * 31 + cardType) * 31 + cardSubType;
    }
}
