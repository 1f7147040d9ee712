package com.mojang.blaze3d.platform;

/** Stand-in for the game's window: a fixed GUI-scaled size of 480 × 270. */
public class Window {

    public int getGuiScaledWidth() { return 480; }

    public int getGuiScaledHeight() { return 270; }
}
