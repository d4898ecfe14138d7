package com.tencent.assistant.model;

/**
 * A search hot word as the search engine keeps it: the word and the category it was offered in.
 */
public class HotwordsModel {

    public String word;
    public int category;
}
