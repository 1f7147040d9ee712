package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's Screen: set up by init, drawn over the game's background tint while a
 * world is loaded, closed by Escape.
 */
public abstract class Screen {

    protected Minecraft minecraft;
    public int width;
    public int height;

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width     = width;
        this.height    = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draws nothing without a world, where the game draws its own backdrop.
        if (minecraft.level != null) g.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Escape always closes here; the game first checks shouldCloseOnEsc.
        if (key != GLFW.GLFW_KEY_ESCAPE) return false;
        minecraft.setScreen(null);
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }
}
