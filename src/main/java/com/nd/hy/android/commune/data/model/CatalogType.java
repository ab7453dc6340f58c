package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * One entry of a filter or category menu: its title, its id (the position in the menu) and
 * whether it is selected.
 */
public class CatalogType implements Serializable {

    private String title;
    private boolean selected;
    private int classifyId;

    public CatalogType() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }
}
