package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Stand-in for the game's scrolling list: entries of one height, a scroll position held between 0
 * and its maximum, the wheel moving it an entry per notch, a drag setting it from the mouse's
 * height, and the visible entries drawn.
 */
public abstract class AbstractSelectionList {

    protected int itemHeight;
    private double scrollAmount;
    private final int height;
    private final int count;

    protected AbstractSelectionList(int height, int itemHeight, int count) {
        this.height     = height;
        this.itemHeight = itemHeight;
        this.count      = count;
    }

    public double getScrollAmount() { return scrollAmount; }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, getMaxScroll()));
    }

    public int getMaxScroll() { return Math.max(0, count * itemHeight - height); }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight);
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        setScrollAmount(mouseY / height * getMaxScroll());
        return true;
    }

    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < count; i++) {
            int y = i * itemHeight - (int) scrollAmount;
            if (y > -itemHeight && y < height) g.drawString("entry " + i, 10, y, 0xFFFFFFFF);
        }
    }
}
