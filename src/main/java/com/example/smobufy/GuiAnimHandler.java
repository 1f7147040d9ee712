package com.example.smobufy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Animation d'ouverture de GUI : popup depuis le centre de l'écran.
// L'overlay s'affiche instantanément, la GUI grandit de 85% à 100% (ease-out).
// La fermeture est animée à l'inverse (100% → 85%) via startClose().

@Mod.EventBusSubscriber(modid = "smoothfy", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GuiAnimHandler {

    /**
     * Shared by the opening and closing animations, so both always last the same time.
     */
    public static final long ANIM_MS    = 200L;
    private static final float START_SCALE = 0.85f;

    // Écran en cours de tracking
    private static Screen openedScreen = null;

    // Timestamp de la frame où l'écran est apparu pour la première fois
    private static long openTime = -1L;

    // Indique si le dernier onRenderPre a appliqué un scale (pour onRenderPost)
    private static boolean pushed = false;

    // Vrai pendant le rendu si l'overlay a été dessiné ici
    public static boolean handlingBackground = false;

    // Fermeture animée
    public static boolean isClosing    = false;
    public static boolean bypassClose  = false;
    // Passe à vrai quand l'animation de fermeture est terminée
    private static boolean pendingClose      = false;
    private static Screen closingScreen      = null;
    public static  Screen pendingScreen      = null;
    private static long   closeTime          = -1L;
    // Faux au premier rendu d'un écran, vrai ensuite
    public static boolean hasRenderedOnce    = false;

    /**
     * Title and chat screens are left untouched: no overlay, no scaling, and they are not tracked
     * as the opened screen.
     */
    public static boolean isExcluded(Screen s) {
        return s instanceof TitleScreen || s instanceof ChatScreen;
    }

    private static boolean isContainer(Screen s) {
        return s instanceof AbstractContainerScreen<?>;
    }

    public static boolean shouldAnimate(Screen s) {
        return isContainer(s);
    }

    /**
     * Quadratic ease-out over ANIM_MS, and 1 before any screen has been tracked. At 100 ms, t =
     * 0.5, so the result is 0.75 and the scale is 0.85 + 0.15 × 0.75 = 0.9625.
     */
    public static float getEasedProgress() {
        if (openTime < 0) return 1f;
        float t = Math.min(1f, (System.currentTimeMillis() - openTime) / (float) ANIM_MS);
        return 1f - (1f - t) * (1f - t);
    }

    /** Lance l'animation de fermeture */
    public static void startClose(Screen current, Screen next) {
        isClosing     = true;
        closingScreen = current;
        pendingScreen = next;
        closeTime     = System.currentTimeMillis();
    }

    /** Dessine l'overlay avec une teinte fixe — teinte Minecraft vanilla, même alpha que vanilla */
    private static void drawBg(ScreenEvent.Render.Pre event, int w, int h, float alpha) {
        // Alpha only scales the alpha byte; the colour stays 0x101010. At alpha 1 the gradient
        // runs from 0xC0 at the top to 0xD0 at the bottom.
        int colorTop = ((int)(0xC0 * alpha) << 24) | 0x101010;
        int colorBot = ((int)(0xD0 * alpha) << 24) | 0x101010;
        event.getGuiGraphics().fillGradient(0, 0, w, h, colorTop, colorBot);
        handlingBackground = true;
    }

    /**
     * Translate, scale, translate back, so the scale happens around (cx, cy) rather than the
     * top-left corner. The pushed flag tells onRenderPost to pop exactly once.
     */
    private static void pushScale(ScreenEvent.Render.Pre event, float scale, float cx, float cy) {
        event.getGuiGraphics().pose().pushPose();
        event.getGuiGraphics().pose().translate(cx, cy, 0f);
        event.getGuiGraphics().pose().scale(scale, scale, 1f);
        event.getGuiGraphics().pose().translate(-cx, -cy, 0f);
        pushed = true;
    }

    @SubscribeEvent
    public static void onRenderPre(ScreenEvent.Render.Pre event) {

        // Phase 2 : changer l'écran au rendu suivant la fin de l'animation de fermeture
        if (pendingClose) {
            pendingClose     = false;
            bypassClose      = true;
            Minecraft.getInstance().setScreen(pendingScreen);
            bypassClose      = false;
            event.setCanceled(true);
            return;
        }

        // Reset every frame, so a later pop or background flag never comes from an earlier frame.
        pushed                = false;
        handlingBackground    = false;

        Screen screen = event.getScreen();

        if (isExcluded(screen)) return;

        Minecraft mc = Minecraft.getInstance();
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        float cx = w / 2f, cy = h / 2f;

        // The overlay is drawn only when a world is loaded.
        boolean lvl = mc.level != null;

        // Réinitialisation au changement et détection du premier rendu
        if (screen != openedScreen) {
            openedScreen    = screen;
            openTime        = System.currentTimeMillis();
            hasRenderedOnce = false; // prochain rendu = premier rendu
        } else {
            hasRenderedOnce = true;
        }

        // Animation de fermeture — priorité sur l'animation d'ouverture
        if (isClosing && screen == closingScreen) {
            float t = Math.min(1f, (System.currentTimeMillis() - closeTime) / (float) ANIM_MS);
            if (t >= 1f) {
                // Animation terminée : le changement d'écran se fait au prochain rendu
                isClosing     = false;
                pendingClose  = true;
                event.setCanceled(true);
                return;
            }
            // Ease-in quadratique pour la fermeture (démarre lentement, accélère)
            float ease = t * t;
            if (isContainer(screen)) {
                if (lvl) drawBg(event, w, h, 1f);
                float scale = 1f - (1f - START_SCALE) * ease; // 1.0 → 0.85
                pushScale(event, scale, cx, cy);
            }
            return; // Ne pas continuer vers l'animation d'ouverture pendant la fermeture
        } else if (isClosing && screen != closingScreen) {
            // L'écran a changé pendant la fermeture : nettoyer l'état
            isClosing = false;
        }

        if (!shouldAnimate(screen)) return;

        // Fond overlay : toujours à pleine intensité (l'animation popup démarre immédiatement)
        if (lvl) drawBg(event, w, h, 1f);

        float ease = getEasedProgress();
        // Once opening is done, the overlay is still drawn but nothing is pushed.
        if (ease >= 1f) return;

        // Popup : commence à 85%, scale à 100% en ease-out
        float scale = START_SCALE + (1f - START_SCALE) * ease;
        pushScale(event, scale, cx, cy);
    }

    @SubscribeEvent
    public static void onRenderPost(ScreenEvent.Render.Post event) {
        // The pop only matches a push from this frame, which keeps the pose stack balanced.
        if (pushed) {
            event.getGuiGraphics().pose().popPose();
            pushed = false;
        }
        handlingBackground = false;

        // Voile de transition : après le pop, donc plein écran et sans scale
        Minecraft mc = Minecraft.getInstance();
        ScreenTransitionManager.onRenderPost(event.getGuiGraphics(),
                mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
    }
}
