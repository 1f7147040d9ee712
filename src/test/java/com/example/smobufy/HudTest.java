/*
 * Tests the hotbar highlight slide and the chat animations, again frame by frame against the host
 * game. The chat's bottom line rests at y 230 and the input fill at y 256, so each check compares
 * a drawn position with these rest values. The timed waits are longer than the animations they
 * wait for.
 */
package com.example.smobufy;

import static com.example.smobufy.Frames.find;
import static com.example.smobufy.Frames.frames;
import static com.example.smobufy.Frames.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// The hotbar highlight slides; the chat screen and the chat lines slide and pop.
class HudTest {

    @BeforeEach
    void reset() throws Exception {
        Frames.reset();
        // With no player, the hotbar is left out of the chat tests.
        mc.player = null;
        // Scrolls back to the newest line, then lets the pop of message "m" end.
        mc.gui.getChat().scrollChat(-100);
        mc.gui.getChat().addMessage("m");
        frames(320);
    }

    /** The chat's bottom line: the first text of the frame. */
    static Drawn line(GuiGraphics g) {
        return g.drawn.stream().filter(d -> d.what().startsWith("\"")).findFirst().orElseThrow();
    }

    static void noRecentMessage() throws Exception {
        // Ticks 0 to 200 make 201 ticks, one more than the 200-tick window for a recent message.
        // The frame after that lets the state catch up.
        for (int i = 0; i <= 200; i++) mc.tick();
        mc.runFrame();
    }

    @Test
    void theHotbarHighlightSlidesToTheNewSlot() throws Exception {
        mc.player = new LocalPlayer();
        frames(300);
        mc.player.getInventory().selected = 8;
        // The highlight starts at x 148 for slot 0, and each slot is 20 wide, so slot 8 ends at
        // 148 + 8 * 20 = 308. Halfway through the slide it lies between the two.
        float x = find(mc.runFrame(), "fill", 0xFFFFFFFF).x0();
        assertTrue(x > 148 && x < 308, "" + x);
        assertEquals(8, mc.player.getInventory().selected);
        assertEquals(308f, find(frames(300), "fill", 0xFFFFFFFF).x0());
    }

    @Test
    void theChatScreenSlidesUpThenEscapeSlidesItDownBeforeClosing() throws Exception {
        mc.setScreen(new ChatScreen(""));
        assertTrue(find(mc.runFrame(), "fill", 0x80000000).y0() > 256);
        assertEquals(256f, find(frames(220), "fill", 0x80000000).y0());
        mc.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Escape does not close at once: the screen stays while the input slides back down.
        assertInstanceOf(ChatScreen.class, mc.screen);
        assertTrue(find(frames(80), "fill", 0x80000000).y0() > 256);
        frames(120);
        assertNull(mc.screen);
    }

    @Test
    void enterSendsClosesAndPopsTheLinesUp() throws Exception {
        mc.setScreen(new ChatScreen(""));
        frames(250);
        mc.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        // Enter closes at once, and only the chat lines are then animated, from above their rest y
        // toward 230.
        assertNull(mc.screen);
        assertTrue(line(mc.runFrame()).y0() < 230);
        assertEquals(230f, line(frames(220)).y0());
    }

    @Test
    void theWheelScrollsTheChatByWholeLinesOverSeveralFrames() throws Exception {
        for (int i = 0; i < 30; i++) mc.gui.getChat().addMessage("m" + i);
        mc.setScreen(new ChatScreen(""));
        frames(300);
        mc.screen.mouseScrolled(0, 0, 0, 1);
        List<String> bottoms = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            String bottom = line(mc.runFrame()).what();
            if (!bottoms.contains(bottom)) bottoms.add(bottom);
        }
        // One notch moves the chat two lines, one whole line at a time. The bottom line goes m29,
        // m28, m27 and never shows a partial step.
        assertEquals(List.of("\"m29\"", "\"m28\"", "\"m27\""), bottoms);
    }

    @Test
    void aNewMessageSlidesTheLinesUpFromBelowEvenInAFullChat() throws Exception {
        mc.gui.getChat().addMessage("new");
        assertTrue(line(mc.runFrame()).y0() > 230);
        assertEquals(230f, line(frames(320)).y0());

        // 100 more lines go past what the chat keeps. The new-message slide must still start from
        // below.
        for (int i = 0; i < 100; i++) mc.gui.getChat().addMessage("m" + i);
        frames(320);
        mc.gui.getChat().addMessage("in a full chat");
        assertTrue(line(mc.runFrame()).y0() > 230);
    }

    @Test
    void theCommandSuggestionsTakeTheWheelAndEscapeFirst() throws Exception {
        mc.setScreen(new ChatScreen("/"));
        frames(220);
        mc.screen.mouseScrolled(0, 0, 0, -1);
        GuiGraphics g = frames(100);
        // Grey text is the command suggestion list. A notch down moves it from /advancement to
        // /attribute, instead of scrolling the chat.
        assertNull(find(g, "\"/advancement\"", 0xFFA0A0A0));
        assertNotNull(find(g, "\"/attribute\"", 0xFFA0A0A0));
        mc.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // The first Escape only hides the suggestions, and the chat screen stays open.
        g = frames(300);
        assertInstanceOf(ChatScreen.class, mc.screen);
        assertNull(find(g, "\"/attribute\"", 0xFFA0A0A0));
    }

    @Test
    void openingChatSlidesTheLinesInWithoutRecentMessagesAndPopsThemWith() throws Exception {
        noRecentMessage();
        mc.setScreen(new ChatScreen(""));
        Drawn slid = line(mc.runFrame());
        // Without a recent message the lines slide in from the left, at their rest height.
        assertTrue(slid.x0() < 4 && slid.y0() == 230, "" + slid);
        mc.setScreen(null);
        frames(320);

        mc.gui.getChat().addMessage("recent");
        frames(320);
        mc.setScreen(new ChatScreen(""));
        Drawn popped = line(mc.runFrame());
        // With a recent message they pop instead: at x 4 but above y 230.
        assertTrue(popped.x0() == 4 && popped.y0() < 230, "" + popped);
    }

    @Test
    void escapeSlidesTheLinesOutWithoutRecentMessages() throws Exception {
        noRecentMessage();
        mc.setScreen(new ChatScreen(""));
        frames(300);
        mc.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // The lines leave to the left, so x drops below its rest value of 4.
        assertTrue(line(frames(80)).x0() < 4);
    }
}
