/*
 * Posted after a finger lifts; it sends message 1, which reports a rebound.
 */
package com.fenvemex.szmetro.widget;

class ReleaseRunnable implements Runnable {

    final OverScrollView owner;

    ReleaseRunnable(OverScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollHandler.sendEmptyMessage(1);
    }
}
