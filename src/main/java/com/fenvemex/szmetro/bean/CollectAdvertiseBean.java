/*
 * Stores an advertisement the user has collected as a row of the afinal table
 * collect_advertise_table. The row repeats every advertisement column and adds collecttime and
 * sortid. The static Collect method builds such a row from an AdvertiseBean and stamps it with
 * TimeUtil.getToday(). It then finds the current highest sortid on a new thread and saves the row
 * with the next number. Collect returns as soon as that thread starts, so the saved row may not
 * exist yet when the caller continues.
 */
package com.fenvemex.szmetro.bean;

import android.content.Context;

import com.fenvemex.szmetro.util.TimeUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 
 * @ClassName: CollectAdvertiseBean
 * @Description: 用户收藏广告的bean
 * 
 */
@Table(name = "collect_advertise_table")
public class CollectAdvertiseBean {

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
	@Property(column = "gotype")
	private int gotype;
	@Property(column = "gostr")
	private String gostr;
	@Property(column = "value")
	private String value;
	@Property(column = "value2")
	private String value2;

	/**
	 * Set by Collect from TimeUtil.getToday(), not taken from the advertisement.
	 */
	@Property(column = "collecttime")
	private String collecttime;

	/**
	 * Ordering number of collected rows; Collect gives each new row one more than the highest
	 * sortid already stored, so later collections sort higher.
	 */
	@Property(column = "sortid")
	private int sortid;

	/**
	 * Copies every column value of advertiseBean except id, so the key of the new row is not taken
	 * from the advertisement table. No lookup by adid is done, so collecting the same
	 * advertisement twice produces two saved beans.
	 */
	public static void Collect(final Context context,
			AdvertiseBean advertiseBean) {
		CollectAdvertiseBean collectadvertiseBean = new CollectAdvertiseBean();
		collectadvertiseBean.setAdid(advertiseBean.getAdid());
		collectadvertiseBean.setAdname(advertiseBean.getAdname());
		collectadvertiseBean.setMtype(advertiseBean.getMtype());
		collectadvertiseBean.setProid(advertiseBean.getProid());
		collectadvertiseBean.setNewscat(advertiseBean.getNewscat());
		collectadvertiseBean.setAdltkey(advertiseBean.getAdltkey());
		collectadvertiseBean.setMtext(advertiseBean.getMtext());
		collectadvertiseBean.setFontsize(advertiseBean.getFontsize());
		collectadvertiseBean.setFontcolor(advertiseBean.getFontcolor());
		collectadvertiseBean.setFontstyle(advertiseBean.getFontstyle());
		collectadvertiseBean.setPic(advertiseBean.getPic());
		collectadvertiseBean.setPicdesc(advertiseBean.getPicdesc());
		collectadvertiseBean.setShowtime(advertiseBean.getShowtime());
		collectadvertiseBean.setGotype(advertiseBean.getGotype());
		collectadvertiseBean.setGostr(advertiseBean.getGostr());
		collectadvertiseBean.setValue(advertiseBean.getValue());
		collectadvertiseBean.setValue2(advertiseBean.getValue2());
		collectadvertiseBean.setCollecttime(TimeUtil.getToday());
		// The FinalDb handle is created on the calling thread and then used by the worker thread
		// through this final local.
		final FinalDb db = FinalDb.create(context);
		// A final copy of the reference, so the anonymous Thread subclass can capture it.
		final CollectAdvertiseBean tempBean = collectadvertiseBean;
		new Thread() {

			@Override
			public void run() {
				// sortid 取当前最大值加一, 表为空时从 1 开始
				List<CollectAdvertiseBean> result = db.findAllByWhere(
						CollectAdvertiseBean.class,
						"1=1 order by sortid desc limit 0,1");
				// The where string 1=1 is always true, which lets ORDER BY and LIMIT 0,1 ride
				// along in the where argument, so the query returns at most the single row with
				// the largest sortid.
				if (result == null || result.size() == 0) {
					tempBean.setSortid(1);
				} else {
					// Example: if the stored row with the highest sortid has sortid 4, tempBean
					// gets 5 and is saved with it.
					tempBean.setSortid(result.get(0).getSortid() + 1);
				}
				// Saved only after sortid is set, so the stored row carries its ordering number.
				db.save(tempBean);

			};

		}.start();

	}

	public String getAdid() {
		return adid;
	}

	public String getAdltkey() {
		return adltkey;
	}

	public String getAdname() {
		return adname;
	}

	public String getCollecttime() {
		return collecttime;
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

	public int getSortid() {
		return sortid;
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

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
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

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

}
