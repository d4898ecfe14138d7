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
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.GuessYouLikeRequest;
import com.tencent.assistant.protocol.jce.GuessYouLikeResponse;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AuthResponse;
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
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;
import com.tencent.assistant.protocol.jce.GetDiscoverRequest;
import com.tencent.assistant.protocol.jce.GetDiscoverResponse;
import com.tencent.assistant.protocol.jce.GetExplicitHotWordsResponse;
import com.tencent.assistant.protocol.jce.GetFeedbackListRequest;
import com.tencent.assistant.protocol.jce.GetFeedbackListResponse;
import com.tencent.assistant.protocol.jce.GetNavigationRequest;
import com.tencent.assistant.protocol.jce.GetNavigationResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.NavigationNode;
import com.tencent.assistant.protocol.jce.PluginRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsResponse;
import com.tencent.assistant.protocol.jce.SearchCard;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;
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
    /** The installed version of each catalog app the client has reported, for its incremental asks. */
    private final HashMap<Catalog.App, Integer> reported = new HashMap<>();

    ServerCommands(Catalog catalog) {
        this.catalog = catalog;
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
        } else if (request instanceof GetCommentListRequest) {
            return commentList((GetCommentListRequest) request);
        } else if (request instanceof PostFeedbackRequest) {
            return postFeedback((PostFeedbackRequest) request);
        } else if (request instanceof GetFeedbackListRequest) {
            return feedbackList((GetFeedbackListRequest) request);
        } else if (request instanceof GetAuthorAppsRequest) {
            return authorApps((GetAuthorAppsRequest) request);
        } else if (request instanceof GetGroupAppsRequest) {
            return groupApps((GetGroupAppsRequest) request);
        } else if (request instanceof GetSubjectRequest) {
            return subject((GetSubjectRequest) request);
        } else if (request instanceof GuessYouLikeRequest) {
            return guessYouLike((GuessYouLikeRequest) request);
        } else if (request instanceof GetOneMoreAppRequest) {
            return oneMoreApp((GetOneMoreAppRequest) request);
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
        } else if (response instanceof GetSmartCardsResponse) {
            ((GetSmartCardsResponse) response).cardList = new ArrayList<>();
        } else if (response instanceof GetSettingResponse) {
            ((GetSettingResponse) response).settingCfgs = new ArrayList<>();
            ((GetSettingResponse) response).settingCfgs.add(autoDownloadCfg());
            ((GetSettingResponse) response).serverTime = System.currentTimeMillis();
        } else if (response instanceof GetUnionUpdateInfoResponse) {
            unionUpdateInfo((GetUnionUpdateInfoResponse) response);
        } else if (response instanceof GetAppTagInfoListResponse) {
            ((GetAppTagInfoListResponse) response).tagList = new ArrayList<>();
            ((GetAppTagInfoListResponse) response).relatedTags = new ArrayList<>();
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
     * Category 0 lists every app, -1 software and -2 games, any other id its own category. Sort 5
     * orders by downloads, 6 and 11 by newest, any other sort keeps the catalog's order.
     */
    private GetAppListResponse appList(GetAppListRequest request) {
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (request.categoryId == 0 || app.categoryId == request.categoryId
                    || catalog.parentOf(app.categoryId) == request.categoryId) {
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
        int now = (int) (System.currentTimeMillis() / 1000);
        for (String[] h : catalog.hotWords) {
            ExplicitHotWord word = new ExplicitHotWord();
            word.word = h[1];
            word.displayWord = h[1];
            word.position = Math.min(7, Integer.parseInt(h[0]));
            word.type = Integer.parseInt(h[0]);
            word.beginTime = now - 86400;
            word.endTime = now + 30 * 86400;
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
            response.hotWords.add(word);
        }
        response.backupHotWords = new ArrayList<>();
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
        response.packageName = request.packageName;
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
        comment.commentTime = request.createdTime;
        comment.versionName = request.versionName;
        comment.replies = new ArrayList<>();
        comments.add(0, comment);
        commentApps.put(comment.commentId, request.appId);
        response.commentDetail = comment;
        response.commentId = comment.commentId;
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

    private GetAuthorAppsResponse authorApps(GetAuthorAppsRequest request) {
        List<Catalog.App> apps = new ArrayList<>();
        for (Catalog.App app : catalog.apps) {
            if (app.author.toLowerCase(Locale.ROOT).equals(String.valueOf(request.authorName).toLowerCase(Locale.ROOT))) {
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

    /** The given number of the most downloaded apps. */
    private GetOneMoreAppResponse oneMoreApp(GetOneMoreAppRequest request) {
        List<Catalog.App> apps = new ArrayList<>(catalog.apps);
        apps.sort(Comparator.comparingLong((Catalog.App a) -> a.downloads).reversed());
        GetOneMoreAppResponse response = new GetOneMoreAppResponse();
        response.cards = catalog.cards(apps.subList(0, Math.max(0, Math.min(request.appCount, apps.size()))));
        return response;
    }
}
