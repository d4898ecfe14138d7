/*
 * Collects string key names, one per public static field, for values such as app and package ids,
 * host app details, download, update, search, notification and login parameters. The fields are
 * not final, so any code can reassign a key at runtime and every later reader sees the new string.
 * Conventions vary across keys: most are plain lowercase, some use underscores, and one keeps
 * camel case, so readers and writers must share the field rather than retype the string.
 */
package com.tencent.assistant.extra;

public class ExtraKeys {
    public static String appId = "appid";
    public static String apkId = "apkid";
    /**
     * The package name key is shortened to pname; hostPackageName below follows the same form as
     * hostpname.
     */
    public static String packageName = "pname";
    public static String appName = "appname";
    public static String opList = "oplist";
    public static String uuid = "uuid";
    public static String verifyType = "verifytype";
    public static String versionCode = "versioncode";
    public static String sngAppId = "sngappid";
    public static String via = "via";
    public static String actionType = "actiontype";
    public static String taskId = "taskid";
    public static String hostAppId = "hostappid";
    public static String hostPackageName = "hostpname";
    public static String hostVersionCode = "hostversioncode";
    public static String url = "url";
    public static String openId = "openid";
    /**
     * Unlike most keys here, this one and the from and notification keys below use underscores
     * between words.
     */
    public static String accessToken = "access_token";
    public static String actionFlag = "actionflag";
    public static String fromAction = "from_action";
    public static String fromNotification = "from_notification";
    public static String notificationFlag = "notification_flag";
    public static String pendingTasks = "pending_tasks";
    public static String downloadTab = "download_tab";
    public static String cfr = "cfr";
    public static String uin = "uin";
    public static String uinType = "uintype";
    public static String code = "code";
    public static String mmToken = "mmtoken";
    public static String channelId = "channelid";
    public static String selfLink = "selflink";
    public static String sdcardLink = "sdcardlink";
    public static String encryptData = "encryptdata";
    public static String isFromPushClick = "is_from_push_click";
    public static String scrollGroup = "scrollgroup";
    public static String sdkId = "sdkid";
    public static String grayVersionCode = "gray_versioncode";
    public static String sourceFlags = "sourceflags";
    public static String sourceType = "sourcetype";
    public static String externalLaunch = "external_launch";
    public static String packageHint = "packagehint";
    public static String autoExpand = "autoexpand";
    public static String requestExtra = "requestextra";
    public static String protocolSelfUpdateUrl = "protocol_selfupdate_url";
    public static String newUpdateListTitle = "new_update_list_title";
    /**
     * The stored strings do not always follow the field names: this key is downl_url and the
     * ticket key two lines down is down_ticket.
     */
    public static String downloadUrl = "downl_url";
    public static String downloadBizId = "downl_biz_id";
    public static String downloadTicket = "down_ticket";
    public static String pageCallFromInstall = "page_call_from_install";
    public static String pageCallFromDownload = "page_call_from_download";
    public static String fileSizeToDownload = "file_size_to_download";
    public static String pushUpdateAppList = "push_update_app_list";
    public static String updateMode = "update_mode";
    public static String updateFrom = "update_from";
    public static String column = "column";
    /**
     * This key alone keeps camel case, so lookups must match replyId with its capital letter.
     */
    public static String replyId = "replyId";
    /** Which detail page tab a link opens: 0 details, 1 comments. */
    public static String pageIndexKey = "pageindex";
    public static String searchType = "search_type";
    public static String searchHint = "search_hint";
    public static String searchWord = "search_word";
    public static String searchHotWordCategory = "search_hot_word_category";
    public static String searchScrollResultTab = "search_scroll_result_tab";
    public static String traceId = "traceid";
    public static String externalParam = "external_param";
    public static String ipcStatExtra = "ipc_stat_extra";
    public static String callPkgName = "call_pkg_name";
}
