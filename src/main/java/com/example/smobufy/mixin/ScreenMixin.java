package com.example.smobufy.mixin;

import com.example.smobufy.GuiAnimHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class ScreenMixin {

    /**
     * GuiAnimHandler already drew the overlay, unscaled, for this render: the game's own
     * background is not drawn a second time inside the scaled GUI.
     */
    @Inject(method = "renderBackground", at = @At("HEAD"), cancellable = true)
    private void smobufy$onRenderBackground(GuiGraphics gg, int mx, int my, float pt,
                                             CallbackInfo ci) {
        if (GuiAnimHandler.handlingBackground) ci.cancel();
    }
}
