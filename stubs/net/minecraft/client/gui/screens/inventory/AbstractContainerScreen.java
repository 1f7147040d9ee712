package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for the game's container screen: its menu, and its 176 × 166 panel in the middle. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {

    protected final T menu;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu) { this.menu = menu; }

    @Override
    protected void init() {
        leftPos = (width - 176) / 2;
        topPos  = (height - 166) / 2;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // A flat grey fill stands in for the panel texture the game draws.
        g.fill(leftPos, topPos, leftPos + 176, topPos + 166, 0xFFC6C6C6);
    }
}
