package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SimpleAppModel;
import java.util.List;

/**
 * Receives pages of an author's other apps from AuthorAppsEngine; listeners override the name they
 * use.
 */
public interface AuthorAppsCallback extends ActionCallback {
    // The engine calls onAppListLoaded; the detail page's listener takes it as onAuthorAppsLoaded.
    default void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps, boolean hasNext, byte[] pageContext) {
        onAuthorAppsLoaded(seq, errorCode, hasNext, apps, isFirstPage, pageContext);
    }

    default void onAuthorAppsLoaded(int seq, int errorCode, boolean hasNext, List<SimpleAppModel> apps, boolean isFirstPage, byte[] pageContext) {
    }
}
