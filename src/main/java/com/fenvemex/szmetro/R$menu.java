package com.fenvemex.szmetro;

/**
 * Menu resource IDs use type byte 0x0c; this single entry is index 0.
 */
public final class R$menu {
    /**
     * The value shares entry 0 with hello in the string table, 0x7f050000. Only the type byte
     * tells them apart, so IDs from different resource classes are never interchangeable.
     */
    public static final int activity_main=0x7f0c0000;
}
