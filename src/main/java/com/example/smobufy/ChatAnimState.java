package com.example.smobufy;

// État partagé entre l'écran de chat (ChatScreenMixin) et le chat du HUD (ChatComponentMixin).

public class ChatAnimState {

    /**
     * True while a message arrived in the last 200 ticks; the chat screen then pops the lines up
     * instead of sliding them in.
     */
    public static boolean hasHudMessages = false;

    // Débuts des animations (ms) — -1 = pas en cours
    public static long openAnimStart   = -1L;
    public static long closeAnimStart  = -1L;
    public static long expandAnimStart = -1L;
    public static long newMsgAnimStart = -1L;
    public static long sendAnimStart   = -1L;
}
