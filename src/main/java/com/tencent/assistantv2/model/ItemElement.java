package com.tencent.assistantv2.model;

import java.io.Serializable;

/**
 * One row of a settings list: its title and description, its row type, its id (for switches the wise switch
 * index it reads and writes) and its top margin level in dp.
 */
public class ItemElement implements Serializable {
    public String title;
    public String description;
    public int type;
    public int id;
    public int level;

    public ItemElement(String title, String description, int type, int id, int level) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.id = id;
        this.level = level;
    }
}
