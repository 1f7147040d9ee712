package com.example.host;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.screens.Screen;

/**
 * Stand-in for a screen of the game that holds a list, as the world list or the options list do:
 * 30 entries 20 high over the screen's height; the wheel and drags go to the list.
 */
public class ListScreen extends Screen {

    public AbstractSelectionList list;

    @Override
    protected void init() {
        list = new AbstractSelectionList(height, 20, 30) { };
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        list.renderWidget(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return list.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return list.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }
}
