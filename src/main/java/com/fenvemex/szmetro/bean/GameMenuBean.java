/*
 * Maps one row of game_menu_table through afinal's sqlite annotations, with _id as the key and
 * game_id, cateid and lname as columns, read and written through plain getters and setters.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="game_menu_table")
public class GameMenuBean {
	
	/**
	 * Key column _id; the field is package-private, so code in this package can also read it
	 * without the getter.
	 */
	@Id(column = "_id")
	int id;
	@Property(column = "game_id")
	int game_id;
	@Property(column = "cateid")
	int cateid;
	@Property(column = "lname")
	String lname;
	public int getCateid() {
		return cateid;
	}
	public int getGame_id() {
		return game_id;
	}
	public int getId() {
		return id;
	}
	public String getLname() {
		return lname;
	}
	public void setCateid(int cateid) {
		this.cateid = cateid;
	}
	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLname(String lname) {
		this.lname = lname;
	}
	
}
