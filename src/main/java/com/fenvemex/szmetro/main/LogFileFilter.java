package com.fenvemex.szmetro.main;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    final NetworkStatsReceiver owner;

    LogFileFilter(NetworkStatsReceiver owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.startsWith("connectLog")) {
            return true;
        } else {
            return false;
        }
    }
}
