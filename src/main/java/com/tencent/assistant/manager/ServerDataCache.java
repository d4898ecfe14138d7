/*
 * Persists server responses through StructCache and reads them back, each type under a fixed key
 * and often within a named group. Paged responses build keys from a base name plus the page
 * context rendered by bytesToString. Saving a first page, one with a null or empty context, passes
 * the group to clearCache before storing it. A getter and its saver must build identical key and
 * group strings to meet. Getters return whatever loadStruct or loadList gives back, cast to the
 * expected type.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.StructCache;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.protocol.jce.GetDesktopAppListForOEMResponse;
import com.tencent.assistant.protocol.jce.GetDiscoverResponse;
import com.tencent.assistant.protocol.jce.GetExplicitHotWordsResponse;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.protocol.jce.GetManageInfoListResponse;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.IPData;
import com.tencent.assistant.protocol.jce.NpcListCfg;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsResponse;
import com.tencent.assistant.protocol.jce.UserTaskCfg;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.JceSerializer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ServerDataCache {
    public GetDiscoverResponse getDiscover(byte[] pageContext) {
        // Without a page context the key is plain discover; with one, e.g. bytes {1, 2}, it
        // becomes discover_12, matching what saveDiscover stores in group home.
        return (GetDiscoverResponse) StructCache.loadStruct((pageContext == null || pageContext.length <= 0) ? "discover" : "discover_" + bytesToString(pageContext), "home", GetDiscoverResponse.class);
    }

    public GetSmartCardsResponse getSmartCards() {
        // Reads key smart_card in group smarthome, the same pair saveSmartCards writes.
        return (GetSmartCardsResponse) StructCache.loadStruct("smart_card", "smarthome", GetSmartCardsResponse.class);
    }

    public void saveDiscover(byte[] pageContext, GetDiscoverResponse getDiscoverResponse) {
        String key;
        // For the first page, group home goes to clearCache before the save; later pages are saved
        // without clearing, under context-suffixed keys.
        if (pageContext == null || pageContext.length == 0) {
            key = "discover";
            StructCache.clearCache("home");
        } else {
            key = "discover_" + bytesToString(pageContext);
        }
        StructCache.saveStruct(key, "home", getDiscoverResponse);
    }

    public void saveSmartCards(GetSmartCardsResponse getSmartCardsResponse) {
        StructCache.saveStruct("smart_card", "smarthome", getSmartCardsResponse);
    }

    public GetAppCategoryResponse getAppCategory() {
        // Uses the two-argument loadStruct with no group, matching saveAppCategory.
        return (GetAppCategoryResponse) StructCache.loadStruct("category", GetAppCategoryResponse.class);
    }

    public void saveAppCategory(GetAppCategoryResponse getAppCategoryResponse) {
        StructCache.saveStruct("category", getAppCategoryResponse);
    }

    public GetAppListResponse getAppList(long listId, int listType, byte[] pageContext) {
        // Key and group both carry the list id and type, so each list has its own group: list 5 of
        // type 2 with context {7} reads key app_list_5_2_7 in group al5-2.
        String key = "app_list_" + listId + "_" + listType;
        if (pageContext != null && pageContext.length > 0) {
            key = key + "_" + bytesToString(pageContext);
        }
        return (GetAppListResponse) StructCache.loadStruct(key, "al" + listId + "-" + listType, GetAppListResponse.class);
    }

    public void saveAppList(long listId, int listType, byte[] pageContext, GetAppListResponse getAppListResponse) {
        String key = "app_list_" + listId + "_" + listType;
        // A first-page save passes only this list's group, al plus id and type, to clearCache, so
        // other lists' groups are not touched.
        if (pageContext == null || pageContext.length == 0) {
            StructCache.clearCache("al" + listId + "-" + listType);
        } else {
            key = key + "_" + bytesToString(pageContext);
        }
        StructCache.saveStruct(key, "al" + listId + "-" + listType, getAppListResponse);
    }

    public GetRecommendTabPageResponse getRecommendTabPage(byte[] pageContext) {
        // Keys start with app_recommend_tab_list and take the rendered context as suffix for later
        // pages; saveRecommendTabPage writes the same keys in group al.
        return (GetRecommendTabPageResponse) StructCache.loadStruct((pageContext == null || pageContext.length <= 0) ? "app_recommend_tab_list" : "app_recommend_tab_list_" + bytesToString(pageContext), "al", GetRecommendTabPageResponse.class);
    }

    public void saveRecommendTabPage(byte[] pageContext, GetRecommendTabPageResponse getRecommendTabPageResponse) {
        String key;
        // Same first-page rule as saveDiscover: group al is passed to clearCache before the first
        // page is saved.
        if (pageContext == null || pageContext.length == 0) {
            key = "app_recommend_tab_list";
            StructCache.clearCache("al");
        } else {
            key = "app_recommend_tab_list_" + bytesToString(pageContext);
        }
        StructCache.saveStruct(key, "al", getRecommendTabPageResponse);
    }

    /**
     * Mirrors saveRecommendTabPage for the game tab, with keys starting game_tab_list in group gl,
     * read back by getGameTabPage.
     */
    public void saveGameTabPage(byte[] pageContext, GetRecommendTabPageResponse getRecommendTabPageResponse) {
        String key;
        if (pageContext == null || pageContext.length == 0) {
            key = "game_tab_list";
            StructCache.clearCache("gl");
        } else {
            key = "game_tab_list_" + bytesToString(pageContext);
        }
        StructCache.saveStruct(key, "gl", getRecommendTabPageResponse);
    }

    public GetRecommendTabPageResponse getGameTabPage(byte[] pageContext) {
        return (GetRecommendTabPageResponse) StructCache.loadStruct((pageContext == null || pageContext.length <= 0) ? "game_tab_list" : "game_tab_list_" + bytesToString(pageContext), "gl", GetRecommendTabPageResponse.class);
    }

    public GetGroupAppsResponse getGroupApps(String groupKey, byte[] pageContext) {
        // Every group key shares the one cache group group_app_list, so entries differ only by
        // group key and page context.
        String key = "group_app_list_" + groupKey;
        if (pageContext != null && pageContext.length > 0) {
            key = key + "_" + bytesToString(pageContext);
        }
        return (GetGroupAppsResponse) StructCache.loadStruct(key, "group_app_list", GetGroupAppsResponse.class);
    }

    public void saveGroupApps(String groupKey, byte[] pageContext, GetGroupAppsResponse getGroupAppsResponse) {
        String key = "group_app_list_" + groupKey;
        // Saving a first page for any group key passes the shared group_app_list to clearCache,
        // the same group that holds the pages of every other group key.
        if (pageContext == null || pageContext.length == 0) {
            StructCache.clearCache("group_app_list");
        } else {
            key = key + "_" + bytesToString(pageContext);
        }
        StructCache.saveStruct(key, "group_app_list", getGroupAppsResponse);
    }

    public void saveOpRegularInfo(GetOpRegularInfoResponse getOpRegularInfoResponse) {
        // The group goes to clearCache on every save, not only for a first page, since this
        // response is not paged; key and group share one name.
        StructCache.clearCache("op_regular_push_response");
        StructCache.saveStruct("op_regular_push_response", "op_regular_push_response", getOpRegularInfoResponse);
    }

    public GetOpRegularInfoResponse getOpRegularInfo() {
        return (GetOpRegularInfoResponse) StructCache.loadStruct("op_regular_push_response", "op_regular_push_response", GetOpRegularInfoResponse.class);
    }

    public GetManageInfoListResponse getManageInfoList() {
        // Reads from an explicit directory under the app's files dir, with name manage_info_list
        // and a null third argument; saveManageInfoList builds the same path through getFilePath.
        return (GetManageInfoListResponse) StructCache.loadStruct(AstApp.h().getFilesDir().getAbsolutePath() + "/kingsoft_appstore/cache", "manage_info_list", null, GetManageInfoListResponse.class);
    }

    /** Stores the list where getManageInfoList reads it. */
    public boolean saveManageInfoList(GetManageInfoListResponse getManageInfoListResponse) {
        // Returns write2File's result, so callers can tell whether the write succeeded.
        return FileUtil.write2File(JceSerializer.serializeJceStruct(getManageInfoListResponse), StructCache.getFilePath(
                AstApp.h().getFilesDir().getAbsolutePath() + "/kingsoft_appstore/cache", "manage_info_list", null));
    }

    public void saveAdvancedHotWords(SearchAdvancedHotWordsResponse searchAdvancedHotWordsResponse) {
        // Both hot-word responses share group hotwords under separate keys, hot_words_advance and
        // hot_words_explicit.
        StructCache.saveStruct("hot_words_advance", "hotwords", searchAdvancedHotWordsResponse);
    }

    public SearchAdvancedHotWordsResponse getAdvancedHotWords() {
        return (SearchAdvancedHotWordsResponse) StructCache.loadStruct("hot_words_advance", "hotwords", SearchAdvancedHotWordsResponse.class);
    }

    public void saveExplicitHotWords(GetExplicitHotWordsResponse getExplicitHotWordsResponse) {
        StructCache.saveStruct("hot_words_explicit", "hotwords", getExplicitHotWordsResponse);
    }

    public GetExplicitHotWordsResponse getExplicitHotWords() {
        return (GetExplicitHotWordsResponse) StructCache.loadStruct("hot_words_explicit", "hotwords", GetExplicitHotWordsResponse.class);
    }

    public List<IPData> getIpDataList() {
        // Unchecked cast of loadList's result; saveIpDataList writes under the same key,
        // ip_data_list.
        return (List<IPData>) StructCache.loadList("ip_data_list", IPData.class);
    }

    public Map<Integer, ArrayList<AppUpdateInfo>> getAppUpdateInfos() {
        Hashtable hashtable = new Hashtable();
        // Loads the three fixed slots 1 to 3 from keys app_update_info_1 to app_update_info_3.
        // Only non-null, non-empty lists are put, so the returned Hashtable may be empty but is
        // never null.
        for (int i = 1; i <= 3; i++) {
            ArrayList loadList = (ArrayList) StructCache.loadList("app_update_info_" + i, AppUpdateInfo.class);
            if (loadList != null && !loadList.isEmpty()) {
                hashtable.put(Integer.valueOf(i), loadList);
            }
        }
        return hashtable;
    }

    public boolean saveIpDataList(List<IPData> list) {
        return StructCache.saveList("ip_data_list", list);
    }

    public boolean saveAppUpdateInfos(Map<Integer, ArrayList<AppUpdateInfo>> map) {
        // Processes all three slots and returns true only if every save or delete succeeded; the
        // call sits before && result, so a failure in one slot does not skip the remaining slots.
        boolean result = true;
        for (int i = 1; i <= 3; i++) {
            String key = "app_update_info_" + i;
            // A missing, null or empty entry deletes that slot's file instead of saving an empty
            // list; e.g. {1: [a], 3: []} saves slot 1 and deletes slots 2 and 3. Keys outside 1 to
            // 3 are ignored, and the map itself must not be null.
            if (!map.containsKey(Integer.valueOf(i)) || map.get(Integer.valueOf(i)) == null || map.get(Integer.valueOf(i)).isEmpty()) {
                result = StructCache.deleteFile(key) && result;
            } else {
                result = StructCache.saveList(key, map.get(Integer.valueOf(i))) && result;
            }
        }
        return result;
    }

    /**
     * Appends each byte's signed decimal value with no separator, e.g. {1, -2, 30} becomes 1-230;
     * null or empty input gives NA, though every caller here passes only non-empty contexts.
     */
    private static String bytesToString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        if (bytes == null || bytes.length <= 0) {
            return "NA";
        }
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(bytes[i]);
        }
        return stringBuffer.toString();
    }

    public AutoDownloadCfg getAutoDownloadCfg() {
        // The auto-download config and response use the two-argument StructCache calls, each under
        // its own key with no group.
        return (AutoDownloadCfg) StructCache.loadStruct("auto_download_Cfg_Cache_Path", AutoDownloadCfg.class);
    }

    public void saveAutoDownloadCfg(AutoDownloadCfg autoDownloadCfg) {
        StructCache.saveStruct("auto_download_Cfg_Cache_Path", autoDownloadCfg);
    }

    public GetAutoDownloadResponse getAutoDownloadResponse() {
        return (GetAutoDownloadResponse) StructCache.loadStruct("auto_download_response_data_path", GetAutoDownloadResponse.class);
    }

    public void saveAutoDownloadResponse(GetAutoDownloadResponse getAutoDownloadResponse) {
        StructCache.saveStruct("auto_download_response_data_path", getAutoDownloadResponse);
    }

    public List<AutoDownloadInfo> getIgnoredNewAppList() {
        // Read with loadList; clearIgnoredNewAppList removes the same key through deleteFile.
        return (List<AutoDownloadInfo>) StructCache.loadList("auto_download_ignore_new_app_list_data_path", AutoDownloadInfo.class);
    }

    public void clearIgnoredNewAppList() {
        StructCache.deleteFile("auto_download_ignore_new_app_list_data_path");
    }

    public CheckSelfUpdateResponse getSelfUpdate() {
        // Self-update, user-task, NPC, share and desktop-app data each use one fixed key with no
        // group, read and written by a matching getter and saver pair.
        return (CheckSelfUpdateResponse) StructCache.loadStruct("self_update_cache_path", CheckSelfUpdateResponse.class);
    }

    public void saveSelfUpdate(CheckSelfUpdateResponse checkSelfUpdateResponse) {
        StructCache.saveStruct("self_update_cache_path", checkSelfUpdateResponse);
    }

    public void saveUserTaskCfg(UserTaskCfg userTaskCfg) {
        StructCache.saveStruct("user_task_cfg_cache_path", userTaskCfg);
    }

    public UserTaskCfg getUserTaskCfg() {
        return (UserTaskCfg) StructCache.loadStruct("user_task_cfg_cache_path", UserTaskCfg.class);
    }

    public void saveOldUserTaskCfg(UserTaskCfg userTaskCfg) {
        // The old user task config has its own key, user_task_cfg_old_cache_path, separate from
        // the current config's user_task_cfg_cache_path.
        StructCache.saveStruct("user_task_cfg_old_cache_path", userTaskCfg);
    }

    public UserTaskCfg getOldUserTaskCfg() {
        return (UserTaskCfg) StructCache.loadStruct("user_task_cfg_old_cache_path", UserTaskCfg.class);
    }

    public void saveNpcCfg(NpcListCfg npcListCfg) {
        StructCache.saveStruct("npc_cfg_cache_path", npcListCfg);
    }

    public NpcListCfg getNpcCfg() {
        return (NpcListCfg) StructCache.loadStruct("npc_cfg_cache_path", NpcListCfg.class);
    }

    public void saveShareData(GetAppDetailResponse getAppDetailResponse) {
        // Stores a GetAppDetailResponse under self_share_data; getShareData reads it back with the
        // same key and class.
        StructCache.saveStruct("self_share_data", getAppDetailResponse);
    }

    public GetAppDetailResponse getShareData() {
        return (GetAppDetailResponse) StructCache.loadStruct("self_share_data", GetAppDetailResponse.class);
    }

    public void saveDesktopAppList(GetDesktopAppListForOEMResponse getDesktopAppListForOEMResponse) {
        StructCache.saveStruct("desktop_app_data", getDesktopAppListForOEMResponse);
    }

    public GetDesktopAppListForOEMResponse getDesktopAppList() {
        return (GetDesktopAppListForOEMResponse) StructCache.loadStruct("desktop_app_data", GetDesktopAppListForOEMResponse.class);
    }
}
