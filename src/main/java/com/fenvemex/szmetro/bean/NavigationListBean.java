/*
 * Represents one category node with cateid, catename, parent and listorder strings. Its URL
 * entries are kept in arrayList and its nested child categories in childrenCates, so nodes can
 * form a tree. Both lists start empty rather than null. All fields are public, so callers can
 * bypass the accessors.
 */
package com.fenvemex.szmetro.bean;

import java.util.ArrayList;

/**
 * 导航站 小节点的数据实体
 *
 */
public class NavigationListBean {
    public String cateid;
    public String catename;
    public String parent;
    public String listorder;  
    /**
     * The getter and setter call this Arraylist; the getter returns the live list, so adding to it
     * changes this node.
     */
    public ArrayList<NavigationUrlListBean> arrayList=new ArrayList<NavigationUrlListBean>();
    /**
     * Children are of the same type, so nesting can go to any depth.
     */
    public ArrayList<com.fenvemex.szmetro.bean.NavigationListBean> childrenCates =new ArrayList<com.fenvemex.szmetro.bean.NavigationListBean>(); 
	public NavigationListBean(){
	}
	public NavigationListBean(String cateid, String catename, String parent,
			String listorder) {
		super();
		this.cateid = cateid;
		this.catename = catename;
		this.parent = parent;
		this.listorder = listorder;
	}
	public ArrayList<NavigationUrlListBean> getArraylist() {
		return arrayList;
	}
	public String getCateid() {
		return cateid;
	}
	public String getCatename() {
		return catename;
	}
	public ArrayList<com.fenvemex.szmetro.bean.NavigationListBean> getChildrenCates() {
		return childrenCates;
	}
	public String getListorder() {
		return listorder;
	}
	public String getParent() {
		return parent;
	}
	public void setArraylist(ArrayList<NavigationUrlListBean> arrayList) {
		this.arrayList = arrayList;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}
	public void setCatename(String catename) {
		this.catename = catename;
	}
	public void setChildrenCates(ArrayList<com.fenvemex.szmetro.bean.NavigationListBean> childrenCates) {
		this.childrenCates = childrenCates;
	}
	public void setListorder(String listorder) {
		this.listorder = listorder;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	
	
}
