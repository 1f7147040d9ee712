package com.example.host;

import com.example.smobufy.ScreenTransitionManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * The example: starts the host, then plays the player's actions typed on standard input, one a
 * line, and prints after each frame the open screen and what was drawn. Commands: world; open or
 * fade creative|chat [TEXT]|list|title|none; close; key CODE; scroll DELTA; drag FRACTION (of the
 * screen's height); tab (the creative inventory switches tab); slot N; msg TEXT (a message
 * arrives in the chat); frames N.
 */
public final class Play {

    public static void main(String[] args) throws Exception {
        Host.start();
        Player.play(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Apart from main, so that no game class is loaded before the host has started. */
    private static final class Player {

        static void play(BufferedReader in) throws Exception {
            Minecraft mc = Minecraft.getInstance();
            int frame = 0;
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = (line.trim() + " ").split(" ", 2);
                String arg = words[1].trim();
                try {
                    switch (words[0]) {
                        case "world" -> { mc.level = new ClientLevel(); mc.player = new LocalPlayer(); }
                        case "open" -> mc.setScreen(screen(arg));
                        case "fade" -> ScreenTransitionManager.start(screen(arg));
                        case "close" -> mc.setScreen(null);
                        case "key" -> mc.screen.keyPressed(Integer.parseInt(arg), 0, 0);
                        case "scroll" -> mc.screen.mouseScrolled(0, 0, 0, Double.parseDouble(arg));
                        case "drag" -> mc.screen.mouseDragged(0, Double.parseDouble(arg)
                                * mc.getWindow().getGuiScaledHeight(), 0, 0, 0);
                        case "tab" -> ((CreativeModeInventoryScreen) mc.screen).selectTab();
                        case "slot" -> mc.player.getInventory().selected = Integer.parseInt(arg);
                        case "msg" -> mc.gui.getChat().addMessage(arg);
                        case "frames" -> {
                            for (int i = Integer.parseInt(arg); i > 0; i--) {
                                GuiGraphics g = mc.runFrame();
                                System.out.println("frame " + ++frame + ": "
                                        + (mc.screen == null ? "no screen" : mc.screen.getClass().getSimpleName()));
                                g.drawn.forEach(d -> System.out.println("  " + d));
                            }
                        }
                        case "" -> { }
                        default -> System.out.println("unknown command: " + line);
                    }
                } catch (RuntimeException e) {
                    System.out.println(line + ": " + e);
                }
            }
        }

        static Screen screen(String name) {
            String[] words = (name + " ").split(" ", 2);
            return switch (words[0]) {
                case "creative" -> new CreativeModeInventoryScreen();
                case "chat" -> new ChatScreen(words[1].trim());
                case "list" -> new ListScreen();
                case "title" -> new TitleScreen();
                default -> null;
            };
        }
    }
}
