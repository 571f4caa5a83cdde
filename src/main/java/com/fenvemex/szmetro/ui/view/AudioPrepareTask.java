package com.fenvemex.szmetro.ui.view;

/**
 * Points the shared player at the view's url and starts preparing it; the view's onPrepared or
 * onError takes over from there.
 */
class AudioPrepareTask implements Runnable {
    final AudioPlayerView owner;

    AudioPrepareTask(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.player.reset();
            owner.player.setDataSource(owner.url);
            owner.player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
