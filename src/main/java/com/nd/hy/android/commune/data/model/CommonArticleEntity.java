package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the article list answer: one page of articles and the total.
 */
public class CommonArticleEntity implements Serializable {

    @JsonProperty("list")
    private List<CommonArticle> list;
    @JsonProperty("total")
    private int total;

    public List<CommonArticle> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
