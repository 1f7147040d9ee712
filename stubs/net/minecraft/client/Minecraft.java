package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for the game's client: the open screen, world and player, the queue of tasks, a game
 * tick every 50 ms, and frames about 16 ms apart. A frame runs the queued tasks, draws the HUD,
 * then the open screen the way Forge does: ScreenEvent.Render.Pre, and unless it is canceled the
 * screen and ScreenEvent.Render.Post. The pose stack must be balanced at the end.
 */
public class Minecraft {

    private static Minecraft instance;

    public Screen      screen;
    public ClientLevel level;
    public LocalPlayer player;
    public final Gui   gui = new Gui(this);

    private final Window          window = new Window();
    private final Queue<Runnable> tasks  = new ConcurrentLinkedQueue<>();
    private long lastFrame = System.currentTimeMillis();
    private long lastTick  = lastFrame;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }

    public void execute(Runnable task) { tasks.add(task); }

    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() { gui.tick(); }

    /** Renders one frame, 16 ms after the last, and returns what it drew. */
    public GuiGraphics runFrame() throws InterruptedException {
        Thread.sleep(Math.max(0, lastFrame + 16 - System.currentTimeMillis()));
        lastFrame = System.currentTimeMillis();
        for (; lastTick + 50 <= lastFrame; lastTick += 50) tick();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();

        GuiGraphics g = new GuiGraphics();
        gui.render(g, 0f);
        Screen s = screen;
        if (s != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(s, g))) {
            s.render(g, 0, 0, 0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(s, g));
        }
        if (g.pose().depth() != 1) throw new IllegalStateException("Pose stack not balanced");
        return g;
    }
}
