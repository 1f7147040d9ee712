package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.CommandSuggestions;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's chat screen: its input line at the bottom, with the command suggestions
 * above it, which take the keys and the wheel first; Enter (or keypad Enter) adds the typed
 * message to the chat and closes it; the wheel scrolls the chat a line per notch.
 */
public class ChatScreen extends Screen {

    private final String input;
    CommandSuggestions commandSuggestions;

    public ChatScreen(String input) { this.input = input; }

    @Override
    protected void init() {
        // The game builds the input box here.
        commandSuggestions = new CommandSuggestions(input);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (commandSuggestions.keyPressed(key, scanCode, modifiers)) return true;
        if (key != GLFW.GLFW_KEY_ENTER && key != GLFW.GLFW_KEY_KP_ENTER) return super.keyPressed(key, scanCode, modifiers);
        if (!input.isEmpty()) minecraft.gui.getChat().addMessage(input);
        minecraft.setScreen(null);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (commandSuggestions.mouseScrolled(scrollY)) return true;
        minecraft.gui.getChat().scrollChat((int) scrollY);
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(2, height - 14, width - 2, height - 2, 0x80000000);
        g.drawString(input, 4, height - 12, 0xFFFFFFFF);
        commandSuggestions.render(g, height - 14);
    }
}
