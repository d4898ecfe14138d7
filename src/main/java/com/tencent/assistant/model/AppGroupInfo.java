package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.ActionUrl;

import java.io.Serializable;

/**
 * A named group of apps (a topic or a list section) as the screens show it: name, description, icon and
 * the link it opens.
 */
public class AppGroupInfo implements Serializable {

    public int id;
    /** The id again, as statistics read it. */
    public int groupId;
    public String name;
    /** The name again, as list rows read it. */
    public String title;
    public String description;
    public String imageUrl;
    public String bannerUrl;
    /** The group's type; 1 marks a group that opens a page of its own. */
    public int flag;
    public int sortIndex;
    public ActionUrl actionUrl;

    public void setGroupId(int id) {
        this.id = id;
        this.groupId = id;
    }

    public void setGroupName(String name) {
        this.name = name;
        this.title = name;
    }

    public void setName(String name) {
        setGroupName(name);
    }

    public String getGroupName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupDesc(String description) {
        setDescription(description);
    }

    public void setGroupType(int type) {
        this.flag = type;
    }

    public void setIconUrl(String url) {
        this.imageUrl = url;
    }

    public void setBannerUrl(String url) {
        this.bannerUrl = url;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setAction(ActionUrl action) {
        this.actionUrl = action;
    }

    public void setActionInfo(ActionUrl action) {
        setAction(action);
    }
}
