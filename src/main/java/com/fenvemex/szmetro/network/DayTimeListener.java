/*
 * Callback for the daytime lookup: value as text, or failure.
 */
package com.fenvemex.szmetro.network;

public interface DayTimeListener {
	void doSuccess(String value);

	void doFailure();
}
