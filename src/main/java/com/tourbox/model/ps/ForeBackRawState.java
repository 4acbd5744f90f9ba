package com.tourbox.model.ps;

/**
 * Photoshop's foreground and background colours as the plug-in reports them, with clear mode and the selected slot.
 */
public class ForeBackRawState {
    public RawColor forecolor;
    public RawColor backcolor;
    public boolean clearMode;
    public int selectedIndex;
}
