package com.tencent.assistantv2.activity;

/**
 * Loads the app category list once the category screen has laid out.
 */
class AppCategoryLoadTask implements Runnable {

    final AppCategoryActivity activity;

    AppCategoryLoadTask(AppCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadCategoryList();
    }
}
