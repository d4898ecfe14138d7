package com.tencent.assistant.protocol.jce;

/**
 * The command table: one stable number per request type, named after its XxxRequest struct. The
 * server looks up each SingleCmdRequest by this number; Auth opens the secured channel and Plugin
 * carries a plug-in's own structs.
 */
public enum JceCmd {
    CheckSelfUpdate(1),
    CommentApp(2),
    GetAppCategory(3),
    GetAppDetail(4),
    GetAppList(5),
    GetAppSimpleDetail(6),
    GetAppTypeList(7),
    GetAppUpdate(8),
    GetAuthorApps(9),
    GetAutoDownload(10),
    GetCommentList(11),
    GetDesktopAppListForOEM(12),
    GetDesktopShortcut(13),
    GetDiscover(14),
    GetDomainCapability(15),
    GetExplicitHotWords(16),
    GetFeedbackList(17),
    GetGroupApps(18),
    GetNavigation(19),
    GetOneMoreApp(20),
    GetOpRegularInfo(21),
    GetPluginList(22),
    GetRecommendAppList(23),
    GetRecommendTabPage(24),
    GetSetting(25),
    GetSmartCards(26),
    GetSubject(27),
    GetUnionUpdateInfo(28),
    GetUserInfo(29),
    GuessYouLike(30),
    ModifyAppComment(31),
    PostFeedback(32),
    ReportApkFileInfo(33),
    SearchAdvancedHotWords(34),
    Search(35),
    SetBookReadMark(36),
    SetUserProfile(37),
    Share(38),
    SourceCheck(39),
    StatReport(40),
    Suggest(41),
    SyncVerifyRst(42),
    UploadControl(43),
    GetAppFromTag(44),
    GetAppTagInfoList(45),
    GetManageInfoList(46),
    GetBackupDeviceList(50),
    GetBackupApps(51),
    Auth(200),
    Plugin(201);

    private final int value;

    JceCmd(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /** Returns the command with this number, or null when there is none. */
    public static JceCmd fromValue(int value) {
        for (JceCmd cmd : values()) {
            if (cmd.value == value) {
                return cmd;
            }
        }
        return null;
    }

    /** Returns the command with this name, or null when there is none. */
    public static JceCmd fromName(String name) {
        for (JceCmd cmd : values()) {
            if (cmd.name().equals(name)) {
                return cmd;
            }
        }
        return null;
    }
}
