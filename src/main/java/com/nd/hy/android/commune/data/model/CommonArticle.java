/*
 * Describes one article both as received in JSON and as kept in a local ActiveAndroid table. Each
 * JSON key pairs with a column of the same name, except the server id, which goes into articleId.
 * Flags such as isgood, istop or ispic arrive and are stored as strings, not booleans, so callers
 * compare them as text.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Extends Model for table storage and implements Serializable so a whole article can be handed
 * between components.
 */
public class CommonArticle extends Model implements Serializable{
    @Column(name = "title")
    @JsonProperty("title")
    private String title;
    /**
     * The JSON key is id, but the field and column are articleId, so the server's id lands here
     * and stays apart from the row id that Model keeps for the local table.
     */
    @Column(name = "articleId")
    @JsonProperty("id")
    private String articleId;
    @Column(name = "isgood")
    @JsonProperty("isgood")
    private String isgood;
    @Column(name = "firsttitle")
    @JsonProperty("firsttitle")
    private String firsttitle;
    @Column(name = "classid")
    @JsonProperty("classid")
    private String classid;
    @Column(name = "befrom")
    @JsonProperty("befrom")
    private String befrom;
    @Column(name = "classType")
    private int classType;
    @Column(name = "filename")
    @JsonProperty("filename")
    private String filename;
    /**
     * isqf, ispic, istop and isurl follow the same pattern as isgood: raw string values that this
     * class never converts or interprets.
     */
    @Column(name = "isqf")
    @JsonProperty("isqf")
    private String isqf;
    @Column(name = "ispic")
    @JsonProperty("ispic")
    private String ispic;
    @Column(name = "istop")
    @JsonProperty("istop")
    private String istop;
    @Column(name = "isurl")
    @JsonProperty("isurl")
    private String isurl;
    /**
     * Paths and URLs such as newspath and titleurl are stored unchanged; nothing here checks or
     * normalises them before they are saved.
     */
    @Column(name = "newspath")
    @JsonProperty("newspath")
    private String newspath;
    @Column(name = "titleurl")
    @JsonProperty("titleurl")
    private String titleurl;
    @Column(name = "writer")
    @JsonProperty("writer")
    private String writer;
    /**
     * The news time stays a string exactly as sent, so sorting or formatting it is left to
     * callers, and string order may not match time order.
     */
    @Column(name = "newstime")
    @JsonProperty("newstime")
    private String newstime;
    @Column(name = "titlepic")
    @JsonProperty("titlepic")
    private String titlepic;
    @Column(name = "smalltext")
    @JsonProperty("smalltext")
    private String smalltext;

    public String getSmalltext() {
        return smalltext;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getIsqf() {
        return isqf;
    }

    public void setIsqf(String isqf) {
        this.isqf = isqf;
    }

    public String getIspic() {
        return ispic;
    }

    public void setIspic(String ispic) {
        this.ispic = ispic;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIsurl() {
        return isurl;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public String getNewspath() {
        return newspath;
    }

    public void setNewspath(String newspath) {
        this.newspath = newspath;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getFirsttitle() {
        return firsttitle;
    }

    public void setFirsttitle(String firsttitle) {
        this.firsttitle = firsttitle;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getBefrom() {
        return befrom;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }
}
