package com.tencent.assistant.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.DataUpdateInfo;
import com.tencent.assistant.protocol.jce.GetGroupAppsRequest;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.protocol.jce.GetOneMoreAppRequest;
import com.tencent.assistant.protocol.jce.GetOneMoreAppResponse;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.protocol.jce.FlashInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageRequest;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.protocol.jce.GetRecommendAppListRequest;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.GetPluginListRequest;
import com.tencent.assistant.protocol.jce.GetPluginListResponse;
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.GuessYouLikeRequest;
import com.tencent.assistant.protocol.jce.GuessYouLikeResponse;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.AuthResponse;
import com.tencent.assistant.protocol.jce.BackupDevice;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadUserInfo;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.CommentReply;
import com.tencent.assistant.protocol.jce.ExplicitHotWord;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;
import com.tencent.assistant.protocol.jce.GetAppFromTagRequest;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListRequest;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;
import com.tencent.assistant.protocol.jce.GetAppTypeListRequest;
import com.tencent.assistant.protocol.jce.GetAppTypeListResponse;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;
import com.tencent.assistant.protocol.jce.GetBackupAppsRequest;
import com.tencent.assistant.protocol.jce.GetBackupAppsResponse;
import com.tencent.assistant.protocol.jce.GetBackupDeviceListRequest;
import com.tencent.assistant.protocol.jce.GetBackupDeviceListResponse;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;
import com.tencent.assistant.protocol.jce.GetDiscoverRequest;
import com.tencent.assistant.protocol.jce.GetDesktopAppListForOEMRequest;
import com.tencent.assistant.protocol.jce.GetDesktopAppListForOEMResponse;
import com.tencent.assistant.protocol.jce.GetDiscoverResponse;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutRequest;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutResponse;
import com.tencent.assistant.protocol.jce.DesktopShortCut;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.login.model.MobileQTicket;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityRequest;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityResponse;
import com.tencent.assistant.protocol.jce.GetExplicitHotWordsResponse;
import com.tencent.assistant.protocol.jce.GetFeedbackListRequest;
import com.tencent.assistant.protocol.jce.GetFeedbackListResponse;
import com.tencent.assistant.protocol.jce.GetNavigationRequest;
import com.tencent.assistant.protocol.jce.GetNavigationResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.GetManageInfoListRequest;
import com.tencent.assistant.protocol.jce.GetManageInfoListResponse;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.ModifyAppCommentRequest;
import com.tencent.assistant.protocol.jce.ModifyAppCommentResponse;
import com.tencent.assistant.protocol.jce.MAManageInfo;
import com.tencent.assistant.protocol.jce.MAPlugin;
import com.tencent.assistant.protocol.jce.NavigationNode;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.protocol.jce.PluginRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsResponse;
import com.tencent.assistant.protocol.jce.SearchCard;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;
import com.tencent.assistant.protocol.jce.SmartCard;
import com.tencent.assistant.protocol.jce.SmartCardOp;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.protocol.jce.ShareResponse;
import com.tencent.assistant.protocol.jce.SettingCfg;
import com.tencent.assistant.protocol.jce.SubNavigationNode;
import com.tencent.assistant.protocol.jce.SuggestRequest;
import com.tencent.assistant.protocol.jce.SuggestResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app's server: answers each command of a request package from the catalog, and
 * keeps the comments and feedback it is sent in memory. A command it has no answer for gets an empty
 * response of its own struct.
 */
final class ServerCommands {
    /** The version of every list the catalog gives; the catalog does not change while running. */
    private static final long VERSION = 1;
    private static final String JCE = "com.tencent.assistant.protocol.jce.";

    private final Catalog catalog;
    private final List<CommentDetail> comments = new ArrayList<>();
    private final HashMap<Long, Long> commentApps = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    final List<ShareRequest> shares = new ArrayList<>();
    /** The installed version of each catalog app the client has reported, for its incremental asks. */
    private final HashMap<Catalog.App, Integer> reported = new HashMap<>();

    ServerCommands(Catalog catalog) {
        this.catalog = catalog;
        // The catalog's comments are taken in as if they had been posted.
        for (String[] c : catalog.comments) {
            CommentAppRequest posted = new CommentAppRequest();
            posted.appId = Long.parseLong(c[0]);
            posted.score = Integer.parseInt(c[1]);
            posted.nickName = c[2];
            posted.createdTime = Long.parseLong(c[3]);
            posted.content = c[4];
            comment(posted);
        }
    }

    /** Decodes the request struct of a command, or null when the command or its body is unknown. */
    static JceStruct decode(int cmdId, byte[] body) {
        JceCmd cmd = JceCmd.fromValue(cmdId);
        if (cmd == null || body == null) {
            return null;
        }
        try {
            JceStruct request = (JceStruct) Class.forName(JCE + cmd.name() + "Request")
                    .getDeclaredConstructor().newInstance();
            JceInputStream in = new JceInputStream(body);
            in.setServerEncoding("utf-8");
            request.readFrom(in);
            return request;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The response struct for the request, never null for a decoded request. */
    JceStruct answer(JceStruct request) throws ReflectiveOperationException {
        if (request instanceof GetAppListRequest) {
            return appList((GetAppListRequest) request);
        } else if (request instanceof GetDiscoverRequest) {
            return discover((GetDiscoverRequest) request);
        } else if (request instanceof GetRecommendTabPageRequest) {
            return recommendTabPage((GetRecommendTabPageRequest) request);
        } else if (request instanceof GetSmartCardsRequest) {
            return smartCards((GetSmartCardsRequest) request);
        } else if (request instanceof GetNavigationRequest) {
            return navigation((GetNavigationRequest) request);
        } else if (request instanceof SearchRequest) {
            return search((SearchRequest) request);
        } else if (request instanceof SuggestRequest) {
            return suggest((SuggestRequest) request);
        } else if (request instanceof GetAppDetailRequest) {
            return detail((GetAppDetailRequest) request);
        } else if (request instanceof GetAppSimpleDetailRequest) {
            return simpleDetail((GetAppSimpleDetailRequest) request);
        } else if (request instanceof GetAppUpdateRequest) {
            return update((GetAppUpdateRequest) request);
        } else if (request instanceof CheckSelfUpdateRequest) {
            return selfUpdate((CheckSelfUpdateRequest) request);
        } else if (request instanceof GetAutoDownloadRequest) {
            return autoDownload((GetAutoDownloadRequest) request);
        } else if (request instanceof CommentAppRequest) {
            return comment((CommentAppRequest) request);
        } else if (request instanceof ModifyAppCommentRequest) {
            return modifyComment((ModifyAppCommentRequest) request);
        } else if (request instanceof GetCommentListRequest) {
            return commentList((GetCommentListRequest) request);
        } else if (request instanceof PostFeedbackRequest) {
            return postFeedback((PostFeedbackRequest) request);
        } else if (request instanceof GetFeedbackListRequest) {
            return feedbackList((GetFeedbackListRequest) request);
        } else if (request instanceof GetManageInfoListRequest) {
            return manageInfoList();
        } else if (request instanceof GetPluginListRequest) {
            return pluginList();
        } else if (request instanceof GetAppTypeListRequest) {
            return appTypes((GetAppTypeListRequest) request);
        } else if (request instanceof GetDesktopAppListForOEMRequest) {
            return desktopApps();
        } else if (request instanceof GetDesktopShortcutRequest) {
            return desktopShortcuts();
        } else if (request instanceof GetDomainCapabilityRequest) {
            return domainCapability((GetDomainCapabilityRequest) request);
        } else if (request instanceof ShareRequest) {
            return share((ShareRequest) request);
        } else if (request instanceof GetAuthorAppsRequest) {
            return authorApps((GetAuthorAppsRequest) request);
        } else if (request instanceof GetAppTagInfoListRequest) {
            return appTags((GetAppTagInfoListRequest) request);
        } else if (request instanceof GetAppFromTagRequest) {
            return appsFromTag((GetAppFromTagRequest) request);
        } else if (request instanceof GetGroupAppsRequest) {
            return groupApps((GetGroupAppsRequest) request);
        } else if (request instanceof GetSubjectRequest) {
            return subject((GetSubjectRequest) request);
        } else if (request instanceof GuessYouLikeRequest) {
            return guessYouLike((GuessYouLikeRequest) request);
        } else if (request instanceof GetOneMoreAppRequest) {
            return oneMoreApp((GetOneMoreAppRequest) request);
        } else if (request instanceof GetBackupDeviceListRequest) {
            return backupDevices();
        } else if (request instanceof GetBackupAppsRequest) {
            return backupApps((GetBackupAppsRequest) request);
        } else if (request instanceof GetOpRegularInfoRequest) {
            return opRegularInfo((GetOpRegularInfoRequest) request);
        } else if (request instanceof GetRecommendAppListRequest) {
            return recommendApps((GetRecommendAppListRequest) request);
        }
        String name = request instanceof PluginRequest ? ((PluginRequest) request).structName
                : request.getClass().getName();
        JceStruct response = (JceStruct) Class.forName(name.replaceFirst("Request$", "Response"))
                .getDeclaredConstructor().newInstance();
        if (response instanceof AuthResponse) {
            ((AuthResponse) response).validPeriod = 3600;
        } else if (response instanceof GetAppCategoryResponse) {
            categories((GetAppCategoryResponse) response);
        } else if (response instanceof GetExplicitHotWordsResponse) {
            explicitHotWords((GetExplicitHotWordsResponse) response);
        } else if (response instanceof SearchAdvancedHotWordsResponse) {
            advancedHotWords((SearchAdvancedHotWordsResponse) response);
        } else if (response instanceof GetSettingResponse) {
            ((GetSettingResponse) response).settingCfgs = new ArrayList<>();
            ((GetSettingResponse) response).settingCfgs.add(autoDownloadCfg());
            ((GetSettingResponse) response).serverTime = System.currentTimeMillis();
        } else if (response instanceof GetUnionUpdateInfoResponse) {
            unionUpdateInfo((GetUnionUpdateInfoResponse) response);
        }
        return response;
    }

    /** Every device the catalog keeps an app backup of. */
    private GetBackupDeviceListResponse backupDevices() {
        GetBackupDeviceListResponse response = new GetBackupDeviceListResponse();
        response.deviceList = new ArrayList<>();
        for (String[] backup : catalog.backups) {
            BackupDevice device = new BackupDevice();
            device.phoneGuid = backup[0];
            device.deviceName = backup[1];
            device.backupTime = Long.parseLong(backup[2]);
            response.deviceList.add(device);
        }
        return response;
    }

    /** The catalog apps the backup of the named device holds; none for a device without a backup. */
    private GetBackupAppsResponse backupApps(GetBackupAppsRequest request) {
        GetBackupAppsResponse response = new GetBackupAppsResponse();
        response.appList = new ArrayList<>();
        for (String[] backup : catalog.backups) {
            if (backup[0].equals(request.phoneGuid)) {
                for (String packageName : backup[3].split(",")) {
                    Catalog.App app = catalog.find(0, packageName);
                    if (app != null) {
                        response.appList.add(catalog.backupApp(app));
                    }
                }
            }
        }
        return response;
    }

    /** The offset a page context names; an empty or unreadable context is the first page. */
    private static int offset(byte[] context) {
        try {
            return context == null || context.length == 0 ? 0
                    : Integer.parseInt(new String(context, StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The page of the list at the context's offset; the next context is empty after the last page. */
    private static <T> List<T> page(List<T> all, byte[] context, int pageSize, byte[][] next) {
        int from = Math.min(offset(context), all.size());
        int to = Math.min(all.size(), from + (pageSize > 0 ? pageSize : 20));
        next[0] = to < all.size() ? String.valueOf(to).getBytes(StandardCharsets.UTF_8) : new byte[0];
        return new ArrayList<>(all.subList(from, to));
    }

    /**
     * Category 0 lists every app, -1 software and -2 games, any other id its own category, a tag's id
     * the apps of its category that carry its word. Sort 5 orders by downloads, 6 and 11 by newest,
     * any other sort keeps the catalog's order. The list comes with its category's tags.
     */
    private GetAppListResponse appList(GetAppListRequest request) {
        long categoryId = request.categoryId;
        String tagWord = null;
        for (String[] t : catalog.tags) {
            if (Long.parseLong(t[0]) == request.categoryId) {
                categoryId = Long.parseLong(t[1]);
                tagWord = t[2];
            }
        }
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if ((categoryId == 0 || app.categoryId == categoryId || catalog.parentOf(app.categoryId) == categoryId)
                    && (tagWord == null || app.tags.contains(tagWord))) {
                apps.add(app);
            }
        }
        if (request.sortId == 5) {
            apps.sort(Comparator.comparingLong((Catalog.App a) -> a.downloads).reversed());
        } else if (request.sortId == 6 || request.sortId == 11) {
            apps.sort(Comparator.comparingLong((Catalog.App a) -> a.updateTime).reversed());
        }
        GetAppListResponse response = new GetAppListResponse();
        byte[][] next = new byte[1][];
        response.cardList = catalog.cards(page(apps, request.pageContext, request.pageSize, next));
        response.pageContext = next[0];
        response.hasNext = next[0].length > 0 ? 1 : 0;
        response.version = VERSION;
        response.tagGroupList = catalog.tagGroups(categoryId);
        return response;
    }

    /** The home feed: every app, most downloaded first. */
    private GetDiscoverResponse discover(GetDiscoverRequest request) {
        List<Catalog.App> apps = new ArrayList<>(catalog.apps);
        apps.sort(Comparator.comparingLong((Catalog.App a) -> a.downloads).reversed());
        GetDiscoverResponse response = new GetDiscoverResponse();
        byte[][] next = new byte[1][];
        response.items = catalog.cards(page(apps, request.pageContext, request.pageSize, next));
        response.pageContext = next[0];
        response.hasNext = next[0].length > 0 ? 1 : 0;
        response.version = VERSION;
        response.banners = new ArrayList<>();
        response.timestamp = System.currentTimeMillis() / 1000;
        return response;
    }

    /**
     * Tab -2 (the game tab) pages through the catalog's games, any other tab through its software.
     * The app tab's engine reads the card list, the game tab's the wrapped cards.
     */
    private GetRecommendTabPageResponse recommendTabPage(GetRecommendTabPageRequest request) {
        boolean games = request.tabId == -2;
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (catalog.parentOf(app.categoryId) == (games ? -2 : -1)) {
                apps.add(app);
            }
        }
        GetRecommendTabPageResponse response = new GetRecommendTabPageResponse();
        byte[][] next = new byte[1][];
        ArrayList<CardItem> cards = catalog.cards(page(apps, games ? request.pageContext : request.contextData,
                request.pageSize, next));
        response.version = VERSION;
        response.pageContext = next[0];
        if (games) {
            response.cards = new ArrayList<>();
            for (CardItem card : cards) {
                CardItemWrapper wrapper = new CardItemWrapper();
                wrapper.appCard = card;
                response.cards.add(wrapper);
            }
            response.colorCards = new ArrayList<>();
            response.hasNext = next[0].length > 0 ? 1 : 0;
        } else {
            response.cardList = cards;
            response.colorCardList = new ArrayList<>();
            response.hasNextPage = next[0].length > 0 ? 1 : 0;
        }
        return response;
    }

    /**
     * The catalog's smart cards from the slot the request starts at on (the home feed counts it in
     * index, the game tab in offset), under each of the names the engines read the list by.
     */
    private GetSmartCardsResponse smartCards(GetSmartCardsRequest request) {
        ArrayList<SmartCardWrapper> wrappers = new ArrayList<>();
        for (String[] c : catalog.smartCards) {
            if (Integer.parseInt(c[0]) < request.index + request.offset) {
                continue;
            }
            SmartCardOp op = new SmartCardOp();
            op.type = Integer.parseInt(c[1]);
            op.cardTitle = c[2];
            op.title = c[2];
            op.cardDesc = c[4];
            op.cardLink = c[3];
            op.enabled = true;
            op.opIndex = Integer.parseInt(c[5]);
            op.opFlag = Integer.parseInt(c[6]);
            op.opCode = (int) (System.currentTimeMillis() / 1000 + Long.parseLong(c[7]) * 86400);
            op.imageUrl = catalog.imageUrl(c[8]);
            SmartCard card = new SmartCard();
            card.type = 0;
            card.data = JceCodec.encode(op);
            SmartCardWrapper wrapper = new SmartCardWrapper();
            wrapper.position = Integer.parseInt(c[0]);
            wrapper.cardList = new ArrayList<>(Arrays.asList(card));
            wrappers.add(wrapper);
        }
        GetSmartCardsResponse response = new GetSmartCardsResponse();
        response.cardList = wrappers;
        response.cards = wrappers;
        response.smartCards = wrappers;
        response.revision = (int) VERSION;
        return response;
    }

    /** Page type 0 gets the main tabs, any other type its sub tabs. */
    private GetNavigationResponse navigation(GetNavigationRequest request) {
        GetNavigationResponse response = new GetNavigationResponse();
        response.revision = VERSION;
        response.timestamp = System.currentTimeMillis() / 1000;
        response.navigationNodes = new ArrayList<>();
        response.subNavigationNodes = new ArrayList<>();
        for (String[] t : catalog.tabs) {
            if (Integer.parseInt(t[0]) != request.type) {
                continue;
            }
            if (request.type == 0) {
                NavigationNode node = new NavigationNode();
                node.type = Integer.parseInt(t[1]);
                node.name = t[2];
                node.extra = t.length > 3 ? t[3] : "";
                response.navigationNodes.add(node);
            } else {
                SubNavigationNode node = new SubNavigationNode();
                node.type = Integer.parseInt(t[1]);
                node.name = t[2];
                node.rankId = Long.parseLong(t[3]);
                node.dataType = Integer.parseInt(t[4]);
                node.pageSize = Integer.parseInt(t[5]);
                node.displayFlag = Byte.parseByte(t[6]);
                response.subNavigationNodes.add(node);
            }
        }
        return response;
    }

    private List<Catalog.App> matching(String keyword) {
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (keyword != null && !keyword.trim().isEmpty() && app.matches(keyword.trim())) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** Apps whose name or tags hold the keyword, as app cards (search card type 0). */
    private SearchResponse search(SearchRequest request) {
        List<Catalog.App> apps = matching(request.keyword);
        SearchResponse response = new SearchResponse();
        byte[][] next = new byte[1][];
        response.cards = new ArrayList<>();
        for (Catalog.App app : page(apps, request.contextData, request.pageSize, next)) {
            SearchCard card = new SearchCard();
            card.title = app.name;
            card.type = 0;
            card.data = JceCodec.encode(catalog.card(app));
            response.cards.add(card);
        }
        response.contextData = next[0];
        response.endFlag = next[0].length > 0 ? 0 : 1;
        response.totalCount = apps.size();
        response.userKeyword = request.keyword;
        response.contextId = request.contextId;
        return response;
    }

    private SuggestResponse suggest(SuggestRequest request) {
        SuggestResponse response = new SuggestResponse();
        List<Catalog.App> apps = matching(request.keyword);
        response.apps = catalog.cards(apps.subList(0, Math.min(3, apps.size())));
        response.keywords = new ArrayList<>();
        for (Catalog.App app : apps) {
            response.keywords.add(app.name);
        }
        return response;
    }

    private void explicitHotWords(GetExplicitHotWordsResponse response) {
        response.version = VERSION;
        response.hotWords = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] h : catalog.hotWords) {
            ExplicitHotWord word = new ExplicitHotWord();
            word.word = h[1];
            word.displayWord = h[1];
            word.position = Math.min(7, Integer.parseInt(h[0]));
            word.type = Integer.parseInt(h[0]);
            word.beginTime = now - 86400000L;
            word.endTime = now + 30 * 86400000L;
            response.hotWords.add(word);
        }
    }

    private void advancedHotWords(SearchAdvancedHotWordsResponse response) {
        response.version = VERSION;
        response.validTime = System.currentTimeMillis() + 86400 * 1000L;
        response.hotWordsKey = "catalog-" + VERSION;
        response.hotWords = new ArrayList<>();
        for (String[] h : catalog.hotWords) {
            AdvancedHotWord word = new AdvancedHotWord();
            word.type = Integer.parseInt(h[0]);
            word.word = h[1];
            word.keyword = h[1];
            word.text = h[1];
            List<Catalog.App> apps = matching(h[1]);
            word.packageName = apps.isEmpty() ? "" : apps.get(0).packageName;
            response.hotWords.add(word);
        }
        response.backupHotWords = new ArrayList<>();
        if (catalog.hotWordsMore != null) {
            response.extraData = catalog.hotWordsMore[0];
            response.extraInfo = catalog.hotWordsMore[1];
        }
    }

    private void categories(GetAppCategoryResponse response) {
        response.version = VERSION;
        response.categoryList = new ArrayList<>();
        for (long root = -1; root >= -2; root--) {
            AppCategory category = new AppCategory();
            category.id = root;
            category.name = root == -1 ? "Software" : "Games";
            response.categoryList.add(category);
        }
        for (String[] c : catalog.categories) {
            AppCategory category = new AppCategory();
            category.id = Long.parseLong(c[0]);
            category.parentId = Long.parseLong(c[1]);
            category.name = c[2];
            category.tagGroups = catalog.tagGroups(category.id);
            response.categoryList.add(category);
        }
    }

    /** The detail of each app asked for; an installed older version also gets its update. */
    private GetAppDetailResponse detail(GetAppDetailRequest request) {
        GetAppDetailResponse response = new GetAppDetailResponse();
        response.detailList = new ArrayList<>();
        if (request.paramList != null) {
            for (AppDetailParam param : request.paramList) {
                Catalog.App app = catalog.find(param.appId, param.packageName);
                if (app != null) {
                    response.detailList.add(catalog.detail(app, countComments(app.appId)));
                    if (param.localVersionCode > 0 && param.localVersionCode < app.versionCode) {
                        response.detailList.get(response.detailList.size() - 1).updateInfo = catalog.updateInfo(app);
                        catalog.offerPatch(response.detailList.get(response.detailList.size() - 1).updateInfo, app, param.localVersionCode);
                    }
                }
            }
        }
        return response;
    }

    private GetAppSimpleDetailResponse simpleDetail(GetAppSimpleDetailRequest request) {
        GetAppSimpleDetailResponse response = new GetAppSimpleDetailResponse();
        response.details = new ArrayList<>();
        List<AppDetailParam> params = new ArrayList<>();
        if (request.params != null) {
            params.addAll(request.params);
        }
        if (request.appParams != null) {
            params.addAll(request.appParams);
        }
        for (AppDetailParam param : params) {
            Catalog.App app = catalog.find(param.appId, param.packageName);
            if (app != null) {
                AppSimpleDetail detail = catalog.simpleDetail(app);
                response.details.add(detail);
            }
        }
        return response;
    }

    /** An update for each installed app the catalog holds in a higher version, under type 1. */
    private GetAppUpdateResponse update(GetAppUpdateRequest request) {
        remember(request.appInfoForUpdateList);
        ArrayList<AppUpdateInfo> updates = new ArrayList<>();
        if (request.appInfoForUpdateList != null) {
            for (AppInfoForUpdate installed : request.appInfoForUpdateList) {
                Catalog.App app = catalog.find(installed.appId, installed.packageName);
                if (app != null && app.versionCode > installed.versionCode) {
                    updates.add(catalog.updateInfo(app));
                    catalog.offerPatch(updates.get(updates.size() - 1), app, installed.versionCode);
                }
            }
        }
        GetAppUpdateResponse response = new GetAppUpdateResponse();
        response.updateInfoMap = new HashMap<>();
        response.updateInfoMap.put(1, updates);
        return response;
    }

    /** The client's newest version; the client compares it with its own. */
    private CheckSelfUpdateResponse selfUpdate(CheckSelfUpdateRequest request) {
        Catalog.App self = catalog.self;
        CheckSelfUpdateResponse response = new CheckSelfUpdateResponse();
        response.packageName = self.packageName;
        response.appId = self.appId;
        response.apkId = self.apkId();
        response.versionCode = self.versionCode;
        response.versionName = self.versionName;
        response.fileSize = self.fileSize;
        response.fullSize = self.fileSize;
        response.md5 = self.apkMd5;
        response.permissionList = catalog.apkDownUrls(self);
        response.description = self.description;
        response.changeLog = self.description;
        response.promptEnabled = 1;
        response.level = catalog.selfLevel;
        return response;
    }

    private synchronized void remember(List<AppInfoForUpdate> installed) {
        if (installed != null) {
            for (AppInfoForUpdate app : installed) {
                Catalog.App known = catalog.find(app.appId, app.packageName);
                if (known != null) {
                    reported.put(known, app.versionCode);
                }
            }
        }
    }

    /**
     * The person's wise-download switches and trusted Wi-Fi, and an update for each app the client
     * has reported (an incremental ask lists only today's new ones) that the catalog holds in a
     * higher version.
     */
    private synchronized GetAutoDownloadResponse autoDownload(GetAutoDownloadRequest request) {
        remember(request.appInfoForUpdateList);
        GetAutoDownloadResponse response = new GetAutoDownloadResponse();
        response.setting = new AutoDownloadUserInfo(Integer.parseInt(catalog.wiseUser[0]),
                new ArrayList<>(Arrays.asList(catalog.wiseUser[2].split(","))), Integer.parseInt(catalog.wiseUser[1]));
        response.autoDownloadUpdateList = new ArrayList<>();
        for (Map.Entry<Catalog.App, Integer> installed : reported.entrySet()) {
            if (installed.getKey().versionCode > installed.getValue()) {
                response.autoDownloadUpdateList.add(catalog.autoDownloadInfo(installed.getKey()));
            }
        }
        return response;
    }

    /** The settings entry (type 6) that says when wise downloads may run. */
    private SettingCfg autoDownloadCfg() {
        AutoDownloadCfg cfg = new AutoDownloadCfg();
        cfg.options = Integer.parseInt(catalog.wiseCfg[0]);
        cfg.unchargingBatteryThreshold = Integer.parseInt(catalog.wiseCfg[1]);
        cfg.chargingBatteryThreshold = Integer.parseInt(catalog.wiseCfg[2]);
        SettingCfg setting = new SettingCfg();
        setting.type = 6;
        setting.data = JceCodec.encode(cfg);
        return setting;
    }

    /** A comment (replyId 0) is stored for its app; a reply is added to the comment it names. */
    private synchronized CommentAppResponse comment(CommentAppRequest request) {
        CommentAppResponse response = new CommentAppResponse();
        if (request.replyId != 0) {
            for (CommentDetail comment : comments) {
                if (comment.commentId == request.replyId) {
                    CommentReply reply = new CommentReply();
                    reply.replyId = request.replyId;
                    reply.nickName = request.nickName;
                    reply.content = request.content;
                    reply.replyTime = request.createdTime;
                    comment.replies.add(reply);
                    response.commentDetail = comment;
                    response.commentId = comment.commentId;
                    return response;
                }
            }
            response.ret = -1;
            response.commentDetail = new CommentDetail();
            return response;
        }
        CommentDetail comment = new CommentDetail();
        comment.commentId = comments.size() + 1;
        comment.score = request.score;
        comment.content = request.content;
        comment.nickName = request.nickName;
        comment.createdTime = request.createdTime;
        comment.versionName = request.versionName;
        comment.replies = new ArrayList<>();
        comments.add(0, comment);
        commentApps.put(comment.commentId, request.appId);
        response.commentDetail = comment;
        response.commentId = comment.commentId;
        return response;
    }

    /**
     * Changes the text and score of a stored comment: the request names the comment in src, the new
     * text in tml and the new score in phoneNo.
     */
    private synchronized ModifyAppCommentResponse modifyComment(ModifyAppCommentRequest request) {
        ModifyAppCommentResponse response = new ModifyAppCommentResponse();
        response.ret = -1;
        for (CommentDetail comment : comments) {
            if (comment.commentId == request.src) {
                comment.content = request.tml;
                comment.score = request.phoneNo;
                response.ret = 0;
            }
        }
        return response;
    }

    private synchronized long countComments(long appId) {
        long n = 0;
        for (Long id : commentApps.values()) {
            n += id == appId ? 1 : 0;
        }
        return n;
    }

    /** The app's comments, newest first. */
    private synchronized GetCommentListResponse commentList(GetCommentListRequest request) {
        List<CommentDetail> list = new ArrayList<>();
        for (CommentDetail comment : comments) {
            if (commentApps.get(comment.commentId) == request.appId) {
                list.add(comment);
            }
        }
        GetCommentListResponse response = new GetCommentListResponse();
        byte[][] next = new byte[1][];
        response.commentList = new ArrayList<>(page(list, request.contextData, request.pageSize, next));
        response.contextData = next[0];
        response.hasNext = next[0].length > 0 ? 1 : 0;
        return response;
    }

    private synchronized PostFeedbackResponse postFeedback(PostFeedbackRequest request) {
        Feedback item = new Feedback();
        item.content = request.content;
        item.submitTime = System.currentTimeMillis() / 1000;
        feedback.add(0, item);
        return new PostFeedbackResponse();
    }

    /** The feedback posted, newest first. */
    private synchronized GetFeedbackListResponse feedbackList(GetFeedbackListRequest request) {
        GetFeedbackListResponse response = new GetFeedbackListResponse();
        byte[][] next = new byte[1][];
        response.feedbackList = new ArrayList<>(page(feedback, request.contextData, request.pageSize, next));
        response.contextData = next[0];
        return response;
    }

    /** The user centre's tool entries the catalog lists. */
    private GetManageInfoListResponse manageInfoList() {
        GetManageInfoListResponse response = new GetManageInfoListResponse();
        response.manageInfoList = new ArrayList<>();
        for (String[] m : catalog.manageEntries) {
            MAManageInfo info = new MAManageInfo();
            info.type = Integer.parseInt(m[0]);
            info.packageName = "-".equals(m[1]) ? "" : m[1];
            info.name = m[2];
            info.startActivity = "-".equals(m[3]) ? "" : m[3];
            info.actionUrl = "-".equals(m[4]) ? null : new ActionUrl(m[4], 0);
            response.manageInfoList.add(info);
        }
        return response;
    }

    /** The catalog's plug-ins, each with the address of its file. */
    private GetPluginListResponse pluginList() {
        GetPluginListResponse response = new GetPluginListResponse();
        response.listVersion = (int) VERSION;
        response.pluginList = new ArrayList<>();
        for (String[] p : catalog.plugins) {
            MAPlugin plugin = new MAPlugin();
            plugin.pluginId = Integer.parseInt(p[0]);
            plugin.packageName = p[1];
            plugin.name = p[2];
            plugin.version = Integer.parseInt(p[3]);
            plugin.versionName = p[3];
            plugin.lanchActivity = p[4];
            plugin.downloadUrl = catalog.pluginUrl(p[5]);
            plugin.filesize = catalog.pluginFiles.get(p[5]).length;
            plugin.desc = p[6];
            plugin.displayOrder = response.pluginList.size();
            response.pluginList.add(plugin);
        }
        return response;
    }

    /** Of the packages asked about, those the catalog holds as games (type 0 asks for games). */
    private GetAppTypeListResponse appTypes(GetAppTypeListRequest request) {
        GetAppTypeListResponse response = new GetAppTypeListResponse();
        response.type = request.type;
        response.pkgNames = new ArrayList<>();
        for (String pkg : request.pkgNames == null ? new ArrayList<String>() : request.pkgNames) {
            Catalog.App app = catalog.find(0, pkg);
            if (request.type == 0 && app != null && catalog.parentOf(app.categoryId) == -2) {
                response.pkgNames.add(pkg);
            }
        }
        return response;
    }

    /** The desktop games folder's hot games: the catalog's games, most downloaded first. */
    private GetDesktopAppListForOEMResponse desktopApps() {
        List<Catalog.App> games = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (catalog.parentOf(app.categoryId) == -2) {
                games.add(app);
            }
        }
        games.sort(Comparator.comparingLong((Catalog.App a) -> a.downloads).reversed());
        GetDesktopAppListForOEMResponse response = new GetDesktopAppListForOEMResponse();
        response.revision = VERSION;
        response.appList = new ArrayList<>();
        for (Catalog.App app : games) {
            OEMSimpleAppInfo info = new OEMSimpleAppInfo();
            info.appId = app.appId;
            info.apkId = app.apkId();
            info.packageName = app.packageName;
            info.appName = app.name;
            info.iconUrl = catalog.iconUrl(app);
            info.description = app.description;
            info.fileSize = app.fileSize;
            info.categoryId = app.categoryId;
            info.versionCode = app.versionCode;
            info.downloadUrl = catalog.apkUrl(app);
            info.apkMd5 = app.apkMd5;
            response.appList.add(info);
        }
        return response;
    }

    /** The catalog's desktop shortcuts, each to its app, with its icon and name. */
    private GetDesktopShortcutResponse desktopShortcuts() {
        GetDesktopShortcutResponse response = new GetDesktopShortcutResponse();
        response.shortcuts = new ArrayList<>();
        for (String[] s : catalog.shortcuts) {
            Catalog.App app = catalog.find(Long.parseLong(s[0]), null);
            DesktopShortCut shortcut = new DesktopShortCut();
            shortcut.iconUrl = catalog.iconUrl(app);
            shortcut.packageName = app.packageName;
            shortcut.pkgName = app.packageName;
            shortcut.channelId = s[1];
            shortcut.name = app.name;
            // a shortcut to an app goes by its package, not by a link
            shortcut.actionUrl = new ActionUrl("", 0);
            response.shortcuts.add(shortcut);
        }
        return response;
    }

    /**
     * The profile of the person the request's ticket names (a QQ sign-in's uin): the catalog's
     * nickname and a picture; anyone else an empty profile.
     */
    GetUserInfoResponse userInfo(Ticket ticket) {
        GetUserInfoResponse response = new GetUserInfoResponse();
        if (ticket != null && ticket.type == 1 && ticket.data != null) {
            JceInputStream in = new JceInputStream(ticket.data);
            MobileQTicket qq = new MobileQTicket();
            qq.readFrom(in);
            for (String[] u : catalog.users) {
                if (Long.parseLong(u[0]) == qq.uin) {
                    response.nickName = u[1];
                    response.profileInfo = catalog.imageUrl("icon_user_" + u[0]);
                }
            }
        }
        return response;
    }

    /**
     * The capabilities the catalog grants the page's domain (the request names the page's URL); a
     * domain the catalog does not hold gets ret -1 and nothing.
     */
    private GetDomainCapabilityResponse domainCapability(GetDomainCapabilityRequest request) {
        GetDomainCapabilityResponse response = new GetDomainCapabilityResponse();
        String host;
        try {
            host = new java.net.URI(request.domain).getHost();
        } catch (java.net.URISyntaxException e) {
            host = null;
        }
        for (String[] d : catalog.domains) {
            if (host != null && (host.equalsIgnoreCase(d[0]) || host.toLowerCase(Locale.ROOT).endsWith("." + d[0]))) {
                response.domain = d[0];
                response.capabilities = new ArrayList<>();
                for (String id : d[1].split(",")) {
                    response.capabilities.add(Integer.parseInt(id));
                }
                return response;
            }
        }
        response.ret = -1;
        return response;
    }

    /** A share is kept as it came; the server posts nothing anywhere. */
    private synchronized ShareResponse share(ShareRequest request) {
        shares.add(request);
        return new ShareResponse();
    }

    /** The other apps of the author of the app whose package the request names. */
    private GetAuthorAppsResponse authorApps(GetAuthorAppsRequest request) {
        Catalog.App of = catalog.find(0, request.authorName);
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (of != null && app != of && app.author.equals(of.author)) {
                apps.add(app);
            }
        }
        GetAuthorAppsResponse response = new GetAuthorAppsResponse();
        byte[][] next = new byte[1][];
        response.apps = catalog.cards(page(apps, request.pageContext, request.pageSize, next));
        response.pageContext = next[0];
        response.hasNext = next[0].length > 0 ? 1 : 0;
        return response;
    }

    /** The app's tags, each of which lists the apps sharing it. */
    private GetAppTagInfoListResponse appTags(GetAppTagInfoListRequest request) {
        GetAppTagInfoListResponse response = new GetAppTagInfoListResponse();
        response.tagList = new ArrayList<>();
        response.relatedTags = new ArrayList<>();
        Catalog.App app = catalog.find(request.appId, request.packageName);
        if (app != null) {
            for (String tag : app.tags) {
                AppTagInfo info = new AppTagInfo();
                info.name = tag;
                response.tagList.add(info);
            }
        }
        return response;
    }

    /** The apps carrying the tag, from the start to the end position (both included). */
    private GetAppFromTagResponse appsFromTag(GetAppFromTagRequest request) {
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (app.tags.contains(request.tagName)) {
                apps.add(app);
            }
        }
        GetAppFromTagResponse response = new GetAppFromTagResponse();
        response.cardList = new ArrayList<>();
        int from = Math.min(Math.max(0, request.start), apps.size());
        for (Catalog.App app : apps.subList(from, Math.max(from, Math.min(request.end + 1, apps.size())))) {
            CardItem card = catalog.card(app);
            card.appDetail = catalog.simpleDetail(app);
            response.cardList.add(card);
        }
        response.totalCount = apps.size();
        return response;
    }

    /** The catalog's version for the category list (4) and the app lists (5), which the client caches by. */
    private void unionUpdateInfo(GetUnionUpdateInfoResponse response) {
        response.updateInfoList = new ArrayList<>();
        for (byte type = 4; type <= 5; type++) {
            DataUpdateInfo info = new DataUpdateInfo();
            info.type = type;
            info.data = VERSION;
            response.updateInfoList.add(info);
        }
    }

    private List<Catalog.App> inCategory(long categoryId) {
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (app.categoryId == categoryId) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** One group for each category, with its apps. */
    private GetGroupAppsResponse groupApps(GetGroupAppsRequest request) {
        List<AppGroup> groups = new ArrayList<>();
        for (String[] c : catalog.categories) {
            AppGroup group = new AppGroup();
            group.groupId = Integer.parseInt(c[0]);
            group.groupName = c[2];
            group.apps = catalog.cards(inCategory(group.groupId));
            groups.add(group);
        }
        GetGroupAppsResponse response = new GetGroupAppsResponse();
        byte[][] next = new byte[1][];
        response.groupList = new ArrayList<>(page(groups, request.contextData, request.pageSize, next));
        response.contextData = next[0];
        response.hasNext = next[0].length > 0 ? 1 : 0;
        response.revision = VERSION;
        return response;
    }

    /** A subject is a category of the catalog: its apps. */
    private GetSubjectResponse subject(GetSubjectRequest request) {
        GetSubjectResponse response = new GetSubjectResponse();
        byte[][] next = new byte[1][];
        response.appCardList = catalog.cards(page(inCategory(request.subjectId), request.pageContext,
                request.pageSize, next));
        response.pageContext = next[0];
        response.endFlag = next[0].length > 0 ? 0 : 1;
        response.timestamp = VERSION;
        return response;
    }

    /** The catalog's best-rated apps first. */
    private GuessYouLikeResponse guessYouLike(GuessYouLikeRequest request) {
        List<Catalog.App> apps = new ArrayList<>(catalog.apps);
        apps.sort(Comparator.comparingDouble((Catalog.App a) -> a.rating).reversed());
        GuessYouLikeResponse response = new GuessYouLikeResponse();
        byte[][] next = new byte[1][];
        response.appList = new ArrayList<>();
        for (Catalog.App app : page(apps, request.contextData, request.pageSize, next)) {
            RecommendAppInfoEx info = new RecommendAppInfoEx();
            info.appInfo = catalog.simpleInfo(app);
            response.appList.add(info);
        }
        response.contextData = next[0];
        return response;
    }

    /**
     * For the app the request names, the other apps of its kind (software or games): those of its own
     * category first (type 3, same kind), then the rest (type 1), most downloaded first within each.
     */
    private GetRecommendAppListResponse recommendApps(GetRecommendAppListRequest request) {
        Catalog.App of = request.appItem == null ? null
                : catalog.find(request.appItem.appId, request.appItem.packageName);
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (of != null && app != of && catalog.parentOf(app.categoryId) == catalog.parentOf(of.categoryId)) {
                apps.add(app);
            }
        }
        apps.sort(Comparator.comparing((Catalog.App a) -> a.categoryId != of.categoryId)
                .thenComparing(Comparator.comparingLong((Catalog.App a) -> a.downloads).reversed()));
        GetRecommendAppListResponse response = new GetRecommendAppListResponse();
        response.appInfoList = new ArrayList<>();
        response.simpleAppInfoList = new ArrayList<>();
        for (Catalog.App app : apps) {
            RecommendAppInfo info = new RecommendAppInfo();
            info.appId = app.appId;
            info.pkgName = app.packageName;
            info.appName = app.name;
            info.iconUrl = catalog.iconUrl(app);
            info.type = (byte) (app.categoryId == of.categoryId ? 3 : 1);
            info.desc = app.description;
            info.extraData = new byte[0];
            info.versionCode = app.versionCode;
            info.averageRating = app.rating;
            info.fileSize = app.fileSize;
            info.url = catalog.apkUrl(app);
            info.apkId = app.apkId();
            response.appInfoList.add(info);
            response.simpleAppInfoList.add(catalog.simpleInfo(app));
        }
        return response;
    }

    /** The given number of the most downloaded apps. */
    private GetOneMoreAppResponse oneMoreApp(GetOneMoreAppRequest request) {
        List<Catalog.App> apps = new ArrayList<>(catalog.apps);
        apps.sort(Comparator.comparingLong((Catalog.App a) -> a.downloads).reversed());
        GetOneMoreAppResponse response = new GetOneMoreAppResponse();
        response.cards = catalog.cards(apps.subList(0, Math.max(0, Math.min(request.appCount, apps.size()))));
        return response;
    }

    /**
     * The catalog's flash screens (type 1), start pop-ups (type 2) and pushes (type 3) of the types
     * the request asks for; a push whose id the client reports having is not sent again.
     */
    private GetOpRegularInfoResponse opRegularInfo(GetOpRegularInfoRequest request) {
        GetOpRegularInfoResponse response = new GetOpRegularInfoResponse();
        response.infoList = new ArrayList<>();
        boolean asked = false;
        OpRegularParam flashAsked = null;
        OpRegularParam pushAsked = null;
        for (OpRegularParam param : request.params != null ? request.params : new ArrayList<OpRegularParam>()) {
            asked |= param.type == 2;
            flashAsked = param.type == 1 ? param : flashAsked;
            pushAsked = param.type == 3 ? param : pushAsked;
        }
        long now = System.currentTimeMillis() / 1000;
        for (String[] p : asked ? catalog.popUps : new ArrayList<String[]>()) {
            List<Catalog.App> apps = new ArrayList<>();
            for (String id : p[6].split(",")) {
                apps.add(catalog.find(Long.parseLong(id), null));
            }
            PopUpInfo popUp = new PopUpInfo();
            popUp.id = Long.parseLong(p[0]);
            popUp.title = p[1];
            popUp.intervalDays = Integer.parseInt(p[2]);
            popUp.netTypeMask = Integer.parseInt(p[3]);
            popUp.maxInstalledCount = Integer.parseInt(p[4]);
            popUp.maxInstalledRecommendCount = Integer.parseInt(p[5]);
            popUp.cards = catalog.cards(apps);
            popUp.recommendApps = catalog.cards(apps);
            popUp.enableFlag = 1;
            popUp.startTime = now - 86400;
            popUp.endTime = now + 30 * 86400;
            OpRegularInfo info = new OpRegularInfo();
            info.type = 2;
            info.data = JceCodec.encode(popUp);
            response.infoList.add(info);
        }
        for (String[] f : flashAsked != null ? catalog.flashes : new ArrayList<String[]>()) {
            FlashInfo flash = new FlashInfo();
            flash.id = Long.parseLong(f[0]);
            flash.name = f[1];
            flash.title = f[1];
            flash.url = catalog.imageUrl("flash_" + f[0]);
            // the time window: begin in size, end in time
            flash.size = now - 86400;
            flash.time = now + 30 * 86400;
            flash.count = Integer.parseInt(f[2]);
            flash.status = 1;
            flash.level = 1;
            OpRegularInfo info = new OpRegularInfo();
            info.type = 1;
            info.data = JceCodec.encode(flash);
            response.infoList.add(info);
        }
        for (String[] p : pushAsked != null ? catalog.pushes : new ArrayList<String[]>()) {
            if (pushAsked.pushIds != null && pushAsked.pushIds.contains(Long.parseLong(p[0]))) {
                continue;
            }
            PushInfo push = new PushInfo();
            push.id = Long.parseLong(p[0]);
            push.pushId = (int) push.id;
            push.type = Byte.parseByte(p[1]);
            push.title = p[2];
            push.content = p[3];
            push.actionUrl = new ActionUrl(p[4], 0);
            push.showType = 1;
            OpRegularInfo info = new OpRegularInfo();
            info.type = 3;
            info.data = JceCodec.encode(push);
            response.infoList.add(info);
        }
        return response;
    }
}
