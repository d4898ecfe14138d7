package com.tencent.assistant.model;

/**
 * A list row (its kind and app) under the name the app list adapter uses: the same thing as SearchResultItem.
 */
public class ItemDataModel extends SearchResultItem {
}
