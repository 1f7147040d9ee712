package com.example.smobufy.mixin;

import com.example.smobufy.ChatAnimState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.screens.ChatScreen;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Animations et défilement fluide de l'écran de chat

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin {

    @Shadow CommandSuggestions commandSuggestions;

    /**
     * -1 until init runs.
     */
    @Unique private long    smobufy$openTime   = -1L;
    @Unique private boolean smobufy$closing    = false;
    @Unique private long    smobufy$closeStart = -1L;

    @Unique private double smobufy$chatVel   = 0.0;
    @Unique private double smobufy$chatAccum = 0.0;
    @Unique private long   smobufy$prevTime  = -1L;

    @Unique private static final long  ANIM_OPEN_MS  = 200L;
    @Unique private static final long  ANIM_CLOSE_MS = 150L;
    @Unique private static final float SLIDE_PX      = 18f;

    // Constantes du scroll du chat
    @Unique private static final double CHAT_IMPULSE   = 18.0;
    @Unique private static final double CHAT_FRICTION  = 6.0;
    @Unique private static final double CHAT_SNAP_VEL  = 0.5;
    @Unique private static final double MAX_DT         = 0.05;

    /**
     * Resets all per-opening state, including the scroll clock, so the first render does not
     * integrate a stale dt.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void smobufy$onInit(CallbackInfo ci) {
        long now = System.currentTimeMillis();
        smobufy$openTime   = now;
        smobufy$closing    = false;
        smobufy$closeStart = -1L;
        smobufy$chatVel    = 0.0;
        smobufy$chatAccum  = 0.0;
        smobufy$prevTime   = -1L;

        // Déclencher les animations de chat liées à l'ouverture :
        // slide si le chat était vide, pop si des messages étaient déjà affichés
        boolean hud = ChatAnimState.hasHudMessages;
        // Exactly one of these starts: a slide if no recent messages are showing, a pop if they
        // are.
        ChatAnimState.openAnimStart   = hud ? -1L : now;
        ChatAnimState.expandAnimStart = hud ?  now : -1L;
        ChatAnimState.closeAnimStart  = -1L; // ne pas hériter d'une fermeture précédente
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void smobufy$onKeyPressed(int key, int scan, int mods,
                                       CallbackInfoReturnable<Boolean> cir) {
        // The command suggestions take their keys first, as in vanilla: Escape then only hides them.
        // Otherwise Escape is consumed so the screen stays open while the close animation plays;
        // repeated presses during closing are ignored. The chat slides left only when no recent
        // messages are showing.
        if (commandSuggestions.keyPressed(key, scan, mods)) {
            cir.setReturnValue(true);
        } else if (key == GLFW.GLFW_KEY_ESCAPE && !smobufy$closing) {
            long now = System.currentTimeMillis();
            smobufy$closing    = true;
            smobufy$closeStart = now;
            ChatAnimState.closeAnimStart = ChatAnimState.hasHudMessages ? -1L : now;
            cir.setReturnValue(true);
        } else if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && !smobufy$closing) {
            ChatAnimState.sendAnimStart = System.currentTimeMillis();
        }
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void smobufy$onScroll(double mx, double my, double hDelta, double delta,
                                   CallbackInfoReturnable<Boolean> cir) {
        // The command suggestions scroll first, as in vanilla. Otherwise vanilla scrolling is
        // cancelled, and each notch adds 18 lines/s, with no cap.
        if (!commandSuggestions.mouseScrolled(delta)) smobufy$chatVel += delta * CHAT_IMPULSE;
        cir.setReturnValue(true);
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void smobufy$onRenderHead(GuiGraphics gg, int mx, int my, float pt, CallbackInfo ci) {
        long now = System.currentTimeMillis();

        // Scroll chat — intégration par frame
        if (smobufy$prevTime >= 0) {
            // The first frame after init only records the time. dt is capped at 50 ms.
            double dt = Math.min((now - smobufy$prevTime) / 1000.0, MAX_DT);
            if (dt > 0) {
                smobufy$chatVel *= Math.exp(-CHAT_FRICTION * dt);
                if (Math.abs(smobufy$chatVel) < CHAT_SNAP_VEL) smobufy$chatVel = 0.0;
                // Fractional lines build up until a whole line is reached. At 18 lines/s and 16 ms
                // per frame that is 0.288 per frame, so one line about every four frames. The cast
                // truncates toward zero, so both directions keep their remainder.
                smobufy$chatAccum += smobufy$chatVel * dt;
                int steps = (int) smobufy$chatAccum;
                if (steps != 0) {
                    smobufy$chatAccum -= steps;
                    Minecraft.getInstance().gui.getChat().scrollChat(steps);
                }
            }
        }
        smobufy$prevTime = now;

        // yOff positif = l'écran est décalé vers le bas
        float yOff = 0f;

        // Slide d'entrée — remonte jusqu'à sa position
        if (!smobufy$closing && smobufy$openTime >= 0) {
            // Starts 18 px lower and eases up to 0.
            float t = Math.min(1f, (now - smobufy$openTime) / (float) ANIM_OPEN_MS);
            float ease = 1f - (1f - t) * (1f - t);
            yOff = (1f - ease) * SLIDE_PX;
        }

        // Slide de fermeture — redescend
        if (smobufy$closing && smobufy$closeStart >= 0) {
            long elapsed = now - smobufy$closeStart;
            // The screen is cleared through execute, outside this render. The push without a
            // translate keeps the tail pop balanced, so this last frame is drawn unshifted.
            if (elapsed >= ANIM_CLOSE_MS) {
                ChatAnimState.closeAnimStart = -1L;
                // Différer le changement d'écran hors du rendu en cours
                Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(null));
                gg.pose().pushPose();
                return;
            }
            // Ease-in: at 75 ms, ease = 0.25 and the offset is 4.5 px.
            float t = (float) elapsed / ANIM_CLOSE_MS;
            float ease = t * t; // ease-in
            yOff = ease * SLIDE_PX;
        }

        // Always pushed so the pop at RETURN always matches.
        gg.pose().pushPose();
        if (yOff != 0f) gg.pose().translate(0f, yOff, 0f);
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void smobufy$onRenderTail(GuiGraphics gg, int mx, int my, float pt, CallbackInfo ci) {
        gg.pose().popPose();
    }
}
