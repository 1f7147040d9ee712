package net.minecraft.client.multiplayer;

/** Stand-in for the game's client world: that one is loaded is all the mod asks. */
public class ClientLevel {
}
