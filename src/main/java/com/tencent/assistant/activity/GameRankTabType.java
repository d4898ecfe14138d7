package com.tencent.assistant.activity;

/**
 * The game rank tabs: new, single-player, online and popular games; a tab's type is the ordinal.
 */
public enum GameRankTabType {
    NEWGAME, ONEPC, NETGAME, RENQI
}
