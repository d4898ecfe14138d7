package com.tencent.assistant.module;

/**
 * What an app detail request gives back: the id its result will arrive under as seq.
 */
public class DetailRequestInfo {
    public int seq;
}
