package com.example.smobufy.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Défilement fluide des listes
// chaque cran: impulsion multipliée par un combo
// friction exponentielle + freinage près des bords

@Mixin(AbstractSelectionList.class)
public abstract class AbstractSelectionListMixin {

    @Shadow protected int itemHeight;
    @Shadow private double scrollAmount;

    /**
     * pos holds the fractional position. lastSet < 0 means the state has not been synced to the
     * list yet.
     */
    @Unique private double smobufy$pos      = 0.0;
    @Unique private double smobufy$vel      = 0.0;
    /**
     * lastSet is the last value written to scrollAmount, and is used to notice changes made
     * elsewhere.
     */
    @Unique private double smobufy$lastSet  = -1.0;
    @Unique private long   smobufy$prevTime = -1L;

    // Modèle de combo
    @Unique private long   smobufy$lastNotch = 0L;
    @Unique private double smobufy$lastDir   = 0.0;
    @Unique private double smobufy$combo     = 1.0;

    @Shadow public abstract double getScrollAmount();
    @Shadow public abstract void   setScrollAmount(double amount);
    @Shadow public abstract int    getMaxScroll();

    // Physique tunable
    @Unique private static final double IMPULSE    = 120.0;  // px × combo par cran
    @Unique private static final double MAX_VEL    = 3500.0; // px/s
    @Unique private static final double FRICTION   = 5.8;    // coefficient de friction
    @Unique private static final double SOFT_ZONE  = 32.0;   // px
    @Unique private static final double MAX_DT     = 0.05;   // cap spike de frame
    @Unique private static final double SNAP_VEL   = 1.2;    // seuil d'arrêt px/s
    @Unique private static final long   COMBO_WINDOW = 175L;  // ms entre deux crans pour garder le combo
    @Unique private static final double COMBO_INC    = 0.55;  // +0.55 à chaque cran dans le window
    @Unique private static final double COMBO_MAX    = 5.0;   // multiplicateur maximal

    /**
     * Vanilla scrolling is cancelled and the event is reported as handled. A notch only adds
     * velocity; the motion happens in the render hook.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void smobufy$onScroll(double mouseX, double mouseY, double hDelta, double delta,
                                   CallbackInfoReturnable<Boolean> cir) {
        if (smobufy$lastSet < 0) smobufy$boot();

        long now = System.currentTimeMillis();
        // A delta of 0 gives dir 0, which never matches a stored direction, so the combo resets.
        double dir = Math.signum(-delta); // +1 ou -1

        // Inversion de direction : réinitialise vel et combo
        if (smobufy$lastDir != 0.0 && dir != smobufy$lastDir) {
            smobufy$vel   = 0.0;
            smobufy$combo = 1.0;
        }

        // Combo : augmente si le dernier cran même direction était dans le window
        if ((now - smobufy$lastNotch) < COMBO_WINDOW && dir == smobufy$lastDir) {
            smobufy$combo = Math.min(smobufy$combo + COMBO_INC, COMBO_MAX);
        } else {
            smobufy$combo = 1.0;
        }
        smobufy$lastNotch = now;
        smobufy$lastDir   = dir;

        // Appliquer l'impulsion multipliée par le combo
        double impulse = -delta * IMPULSE * smobufy$combo;
        // Velocity stays within ±3500 px/s.
        smobufy$vel = Math.max(-MAX_VEL, Math.min(smobufy$vel + impulse, MAX_VEL));

        cir.setReturnValue(true);
    }

    @Inject(method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void smobufy$onRender(GuiGraphics g,
                                   int mx, int my, float pt,
                                   CallbackInfo ci) {
        long now = System.currentTimeMillis();
        // The first render only syncs state and starts the clock; nothing moves.
        if (smobufy$lastSet < 0) { smobufy$boot(); smobufy$prevTime = now; return; }

        // Drag with scrollbar : si la position diverge, on réinitialise la vélocité
        double actual = getScrollAmount();
        // A gap of more than 1 px from the value last written means the scroll was moved
        // elsewhere, for example by dragging. Adopt that position and stop the motion.
        if (Math.abs(actual - smobufy$lastSet) > 1.0) {
            smobufy$pos = actual; smobufy$vel = 0.0; smobufy$combo = 1.0;
            smobufy$lastSet = actual; smobufy$prevTime = now;
            return;
        }

        // The 50 ms cap keeps a stalled frame from jumping far. A dt of zero or less skips the
        // frame, and prevTime is still updated.
        double dt = Math.min((now - smobufy$prevTime) / 1000.0, MAX_DT);
        smobufy$prevTime = now;
        if (dt <= 0) return;

        int max = getMaxScroll();
        double pos = smobufy$pos;
        double vel = smobufy$vel;

        // Appliquer une friction exponentielle
        // vel *= exp(-FRICTION * dt) ≈ vel *= (1 - FRICTION * dt)
        vel *= Math.exp(-FRICTION * dt);

        // Zone de soft-ceiling et bonus de freinage
        if (max > 0) {
            // The soft zone is the smaller of 32 px and 40 % of max. For max 50 that is 20 px, and
            // at pos 5 the velocity toward the top is multiplied by √(5/20) = 0.5. It only brakes
            // when moving toward the near edge.
            double sz = Math.min(SOFT_ZONE, max * 0.4);
            if (pos < sz && vel < 0) {
                // Approche du haut : freiner
                vel *= Math.sqrt(pos / sz);
            } else if (pos > max - sz && vel > 0) {
                // Approche du bas : freiner
                vel *= Math.sqrt((max - pos) / sz);
            }
        }

        // Integrate after friction and braking. The clamp below zeroes velocity at either edge.
        pos += vel * dt;

        // Hard-clamp
        if (pos < 0)      { pos = 0;   vel = 0; }
        else if (pos > max) { pos = max; vel = 0; }

        // Snap à zéro pour éviter la micro-vibration
        if (Math.abs(vel) < SNAP_VEL) vel = 0.0;

        // The shadowed field is written directly, and lastSet is updated with it so the next
        // frame's divergence check passes.
        smobufy$pos = pos; smobufy$vel = vel;
        smobufy$lastSet = pos;
        scrollAmount = pos;
    }

    /**
     * Syncs to the current scroll with no velocity.
     */
    @Unique
    private void smobufy$boot() {
        double cur = getScrollAmount();
        smobufy$pos = cur; smobufy$vel = 0.0; smobufy$lastSet = cur;
    }
}
