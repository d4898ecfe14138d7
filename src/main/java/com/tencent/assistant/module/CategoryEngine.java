/*
 * Keeps one shared set of app-category data (color cards, two flat category lists and two category
 * subtrees) and refreshes it from a stored response or from a GetAppCategoryRequest. A network
 * response and a matching stored response take the same path. Color cards are replaced,
 * extraCategoryList entries are split by parent id -1 or -2, and categoryList is built into a tree
 * whose nodes with id -1 and -2 supply the subtrees. After each refresh, listeners get the six
 * lists through notifier objects run on the main thread. The held version, compared with settings
 * value 4, decides whether onRefresh fetches again.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryEngine extends BaseEngine<AppDetailCallback> implements NetworkMonitor.ConnectivityChangeListener, QuickEntranceListener {
    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static CategoryEngine instance = null;
    private final String tag = "CategoryEngine";
    /**
     * Filled from getColorCardList; commonCards comes from getCommonColorCardList. Both are
     * cleared on every applied response, so a response without cards empties them.
     */
    List<ColorCardItem> colorCards;
    List<ColorCardItem> commonCards;
    /**
     * Flat lists from extraCategoryList: entries whose parentId is -1 go to primaryCategories,
     * those with -2 to secondaryCategories.
     */
    List<AppCategory> primaryCategories;
    /**
     * Direct children of the tree node with id -1 fill primaryTree, those of id -2 fill
     * secondaryTree; the notifier classes read these fields directly.
     */
    List<AppCategory> primaryTree;
    List<AppCategory> secondaryCategories;
    List<AppCategory> secondaryTree;
    /**
     * Version of the last applied tree; stays -1 until a tree is built, so onRefresh requests data
     * unless settings value 4 is also -1.
     */
    private long version = -1;
    /**
     * Request id of the last requestCategories send, or -1 when that send failed; only positive
     * ids are cancelled.
     */
    private int pendingSeq = -1;

    /**
     * Starts with empty lists so the getters return empty lists before any load.
     */
    private CategoryEngine() {
        this.colorCards = new ArrayList();
        this.commonCards = new ArrayList();
        this.primaryCategories = new ArrayList();
        this.secondaryCategories = new ArrayList();
        this.primaryTree = new ArrayList();
        this.secondaryTree = new ArrayList();
        NotifyPromptEngine.getInstance().addListener(this);
    }

    public static synchronized CategoryEngine getInstance() {
        CategoryEngine categoryEngine;
        synchronized (CategoryEngine.class) {
            if (instance == null) {
                instance = new CategoryEngine();
            }
            categoryEngine = instance;
        }
        return categoryEngine;
    }

    /**
     * Any type other than -1 selects the secondary list, e.g. 0 and -2 both return
     * secondaryCategories; the two getters below choose the same way.
     */
    public List<AppCategory> getCategories(long type) {
        return type == -1 ? this.primaryCategories : this.secondaryCategories;
    }

    public List<AppCategory> getCategoryTree(long type) {
        return type == -1 ? this.primaryTree : this.secondaryTree;
    }

    public List<ColorCardItem> getColorCards(long type) {
        return type == -1 ? this.colorCards : this.commonCards;
    }

    public long getVersion() {
        return this.version;
    }

    /**
     * Both subtrees are needed: if either is empty it starts a CategoryRequestTask on a temporary
     * thread and returns, otherwise it replays the held data to listeners with
     * CategoryCacheNotifier.
     */
    public void loadData() {
        XLog.d("CategoryEngine", "loadData:start");
        if (this.primaryTree.size() <= 0 || this.secondaryTree.size() <= 0) {
            XLog.d("CategoryEngine", "loadData:load from server");
            TemporaryThreadManager.get().start(new CategoryRequestTask(this));
            return;
        }
        XLog.d("CategoryEngine", "loadData:load from local");
        notifyDataChangedInMainThread(new CategoryCacheNotifier(this));
    }

    /**
     * Cancels the previous pending request first, so only the newest one is tracked; returns the
     * request id or -1 when sending fails.
     */
    public int requestCategories() {
        if (this.pendingSeq > 0) {
            cancel(this.pendingSeq);
        }
        this.pendingSeq = send(new GetAppCategoryRequest());
        return this.pendingSeq;
    }

    // Links each category to its parent; categories with parent id 0 are the roots
    private List<CategoryNode> buildCategoryTree(List<AppCategory> list) {
        List<CategoryNode> roots = new ArrayList<>();
        Map<Long, CategoryNode> nodeMap = new HashMap<>();
        List<CategoryNode> nodes = new ArrayList<>();
        // Two passes: the first indexes every node by id, so a child may come before its parent in
        // the list. With duplicate ids the later node wins the map entry. Nodes whose parent id is
        // not found are dropped, e.g. {1 parent 0, 5 parent 1, 9 parent 7} gives one root 1 with
        // child 5, and 9 is lost.
        for (AppCategory appCategory : list) {
            CategoryNode categoryNode = new CategoryNode(appCategory);
            nodes.add(categoryNode);
            nodeMap.put(Long.valueOf(appCategory.id), categoryNode);
        }
        for (CategoryNode node : nodes) {
            if (node.category.parentId == 0) {
                roots.add(node);
            } else {
                CategoryNode parent = nodeMap.get(Long.valueOf(node.category.parentId));
                if (parent != null) {
                    parent.addChild(node);
                }
            }
        }
        // Null instead of an empty list when no node has parent id 0; both callers then skip the
        // version and subtree update.
        return roots.isEmpty() ? null : roots;
    }

    /**
     * Applies the stored response only when its version equals settings value 4; returns true only
     * when a tree was built and listeners were notified.
     */
    protected boolean loadLocalCache() {
        boolean loaded = false;
        XLog.d("CategoryEngine", "(loadLoaclCache)");
        GetAppCategoryResponse response = AppSingletonManager.getInstance().getAppCategory();
        // A stored response with another version is rejected at once; a null response falls
        // through, fails the next check and also yields false.
        if (response != null && response.version != SettingsManager.getInstance().getUnionData((byte) 4)) {
            return false;
        }
        XLog.d("CategoryEngine", "(loadLoaclCache) start");
        // Color cards and flat lists are applied before the tree is checked, so they can change
        // even when the method ends up returning false.
        if (response != null && response.categoryList != null && response.categoryList.size() > 0) {
            XLog.d("CategoryEngine", "(loadLoaclCache) color 1");
            ArrayList<ColorCardItem> cards = response.getColorCardList();
            this.colorCards.clear();
            if (cards != null && cards.size() > 0) {
                this.colorCards.addAll(cards);
            }
            cards = response.getCommonColorCardList();
            this.commonCards.clear();
            if (cards != null && cards.size() > 0) {
                this.commonCards.addAll(cards);
            }
            XLog.d("CategoryEngine", "(loadLoaclCache) common 1");
            List<AppCategory> extraList = response.extraCategoryList;
            if (extraList != null && extraList.size() > 0) {
                List<AppCategory> primary = filterByParent(extraList, -1);
                List<AppCategory> secondary = filterByParent(extraList, -2);
                // Each flat list is replaced only when the filter found entries; otherwise its
                // previous contents stay.
                if (primary != null && primary.size() > 0) {
                    this.primaryCategories.clear();
                    this.primaryCategories.addAll(primary);
                }
                if (secondary != null && secondary.size() > 0) {
                    this.secondaryCategories.clear();
                    this.secondaryCategories.addAll(secondary);
                }
            }
            XLog.d("CategoryEngine", "(loadLoaclCache) normal 1");
            List list = response.categoryList;
            XLog.d("CategoryEngine", "(loadLoaclCache) normal 1:" + list.size());
            if (list != null && list.size() > 0) {
                XLog.d("CategoryEngine", "(loadLoaclCache) normal 2:");
                List<CategoryNode> tree = buildCategoryTree(list);
                if (tree != null) {
                    XLog.d("CategoryEngine", "(loadLoaclCache) normal 3:");
                    // The version is recorded only once a tree exists, so a response without roots
                    // leaves the old version in place.
                    this.version = response.version;
                    List<AppCategory> primary = collectCategories(tree, -1);
                    List<AppCategory> secondary = collectCategories(tree, -2);
                    if (primary != null && primary.size() > 0) {
                        this.primaryTree.clear();
                        this.primaryTree.addAll(primary);
                    }
                    if (secondary != null && secondary.size() > 0) {
                        this.secondaryTree.clear();
                        this.secondaryTree.addAll(secondary);
                    }
                    // Notifies with sequence -1 through CategoryLoadNotifier, as the cached path
                    // of loadData does.
                    notifyDataChangedInMainThread(new CategoryLoadNotifier(this));
                    loaded = true;
                }
            }
        }
        return loaded;
    }

    /**
     * Searches the roots in order and returns the categories of the direct children of the first
     * node whose id matches; grandchildren are left out. Returns null for no roots or no match,
     * e.g. a tree without id -2 leaves secondaryTree unchanged in the callers.
     */
    private List<AppCategory> collectCategories(List<CategoryNode> list, long id) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<AppCategory> arrayList = new ArrayList();
        for (CategoryNode node : list) {
            CategoryNode found = findCategoryNode(node, id);
            if (found != null) {
                for (CategoryNode child : found.children) {
                    arrayList.add(child.category);
                }
                return arrayList;
            }
        }
        return null;
    }

    /**
     * Keeps non-null entries whose parentId equals the given value, in list order; returns an
     * empty list rather than null when nothing matches.
     */
    private List<AppCategory> filterByParent(List<AppCategory> list, long parentId) {
        if (list == null) {
            return null;
        }
        List<AppCategory> arrayList = new ArrayList();
        for (AppCategory appCategory : list) {
            if (!(appCategory == null || appCategory.parentId != parentId)) {
                arrayList.add(appCategory);
            }
        }
        return arrayList;
    }

    // Depth-first search for the node whose category id matches
    private CategoryNode findCategoryNode(CategoryNode categoryNode, long id) {
        // Checks the node before its children and earlier children before later ones, so the first
        // match in pre-order wins.
        if (categoryNode.category.id != id) {
            if (categoryNode.children != null && !categoryNode.children.isEmpty()) {
                for (CategoryNode child : categoryNode.children) {
                    CategoryNode found = findCategoryNode(child, id);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
        return categoryNode;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct requestStruct, JceStruct responseStruct) {
        if (responseStruct != null) {
            GetAppCategoryResponse getAppCategoryResponse = (GetAppCategoryResponse) responseStruct;
            ArrayList<ColorCardItem> cards = getAppCategoryResponse.getColorCardList();
            this.colorCards.clear();
            if (cards != null && cards.size() > 0) {
                this.colorCards.addAll(cards);
            }
            cards = getAppCategoryResponse.getCommonColorCardList();
            this.commonCards.clear();
            if (cards != null && cards.size() > 0) {
                this.commonCards.addAll(cards);
            }
            ArrayList<AppCategory> extraList = getAppCategoryResponse.extraCategoryList;
            if (extraList != null && extraList.size() > 0) {
                List<AppCategory> primaryList = filterByParent(extraList, -1);
                List<AppCategory> secondaryList = filterByParent(extraList, -2);
                if (primaryList != null && primaryList.size() > 0) {
                    this.primaryCategories.clear();
                    this.primaryCategories.addAll(primaryList);
                }
                if (secondaryList != null && secondaryList.size() > 0) {
                    this.secondaryCategories.clear();
                    this.secondaryCategories.addAll(secondaryList);
                }
            }
            List list = getAppCategoryResponse.getCategoryList();
            if (list != null && list.size() > 0) {
                List<CategoryNode> tree = buildCategoryTree(list);
                if (tree != null) {
                    this.version = getAppCategoryResponse.version;
                    List<AppCategory> primary = collectCategories(tree, -1);
                    List<AppCategory> secondary = collectCategories(tree, -2);
                    if (primary != null && primary.size() > 0) {
                        this.primaryTree.clear();
                        this.primaryTree.addAll(primary);
                    }
                    if (secondary != null && secondary.size() > 0) {
                        this.secondaryTree.clear();
                        this.secondaryTree.addAll(secondary);
                    }
                    // Listeners receive the request id through CategoryFailNotifier, then the
                    // response is saved with saveAppCategory; both happen only when a tree was
                    // built.
                    notifyDataChangedInMainThread(new CategoryFailNotifier(this, seq));
                    AppSingletonManager.getInstance().saveAppCategory(getAppCategoryResponse);
                }
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct requestStruct, JceStruct responseStruct) {
        notifyDataChangedInMainThread(new CategoryFailedCaller(this, seq, errorCode));
    }

    @Override
    public void onRefresh() {
        if (this.version != SettingsManager.getInstance().getUnionData((byte) 4)) {
            requestCategories();
        }
    }

    /**
     * The quick-entrance and connectivity callbacks below have empty bodies.
     */
    @Override
    public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> arrayList) {
    }

    @Override
    public void onConnected(APN apn) {
    }

    @Override
    public void onDisconnected(APN apn) {
    }

    @Override
    public void onConnectivityChanged(APN oldApn, APN newApn) {
    }
}
