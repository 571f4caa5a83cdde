/*
 * Background ticker: until owner.stopped is set, it sends message 0 every 5 ms while no finger is
 * down, so an offset of 100 springs back in about 100 ms.
 */
package com.fenvemex.szmetro.widget;

class OverScrollThread extends Thread {

    final OverScrollView owner;

    OverScrollThread(OverScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (!owner.stopped) {
            if (!owner.touching && (owner.overscrollOffset) >= 0) {
                owner.scrollHandler.sendEmptyMessage(0);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
