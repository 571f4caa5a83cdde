/*
 * Callback interface with one argument-free method, onEvent, and no return value.
 */
package com.fenvemex.szmetro.widget;

public interface EventCallback {
    void onEvent();
}
