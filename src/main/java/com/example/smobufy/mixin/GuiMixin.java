/*
 * Smooths the hotbar selection highlight. Before vanilla draws the hotbar, a shared visual slot
 * eases toward the real selected index with exponential smoothing based on elapsed time, and the
 * inventory's selected field is briefly set to its rounded value. After drawing, the real index is
 * restored. The two hooks share HotbarScrollState, where a savedSelected of -1 means there is
 * nothing to restore.
 */
package com.example.smobufy.mixin;

import com.example.smobufy.HotbarScrollState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiMixin {

    @Shadow @Final protected Minecraft minecraft;

    /**
     * At 60 fps the step factor is 1 - exp(-18/60), about 0.26 of the remaining gap per frame.
     */
    @Unique private static final float LERP_SPEED = 18.0f;
    @Unique private static final double MAX_DT   = 0.05;

    @Inject(
        method = "renderItemHotbar(Lnet/minecraft/client/gui/GuiGraphics;F)V",
        at = @At("HEAD")
    )
    private void smobufy$hotbarHead(GuiGraphics gg, float pt, CallbackInfo ci) {
        // With no player there is nothing to draw or restore, so the saved index is cleared.
        if (this.minecraft.player == null) { HotbarScrollState.savedSelected = -1; return; }
        Inventory inv = this.minecraft.player.getInventory();

        long now = System.currentTimeMillis();
        // A negative previous time marks the first frame: the highlight snaps to the real slot
        // with no animation.
        if (HotbarScrollState.prevRenderTime < 0) {
            HotbarScrollState.visualSlot = inv.selected;
            HotbarScrollState.prevRenderTime = now;
        } else {
            double elapsed = Math.min((now - HotbarScrollState.prevRenderTime) / 1000.0, MAX_DT);
            float target   = inv.selected;
            float diff     = target - HotbarScrollState.visualSlot;
            float factor   = (float)(1.0 - Math.exp(-LERP_SPEED * elapsed));
            HotbarScrollState.visualSlot += diff * factor;
            // Once the gap measured before this step is under 0.02 slot, the highlight locks
            // exactly onto the target.
            if (Math.abs(diff) < 0.02f)
                HotbarScrollState.visualSlot = target;
            HotbarScrollState.prevRenderTime = now;
        }

        // Render the hotbar with the animated slot, restored again at RETURN.
        HotbarScrollState.savedSelected = inv.selected;
        // For example, a visual slot of 3.6 draws the highlight on slot 4 while the real selection
        // stays saved.
        inv.selected = Math.round(HotbarScrollState.visualSlot);
    }

    @Inject(
        method = "renderItemHotbar(Lnet/minecraft/client/gui/GuiGraphics;F)V",
        at = @At("RETURN")
    )
    private void smobufy$hotbarTail(GuiGraphics gg, float pt, CallbackInfo ci) {
        // The real selection is restored only if the head hook saved one, and it is then marked as
        // consumed.
        if (this.minecraft.player != null && HotbarScrollState.savedSelected >= 0) {
            this.minecraft.player.getInventory().selected = HotbarScrollState.savedSelected;
            HotbarScrollState.savedSelected = -1;
        }
    }
}
