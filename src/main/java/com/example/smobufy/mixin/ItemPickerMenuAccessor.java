/*
 * Mixin invoker that exposes the item picker menu's scrollTo, so the screen mixin can scroll a
 * captured menu.
 */
package com.example.smobufy.mixin;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(CreativeModeInventoryScreen.ItemPickerMenu.class)
public interface ItemPickerMenuAccessor {
    @Invoker("scrollTo")
    void invokeScrollTo(float pos);
}
