/*
 * Maps one row of the SQLite table url_table through afinal annotations, with the key in column
 * _id and each other field tied to the column its @Property names. An instance carries a title, a
 * url, a date and a local image string, plus integer flag, order, parent and sortid values.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "url_table")
public class UrlBean {

    @Id(column = "_id")
    private int id;
    
    @Property(column = "flag")
    private int flag;
    
    /**
     * Stored in column order_c rather than order, which is an SQL reserved word.
     */
    @Property(column = "order_c")
    private int order;

    @Property(column = "parent")
    private int parent;

    @Property(column = "title")
    private String title;

    @Property(column = "url")
    private String url;

    @Property(column = "img_local")
    private String imgLocal;
    
    @Property(column = "date")
    private String date;
    
    @Property(column = "sortid")
    private int sortid;
    
    /**
     * Leaves every field at its default, 0 or null.
     */
    public UrlBean() {
        super();
    }

    /**
     * Sets only flag, title, url and date; id, order, parent, imgLocal and sortid stay 0 or null
     * until their setters run.
     */
    public UrlBean(int flag, String title, String url, String date) {
        this.flag = flag;
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public String getDate() {
        return date;
    }

    public int getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public String getImgLocal() {
        return imgLocal;
    }

    public int getOrder() {
        return order;
    }

    public int getParent() {
        return parent;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgLocal(String imgLocal) {
        this.imgLocal = imgLocal;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
