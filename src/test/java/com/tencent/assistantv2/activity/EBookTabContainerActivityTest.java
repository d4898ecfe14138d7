package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.protocol.jce.GetNavigationResponse;
import com.tencent.assistant.protocol.jce.NavigationNode;
import com.tencent.assistantv2.adapter.CategoryDetailPagerAdapter;
import com.tencent.assistantv2.home.TabContainer;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EBookTabContainerActivityTest {

    @Test
    public void serversWebAndEbookTabsBecomeHomeTabsAndAWebTabOpensItsPageUrl() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        GetNavigationResponse answer = new GetNavigationResponse();
        answer.navigationNodes = new ArrayList<>();
        answer.navigationNodes.add(node(MainTabType.DISCOVER, "发现", ""));
        answer.navigationNodes.add(node(MainTabType.WEBVIEW, "专题", "http://pages.example/topic"));
        answer.navigationNodes.add(node(MainTabType.EBOOK, "书城", ""));
        TabContainer tabs = TabContainer.fromResponse(0, answer);
        assertEquals(3, tabs.getTabCount());
        assertEquals(MainTabType.EBOOK, tabs.getTab(2).getTabType());

        CategoryDetailPagerAdapter pages = new CategoryDetailPagerAdapter(home.getSupportFragmentManager(), home, tabs.tabs, null);
        assertTrue(pages.getItem(1) instanceof EBookTabContainerActivity);
        assertEquals("http://pages.example/topic", ((EBookTabContainerActivity) pages.getItem(1)).tagName);
    }

    private static NavigationNode node(MainTabType type, String name, String url) {
        NavigationNode node = new NavigationNode();
        node.type = type.ordinal();
        node.name = name;
        node.extra = url;
        return node;
    }
}
