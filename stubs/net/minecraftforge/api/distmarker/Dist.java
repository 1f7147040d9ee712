package net.minecraftforge.api.distmarker;

/** Stand-in for Forge's Dist: the client is the only side here. */
public enum Dist {
    CLIENT
}
