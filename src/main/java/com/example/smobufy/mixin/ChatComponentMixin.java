/*
 * Detects newly arrived chat messages on each render and shifts the chat drawing by an offset
 * summed from several timed animations. The head injection compares the message count and newest
 * entry with those seen at the last render, then records the arrival in ChatAnimState and keeps
 * hasHudMessages true for 200 ticks after it. It then adds up offsets from the open, close,
 * expand, new-message and send start times that ChatScreenMixin writes into ChatAnimState, and
 * pushes a translated pose that the tail injection pops.
 */
package com.example.smobufy.mixin;

import com.example.smobufy.ChatAnimState;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Animations du composant de chat

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {

    /**
     * Read on every render; index 0 is taken as the newest message.
     */
    @Shadow private List<?> allMessages;

    @Unique private int smobufy$prevCount    = -1;
    /** The newest message at the last render: once the chat is full, only it changes. */
    @Unique private Object smobufy$prevNewest = null;
    /**
     * Starts far in the past so hasHudMessages stays false until a message arrives; halving keeps
     * the later subtraction within int range for tick counts up to about a billion.
     */
    @Unique private int smobufy$lastMsgTick  = Integer.MIN_VALUE / 2;

    /**
     * Durations are in milliseconds and the offsets below in GUI pixels; negative dx moves left,
     * negative dy moves up.
     */
    @Unique private static final long    OPEN_MS      = 280L;
    @Unique private static final long    CLOSE_MS     = 150L;
    @Unique private static final long    EXPAND_MS    = 220L;
    @Unique private static final long    NEW_MSG_MS   = 300L;
    @Unique private static final long    SEND_MS      = 220L;
    @Unique private static final float   OPEN_SLIDE   = 30f;
    @Unique private static final float   CLOSE_SLIDE  = 30f;
    @Unique private static final float   EXPAND_POP   = 5f;
    @Unique private static final float   NEW_MSG_SLIDE = 6f;
    @Unique private static final float   SEND_POP     = 4f;
    @Unique private static final int     HUD_TICKS    = 200;

    @Inject(method = "render", at = @At("HEAD"))
    private void smobufy$onRenderHead(GuiGraphics gg, int tickCount, int mouseX, int mouseY,
                                       boolean focused, CallbackInfo ci) {
        long now = System.currentTimeMillis();

        // Détecter de nouveaux messages
        if (allMessages != null) {
            int count = allMessages.size();
            Object newest = count > 0 ? allMessages.get(0) : null;
            // The first render only records a baseline, so messages already present do not trigger
            // the animation.
            if (smobufy$prevCount < 0) {
                smobufy$prevCount = count;
            } else if (count > smobufy$prevCount
                    || (count == smobufy$prevCount && newest != smobufy$prevNewest)) {
                smobufy$lastMsgTick      = tickCount;
                ChatAnimState.newMsgAnimStart = now;
                smobufy$prevCount        = count;
            } else if (count < smobufy$prevCount) {
                smobufy$prevCount = count;
            }
            smobufy$prevNewest = newest;
            // Example: a message at tick 1000 keeps this true through tick 1200.
            ChatAnimState.hasHudMessages = (tickCount - smobufy$lastMsgTick) <= HUD_TICKS;
        }

        // Décalages visuels
        float dx = 0f, dy = 0f;

        // Slide d'ouverture
        long openStart = ChatAnimState.openAnimStart;
        if (openStart >= 0) {
            long elapsed = now - openStart;
            if (elapsed < OPEN_MS) {
                float t    = elapsed / (float) OPEN_MS;
                // Ease-out: at t = 0.5, ease = 0.75 and dx = -7.5, so the chat slides in from the
                // left. This start time is never reset here; the elapsed check alone ends the
                // slide.
                float ease = 1f - (1f - t) * (1f - t);
                dx += -(1f - ease) * OPEN_SLIDE;
            }
        }

        // Slide de fermeture
        long closeStart = ChatAnimState.closeAnimStart;
        if (closeStart >= 0) {
            long elapsed = now - closeStart;
            if (elapsed < CLOSE_MS) {
                float t    = elapsed / (float) CLOSE_MS;
                float ease = t * t;
                // Ease-in slide to the left, reset to -1 once finished.
                dx += -ease * CLOSE_SLIDE;
            } else {
                ChatAnimState.closeAnimStart = -1L; // clear quand terminé
            }
        }

        // Expand pop — quand le chat s'ouvre alors que des messages sont déjà affichés
        long expandStart = ChatAnimState.expandAnimStart;
        if (expandStart >= 0) {
            long elapsed = now - expandStart;
            if (elapsed < EXPAND_MS) {
                float t    = elapsed / (float) EXPAND_MS;
                float ease = 1f - (1f - t) * (1f - t);
                dy += -(1f - ease) * EXPAND_POP;
            } else {
                ChatAnimState.expandAnimStart = -1L;
            }
        }

        // Slide nouveau message
        long newMsgStart = ChatAnimState.newMsgAnimStart;
        if (newMsgStart >= 0) {
            long elapsed = now - newMsgStart;
            if (elapsed < NEW_MSG_MS) {
                float t    = elapsed / (float) NEW_MSG_MS;
                float ease = 1f - (1f - t) * (1f - t);
                // The chat starts 6 px low and rises; at t = 0.5 it sits 1.5 px below.
                dy += (1f - ease) * NEW_MSG_SLIDE;
            } else {
                ChatAnimState.newMsgAnimStart = -1L;
            }
        }

        // Phase d'envoi — pop vers le haut quand on envoie
        long sendStart = ChatAnimState.sendAnimStart;
        if (sendStart >= 0) {
            long elapsed = now - sendStart;
            if (elapsed < SEND_MS) {
                float t    = elapsed / (float) SEND_MS;
                float ease = 1f - (1f - t) * (1f - t);
                dy += -(1f - ease) * SEND_POP;
            } else {
                ChatAnimState.sendAnimStart = -1L;
            }
        }

        // Pushed even when there is no offset, so the popPose in the tail injection always has a
        // matching push.
        gg.pose().pushPose();
        if (dx != 0f || dy != 0f)
            gg.pose().translate(dx, dy, 0f);
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void smobufy$onRenderTail(GuiGraphics gg, int tickCount, int mouseX, int mouseY,
                                       boolean focused, CallbackInfo ci) {
        gg.pose().popPose();
    }
}
