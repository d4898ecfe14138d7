package com.tencent.assistantv2.adapter.smartlist;

/**
 * The views of an app row that shows its recommend reason, pictures and related news.
 */
public class RichListItemHolder extends SmartListItemHolder {
}
