/*
 * Tests the fade through black that ScreenTransitionManager runs. The veil's alpha is read from
 * each rendered frame. The screen may switch only on the frame where the alpha reaches 255, after
 * rising without a drop, and the alpha then falls until no veil is drawn.
 */
package com.example.smobufy;

import static com.example.smobufy.Frames.frames;
import static com.example.smobufy.Frames.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The fade through black, driven by the Forge render Post handler.
class TransitionTest {

    @BeforeEach
    void reset() throws Exception {
        Frames.reset();
        mc.setScreen(new CreativeModeInventoryScreen());
        // Lets the container pop end so only the veil changes.
        frames(220);
    }

    /** The veil's alpha this frame: a full-screen black fill, last drawn; -1 without one. */
    static int veil(GuiGraphics g) {
        GuiGraphics.Drawn last = g.drawn.get(g.drawn.size() - 1);
        // Last drawn and covering the whole 480x270 GUI, with black RGB. The alpha is the top
        // byte, so 0xFF000000 gives 255.
        boolean veil = last.what().equals("fill") && last.x1() == 480 && last.y1() == 270
                       && (last.top() & 0xFFFFFF) == 0;
        return veil ? last.top() >>> 24 : -1;
    }

    @Test
    void theScreenFadesToBlackSwitchesOnABlackFrameAndFadesBackIn() throws Exception {
        Screen creative = mc.screen, title = new TitleScreen();
        ScreenTransitionManager.start(title);
        List<Integer> alphas = new ArrayList<>();
        int switchedAt = -1;
        while (ScreenTransitionManager.isTransitioning()) {
            GuiGraphics g = mc.runFrame();
            alphas.add(veil(g));
            if (switchedAt < 0 && mc.screen == title) switchedAt = alphas.size() - 1;
            // Until the black frame, the old screen must still be shown.
            if (switchedAt < 0) assertSame(creative, mc.screen);
        }
        assertEquals(255, alphas.get(switchedAt));
        for (int i = 1; i <= switchedAt; i++) assertTrue(alphas.get(i) >= alphas.get(i - 1), "" + alphas);
        for (int i = switchedAt + 1; i < alphas.size(); i++)
            assertTrue(alphas.get(i) <= alphas.get(i - 1), "" + alphas);
        // The fade starts below half alpha and ends nearly clear, and the next frame has no veil.
        assertTrue(alphas.get(0) < 128 && alphas.get(alphas.size() - 1) < 10, "" + alphas);
        assertEquals(-1, veil(mc.runFrame()));
    }

    @Test
    void aSecondStartRestartsTheFadeTowardTheNewTarget() throws Exception {
        ScreenTransitionManager.start(new TitleScreen());
        frames(100);
        Screen other = new TitleScreen();
        ScreenTransitionManager.start(other);
        // A second start begins the fade again from low alpha, not from where the first had got.
        assertTrue(veil(mc.runFrame()) < 64);
        frames(500);
        assertFalse(ScreenTransitionManager.isTransitioning());
        assertSame(other, mc.screen);
    }
}
