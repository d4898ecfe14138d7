package com.tencent.assistant.link;

import com.tencent.assistant.extra.ExtraKeys;

/**
 * Query suffixes that mark a link opened from a notification.
 */
public class LinkSuffix {
    /** For a link with no query yet. */
    public static final String FIRST_QUERY = "?" + ExtraKeys.fromNotification + "=1";
    /** For a link that has a query already. */
    public static final String NEXT_QUERY = "&" + ExtraKeys.fromNotification + "=1";
}
