package net.minecraft.world.inventory;

/** Stand-in for the game's container menu. */
public abstract class AbstractContainerMenu {
}
