/*
 * Wraps one int state, which starts at 0, behind a getter and setter.
 */
package com.fenvemex.szmetro.bean;

public class StateBean {
	int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
