/*
 * Intercepts screen changes so that a closing animation can play first. When the current screen
 * qualifies, the switch is cancelled and handed to GuiAnimHandler.startClose with the current and
 * requested screens. While bypassClose is set, every call passes through unchanged.
 */
package com.example.smobufy.mixin;

import com.example.smobufy.GuiAnimHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    @Inject(method = "setScreen", at = @At("HEAD"), cancellable = true)
    private void smobufy$onSetScreen(Screen screen, CallbackInfo ci) {

        if (GuiAnimHandler.bypassClose) return;

        Minecraft mc = (Minecraft)(Object) this;
        Screen current = mc.screen;

        // With no screen open, the flag is reset, so a newly opened screen must render before it
        // can be animated closed.
        if (current == null) {
            GuiAnimHandler.hasRenderedOnce = false;
            return;
        }

        if (GuiAnimHandler.isExcluded(current))   return;

        // Setting the same screen again is not a close, so it passes through.
        if (screen == current)                     return;

        if (!GuiAnimHandler.shouldAnimate(current)) return;

        // A screen that has not been drawn yet switches immediately.
        if (!GuiAnimHandler.hasRenderedOnce) return;

        // While a close is already running, further screen changes are dropped.
        if (GuiAnimHandler.isClosing) { ci.cancel(); return; }

        GuiAnimHandler.startClose(current, screen);
        ci.cancel();
    }
}
