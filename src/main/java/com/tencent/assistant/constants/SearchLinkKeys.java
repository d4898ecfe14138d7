package com.tencent.assistant.constants;

/**
 * The query keys of a search link (tpmast://search?...), the same names the search screen reads from its extras.
 */
public interface SearchLinkKeys {

    String SEARCH_HOT_WORD_CATEGORY = "search_hot_word_category";
    String SEARCH_HINT = "search_hint";
    String SEARCH_WORD = "search_word";
}
