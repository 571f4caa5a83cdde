package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One cached video download. name is the key buildVideoKey gives the video, and it names the file
 * in /nfyg/szmetro/video/.
 */
@Table(name = "download_table")
public class DownloadBean {

	// id 为数据库索引值
	@Id(column = "_id")
	int id;
	@Property(column = "name")
	private String name;
	// 下载地址
	@Property(column = "url")
	private String url;
	@Property(column = "thumb")
	private String thumb;
	@Property(column = "cate")
	private int cate;
	/**
	 * "VEDIO" or "APP" for the files DownloadService finds on disk.
	 */
	@Property(column = "type")
	private String type;
	// 文件总大小
	@Property(column = "count")
	private long count;
	// 已下载大小
	@Property(column = "current")
	private long current;
	// 1 为已下载完成
	@Property(column = "isdownloaded")
	private int isDownloaded;

	public int getCate() {
		return cate;
	}

	public long getCount() {
		return count;
	}

	public long getCurrent() {
		return current;
	}

	public int getIsDownloaded() {
		return isDownloaded;
	}

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setCate(int cate) {
		this.cate = cate;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public void setIsDownloaded(int isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
