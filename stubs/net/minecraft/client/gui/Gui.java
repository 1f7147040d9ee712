package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;

/** Stand-in for the game's HUD: the hotbar with its highlight on the selected slot, then the chat. */
public class Gui {

    protected final Minecraft minecraft;
    private final ChatComponent chat;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() { return chat; }

    public void tick() { tickCount++; }

    public void render(GuiGraphics g, float partialTick) {
        renderItemHotbar(g, partialTick);
        chat.render(g, tickCount, 0, 0, minecraft.screen instanceof ChatScreen);
    }

    private void renderItemHotbar(GuiGraphics g, float partialTick) {
        if (minecraft.player == null) return;
        int x = minecraft.getWindow().getGuiScaledWidth() / 2 - 91;
        int y = minecraft.getWindow().getGuiScaledHeight() - 22;
        // The game draws the hotbar and selection highlight as sprites, where this stub draws
        // plain fills.
        g.fill(x, y, x + 182, y + 22, 0x80000000);
        int slot = minecraft.player.getInventory().selected;
        g.fill(x - 1 + 20 * slot, y - 1, x + 23 + 20 * slot, y + 23, 0xFFFFFFFF);
    }
}
