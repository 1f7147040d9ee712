package net.minecraft.client.gui.screens;

/** Stand-in for the game's title screen. */
public class TitleScreen extends Screen {
}
