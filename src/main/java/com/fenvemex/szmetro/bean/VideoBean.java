/*
 * Maps one video entry to the SQLite table video_table through afinal annotations, with the key in
 * column _id and each annotated field stored under the column its @Property names. It records the
 * entry's ids, title, credits, latest-episode text, category, thumbnail, summaries and path, while
 * isRead carries no column annotation. Implementing Serializable lets whole instances be written
 * as Java object streams, which works because every field is a String, int or boolean.
 */
package com.fenvemex.szmetro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "video_table")
public class VideoBean implements Serializable{
    /**
     * Package-private, unlike the other fields, so code in this package can read it without
     * getId().
     */
    @Id(column = "_id")
    int id;
    
    /** 视频id   */
    @Property(column = "vid")
    private int vid;
    
    /** 是否完结 */
    @Property(column = "isend")
    private int isend;
    
    /** 视频名字 */
    @Property(column = "title")
    private String title;
    
    /** 导演 */
    @Property(column = "direct")
    private String direct;
    
    /** 演员 */
    @Property(column = "actor")
    private String actor;
    
    /** 最新一集 */
    @Property(column = "newnumber")
    private String newnumber;
    
    /**
     * An int kept separate from newnumber, which is a String; neither is derived from the other in
     * this class.
     */
    @Property(column = "number")
    private int number;

    /** 视频类型 */
    @Property(column = "cate")
    private int cate;

    @Property(column = "data")
    private String data;
    @Property(column = "introduction")
    private String introduction;

    @Property(column = "cpage")
    private int cpage;

    @Property(column = "thumb")
    private String thumb;

    @Property(column = "summarys")
    private String summarys;
    
    @Property(column = "path")
    private String path;
    
    private boolean  isRead;
    
    
    public String getActor() {
        return actor;
    }
    public int getCate() {
        return cate;
    }
    public int getCpage() {
        return cpage;
    }
    public String getData() {
        return data;
    }
    public String getDirect() {
        return direct;
    }
    public int getId() {
        return id;
    }
    public String getIntroduction() {
        return introduction;
    }
    /**
     * isend is kept as an int rather than a boolean, so any int can be stored; the class does not
     * limit it to 0 or 1.
     */
    public int getIsend() {
        return isend;
    }
   
    public String getNewnumber() {
        return newnumber;
    }
    public int getNumber() {
        return number;
    }
    public String getPath() {
        return path;
    }
    public String getSummarys() {
        return summarys;
    }
    public String getThumb() {
        return thumb;
    }
    public String getTitle() {
        return title;
    }
    public int getVid() {
        return vid;
    }
    /**
     * Boolean getter with the is-prefix, so JavaBeans introspection sees the property as read
     * rather than isRead.
     */
    public boolean isRead() {
        return isRead;
    }
    public void setActor(String actor) {
        this.actor = actor;
    }
    public void setCate(int cate) {
        this.cate = cate;
    }
    public void setCpage(int cpage) {
        this.cpage = cpage;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setDirect(String direct) {
        this.direct = direct;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setIsend(int isend) {
        this.isend = isend;
    }
 
    public void setNewnumber(String newnumber) {
        this.newnumber = newnumber;
    }
    public void setNumber(int number) {
        this.number = number;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
    public void setSummarys(String summarys) {
        this.summarys = summarys;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setVid(int vid) {
        this.vid = vid;
    }
    
    
}
