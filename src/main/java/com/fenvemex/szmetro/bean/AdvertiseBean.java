/*
 * Carries one advertisement record that the afinal ORM maps to the table advertise_table. Each
 * annotated field goes to the column named in its @Property, and id is the key column _id. The
 * class has no logic: callers fill it through the setters and read it back through the getters.
 * CollectAdvertiseBean.Collect reads every one of these getters except getId to build a collected
 * copy.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 
 * @ClassName: AdvertiseBean
 * @Description: 广告Bean
 * 
 */
@Table(name = "advertise_table")
public class AdvertiseBean {

	@Id(column = "_id")
	int id;

	@Property(column = "adid")
	private String adid;
	@Property(column = "adname")
	private String adname;
	@Property(column = "mtype")
	private String mtype;
	@Property(column = "proid")
	private String proid;
	@Property(column = "newscat")
	private String newscat;
	@Property(column = "adltkey")
	private String adltkey;
	@Property(column = "mtext")
	private String mtext;
	@Property(column = "fontsize")
	private String fontsize;
	@Property(column = "fontcolor")
	private String fontcolor;
	@Property(column = "fontstyle")
	private String fontstyle;
	@Property(column = "pic")
	private String pic;
	@Property(column = "picdesc")
	private String picdesc;
	@Property(column = "showtime")
	private String showtime;
	/**
	 * The only column besides id held as an int; every other column is a String and is stored and
	 * returned exactly as set.
	 */
	@Property(column = "gotype")
	private int gotype;
	@Property(column = "gostr")
	private String gostr;
	@Property(column = "value")
	private String value;
	@Property(column = "value2")
	private String value2;

	public String getAdid() {
		return adid;
	}

	public String getAdltkey() {
		return adltkey;
	}

	public String getAdname() {
		return adname;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getFontsize() {
		return fontsize;
	}

	public String getFontstyle() {
		return fontstyle;
	}

	public String getGostr() {
		return gostr;
	}

	public int getGotype() {
		return gotype;
	}

	public int getId() {
		return id;
	}

	public String getMtext() {
		return mtext;
	}

	public String getMtype() {
		return mtype;
	}

	public String getNewscat() {
		return newscat;
	}

	public String getPic() {
		return pic;
	}

	public String getPicdesc() {
		return picdesc;
	}

	public String getProid() {
		return proid;
	}

	public String getShowtime() {
		return showtime;
	}

	public String getValue() {
		return value;
	}

	public String getValue2() {
		return value2;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdltkey(String adltkey) {
		this.adltkey = adltkey;
	}

	public void setAdname(String adname) {
		this.adname = adname;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	public void setFontstyle(String fontstyle) {
		this.fontstyle = fontstyle;
	}

	public void setGostr(String gostr) {
		this.gostr = gostr;
	}

	public void setGotype(int gotype) {
		this.gotype = gotype;
	}

	/**
	 * Sets the key column value; like every accessor here it only writes its field with no checks,
	 * so null strings also pass straight through to the columns.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setMtext(String mtext) {
		this.mtext = mtext;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public void setNewscat(String newscat) {
		this.newscat = newscat;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPicdesc(String picdesc) {
		this.picdesc = picdesc;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

}
