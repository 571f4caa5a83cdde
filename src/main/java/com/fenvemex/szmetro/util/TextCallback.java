/*
 * Callback that hands one string result to its implementer.
 */
package com.fenvemex.szmetro.util;

public interface TextCallback {
	public void onResult(String result);
}
