/*
 * Delayed task that fades in one item's icon and asks for a collapse afterward only for the last
 * item when every flag is set.
 */
package com.fenvemex.szmetro.widget;

class IconAnimateRunnable implements Runnable {

    final RadialMenuView owner;
    private final int index;

    IconAnimateRunnable(RadialMenuView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.animateIcon(index, index + 1 == owner.items.size() && owner.allFlagsSet());
    }
}
