/*
 * Replaces the creative inventory's jump-to-position scrolling with a momentum animation. At the
 * head of mouseScrolled the wheel delta is stored, and the redirected scrollTo call then turns it
 * into a velocity impulse, which grows when same-direction notches come quickly. Each render
 * applies friction, slows the position near either end, clamps it to 0..1 and writes it to
 * scrollOffs and the menu. Scrollbar dragging skips the animation and sets the position directly.
 * The head hook must run before the redirect, because the impulse reads the delta stored there.
 */
package com.example.smobufy.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeModeInventoryScreenMixin {

    /**
     * Vanilla's scroll position in 0..1, kept equal to the animated position so that render can
     * spot changes made elsewhere.
     */
    @Shadow private float scrollOffs;

    @Unique private double smobufy$vel  = 0.0;
    /**
     * A value of -1 means not yet seeded; the first scroll head or render copies scrollOffs into
     * it.
     */
    @Unique private double smobufy$animPos = -1.0;
    @Unique private long   smobufy$prevTime = -1L;

    /**
     * The time of the previous notch and its direction (-1, 0 or +1), which decide whether the
     * combo multiplier grows or resets.
     */
    @Unique private long   smobufy$lastNotch = 0L;
    @Unique private double smobufy$lastDir   = 0.0;
    @Unique private double smobufy$combo     = 1.0;

    /**
     * The menu captured from the first redirected scrollTo call; render can push positions to the
     * menu only once this is set.
     */
    @Unique private AbstractContainerMenu smobufy$menuRef = null;

    @Unique private double smobufy$lastDelta = 0.0;

    /**
     * Velocity is in scroll-range units per second, so one notch of delta -1 at combo 1 adds 0.35.
     */
    @Unique private static final double IMPULSE    = 0.35;
    @Unique private static final double MAX_VEL    = 6.0;
    /**
     * Friction decays velocity by exp(-5.5·dt), about 0.76 over a full 0.05 s step.
     */
    @Unique private static final double FRICTION   = 5.5;
    @Unique private static final double SOFT_ZONE   = 0.08;
    @Unique private static final double MAX_DT      = 1.0 / 20.0;
    @Unique private static final double SNAP_VEL    = 0.002;
    @Unique private static final long   COMBO_WIN   = 175L;
    /**
     * Quick same-direction notches raise the combo 1, 1.55, 2.10 and so on, capped at 5 after
     * eight increments.
     */
    @Unique private static final double COMBO_INC   = 0.55;
    @Unique private static final double COMBO_MAX   = 5.0;

    @Inject(method = "mouseScrolled", at = @At("HEAD"))
    private void smobufy$onScrollHead(double mx, double my, double hDelta, double delta,
                                       CallbackInfoReturnable<Boolean> cir) {
        // The redirect receives only vanilla's target, not the delta, so the delta is kept here
        // for it.
        smobufy$lastDelta = delta;
        if (smobufy$animPos < 0.0) {
            smobufy$animPos = this.scrollOffs;
        }
    }

    @Redirect(method = "mouseScrolled",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/gui/screens/inventory/"
                              + "CreativeModeInventoryScreen$ItemPickerMenu;scrollTo(F)V"))
    private void smobufy$redirectScrollTo(@Coerce Object menu, float vanillaTarget) {

        // Ignore the vanilla target; the scroll notch becomes a velocity impulse instead.
        smobufy$menuRef   = (AbstractContainerMenu) menu;
        // Vanilla's target is dropped and the current animated position is re-applied, so the
        // notch itself moves nothing.
        this.scrollOffs    = (float) smobufy$animPos;
        ((ItemPickerMenuAccessor) menu).invokeScrollTo((float) smobufy$animPos);

        long now    = System.currentTimeMillis();
        // A negative delta gives +1, moving toward larger scroll positions.
        double dir  = Math.signum(-smobufy$lastDelta);

        // Reversing direction drops the existing momentum and combo at once, so the list does not
        // keep gliding the old way.
        if (smobufy$lastDir != 0.0 && dir != smobufy$lastDir) {
            smobufy$vel   = 0.0;
            smobufy$combo = 1.0;
        }
        // The first notch compares against a lastNotch of 0, so it always starts at combo 1.
        if ((now - smobufy$lastNotch) < COMBO_WIN && dir == smobufy$lastDir) {
            smobufy$combo = Math.min(smobufy$combo + COMBO_INC, COMBO_MAX);
        } else {
            smobufy$combo = 1.0;
        }
        smobufy$lastNotch = now;
        smobufy$lastDir   = dir;

        // For example, delta -1 at combo 1.55 gives an impulse of 0.5425, and the sum is clamped
        // to ±6.
        double impulse = (-smobufy$lastDelta) * IMPULSE * smobufy$combo;
        smobufy$vel    = Math.max(-MAX_VEL, Math.min(smobufy$vel + impulse, MAX_VEL));
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void smobufy$onRender(GuiGraphics g, int mx, int my, float pt, CallbackInfo ci) {

        long now = System.currentTimeMillis();

        // The first frame only seeds the position and clock, since there is no previous time to
        // measure dt from.
        if (smobufy$animPos < 0.0 || smobufy$prevTime < 0L) {
            smobufy$animPos  = this.scrollOffs;
            smobufy$prevTime = now;
            return;
        }
        // A tab switch or a search sets scrollOffs itself: start from there, with no momentum.
        if (this.scrollOffs != (float) smobufy$animPos) {
            smobufy$animPos = this.scrollOffs;
            smobufy$vel     = 0.0;
        }

        // The cap treats a 200 ms stall as 50 ms, so a hitch cannot fling the list.
        double dt = Math.min((now - smobufy$prevTime) / 1000.0, MAX_DT);
        smobufy$prevTime = now;
        // Two renders within the same millisecond give dt 0 and change nothing.
        if (dt <= 0.0) return;

        smobufy$vel *= Math.exp(-FRICTION * dt);

        // Slow down when approaching either end of the scroll range.
        if (smobufy$animPos < SOFT_ZONE && smobufy$vel < 0) {
            // At position 0.02 the factor is sqrt(0.25) = 0.5, halving velocity each frame while
            // moving toward the top.
            smobufy$vel *= Math.sqrt(smobufy$animPos / SOFT_ZONE);
        } else if (smobufy$animPos > (1.0 - SOFT_ZONE) && smobufy$vel > 0) {
            smobufy$vel *= Math.sqrt((1.0 - smobufy$animPos) / SOFT_ZONE);
        }

        smobufy$animPos += smobufy$vel * dt;

        // The hard clamps stop all motion at either end.
        if (smobufy$animPos < 0.0) { smobufy$animPos = 0.0; smobufy$vel = 0.0; }
        if (smobufy$animPos > 1.0) { smobufy$animPos = 1.0; smobufy$vel = 0.0; }

        // Tiny leftover velocity is zeroed so the animation settles instead of creeping forever.
        if (Math.abs(smobufy$vel) < SNAP_VEL) smobufy$vel = 0.0;

        // Both the field and the menu get the same value, so the next render's equality check sees
        // no outside change.
        this.scrollOffs = (float) smobufy$animPos;
        if (smobufy$menuRef != null) {
            ((ItemPickerMenuAccessor) smobufy$menuRef).invokeScrollTo((float) smobufy$animPos);
        }
    }

    @Redirect(method = "mouseDragged",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/gui/screens/inventory/"
                              + "CreativeModeInventoryScreen$ItemPickerMenu;scrollTo(F)V"))
    private void smobufy$redirectDragScrollTo(@Coerce Object menu, float value) {
        // Dragging captures the menu too, so render can drive it even when no wheel scroll has
        // happened.
        smobufy$menuRef   = (AbstractContainerMenu) menu;
        // The drag value is clamped and momentum cleared, so the thumb follows the cursor exactly.
        smobufy$animPos   = Math.max(0.0, Math.min(1.0, value));
        smobufy$vel       = 0.0;
        this.scrollOffs   = (float) smobufy$animPos;
        ((ItemPickerMenuAccessor) menu).invokeScrollTo((float) smobufy$animPos);
    }
}
