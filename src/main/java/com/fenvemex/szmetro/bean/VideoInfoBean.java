/*
 * Maps one entry of the SQLite table video_info_table through afinal annotations, holding a
 * video's id, title, number text and int, a position int, a long time and a path, plus copies of
 * its parent's category, data and introduction and the parent's id. Several fields are stored
 * under column names that differ from the field names, so raw queries must use the column names.
 * It is Serializable, and every field is a String or a primitive.
 */
package com.fenvemex.szmetro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "video_info_table")
public class VideoInfoBean implements Serializable{
    /**
     * Package-private key in column _id, reachable in this package without getId().
     */
    @Id(column = "_id")
    int id;
    
    /** 视频id   */
    @Property(column = "vid")
    private int vid;

    /** 视频名字 */
    @Property(column = "title")
    private String title;

    /**
     * parentCate is stored in column cate, so a query on cate filters by this field.
     */
    @Property(column = "cate")
    private int parentCate;
  
    /**
     * parentData is stored in column parentdata, while parentIntroduction below uses column
     * introduction.
     */
    @Property(column = "parentdata")
    private String parentData;
    @Property(column = "introduction")
    private String parentIntroduction;
    
    @Property(column = "thumb")
    private String thumb;

    @Property(column = "summarys")
    private String summarys;
 
    @Property(column = "videono")
    private String videono;
    @Property(column = "num")
    private int num;
    
    @Property(column = "position")
    private int position;
    
    /**
     * Held as a long, so it can store values beyond the int range.
     */
    @Property(column = "time")
    private long time;
    
    @Property(column = "path")
    private String path;
    
    /** 父视频的id   */
    @Property(column = "parentid")
    private int parentId;
    
    /**
     * The only field without a column annotation; it is read and written only through getDownload
     * and setDownload.
     */
    private int download;
    

    public int getDownload() {
        return download;
    }
    public int getId() {
        return id;
    }
    public int getNum() {
        return num;
    }
    public int getParentCate() {
        return parentCate;
    }
    public String getParentData() {
        return parentData;
    }
    public int getParentId() {
        return parentId;
    }
    
    public String getParentIntroduction() {
        return parentIntroduction;
    }

    public String getPath() {
        return path;
    }
    public int getPosition() {
        return position;
    }
    public String getSummarys() {
        return summarys;
    }
    public String getThumb() {
        return thumb;
    }
    public long getTime() {
        return time;
    }
    public String getTitle() {
        return title;
    }
    public int getVid() {
        return vid;
    }
    public String getVideono() {
        return videono;
    }
    public void setDownload(int download) {
        this.download = download;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setParentCate(int parentCate) {
        this.parentCate = parentCate;
    }
    public void setParentData(String parentData) {
        this.parentData = parentData;
    }
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
    public void setParentIntroduction(String parentIntroduction) {
        this.parentIntroduction = parentIntroduction;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setSummarys(String summarys) {
        this.summarys = summarys;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setVid(int vid) {
        this.vid = vid;
    }
    public void setVideono(String videono) {
        this.videono = videono;
    }
    
}
