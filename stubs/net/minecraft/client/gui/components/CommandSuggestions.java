package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's command suggestions: while the chat's input starts with "/", the known
 * commands that start with it are listed above the input, ten at a time. The wheel moves the list
 * a line a notch and Escape hides it; both are taken only while the list shows.
 */
public class CommandSuggestions {

    private static final List<String> COMMANDS = List.of(
            "/advancement", "/attribute", "/ban", "/bossbar", "/clear", "/clone", "/damage",
            "/data", "/effect", "/enchant", "/fill", "/give");

    private List<String> suggestions;
    private int offset;

    public CommandSuggestions(String input) {
        if (input.startsWith("/")) suggestions = COMMANDS.stream().filter(c -> c.startsWith(input)).toList();
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (suggestions == null || key != GLFW.GLFW_KEY_ESCAPE) return false;
        suggestions = null;
        return true;
    }

    public boolean mouseScrolled(double delta) {
        if (suggestions == null) return false;
        offset = Math.max(0, Math.min(offset - (int) delta, suggestions.size() - 10));
        return true;
    }

    public void render(GuiGraphics g, int bottom) {
        for (int i = 0; suggestions != null && i < 10 && offset + i < suggestions.size(); i++)
            g.drawString(suggestions.get(offset + i), 4, bottom - 12 * (10 - i), 0xFFA0A0A0);
    }
}
