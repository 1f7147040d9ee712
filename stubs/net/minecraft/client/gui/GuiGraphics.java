package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * Stand-in for the game's GuiGraphics: it records what is drawn, in screen coordinates after the
 * pose stack's transform, so a run can print it and a test can read it. Text has no font: each
 * character is 6 × 8.
 */
public class GuiGraphics {

    /** One thing drawn: a fill, a gradient or a text, its corners, its top and bottom colours. */
    public record Drawn(String what, float x0, float y0, float x1, float y1, int top, int bottom) {
        @Override
        public String toString() {
            return String.format("%s (%.1f, %.1f)-(%.1f, %.1f) %08X%s", what, x0, y0, x1, y1, top,
                                 top == bottom ? "" : String.format("-%08X", bottom));
        }
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", x0, y0, x1, y1, color, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        record("gradient", x0, y0, x1, y1, top, bottom);
    }

    public void drawString(String text, int x, int y, int color) {
        record('"' + text + '"', x, y, x + 6 * text.length(), y + 8, color, color);
    }

    private void record(String what, int x0, int y0, int x1, int y1, int top, int bottom) {
        Vector3f a = pose.last().transformPosition(new Vector3f(x0, y0, 0));
        Vector3f b = pose.last().transformPosition(new Vector3f(x1, y1, 0));
        drawn.add(new Drawn(what, a.x, a.y, b.x, b.y, top, bottom));
    }
}
