package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * One category in the tree CategoryEngine builds from the flat list, with its child categories.
 */
class CategoryNode {
    final AppCategory category;
    final List<CategoryNode> children = new ArrayList<CategoryNode>();

    CategoryNode(AppCategory category) {
        this.category = category;
    }

    void addChild(CategoryNode child) {
        children.add(child);
    }
}
