package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * A prompt the server puts on a home-screen quick entrance (a badge or text), with how often and until
 * when it shows and whether the person has clicked it. Kept on disk between runs.
 */
public class QuickEntranceNotify implements Serializable {

    public int entranceId;
    public int cardId;
    public int entryId;
    public int promptType;
    /** The order entrances show in: their card ids, comma-separated. */
    public String priority;
    public String promptText;
    public long timestamp;
    /** 0 while the prompt has no end yet. */
    public long expireTime;
    public int exposureCount;
    /** 2 once clicked. */
    public int status;
    public long clickTime;
}
