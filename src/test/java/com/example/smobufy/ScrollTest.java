/*
 * Tests the smooth wheel scroll on a host list screen and on the creative item grid. A negative
 * delta scrolls down. A notch changes no position itself, and the position moves only as frames
 * are rendered, so each test alternates wheel calls with frames and reads the position back.
 */
package com.example.smobufy;

import static com.example.smobufy.Frames.frames;
import static com.example.smobufy.Frames.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.host.ListScreen;

import java.lang.reflect.Field;

import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Lists and the creative inventory glide on the wheel.
class ScrollTest {

    @BeforeEach
    void reset() { Frames.reset(); }

    static AbstractSelectionList openList() throws Exception {
        ListScreen screen = new ListScreen();
        mc.setScreen(screen);
        // One frame lays out the list, so getMaxScroll is known before any notch.
        mc.runFrame();
        return screen.list;
    }

    static void notches(AbstractSelectionList list, int n, double delta) {
        // Each call is one wheel notch, with no frame in between.
        for (int i = 0; i < n; i++) list.mouseScrolled(0, 0, 0, delta);
    }

    @Test
    void aNotchGlidesOverSeveralFramesThenStops() throws Exception {
        AbstractSelectionList list = openList();
        notches(list, 1, -1);
        // The notch alone does not move the list.
        assertEquals(0.0, list.getScrollAmount());
        mc.runFrame();
        double early = list.getScrollAmount();
        frames(1000);
        double settled = list.getScrollAmount();
        // The first frame covers less than half the distance, and the list has settled by 1000 ms:
        // 50 ms more leave it exactly where it was.
        assertTrue(early > 0 && early < settled / 2, early + " " + settled);
        frames(50);
        assertEquals(settled, list.getScrollAmount());
    }

    @Test
    void quickNotchesComboFurtherThanSpreadOnes() throws Exception {
        AbstractSelectionList spread = openList();
        for (int i = 0; i < 3; i++) { notches(spread, 1, -1); frames(200); }
        frames(800);
        AbstractSelectionList quick = openList();
        notches(quick, 3, -1);
        frames(1000);
        // Three notches in a row travel more than 1.3 times as far as three notches 200 ms apart.
        assertTrue(quick.getScrollAmount() > spread.getScrollAmount() * 1.3,
                   quick.getScrollAmount() + " " + spread.getScrollAmount());
    }

    @Test
    void reversingStopsTheGlideAndGoesBack() throws Exception {
        AbstractSelectionList list = openList();
        notches(list, 3, -1);
        frames(100);
        double before = list.getScrollAmount();
        notches(list, 1, 1);
        frames(300);
        // A notch the other way within 300 ms ends the glide and carries the list back, below
        // where it was.
        assertTrue(list.getScrollAmount() < before, before + " " + list.getScrollAmount());
    }

    @Test
    void theListStaysWithinItsEnds() throws Exception {
        AbstractSelectionList list = openList();
        for (double delta : new double[] { -1, 1 }) {
            for (int i = 0; i < 15; i++) {
                notches(list, 1, delta);
                mc.runFrame();
                // Checked after every frame, not only at the end: no frame may overshoot either
                // end.
                assertTrue(list.getScrollAmount() >= 0 && list.getScrollAmount() <= list.getMaxScroll());
            }
            frames(1500);
            // Fifteen notches reach each end, within 1.0 of maxScroll going down and 0 going up.
            assertEquals(delta < 0 ? list.getMaxScroll() : 0, list.getScrollAmount(), 1.0);
        }
    }

    @Test
    void aPositionSetElsewhereIsKeptAndTheGlideStops() throws Exception {
        AbstractSelectionList list = openList();
        notches(list, 3, -1);
        frames(50);
        list.setScrollAmount(200);
        frames(300);
        // A position set directly wins over the glide still under way.
        assertEquals(200.0, list.getScrollAmount());
    }

    static float scrollOffs(CreativeModeInventoryScreen screen) throws Exception {
        // The grid's position is a private field, in the range 0 to 1.
        Field f = CreativeModeInventoryScreen.class.getDeclaredField("scrollOffs");
        f.setAccessible(true);
        return f.getFloat(screen);
    }

    @Test
    void theCreativeGridMovesGraduallyAndADragOrATabSwitchSetsItAtOnce() throws Exception {
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen();
        mc.setScreen(screen);
        mc.runFrame();
        screen.mouseScrolled(0, 0, 0, -1);
        assertEquals(0f, scrollOffs(screen));
        mc.runFrame();
        float early = scrollOffs(screen);
        frames(600);
        float settled = scrollOffs(screen);
        assertTrue(early > 0 && early < settled / 2, early + " " + settled);

        screen.mouseScrolled(0, 0, 0, -1);
        mc.runFrame();
        screen.mouseDragged(0, 135, 0, 0, 0);
        // A drag to y 135, half of the 270 height, sets 0.5 at once, and the earlier glide does
        // not pull it away.
        assertEquals(0.5f, scrollOffs(screen));
        frames(100);
        assertEquals(0.5f, scrollOffs(screen));

        screen.mouseScrolled(0, 0, 0, -1);
        frames(100);
        screen.selectTab();
        frames(300);
        // Switching tabs puts the grid back at the top even mid-glide.
        assertEquals(0f, scrollOffs(screen));
    }

    @Test
    void theCreativeGridStaysWithin0And1() throws Exception {
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen();
        mc.setScreen(screen);
        for (double delta : new double[] { 1, -1 }) {
            for (int i = 0; i < 20; i++) {
                screen.mouseScrolled(0, 0, 0, delta);
                mc.runFrame();
                assertTrue(scrollOffs(screen) >= 0f && scrollOffs(screen) <= 1f);
            }
            frames(1000);
            // Wheeling up from the top stays at 0, and twenty notches down reach 1.
            assertEquals(delta > 0 ? 0f : 1f, scrollOffs(screen), 0.01f);
        }
    }
}
