/*
 * Holds one flash entry, built either empty or from a FlashInfo protocol object, and read or
 * changed through getters and setters. Identity rests on flashId alone. equals and hashCode ignore
 * every other field, so two models with the same id count as equal in sets and maps even when
 * their names, URLs or status differ.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.FlashInfo;

public class FlashModel {
    private int flashId;
    private String flashName;
    private String flashUrl;
    private long flashSize;
    private long flashTime;
    private int flashCount;
    private int flashStatus;
    private int flashLevel;
    private int flashType;
    private String flashTitle;
    private String flashDesc;

    public FlashModel() {
    }

    /**
     * Copies fields straight from flashInfo, which must not be null. The description and type are
     * not read from it: they start as an empty string and 0.
     */
    public FlashModel(FlashInfo flashInfo) {
        this.flashId = (int)flashInfo.getId();
        this.flashName = flashInfo.getName();
        this.flashUrl = flashInfo.getUrl();
        this.flashSize = flashInfo.getSize();
        this.flashTime = flashInfo.getTime();
        this.flashCount = flashInfo.getCount();
        this.flashStatus = flashInfo.getStatus();
        this.flashLevel = flashInfo.getLevel();
        this.flashTitle = flashInfo.getTitle();
        
        // flashDesc starts empty rather than null, so getFlashDesc returns an empty string until
        // setFlashDesc is called.
        this.flashDesc = "";
        this.flashType = 0;
    }

    public int getFlashId() {
        return flashId;
    }

    public void setFlashId(int flashId) {
        this.flashId = flashId;
    }

    public String getFlashName() {
        return flashName;
    }

    public void setFlashName(String flashName) {
        this.flashName = flashName;
    }

    public String getFlashUrl() {
        return flashUrl;
    }

    public void setFlashUrl(String flashUrl) {
        this.flashUrl = flashUrl;
    }

    public long getFlashSize() {
        return flashSize;
    }

    public void setFlashSize(long flashSize) {
        this.flashSize = flashSize;
    }

    public long getFlashTime() {
        return flashTime;
    }

    public void setFlashTime(long flashTime) {
        this.flashTime = flashTime;
    }

    public int getFlashCount() {
        return flashCount;
    }

    public void setFlashCount(int flashCount) {
        this.flashCount = flashCount;
    }

    public int getFlashStatus() {
        return flashStatus;
    }

    public void setFlashStatus(int flashStatus) {
        this.flashStatus = flashStatus;
    }

    public int getFlashType() {
        return flashType;
    }

    public void setFlashType(int flashType) {
        this.flashType = flashType;
    }

    public String getFlashTitle() {
        return flashTitle;
    }

    public void setFlashTitle(String flashTitle) {
        this.flashTitle = flashTitle;
    }

    public String getFlashDesc() {
        return flashDesc;
    }

    public void setFlashDesc(String flashDesc) {
        this.flashDesc = flashDesc;
    }

    public int getFlashLevel() {
        return flashLevel;
    }

    public void setFlashLevel(int flashLevel) {
        this.flashLevel = flashLevel;
    }

    @Override
    public int hashCode() {
        // With prime 31 and a start of 1 the hash is 31 + flashId, so flashId 5 gives 36. It uses
        // only flashId, which keeps it consistent with equals.
        int prime = 31;
        int result = 1;
        result = prime * result + flashId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FlashModel other = (FlashModel) obj;
        if (flashId != other.flashId)
            return false;
        return true;
    }
}
