package com.minotor.client;

import com.minotor.client.command.MinoTorClientCommands;
import com.minotor.client.config.MinoTorConfig;
import com.minotor.client.render.DraggableCooldownHud;
import com.minotor.client.tracker.FixedCooldownTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_408;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class MinoTorClient implements ClientModInitializer {

    /**
     * Counts client ticks since the last tracker cleanup. It is reset to zero each time cleanup
     * runs.
     */
    private static int cleanupTicks;

    @Override
    public void onInitializeClient() {
        MinoTorConfig.load();
        MinoTorClientCommands.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            cleanupTicks++;
            // 1200 ticks is one minute at the standard 20 ticks per second, so expired cooldowns
            // are purged about once a minute.
            if (cleanupTicks >= 1200) {
                FixedCooldownTracker.cleanupExpiredCooldowns();
                cleanupTicks = 0;
            }

            // Learn cooldowns from the local player's items on every client tick.
            class_746 player = client.field_1724;
            // Skip learning while there is no player, so the tracker is never handed null.
            if (player != null) {
                FixedCooldownTracker.learnPlayerCooldowns(player);
            }

            // Drag the HUD with the left mouse button while the chat screen is open,
            // polling the mouse state directly from GLFW in scaled GUI coordinates.
            if (client.field_1755 instanceof class_408) {
                long win = client.method_22683().method_4490();
                boolean down = GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
                // GLFW writes the cursor position into these single-element arrays.
                double[] rawX = new double[1];
                double[] rawY = new double[1];
                GLFW.glfwGetCursorPos(win, rawX, rawY);
                // The cursor comes back in window pixels. Dividing by the GUI scale gives HUD
                // coordinates, e.g. 900 px at scale 3 is 300.
                double scale = client.method_22683().method_4495();
                double x = rawX[0] / scale;
                double y = rawY[0] / scale;
                DraggableCooldownHud.tickDrag(x, y, down);
            } else {
                // Chat is not open: abort any drag in progress.
                DraggableCooldownHud.cancelDrag();
            }
        });

        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            DraggableCooldownHud.render(context);
        });
    }
}
