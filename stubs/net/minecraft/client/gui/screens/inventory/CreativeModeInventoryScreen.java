package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Stand-in for the game's creative inventory: 12 rows of items of which 5 show, a scroll position
 * between 0 and 1 that the wheel (a row a notch) and a drag of the scrollbar (which runs the
 * screen's height) move, handed to the menu's scrollTo, which picks the first row shown. Switching
 * tab shows the new tab from its top.
 */
public class CreativeModeInventoryScreen
        extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {

    private float scrollOffs;

    public CreativeModeInventoryScreen() { super(new ItemPickerMenu()); }

    public void selectTab() {
        scrollOffs = 0f;
        menu.scrollTo(scrollOffs);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scrollOffs = Math.max(0f, Math.min(1f, scrollOffs - (float) scrollY / (ItemPickerMenu.ROWS - 5)));
        menu.scrollTo(scrollOffs);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        scrollOffs = Math.max(0f, Math.min(1f, (float) mouseY / height));
        menu.scrollTo(scrollOffs);
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        for (int r = 0; r < 5; r++)
            g.drawString("row " + (menu.firstRow + r), leftPos + 8, topPos + 18 + 18 * r, 0xFF404040);
        int knob = topPos + 18 + (int) (scrollOffs * 75);
        g.fill(leftPos + 175, knob, leftPos + 187, knob + 15, 0xFFFFFFFF);
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {

        static final int ROWS = 12;
        int firstRow;

        public void scrollTo(float pos) { firstRow = Math.round(pos * (ROWS - 5)); }
    }
}
