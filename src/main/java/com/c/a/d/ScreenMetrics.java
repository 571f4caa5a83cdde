/*
 * Mutable holder for screen size and density values.
 */
package com.c.a.d;

public class ScreenMetrics {

	public int width;
	public int height;
	
	public int density;
	public int xdpi;
	public int ydpi;
	
}
