package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Stand-in for the game's chat screen: its input line at the bottom; Enter (or keypad Enter) adds
 * the typed message to the chat and closes it; the wheel scrolls the chat a line per notch.
 */
public class ChatScreen extends Screen {

    private final String input;

    public ChatScreen(String input) { this.input = input; }

    @Override
    protected void init() {
        // The game builds the input box here.
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != 257 && key != 335) return super.keyPressed(key, scanCode, modifiers);
        if (!input.isEmpty()) minecraft.gui.getChat().addMessage(input);
        minecraft.setScreen(null);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        minecraft.gui.getChat().scrollChat((int) scrollY);
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(2, height - 14, width - 2, height - 2, 0x80000000);
        g.drawString(input, 4, height - 12, 0xFFFFFFFF);
    }
}
