/*
 * Builds the tab list for a navigation screen from a server navigation response, chosen by type.
 * Type 0 is the main tab bar built from navigationNodes; any other type is a sub-tab list built
 * from subNavigationNodes. fromResponse calls parseResponse, catches any exception, and falls back
 * to a built-in set for that type when parsing fails or yields null. Built-in sets exist only for
 * types 0, 1 and 2. Any other type gives tabs null, which getTabCount and getTab treat as empty.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.Global;
import com.tencent.assistant.activity.GameRankTabType;
import com.tencent.assistant.protocol.jce.GetNavigationResponse;
import com.tencent.assistant.protocol.jce.NavigationNode;
import com.tencent.assistant.protocol.jce.SubNavigationNode;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.manager.MainTabType;
import com.tencent.assistantv2.manager.RankTabType;

import java.util.ArrayList;
import java.util.List;

public class TabContainer {
    public List<NavigationTabItem> tabs;
    public int type;
    /**
     * Server timestamp from the response; it stays 0 in a built-in default.
     */
    public long timestamp;
    
    /**
     * Used by parseResponse, which fills every field itself.
     */
    private TabContainer(){
    }
    /**
     * Type 0 takes the first five entries of NavigationEngine.tabNames, so that array must hold at
     * least five names.
     */
    private TabContainer(int type){
        this.type=type;
        switch(type){
        case 0:{
            tabs = new ArrayList<NavigationTabItem>(NavigationEngine.tabNames.length);
            tabs.add(new NavigationTabItem(NavigationEngine.tabNames[0],MainTabType.DISCOVER.ordinal(),0,null));
            tabs.add(new NavigationTabItem(NavigationEngine.tabNames[1],MainTabType.HOT.ordinal(),0,null));
            tabs.add(new NavigationTabItem(NavigationEngine.tabNames[2],MainTabType.APP.ordinal(),0,null));
            tabs.add(new NavigationTabItem(NavigationEngine.tabNames[3],MainTabType.GAME.ordinal(),0,null));
            tabs.add(new NavigationTabItem(NavigationEngine.tabNames[4],MainTabType.VIDEO.ordinal(),0,null));
            break;
        }
        case 1:{
            tabs = new ArrayList<NavigationTabItem>(4);
            // The last four arguments sit where parseResponse passes rankId, dataType, pageSize
            // and displayFlag, so each of these tabs fixes its data type and a page size of 20.
            tabs.add(new NavigationTabItem("\u98d9\u5347\u699c",RankTabType.APPLIST.ordinal(),0,null,0L,6,20,(byte) 1));
            tabs.add(new NavigationTabItem("\u4e0b\u8f7d\u699c",RankTabType.APPLIST.ordinal(),0,null,0L,5,20,(byte) 1));
            tabs.add(new NavigationTabItem("\u4e2a\u6027\u699c",RankTabType.LISTGROUP.ordinal(),0,null,0L,2,20,(byte) 0));
            break;
        }
        case 2:{
            tabs = new ArrayList<NavigationTabItem>(4);
            // Every built-in game tab uses rankId -2, page size 20 and display flag 0, and differs
            // only in data type.
            tabs.add(new NavigationTabItem("\u65b0\u6e38",GameRankTabType.NEWGAME.ordinal(),0,null,-2L,11,20,(byte) 0));
            tabs.add(new NavigationTabItem("\u5355\u673a",GameRankTabType.ONEPC.ordinal(),0,null,-2L,8,20,(byte) 0));
            tabs.add(new NavigationTabItem("\u7f51\u6e38",GameRankTabType.NETGAME.ordinal(),0,null,-2L,9,20,(byte) 0));
            tabs.add(new NavigationTabItem("\u4eba\u6c14",GameRankTabType.RENQI.ordinal(),0,null,-2L,10,20,(byte) 0));
            break;
        }
        
        }
    }
    
    public int getTabCount(){
        return tabs==null?0:tabs.size();
    }
    
    public static TabContainer fromResponse(int type,GetNavigationResponse resp){
        TabContainer container = null;
        try{
            container = TabContainer.parseResponse(type, resp);
        }catch(Exception ex){
            XLog.e("GetNavigationEngine","parse tab container fail,type:"+type+".ex:"+ex);
            ex.printStackTrace();
        }
        if(container == null){
            if(Global.isDev()){
                XLog.d("GetNavigationEngine","new default navi.type:"+type);
            }
            container = new TabContainer(type);
        }
        return container;
    }
    
    /**
     * Returns null, not an empty container, when the response or the node list for this type is
     * missing or empty, so fromResponse supplies the default.
     */
    public static TabContainer parseResponse(int type,GetNavigationResponse resp){
        if(null==resp)
            return null;
        if(type==0 && (null == resp.getNavigationNodes()||resp.getNavigationNodes().size() <= 0))
            return null;
        if(type!=0 && (null == resp.getSubNavigationNodes()||resp.getSubNavigationNodes().size() <= 0))
            return null;
        TabContainer data = null;
        switch(type)
        {
        // Type 1 and the default branch both copy each sub node as it is, in server order.
        case 1:
        {
            data = new TabContainer();
            data.type = type;
            data.timestamp=resp.getTimestamp();
            ArrayList<SubNavigationNode> list= resp.getSubNavigationNodes();
            List<NavigationTabItem> tabs = new ArrayList<NavigationTabItem>(resp.getSubNavigationNodes().size());
            for(SubNavigationNode node : list){
                tabs.add(new NavigationTabItem(node.name,node.type,node.flag,node.extra,node.rankId,node.dataType,node.pageSize,node.displayFlag));
            }     
            data.tabs = tabs;
            break;
        }
            case 0:
            {
                data = new TabContainer();
                data.type = type;
                data.timestamp=resp.getTimestamp();
                ArrayList<NavigationNode> list = resp.navigationNodes;
                ArrayList<NavigationNode> listmain = new ArrayList<NavigationNode>();
                List<NavigationTabItem> tabs = new ArrayList<NavigationTabItem>(resp.getNavigationNodes().size());
                
                // The first pass collects nodes of the eight recognized main types. The switch has
                // no default, so other types are skipped, but an index outside MainTabType still
                // throws.
                for(NavigationNode node : list){
                    switch(MainTabType.values()[node.type]){
                    case DISCOVER:
                    case HOT:
                    case APP:
                    case GAME:
                    case VIDEO:
                    case EBOOK:
                    case THEME:
                    case WEBVIEW:{
                        listmain.add(node);
                        break;}
                    }
                }
                // Moves the recognized nodes to the front in their own order and appends the rest.
                // It writes that order back into the caller's response; for example, [X, HOT, Y,
                // DISCOVER] becomes [HOT, DISCOVER, X, Y].
                if(listmain.size()>0){
                    for(NavigationNode node:listmain){
                        list.remove(node);
                    }
                    listmain.addAll(list);
                    resp.navigationNodes = listmain;//put main tabs first
                   // Only the recognized types become tabs, so the appended others are dropped
                   // here. Each title keeps only its first two characters.
                   for(NavigationNode node : listmain){
                        if(MainTabType.values()[node.type] == MainTabType.DISCOVER||MainTabType.values()[node.type] == MainTabType.HOT
                            || MainTabType.values()[node.type] == MainTabType.GAME
                            ||MainTabType.values()[node.type] == MainTabType.APP||MainTabType.values()[node.type] == MainTabType.VIDEO
                            ||MainTabType.values()[node.type] == MainTabType.EBOOK||MainTabType.values()[node.type] == MainTabType.THEME
                            ||MainTabType.values()[node.type] == MainTabType.WEBVIEW){
                        String title = node.name.substring(0, 2);
                        tabs.add(new NavigationTabItem(title,node.type,node.flag, node.extra));//显示字数控制
                        }
                    }
                    data.tabs = tabs;
                }else {
                    data.tabs=(new TabContainer(0)).tabs;
                }
                
                
                break;}
            default:{
                data = new TabContainer();
                data.type = type;
                data.timestamp=resp.getTimestamp();
                ArrayList<SubNavigationNode> list= resp.getSubNavigationNodes();
                List<NavigationTabItem> tabs = new ArrayList<NavigationTabItem>(resp.getSubNavigationNodes().size());
                for(SubNavigationNode node : list){
                    tabs.add(new NavigationTabItem(node.name,node.type,node.flag,node.extra,node.rankId,node.dataType,node.pageSize,node.displayFlag));
                }     
                data.tabs = tabs;
                break;
            }
        }
        
    return data;
   }
    
    /**
     * Returns null for an out-of-range index or when tabs is null.
     */
    public NavigationTabItem getTab(int index){
        return (tabs != null && index>=0&&index<tabs.size())?tabs.get(index):null;
    }
    
}
