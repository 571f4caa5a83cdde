/*
 * Maps one row of menu_table through afinal annotations: an _id key plus the menu_id, cpage,
 * morder, lname and fset columns, read and written through plain accessors with no checks.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="menu_table")
public class MenuBean {
	
	/**
	 * Primary key column _id; the int stays 0 until it is set.
	 */
	@Id(column = "_id")
	int id;
	@Property(column = "menu_id")
	int menu_id;
	@Property(column = "cpage")
	int cpage;
	@Property(column = "morder")
	int morder;
	@Property(column = "lname")
	String lname;
	/**
	 * Kept as an int column; nothing here limits its range.
	 */
	@Property(column = "fset")
	int fset;
	
	public int getCpage() {
		return cpage;
	}
	public int getFset() {
		return fset;
	}
	public int getId() {
		return id;
	}
	public String getLname() {
		return lname;
	}
	public int getMenu_id() {
		return menu_id;
	}
	public int getMorder() {
		return morder;
	}
	public void setCpage(int cpage) {
		this.cpage = cpage;
	}
	public void setFset(int fset) {
		this.fset = fset;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLname(String lname) {
		this.lname = lname;
	}
	public void setMenu_id(int menu_id) {
		this.menu_id = menu_id;
	}
	public void setMorder(int morder) {
		this.morder = morder;
	}
	
}
