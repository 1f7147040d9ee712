/*
 * Tests the container pop and close animation in real time: each test drives the host game through
 * Frames and then reads back what GuiGraphics recorded. The width of the light panel fill shows
 * the pop scale, and the dark gradients show the overlay. Frames.reset runs before each test and
 * leaves no screen, a level and a player.
 */
package com.example.smobufy;

import static com.example.smobufy.Frames.count;
import static com.example.smobufy.Frames.find;
import static com.example.smobufy.Frames.frames;
import static com.example.smobufy.Frames.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Container screens pop open over the overlay and shrink closed.
class ContainerAnimTest {

    /**
     * Top colour of the container panel, which is 176 wide at full size, so its drawn width over
     * 176 gives the current scale.
     */
    static final int PANEL = 0xFFC6C6C6;

    @BeforeEach
    void reset() { Frames.reset(); }

    /**
     * Throws NullPointerException when no panel was drawn in that frame, because find then returns
     * null.
     */
    static float panelWidth(GuiGraphics g) {
        Drawn panel = find(g, "fill", PANEL);
        return panel.x1() - panel.x0();
    }

    @Test
    void aContainerGrowsFrom85PercentOverTheOverlayDrawnOnce() throws Exception {
        mc.setScreen(new CreativeModeInventoryScreen());
        GuiGraphics first = mc.runFrame();
        // The overlay spans the whole 480x270 GUI, and a count of one shows the game's own
        // background was cancelled while GuiAnimHandler drew it.
        assertEquals(new Drawn("gradient", 0, 0, 480, 270, 0xC0101010, 0xD0101010), find(first, "gradient", 0xC0101010));
        assertEquals(1, count(first, "gradient"));
        Drawn panel = find(first, "fill", PANEL);
        // The first frame is at 85%: 176 * 0.85 = 149.6 wide, centred on 240, half of 480.
        assertEquals(176 * 0.85f, panel.x1() - panel.x0(), 0.01f);
        assertEquals(240f, (panel.x0() + panel.x1()) / 2, 0.01f);

        float second = panelWidth(mc.runFrame());
        assertTrue(second > 176 * 0.85f && second < 176f, "" + second);
        // The pop is finished within 220 ms, and the overlay is still drawn only once.
        GuiGraphics done = frames(220);
        assertEquals(176f, panelWidth(done));
        assertEquals(1, count(done, "gradient"));
    }

    @Test
    void noOverlayWithoutAWorldAndTitleAndChatAreLeftAlone() throws Exception {
        // Without a level the overlay is skipped, yet the panel still starts at 85%.
        mc.level = null;
        mc.setScreen(new CreativeModeInventoryScreen());
        GuiGraphics g = mc.runFrame();
        assertEquals(0, count(g, "gradient"));
        assertEquals(176 * 0.85f, panelWidth(g), 0.01f);

        Frames.reset();
        mc.setScreen(new TitleScreen());
        // A title screen gets no overlay from the mod.
        assertEquals(1, count(mc.runFrame(), "gradient")); // the game's own background only

        mc.player = null;
        mc.setScreen(new ChatScreen(""));
        g = mc.runFrame();
        assertEquals(0, count(g, "gradient"));
        Drawn input = find(g, "fill", 0x80000000);
        // With no player the chat screen gets no overlay, and its input fill is 476 wide.
        assertEquals(476f, input.x1() - input.x0());
    }

    @Test
    void closingShrinksTheContainerThenSwitchesAndDropsOtherChanges() throws Exception {
        Screen creative = new CreativeModeInventoryScreen();
        mc.setScreen(creative);
        frames(220);
        // Closing is deferred: the screen stays while the panel shrinks.
        mc.setScreen(null);
        assertSame(creative, mc.screen);
        float early = panelWidth(frames(50));
        // A request made during the close is dropped: the panel keeps shrinking and the screen
        // ends null, not a TitleScreen.
        mc.setScreen(new TitleScreen());
        float late = panelWidth(frames(60));
        assertTrue(early < 176f && late < early && late > 176 * 0.85f, early + " " + late);
        assertSame(creative, mc.screen);
        frames(150);
        assertNull(mc.screen);
    }

    @Test
    void aChangeBeforeTheFirstRenderGoesThroughAtOnce() {
        mc.setScreen(new CreativeModeInventoryScreen());
        mc.setScreen(null);
        assertNull(mc.screen);
    }
}
