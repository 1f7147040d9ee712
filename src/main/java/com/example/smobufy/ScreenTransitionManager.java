package com.example.smobufy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

// Machine à états pour les transitions entre GUI.
// 1. fondu vers noir
// 2. une frame complètement noire, pendant laquelle l'écran est changé
// 3. fondu depuis le noir vers le nouvel écran

public class ScreenTransitionManager {

    /**
     * Order: FADE_IN darkens, SWITCH_PENDING, FADE_OUT lightens, IDLE.
     */
    public enum State { IDLE, FADE_IN, SWITCH_PENDING, FADE_OUT }

    public static State state = State.IDLE;

    private static Screen pending   = null;
    private static long   startTime = 0L;

    static final long FADE_MS = 150L;

    public static boolean isTransitioning() { return state != State.IDLE; }

    /** Lance une transition vers l'écran cible. */
    public static void start(Screen target) {
        // Calling this during a transition starts again from FADE_IN and replaces the target.
        state     = State.FADE_IN;
        startTime = System.currentTimeMillis();
        pending   = target;
    }

    /** Dessine le voile de transition et fait avancer la machine à états. */
    public static void onRenderPost(GuiGraphics g, int w, int h) {
        if (state == State.IDLE) return;

        long elapsed = System.currentTimeMillis() - startTime;

        // One fully black frame. The timer restarts before setScreen, so the fade-out is measured
        // from the switch.
        if (state == State.SWITCH_PENDING) {
            // Afficher complètement noir pendant 1 frame, puis appeler setScreen()
            drawBlack(g, w, h, 1f);
            state     = State.FADE_OUT;
            startTime = System.currentTimeMillis();
            GuiAnimHandler.bypassClose = true;
            Minecraft.getInstance().setScreen(pending);
            GuiAnimHandler.bypassClose = false;
            return;
        }

        if (state == State.FADE_IN) {
            // Ease-in: at 75 ms, t = 0.5 and alpha = 0.25.
            float t     = Math.min(1f, elapsed / (float) FADE_MS);
            float alpha = t * t;          // ease-in
            drawBlack(g, w, h, alpha);
            if (t >= 1f) state = State.SWITCH_PENDING;
        } else { // FADE_OUT
            float t     = Math.min(1f, elapsed / (float) FADE_MS);
            float alpha = (1f - t) * (1f - t);
            drawBlack(g, w, h, alpha);
            if (t >= 1f) state = State.IDLE;
        }
    }

    private static void drawBlack(GuiGraphics g, int w, int h, float alpha) {
        // Only the alpha byte is set. Alpha 1 gives 0xFF000000, opaque black.
        int color = ((int)(alpha * 255) & 0xFF) << 24;
        g.fill(0, 0, w, h, color);
    }
}
