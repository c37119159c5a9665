package com.garrivo.glycemichealth.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the knowledge and about lists: type 0 is an article, type 1 an ad row.
 */
public class KnowledgeData implements MultiItemEntity {
    private String title;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
