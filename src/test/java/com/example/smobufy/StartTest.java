/*
 * Checks the start done by HostSession. Each listed target carries a method with "$smo" in its
 * name, which matches merged handlers such as smobufy$onRenderBackground. The accessor interface
 * is added to ItemPickerMenu, and the handler answers Forge render events.
 */
package com.example.smobufy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.smobufy.mixin.ItemPickerMenuAccessor;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

// The host has applied every mixin of the config and registered GuiAnimHandler.
class StartTest {

    @Test
    void everyMixinIsAppliedAndTheHandlerListensOnTheForgeBus() {
        for (Class<?> target : List.of(Minecraft.class, Gui.class, ChatComponent.class, Screen.class,
                AbstractSelectionList.class, ChatScreen.class, CreativeModeInventoryScreen.class))
            assertTrue(Stream.of(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("$smo")),
                       target.getName());
        assertTrue(ItemPickerMenuAccessor.class.isAssignableFrom(CreativeModeInventoryScreen.ItemPickerMenu.class));

        // Pre pushes the pop scale for a container, Post pops it.
        GuiGraphics g = new GuiGraphics();
        Screen screen = new CreativeModeInventoryScreen();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g));
        // Depth 1 is the base pose of a new GuiGraphics, so 2 means exactly one level was pushed.
        assertEquals(2, g.pose().depth());
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g));
        assertEquals(1, g.pose().depth());
    }
}
