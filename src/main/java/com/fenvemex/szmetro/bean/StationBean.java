/*
 * Holds one metro station as a Serializable value: int coordinates x and y, a name, two int colors
 * and two station ids. It also holds two identical sets of line fields, suffixed 1 and 2, each
 * with a line name, start and end names and four time strings. Exit data sits in two String
 * arrays. Every field is an int, a String or a String array, and the accessors pass values through
 * with no conversion or copying.
 */
package com.fenvemex.szmetro.bean;

import java.io.Serializable;

/**
 * 地铁站车站数据
 * 
 */
public class StationBean implements Serializable{
	/**
	 * Plain int coordinates with no unit or range check; both start at 0.
	 */
	private int x;
	private int y;
	private String name;
	/**
	 * Colors are kept as ints; nothing here converts or checks them.
	 */
	private int color1;
	private int color2;
	/**
	 * A second id beside stationId; both are strings and stay null until set.
	 */
	private String stationId;
	private String stationId2;
	
	/**
	 * First set of line fields: a line name, its start and end names, and four time strings.
	 */
	private String lineName1;
	private String lineStartName1;
	private String lineEndName1;
	/**
	 * Times are raw strings, so comparing them needs parsing; lexical order matches time order
	 * only for fixed-width formats such as HH:mm.
	 */
	private String lineStartStartTime1;
	private String lineStartEndTime1;
	private String lineEndStartTime1;
	private String lineEndEndTime1;
	
	/**
	 * Second set, with the same seven fields as the first and the suffix 2; each field has its own
	 * getter and setter.
	 */
	private String lineName2;
	private String lineStartName2;
	private String lineEndName2;
	private String lineStartStartTime2;
	private String lineStartEndTime2;
	private String lineEndStartTime2;
	private String lineEndEndTime2;

	/**
	 * Two separate arrays with no shared length check; code that reads both with one index must
	 * make sure they have the same length.
	 */
	private String[] exitName;
	private String[] exitContent;
	
	
	public int getColor1() {
		return color1;
	}
	public int getColor2() {
		return color2;
	}
	/**
	 * Returns the stored array itself, not a copy, so edits by the caller change this station.
	 */
	public String[] getExitContent() {
		return exitContent;
	}
	public String[] getExitName() {
		return exitName;
	}
	public String getLineEndEndTime1() {
		return lineEndEndTime1;
	}
	public String getLineEndEndTime2() {
		return lineEndEndTime2;
	}
	public String getLineEndName1() {
		return lineEndName1;
	}
	public String getLineEndName2() {
		return lineEndName2;
	}
	public String getLineEndStartTime1() {
		return lineEndStartTime1;
	}
	public String getLineEndStartTime2() {
		return lineEndStartTime2;
	}
	public String getLineName1() {
		return lineName1;
	}
	public String getLineName2() {
		return lineName2;
	}
	public String getLineStartEndTime1() {
		return lineStartEndTime1;
	}
	public String getLineStartEndTime2() {
		return lineStartEndTime2;
	}
	public String getLineStartName1() {
		return lineStartName1;
	}
	public String getLineStartName2() {
		return lineStartName2;
	}
	public String getLineStartStartTime1() {
		return lineStartStartTime1;
	}
	public String getLineStartStartTime2() {
		return lineStartStartTime2;
	}
	public String getName() {
		return name;
	}
	public String getStationId() {
		return stationId;
	}
	public String getStationId2() {
		return stationId2;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setColor1(int color1) {
		this.color1 = color1;
	}
	public void setColor2(int color2) {
		this.color2 = color2;
	}
	/**
	 * Keeps a reference to the caller's array rather than copying it.
	 */
	public void setExitContent(String[] exitContent) {
		this.exitContent = exitContent;
	}
	public void setExitName(String[] exitName) {
		this.exitName = exitName;
	}
	public void setLineEndEndTime1(String lineEndEndTime1) {
		this.lineEndEndTime1 = lineEndEndTime1;
	}
	public void setLineEndEndTime2(String lineEndEndTime2) {
		this.lineEndEndTime2 = lineEndEndTime2;
	}
	public void setLineEndName1(String lineEndName1) {
		this.lineEndName1 = lineEndName1;
	}
	public void setLineEndName2(String lineEndName2) {
		this.lineEndName2 = lineEndName2;
	}
	public void setLineEndStartTime1(String lineEndStartTime1) {
		this.lineEndStartTime1 = lineEndStartTime1;
	}
	public void setLineEndStartTime2(String lineEndStartTime2) {
		this.lineEndStartTime2 = lineEndStartTime2;
	}
	public void setLineName1(String lineName1) {
		this.lineName1 = lineName1;
	}
	public void setLineName2(String lineName2) {
		this.lineName2 = lineName2;
	}
	public void setLineStartEndTime1(String lineStartEndTime1) {
		this.lineStartEndTime1 = lineStartEndTime1;
	}
	public void setLineStartEndTime2(String lineStartEndTime2) {
		this.lineStartEndTime2 = lineStartEndTime2;
	}
	public void setLineStartName1(String lineStartName1) {
		this.lineStartName1 = lineStartName1;
	}
	public void setLineStartName2(String lineStartName2) {
		this.lineStartName2 = lineStartName2;
	}
	public void setLineStartStartTime1(String lineStartStartTime1) {
		this.lineStartStartTime1 = lineStartStartTime1;
	}
	public void setLineStartStartTime2(String lineStartStartTime2) {
		this.lineStartStartTime2 = lineStartStartTime2;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	public void setStationId2(String stationId2) {
		this.stationId2 = stationId2;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}

}
