package com.example.smobufy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The game as the tests play it, in real time. */
final class Frames {

    static final Minecraft mc = Minecraft.getInstance();

    /** No screen, in a world. */
    static void reset() {
        GuiAnimHandler.bypassClose = true;
        mc.setScreen(null);
        GuiAnimHandler.bypassClose = false;
        mc.level  = new ClientLevel();
        mc.player = new LocalPlayer();
    }

    /** Renders frames for about ms milliseconds and returns the last. */
    static GuiGraphics frames(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        GuiGraphics g;
        do g = mc.runFrame(); while (System.currentTimeMillis() < end);
        return g;
    }

    /** The first thing drawn of this kind ("fill", "gradient", or a quoted text) and top colour. */
    static Drawn find(GuiGraphics g, String what, int top) {
        return g.drawn.stream().filter(d -> d.what().equals(what) && d.top() == top).findFirst().orElse(null);
    }

    static long count(GuiGraphics g, String what) {
        return g.drawn.stream().filter(d -> d.what().equals(what)).count();
    }
}
