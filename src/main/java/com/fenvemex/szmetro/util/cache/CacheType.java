/*
 * Names the two storage choices that ImageCacheManager.init switches on: disk or memory.
 */
package com.fenvemex.szmetro.util.cache;

public enum CacheType {
	DISK, MEMORY;
}
