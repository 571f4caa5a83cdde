/*
 * Marker interface with no methods; HomeMenuView only stores it.
 */
package com.fenvemex.szmetro.ui.view;

public interface MenuListener {
}
