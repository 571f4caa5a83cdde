/*
 * Yes-button callback; returning true lets YesClickListener dismiss the dialog.
 */
package com.fenvemex.szmetro.widget;

public abstract interface OnYesClickListener
{
  boolean doYes();
}
