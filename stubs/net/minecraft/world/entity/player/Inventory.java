package net.minecraft.world.entity.player;

/** Stand-in for the player's inventory: the selected hotbar slot, 0 to 8. */
public class Inventory {

    public int selected;
}
