/*
 * Delayed task that reveals the menu item at its stored index through owner.showItem.
 */
package com.fenvemex.szmetro.widget;

class ItemShowRunnable implements Runnable {

    final RadialMenuView owner;
    private final int index;

    ItemShowRunnable(RadialMenuView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.showItem(index);
    }
}
