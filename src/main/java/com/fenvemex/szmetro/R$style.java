package com.fenvemex.szmetro;

/**
 * Style IDs, type byte 0x0b, entries 0x0000 through 0x000f: 16 styles, one per field. They go
 * where a style or theme ID is expected.
 */
public final class R$style {
    public static final int AppTheme=0x7f0b0000;
    public static final int IpcallDialog=0x7f0b0008;
    public static final int PopupAnimation=0x7f0b000d;
    public static final int Theme_dialog=0x7f0b0003;
    public static final int Theme_grade_dialog=0x7f0b0004;
    public static final int bookmarkPopupAnimation=0x7f0b0005;
    public static final int common_vertical_line_style=0x7f0b0007;
    public static final int launch=0x7f0b0001;
    public static final int memuPopupAnimation=0x7f0b0006;
    public static final int menu_text_content=0x7f0b000f;
    public static final int menu_text_title=0x7f0b000e;
    public static final int message_top_line_style=0x7f0b000a;
    public static final int message_top_style=0x7f0b0009;
    public static final int searcher_popuwindow_style=0x7f0b000b;
    public static final int url_view_child_style=0x7f0b000c;
    public static final int videoViewStyle=0x7f0b0002;
}
