package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Stand-in for the game's chat: it keeps the last 100 messages, newest first, draws ten of them
 * from its scroll position up, and moves that position within the messages in scrollChat.
 */
public class ChatComponent {

    private final Minecraft minecraft;
    private final List<String> allMessages = new ArrayList<>();
    private int chatScrollbarPos;

    public ChatComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    public void addMessage(String message) {
        allMessages.add(0, message);
        if (allMessages.size() > 100) allMessages.remove(100);
    }

    public void scrollChat(int lines) {
        chatScrollbarPos = Math.max(0, Math.min(chatScrollbarPos + lines, allMessages.size() - 10));
    }

    public void render(GuiGraphics g, int tickCount, int mouseX, int mouseY, boolean focused) {
        int bottom = minecraft.getWindow().getGuiScaledHeight() - 40;
        for (int i = 0; i < 10 && chatScrollbarPos + i < allMessages.size(); i++)
            g.drawString(allMessages.get(chatScrollbarPos + i), 4, bottom - 9 * i, 0xFFFFFFFF);
    }
}
