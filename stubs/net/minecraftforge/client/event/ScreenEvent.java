package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's ScreenEvent: posted before (cancelable) and after a screen renders. */
public class ScreenEvent extends Event {

    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Render extends ScreenEvent {

        private final GuiGraphics guiGraphics;

        /**
         * Unlike Forge's, this carries no mouse position or partial tick.
         */
        public Render(Screen screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        public static class Pre extends Render {
            public Pre(Screen screen, GuiGraphics guiGraphics) { super(screen, guiGraphics); }
        }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics) { super(screen, guiGraphics); }
        }
    }
}
